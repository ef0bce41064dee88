/*
 * Holds the server endpoint strings the app requests. As members of an interface, every field is
 * implicitly public static final, so callers read them as Concat.NAME. Constants that end in a
 * query key with no value, such as projectid= or id=, are prefixes: the caller appends the id, as
 * VideoTxActivity.loadData does with VIDEOTWO plus the intent's id. The rest are used as they
 * stand.
 */
package com.telrinix.learn.organ.config;

/**
 * 常量类
 */

public interface Concat {
    String NORMAL = "http://192.168.1.170:3000/";

   String LOGIN_URL = "";

    /**
     * Prefix; a project id must be appended before requesting it.
     */
    String ADDLEARN="http://portal.example:8090/rest/syllabus/showselectcourse?projectid=";

    //收藏
    String ADDBUTTON= "http://portal.example:8090/rest/syllabus/addselectcourse";

    //取消收藏
    String DELETEBUTTON = "http://portal.example:8090/rest/syllabus/delselectcourse";

    String FILEURL = "http://portal.example:8090/rest/record/showrecord";

    //问题
    String PROBLEM = "http://portal.example:8090/rest/Info/question";

    //修改密码
    String MODIFY = "http://portal.example:8090/rest/userinfo/editpwd";

    //显示个人详细信息
    String MEDATA = "http://portal.example:8090/rest/userinfo/userinfo";

    //版本更新
    String VERSION = "http://portal.example:8090/rest/personal/checkAppVersion";


    //签到界面
    String SIGNUPFRAGMENT = "http://portal.example:8090/rest/sign/Inter";

    //签到
    String SIGNUP = "http://portal.example:8090/rest/sign/user";

    //取消
    String CANCEL = "http://portal.example:8090/rest/sign/cancel";

    //登录
    String LANDING = "http://portal.example:8090/rest/login/user";

    String LANDINGTEXT = "http://portal.example:8090/rest/login/status";

    //资讯详情
    String DETAILS = "http://portal.example:8090/rest/news/news?id=";

    //首页资讯1
    String HOMEONE = "http://portal.example:8090/rest/news/list?classid=18";

    //首页资讯2
    String HOMETWO = "http://portal.example:8090/rest/news/list?classid=21";

    //首页资讯3
    String HOMETHREE = "http://portal.example:8090/rest/news/list?classid=6";

    // 根据项目id进入班级
    String INTRRNETGO = "http://portal.example:8090/rest/syllabus/oncourselist?projectid=";

    //线上培训1
    String TRAININGONE = "http://portal.example:8090/rest/sign/projectlist?type=0";

    //线上培训2
    String TRAININGTWO = "http://portal.example:8090/rest/sign/projectlist?type=1";

    //资讯图片
    String HOMETU = "http://portal.example:8090/rest/news/list?classid=18&titleimage=1";

    /**
     * Bare base of the portal with no path, unlike every other portal constant here.
     */
    String TEXT = "http://portal.example:8090/";

    /**
     * Prefix; a project id is appended by the caller.
     */
    String FACELIST="http://portal.example:8090/rest/syllabus/courseList?projectid=";

    /**
     * Prefix read by VideoTxActivity.loadData, whose reply is parsed into VideoTwoTxBean: a list
     * of entries, each with several file paths.
     */
    String VIDEOTWO="http://portal.example:8090/rest/program/programfile?id=";

    //学时记录
    String TIMING = "http://portal.example:8090/rest/program/learn";

    //视频传参
    String VIDEOONE="http://portal.example:8090/rest/program/program?id=";

    //考勤
    String ATTENDANCE=  "http://portal.example:8090/rest/syllabus/attence?projectid=";

    //我要学习
    String LEARN = "http://portal.example:8090/rest/syllabus/showprojectlist";

    //到学习
    String TOLEARN="http://portal.example:8090/rest/syllabus/showlist?projectid=";

    String TXVIDEO = "http://portal.example:8090/rest/program/ttprogramfile";
}
