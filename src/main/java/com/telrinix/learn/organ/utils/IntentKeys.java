/*
 * Gathers, as public static final constants, the string keys used for intent extras and other
 * page-to-page values, action strings that name events, and a run of int codes. Because they are
 * compile-time constants, Java copies each value into every class that uses it, so a changed value
 * takes effect only in classes that are recompiled. Keys match by exact, case-sensitive text, so a
 * sender and receiver must use the same constant rather than a retyped literal.
 */
package com.telrinix.learn.organ.utils;

/**
 * 应用内共用的常量：页面间传值的键、标志值等。
 */
public class IntentKeys {

    public static final String noticeFromFirstPage = "notice_from_firstPage"; // 从首页进入通知列表的标志

    public static final String openProjectIdKey = "openProjectId";           // 开放项目ID
    public static final String coursediscussIdKey = "coursediscussID";       // 课程讨论ID
    public static final String passwordPageKey = "passwordPage";             // 密码页标志
    public static final String noticeIdKey = "noticeId";                     // 消息通知ID
    public static final String orderIdKey = "orderID";                       // 订单ID
    public static final String liveUrlKey = "LiveURL";                       // 直播链接（注意大小写）
    public static final String dataIdKey = "dataID";                         // 数据ID
    public static final String projectStageKey = "projectStage";             // 项目阶段
    public static final String dataTypeKey = "dataType";                     // 数据类型
    public static final String commentIdKey = "commentId";                   // 评论ID
    public static final String orderTagKey = "orderTag";                     // 订单标签
    public static final String courseIdKey = "courseId";                     // 课程ID
    public static final String positionKey = "position";                     // 位置
    public static final String classIdKey = "classID";                       // 班级ID（注意大写 ID）
    public static final String fromTagKey = "fromTag";                       // 来源标签
    public static final String projectIdKey = "projectId";                   // 项目ID
    public static final String classTreeListKey = "classTreelist";           // 班级树列表
    public static final String lowerProjectIdKey = "projectid";              // 项目ID（全小写，跟上面的 projectId 不是同一个键）
    public static final String openClassJumpTagKey = "openClassJumpTag";     // 开班跳转标签
    public static final String programIdKey = "programid";                   // 课程ID（全小写）
    /**
     * The int codes zeroCode to thirtyOneCode each hold the number in their name, 0 through 31.
     * They are interleaved with the string keys, and their position in the file has no effect on
     * their values.
     */
    public static final int zeroCode = 0;
    public static final String isSignKey = "is_sign";                        // 是否签到
    public static final int oneCode = 1;
    public static final String detailIdKey = "detailId";                     // 详情ID
    public static final int twoCode = 2;
    public static final String aiCourseUrlKey = "aiCourseURL";               // AI课程链接（注意大小写）
    public static final int threeCode = 3;
    public static final String pictureIdKey = "pictureID";                   // 图片ID（注意大写 ID）
    public static final int fourCode = 4;
    public static final String pictureTypeKey = "pictureType";               // 图片类型
    public static final int fiveCode = 5;
    public static final String searchTitleKey = "searchTitle";               // 搜索标题
    public static final int sixCode = 6;
    public static final String titleKey = "Title";                           // 标题（注意大写 T）
    public static final int sevenCode = 7;
    public static final String orderByKey = "orderBy";                       // 排序字段
    public static final int eightCode = 8;
    public static final String arrProjectEntityKey = "arrProjectEntity";     // 项目实体列表
    public static final int nineCode = 9;
    public static final String categoryKey = "category";                     // 分类
    public static final int tenCode = 10;
    public static final String moduleKey = "module";                         // 模块
    public static final int elevenCode = 11;
    public static final String filterKey = "filter";                         // 筛选
    public static final int twelveCode = 12;
    /**
     * Holds 1, the same value as oneCode, so code that compares an int against both cannot tell
     * which constant was used.
     */
    public static final int singleCode = 1;
    public static final int thirteenCode = 13;
    /**
     * "openClass" is a prefix of openClassTagKey, openClassIdKey, openClassJumpTagKey,
     * openClassDetailKey and openClassDetailTagKey, but not of openClassEmptyTagKey because of its
     * capital L. Only an exact equals test tells these keys apart.
     */
    public static final String openClassKey = "openClass";                   // 开班
    public static final int fourteenCode = 14;
    public static final String openClassTagKey = "openClassTag";             // 开班标签
    public static final int fifteenCode = 15;
    public static final String wechatAppId = "YOUR_WECHAT_APP_ID";           // 微信 AppID
    public static final String auditionTagKey = "auditionTag";               // 试听标签
    public static final int sixteenCode = 16;
    public static final String apiSecret = "YOUR_APP_SECRET";                // 密钥
    public static final String studyProgressTagKey = "studyProgressTag";     // 学习进度标签
    public static final int seventeenCode = 17;
    /**
     * Values named with Action are plain strings like the keys and are compared as exact text, so
     * "Events" and "events" would not match.
     */
    public static final String changePhotoAction = "changePhoto";            // 换头像
    public static final String auditionLessonKey = "auditionLesson";         // 试听课
    public static final int eighteenCode = 18;
    public static final String continuousPlayAction = "Continuous_play";    // 视频连续播放
    /**
     * "openProject" is also a prefix of openProjectIdKey and openProjectTagKey, so a startsWith or
     * contains test matches all three.
     */
    public static final String openProjectKey = "openProject";               // 开放项目
    public static final int nineteenCode = 19;
    public static final String creditApplyDeleteAction = "CreditApplyAdapter_delete"; // 删除学分申请
    public static final String openProjectTagKey = "openProjectTag";         // 开放项目标签
    public static final int twentyCode = 20;
    public static final String learnNowAction = "learn_now";                 // 立即学习
    public static final String enrollResultKey = "enrollResult";             // 报名结果
    public static final int twentyOneCode = 21;
    public static final String eventsAction = "Events";                      // 事件
    public static final String myOpenClassKey = "myOpenClass";               // 我的开班
    public static final int twentyTwoCode = 22;
    public static final String projectClickedAction = "PROJECT_CLICKED";     // 项目被点击
    public static final String myOpenClassTagKey = "myOpenClassTag";         // 我的开班标签
    public static final int twentyThreeCode = 23;
    public static final String examinationTransmitAction = "ExaminationContent_Transmit"; // 考试内容传递
    public static final String openClassEmptyTagKey = "openCLassEmptyTag";   // 开班空标签（注意大写 L）
    public static final int twentyFourCode = 24;
    public static final String courseModuleClickedAction = "courseModuleClicked"; // 课程模块被点击
    public static final String openClassDetailTagKey = "openClassDetailTag"; // 开班详情标签
    public static final int twentyFiveCode = 25;
    public static final String requiredElectiveClickedAction = "requiredElectiveClicked"; // 必修选修被点击
    public static final String openClassIdKey = "openClassId";               // 开班ID
    public static final int twentySixCode = 26;
    public static final String liveClickedAction = "liveClicked";            // 直播被点击
    public static final String openCourseKey = "openCourse";                 // 开放课程
    public static final String itemIdKey = "itemId";                         // 条目ID
    /**
     * Its value begins with the text of liveClickedAction, so a prefix or contains test for
     * "liveClicked" matches both.
     */
    public static final String liveClickedStrAction = "liveClickedStr";      // 直播被点击（字符串）
    public static final String currCheckedIdKey = "currCheckedId";           // 当前选中ID
    public static final int twentySevenCode = 27;
    /**
     * flagOne and flagOneAlt are both "1", and flagZero and flagZeroAlt are both "0". Compared
     * with equals they are interchangeable, so the name chosen carries no meaning at runtime.
     */
    public static final String flagOne = "1";
    public static final String selectClassTagKey = "selectClassTag";         // 选择班级标签
    public static final int twentyEightCode = 28;
    public static final String flagZero = "0";
    public static final String joinClassKey = "joinClass";                   // 加入班级
    public static final int twentyNineCode = 29;
    public static final String flagZeroAlt = "0";
    public static final String projectValueKey = "projectValue";             // 项目值
    public static final int thirtyCode = 30;
    public static final String flagOneAlt = "1";
    /**
     * Holds a class's simple name as plain text, so renaming that activity class does not update
     * this string.
     */
    public static final String projectDetailH5ActivityName = "ProjectDetailH5Activity"; // 项目详情H5页的类名
    public static final int thirtyOneCode = 31;
    /**
     * This value and those of communicationBbsTypeKey and journalTypeKey keep capitals and
     * underscores, which must be matched exactly.
     */
    public static final String communicationBbsAndJournalAction = "CommunicationBBSAndJournal"; // 互动交流与日志
    public static final String jumpLocationKey = "jumpLocation";             // 跳转位置
    public static final String communicationBbsTypeKey = "CommunicationBBS_type"; // 互动交流类型
    public static final String noticeFlagKey = "noticeFlag";                 // 通知标志
    public static final String journalTypeKey = "Journal_type";              // 日志类型
    public static final String documentUrlKey = "documentUrl";               // 文档地址
    public static final String allStageKey = "allStage";                     // 全部阶段
    public static final String pdfUrlKey = "pdfUrl";                         // PDF地址
    public static final String toLiveDetailAction = "toLiveDetail";          // 跳转直播详情
    public static final String lessonTypeKey = "lessonType";                 // 课程类型
    public static final String updateNameAction = "updateName";              // 修改姓名
    public static final String openClassDetailKey = "openClassDetail";       // 开班详情
    public static final String mobileKey = "mobile";                         // 手机号
    public static final String trainLessonDetailKey = "trainLessonDetail";   // 培训课详情
    public static final String verificationCodeKey = "verificationCode";     // 校验码
    public static final String myLessonStateKey = "myLessonState";           // 我的课程状态
    public static final String hotProjectKey = "hotPorject";                 // 热门项目（值的拼写为 hotPorject）
    public static final String fromMyProjectListKey = "fromMyProjectList";   // 来自我的项目列表
}
