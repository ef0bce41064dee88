/*
 * Runs app-wide startup in onCreate. A signature check and a root check run first, and each calls
 * System.exit(0) when it fails. Only after them does startup register the activity tracker, pick
 * the API base URL for the current environment, initialise resources and Fresco, and publish the
 * instance. Analytics start only when PrefsUtils.isFlagEnabled() is true. Glide's URL loading is
 * rerouted to the HttpUtils OkHttp client as the last step.
 */
package com.telrinix.learn.organ.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.utils.ActivityLifecycleTracker;
import com.telrinix.learn.organ.utils.AppLog;
import com.telrinix.learn.organ.utils.AppResources;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.DebugGuard;
import com.telrinix.learn.organ.utils.HttpUtils;
import com.telrinix.learn.organ.utils.PrefsUtils;
import com.telrinix.learn.organ.utils.ShellUtils;
import com.telrinix.learn.organ.utils.SignatureVerifier;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.InputStream;
import java.util.Map;

public class MyApp extends Application {

    /**
     * Assigned in onCreate only after the checks, URL setup and Fresco init, so getInstance()
     * returns null to any code that runs during those steps.
     */
    private static MyApp instance;
    private static PrefsUtils prefsUtils;

    public static MyApp getInstance() {
        return instance;
    }

    public static Map<String, Long> timestamps;

    /**
     * Maps the mode from ApiUrlConfig.getNormalMode() to one of four string resources. If the mode
     * matches none of the four constants, baseUrl keeps the value it already had.
     */
    private void configureApiUrl(Context appContext) {
        // 获取当前环境
        String currentEnvironment = ApiUrlConfig.getNormalMode();

        // 根据环境设置 baseUrl
        if (ApiUrlConfig.NORMAL_MODE.equals(currentEnvironment)) {
            ApiUrlConfig.baseUrl = appContext.getString(R.string.url_NORMAL);
        } else if (ApiUrlConfig.TEST_MODE.equals(currentEnvironment)) {
            ApiUrlConfig.baseUrl = appContext.getString(R.string.url_TEST);
        } else if (ApiUrlConfig.HUAWEIYUN_CHANNEL.equals(currentEnvironment)) {
            ApiUrlConfig.baseUrl = appContext.getString(R.string.url_HHUAWEIYUN);
        } else if (ApiUrlConfig.YUSHENGCHAN_CHANNEL.equals(currentEnvironment)) {
            ApiUrlConfig.baseUrl = appContext.getString(R.string.url_YUSHENGCHAN);
        }
        // Recomputed on every call, whichever branch ran.
        ApiUrlConfig.questionUrl = ApiUrlConfig.getQuestionUrl(appContext);
        AppLog.infoByTag("TAG", "Concat.API_URL----" + ApiUrlConfig.baseUrl);
    }

    // umeng统计
    private void initAnalytics() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // In debuggable builds the SDK is told not to catch uncaught exceptions; in all other
        // builds it catches them.
        if (CommonUtils.isDebuggable(this)) {
            MobclickAgent.setCatchUncaughtExceptions(false);
        } else {
            MobclickAgent.setCatchUncaughtExceptions(true);
        }
    }

    public void checkRoot() {
        // On a rooted device the process ends with status 0; otherwise the check only logs.
        if (ShellUtils.isDeviceRooted()) {
            Log.e("TAG", "checkRoot: 是Root设备");
            System.exit(0);
            CommonUtils.showToast(this, "当前运行环境是为Root设备");
        } else Log.e("TAG", "checkRoot: 非Root设备");
    }

    public void checkSignature() {
        // The verifier is built with this application and the string "MD5". Any result other than
        // valid logs and ends the process with status 0.
        SignatureVerifier sv = new SignatureVerifier(this, "MD5");
        boolean ish = sv.isSignatureValid();
        if (ish) Log.e("TAG", "checkSign: 签名正确");
        else {
            Log.e("TAG", "checkSign: 签名错误");
            System.exit(0);
            CommonUtils.showToast(this, "签名错误");
        }
    }

    /**
     * Holds no check of its own: the flag test is done by the caller in onCreate, so a direct call
     * always starts analytics.
     */
    public void initAnalyticsIfEnabled() {
        initAnalytics();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The signature check, DebugGuard and root check run before any other setup, so a failing
        // check exits before network, image or analytics setup.
        checkSignature();
        DebugGuard.protect(this);
        checkRoot();
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        configureApiUrl(this);
        AppResources.init(this);
        Fresco.initialize(AppResources.getContext());

        instance = this;
        // Turns logging on in every build type, not only debug ones.
        AppLog.logEnabled = true;
        prefsUtils = new PrefsUtils();
        if (PrefsUtils.isFlagEnabled()) {
            initAnalyticsIfEnabled();
        }

        // Replaces Glide's default loader for GlideUrl, so image downloads go through the OkHttp
        // client from HttpUtils.
        Glide.get(this)
                .getRegistry()
                .replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(HttpUtils.getClient()));
    }
}
