/*
 * Builds the app's server endpoint addresses by joining the static baseUrl with a fixed path at
 * each call. baseUrl must be assigned before any getter that uses it runs; if it is still null,
 * Java string concatenation yields a literal "null" prefix, for example "nullrest/login/user".
 * Because each getter re-reads baseUrl, a later reassignment shows up on the next call. A handful
 * of getters return fixed absolute addresses that ignore baseUrl. The lazily created singleton
 * exists alongside static getters that need no instance.
 */
package com.telrinix.learn.organ.config;

import android.content.Context;

public class ApiUrlConfig {

    /**
     * Must stay volatile for the double-checked locking in getInstance, so that no thread can see
     * a reference to a partly constructed object.
     */
    private volatile static ApiUrlConfig instance;

    /**
     * These constants are public and not final, so any code can reassign them, and getNormalMode
     * returns whatever NORMAL_MODE currently holds.
     */
    public static String TEST_MODE = "TEST";
    public static String NORMAL_MODE = "NORMAL";

    public static String HUAWEIYUN_CHANNEL = "HUAWEIYUN";
    public static String YUSHENGCHAN_CHANNEL = "YUSHENGCHAN";

    // 由外部赋值的服务器根地址
    public static String baseUrl;
    /**
     * The initialiser runs before baseUrl is assigned, so MyApp sets this again from
     * getQuestionUrl once it has chosen baseUrl. Later changes to baseUrl do not update it,
     * whereas getQuestionUrl rebuilds the string on every call.
     */
    public static String questionUrl = baseUrl + "rest/Info/question";

    private ApiUrlConfig() {
    }

