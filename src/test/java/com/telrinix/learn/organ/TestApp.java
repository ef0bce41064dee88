package com.telrinix.learn.organ;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.telrinix.learn.organ.application.MyApp;
import com.telrinix.learn.organ.utils.ActivityLifecycleTracker;
import com.telrinix.learn.organ.utils.AppLog;
import com.telrinix.learn.organ.utils.AppResources;
import com.telrinix.learn.organ.utils.HttpUtils;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The application of tests and of the start example. MyApp.onCreate first checks the APK's signing
 * certificate, a debuggable build and root, and exits the process when one fails; under Robolectric
 * the package is not signed with the maker's certificate, so it would exit. Those checks stay in
 * force in MyApp: this class begins behind them and does what MyApp.onCreate does after them.
 */
public class TestApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            MyApp app = new MyApp();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(app, this);
            registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
            Method configure = MyApp.class.getDeclaredMethod("configureApiUrl", Context.class);
            configure.setAccessible(true);
            configure.invoke(app, this);
            AppResources.init(this);
            Fresco.initialize(AppResources.getContext());
            Field instance = MyApp.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppLog.logEnabled = true;
        Glide.get(this).getRegistry()
                .replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(HttpUtils.getClient()));
    }
}
