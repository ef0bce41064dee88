/*
 * Shares one lazily created Gson between fromJson and toJson, both of which go through getGson.
 * fromJson logs the raw text and turns a syntax error into a null result.
 */
package com.telrinix.learn.organ.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 全局唯一的 Gson 工具：所有地方共用一个 Gson 单例。
 */
public class GsonHelper {

    private GsonHelper() {
    }

    private static final GsonHelper instance = new GsonHelper();

    public static GsonHelper getInstance() {
        return instance;
    }

    private static Gson gsonInstance = null;

    /**
     * 解析 json 数据成为对象
     */
    public static <T> T fromJson(String json, Type type) {
        // Appending an empty string turns a null json into the text "null", so the log call still
        // gets a message.
        Log.e("json", json + "");

        T t = null;
        try {
            // Only JsonSyntaxException is caught here; other exceptions thrown by Gson reach the
            // caller.
            t = getGson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            // Unparsable text gives null; callers treat null as "unparsable".
        }
        return t;
    }


    /**
     * 解析对象成为json数据
     */
    public static String toJson(Object entity) {
        return getGson().toJson(entity);
    }

    // 双重锁定取单例，保证线程安全，也保证只创建一个Gson
    public static Gson getGson() {
        if (gsonInstance == null) {
            synchronized (GsonHelper.class) {
                if (gsonInstance == null) gsonInstance = new Gson();
            }
        }
        return gsonInstance;
    }
}
