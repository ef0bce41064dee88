/*
 * Holds the string keys used as header names, parameter names and stored-value names across the
 * app, plus a few fixed values such as the app name and agent string. Several constants share one
 * string under different names, so either name yields the same key. getAppVersionTag builds the
 * agent-style tag from the installed version at runtime, in the same format as the fixed agent
 * values.
 */
package com.telrinix.learn.organ.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 常量类
 */
public class AppConstants {



    /**
     * Renaming a constant here only affects Java callers, but changing its string value changes
     * the key every caller uses.
     */
    public static final String tokenHeader = "u-token";

    public static final String platformIdHeader = "u-platformid";
    /**
     * platformId holds the parameter name, while platformIdHeader above is the separate header
     * name.
     */
    public static final String platformId="platformId";
    public static final String range="range";

    public static final String tenantId="tenantId";
    public static final String realName = "realName";
    public static final String ufoIdHeader = "ufo-id";
    public static final String ufoTagHeader = "ufo-tag";
    public static final String ufoAgentHeader = "ufo-agent";
    public static final String ufoUnHeader = "ufo-un";
    public static final String ufoSrcHeader = "ufo-src";

    /**
     * typeKey is the only field here declared without final, so it can be reassigned at runtime
     * and every later reader sees the new value; resourceType, typeId, entityType and type all
     * hold the same "type" string.
     */
    public static String typeKey = "type";
    public static final String segId="segId";
    public static final String segmentId="segmentId";
    public static final String moduleId="moduleId";
    public static final String email="email";
    public static final String sourceKey = "src";
    public static final String noticeType="noticeType";
    public static final String projectIdParam="projectId";
    public static final String isFinish = "isFinish";
    public static final String studyState = "studyState";
    public static final String resourceType="type";

    /**
     * Both agent values are the same fixed string in the app-name,android-V plus version form that
     * getAppVersionTag produces from the installed version.
     */
    public static final String appAgentValue = "grtapp,android-V1.0.0";
    public static final String appAgentValue2 = "grtapp,android-V1.0.0";

    public static final String appName = "grtapp";
    public static final String secretKey = "YOUR_SECRET_KEY";

    /**
     * timestamp holds the parameter name "_t", and userAgent holds the standard HTTP header name.
     */
    public static final String timestamp = "_t";
    public static final String userAgent = "User-Agent";

    public static final int intZero = 0;
    public static final int intOne = 1;
    public static final int intTwo = 2;


    /**
     * mobilePhone, mobileLogin and mobile all resolve to "mobile", so they are interchangeable as
     * keys.
     */
    public static final String mobilePhone="mobile";
    public static final String smsCode="smsCode";
    public static final String mobileLogin="mobile";
    public static final String username = "username";
    public static final String password = "password";
    public static final String content="content";
    public static final String verificationCode="verificationCode";
    public static final String signSecret="YOUR_SECRET_KEY";

    /**
     * Concatenates appName, ",android-V" and the versionName from the PackageManager entry for
     * this package, so versionName 2.4.0 gives "grtapp,android-V2.4.0". Any exception, such as the
     * package lookup failing, is printed and null is returned, so callers must handle null.
     */
    public static String getAppVersionTag(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return new StringBuffer().append(appName).append(",android-V").append(info.versionName).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }


    public static final String typeId="type";
    public static final String id="id";
    /**
     * cardNumber and cardNo both hold "cardNo", and nameKey and entityName both hold "name".
     */
    public static final String cardNumber="cardNo";
    public static final String nameKey="name";
    public static final String cardNo="cardNo";
    public static final String gender = "gender";
    public static final String birthday = "birthday";
    public static final String idCard = "idCard";
    public static final String address = "address";
    public static final String postalAddress = "postalAddress";
    /**
     * orgIdKey and orgId both hold "orgId", and classKey and classId both hold "classId".
     */
    public static final String orgIdKey="orgId";
    public static final String orgCode="orgCode";
    public static final String classKey="classId";
    public static final String industry = "industry";
    public static final String quarters = "quarters";
    public static final String workRank = "workRank";
    public static final String workDuties = "workDuties";

    public static final String workDepartment = "workDepartment";
    /**
     * typesKey and typesList are the same "types" key, and categoryIdParam matches categoryId
     * further down.
     */
    public static final String typesKey="types";
    public static final String typesList = "types";
    public static final String pageNum="pageNum";
    public static final String pageSize="pageSize";
    public static final String categoryIdParam = "categoryId";
    public static final String tagId = "tagId";
    public static final String itemId = "itemId";

    public static final String videoId = "videoId";
    public static final String progressState = "progressState";
    public static final String progressId = "progressId";
    public static final String studyProgress = "studyProgress";
    /**
     * projectId repeats projectIdParam's value, while coursed, courseIds and courseId are three
     * distinct keys.
     */
    public static final String projectId = "projectId";
    public static final String coursed = "coursed";
    public static final String courseIds = "courseIds";
    public static final String courseId = "courseId";
    public static final String classId = "classId";
    public static final String temAssessLogId = "temAssessLogId";
    public static final String base64String = "base64String";
    public static final String replyId = "replyId";
    public static final String enrollType = "enrollType";
    public static final String enrollState = "enrollState";


    public static final String invoiceType="invoiceType";

    public static final String categoryIds="categoryIds";
    public static final String category="category";
    public static final String limit = "limit";


    public static final String entityName="name";

    public static final String entityType="type";
    public static final String orderId="orderId";
    public static final String tradeStatus="tradeStatus";
    public static final String categoryId="categoryId"; //类别id
    public static final String categoryLevel="categoryLevel";
    public static final String orderBy="orderBy";

    public static final String freeConfig="freeConfig";
    public static final String audition="audition"; //是否可以试听


    public static final String mobile="mobile";
    public static final String dataId="dataId";
    public static final String classifiyLevel="classifiyLevel";
    public static final String orgId="orgId";
    public static final String type="type";

    /**
     * role holds a fixed value rather than a key name.
     */
    public static final String role="teacher";
    public static final int intIndex=1;

    public static final String payforType="payforType";

    public static final String periodId="periodId";
    public static final String subjectsId="subjectsId";

    public static final String classifiyIds="classifiyIds";
    public static final String playProgress="playProgress";
    /**
     * stateKey and playState both resolve to "state".
     */
    public static final String stateKey="state";
    public static final String playState="state";

    public static final String versionNum = "versionNum";

    public static final String invoiceTitle="invoiceTitle";
}