    //获取网络配置单例对象
    public static ApiUrlConfig getInstance() {
        // The first unlocked check avoids taking the lock on every call once the instance exists.
        // The second check, inside the lock, stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (ApiUrlConfig.class) {
                if (instance == null) {
                    instance = new ApiUrlConfig();
                }
            }
        }
        return instance;
    }

    public static String getLoginUrl(Context mContext) {
        return baseUrl + "rest/login/user";
    }

    public static String getLoginStatusUrl(Context mContext) {
        return baseUrl + "rest/login/status";
    }

    public static String getProjectListUrl(Context mContext) {
        // Ends with an empty query value that the caller appends, for example "1" to give
        // "...showprojectlist?isonline=1".
        return baseUrl + "rest/syllabus/showprojectlist?isonline=";
    }

    public static String getLeaveUrl(Context mContext) {
        return baseUrl + "rest/leave/leave";
    }

    /**
     * 学习协议
     */
    public static String getAgreementUrl() {
        // An absolute address that does not depend on baseUrl or the environment.
        return "https://www.learning-portal.example/h/qt/2024-04-17/20190.html";
    }

    /**
     * 使用协议
     */
    public static String getUserProtocolUrl() {
        return "https://www.ttcdw.com.cn/h5/protocol?p=2、";
    }

    public static String getSurveyUrl() {
        return "https://ks.wjx.top/vj/rQvgbsO.aspx?sojumpparm=";
    }

    /**
     * 项目记录
     */
    public static String getProjectRecordListUrl(Context mContext) {
        // The year is part of the fixed string, so callers cannot request a different year through
        // this getter.
        return baseUrl + "rest/precord/listProject?cyear=2021";
    }

    /**
     * 申请项目列表
     */
    public static String getApplyProjectListUrl(Context mContext) {
        return baseUrl + "rest/project/listApplyProject?cyear=2021";
    }

    /**
     * 获取用户个人信息URL
     */
    public static String getUserInfoUrl(Context mContext) {
        return baseUrl + "rest/userinfo/userinfo";
    }

    /**
     * 修改密码URL
     */
    public static String getEditPasswordUrl(Context mContext) {
        return baseUrl + "rest/userinfo/editpwd";
    }

    public static String getQuestionUrl(Context mContext) {
        return baseUrl + "rest/Info/question";
    }

    public static String getNormalMode() {
        return NORMAL_MODE;
    }

    public static String getSmsSendUrl(Context mContext) {
        return baseUrl + "sms/send";
    }

    public static String getRegisterUrl(Context mContext) {
        // Unlike the other paths, this one starts with a slash, so the result depends on whether
        // baseUrl already ends with one.
        return baseUrl + "/rest/sign/register";
    }

    public static String getSignUserUrl(Context mContext) {
        return baseUrl + "rest/sign/user";
    }

    public static String getSignInterUrl(Context mContext) {
        return baseUrl + "rest/sign/Inter";
    }

    public static String getSelectCourseUrl(Context mContext) {
        // Ends with a bare "?", so the caller supplies the whole query string, for example
        // "projectid=5&page=1".
        return baseUrl + "rest/selflearning/selectcourse?";
    }

    public static String getSelfStudyProjectUrl(Context mContext) {
        return baseUrl + "rest/selflearning/self_study_project";
    }

    public static String getProgramLearnUrl(Context mContext) {
        return baseUrl + "rest/program/learn";
    }

    /*获取上课列表*/
    public static String getSyllabusListUrl(Context mContext) {
        // The caller appends the project id, for example "12" to give
        // "rest/syllabus/showlist?projectid=12" after baseUrl.
        return baseUrl + "rest/syllabus/showlist?projectid=";
    }

    public static String getSignProjectListTypeZeroUrl(Context mContext) {
        // The type filter is fixed in the string; getSignProjectListTypeOneUrl is the counterpart
        // with type=1.
        return baseUrl + "rest/sign/projectlist?type=0";
    }

    public static String getSignProjectListTypeOneUrl(Context mContext) {
        return baseUrl + "rest/sign/projectlist?type=1";
    }

    public static String getTtProgramFileUrl(Context mContext) {
        return baseUrl + "rest/program/ttprogramfile";
    }

    public static String getImageUploadUrl(Context mContext) {
        return baseUrl + "rest/upload/image";
    }

    public static String getUserRePassUrl(Context mContext) {
        return baseUrl + "rest/login/userrepass";
    }

    public static String getUserSmsUrl(Context mContext) {
        return baseUrl + "rest/login/usersms";
    }

    public static String getCheckAppVersionUrl(Context mContext) {
        return baseUrl + "rest/personal/checkAppVersion";
    }

    public static String getProgramUrl(Context mContext) {
        // The caller appends the record id after "id=".
        return baseUrl + "rest/program/program?id=";
    }

    public static String getProgramFileUrl(Context mContext) {
        return baseUrl + "rest/program/programfile?id=";
    }

    public static String getAddSelectCourseUrl(Context mContext) {
        return baseUrl + "rest/syllabus/addselectcourse";
    }

    public static String getShowSelectCourseUrl(Context mContext) {
        return baseUrl + "rest/syllabus/showselectcourse?projectid=";
    }

    public static String getAddProjectRecordUrl(Context mContext) {
        return baseUrl + "rest/precord/doAddProjectRecoed";
    }

    public static String getAttendanceUrl(Context mContext) {
        return baseUrl + "rest/syllabus/attence?projectid=";
    }

    public static String getSignCancelUrl(Context mContext) {
        return baseUrl + "rest/sign/cancel";
    }

    public static String getChangeClassesCreateUrl(Context mContext) {
        return baseUrl + "rest/Change_classes/create";
    }

    public static String getChangeClassesInfoUrl(Context mContext) {
        return baseUrl + "rest/Change_classes/info";
    }

    public static String getLeaveInfoUrl(Context mContext) {
        return baseUrl + "rest/Leave/info";
    }

    public static String getCheckIsRecordUrl(Context mContext) {
        return baseUrl + "rest/precord/checkIsPrecord";
    }

    public static String getClassTreeUrl(Context mContext) {
        return baseUrl + "rest/selflearning/class_tree";
    }

    public static String getDeleteSelectCourseUrl(Context mContext) {
        return baseUrl + "rest/syllabus/delselectcourse";
    }

    public static String getNewsUrl(Context mContext) {
        return baseUrl + "rest/news/news?id=";
    }

    public static String getExamOnlineUrl(Context mContext) {
        return baseUrl + "rest/exam_online/examonlie";
    }

    /*获取上课列表*/
    public static String getCourseListUrl(Context mContext) {
        return baseUrl + "rest/syllabus/courseList?projectid=";
    }

    public static String getShowRecordUrl(Context mContext) {
        return baseUrl + "rest/record/showrecord";
    }

    /*获取新闻列表classid=18*/
    public static String getNewsListClass18Url(Context mContext) {
        // The class id and the titleimage flag in these news-list getters are fixed, so each
        // category needs its own getter.
        return baseUrl + "rest/news/list?classid=18";
    }

    /*获取新闻列表classid=6*/
    public static String getNewsListClass6Url(Context mContext) {
        return baseUrl + "rest/news/list?classid=6";
    }

    /*获取新闻列表classid=37&titleimage=1*/
    public static String getNewsListClass37Url(Context mContext) {
        return baseUrl + "rest/news/list?classid=37&titleimage=1";
    }

    /*获取新闻列表classid=21*/
    public static String getNewsListClass21Url(Context mContext) {
        return baseUrl + "rest/news/list?classid=21";
    }

    public static String getOnCourseListUrl(Context mContext) {
        return baseUrl + "rest/syllabus/oncourselist?projectid=";
    }
}
