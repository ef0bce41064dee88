/*
 * Static access to the app's default SharedPreferences, fetched once from the application instance
 * and cached in a field. Keys are public strings shared with callers, and HttpUtils reads tokenKey
 * to decide whether to send Authorization. Each write is its own commit, which persists
 * synchronously before returning.
 */
package com.telrinix.learn.organ.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telrinix.learn.organ.application.MyApp;

public class PrefsUtils {
    final private static String PREFS_NAME = "SecretFlag";
    /**
     * Filled by getPrefs on first use and then reused for the life of the process.
     */
    private static SharedPreferences prefs;
    public static String flagKey = "SecretFlag_Key";//flag的key
    public static String tokenKey = "SecretFlag_ToKen";//token的key
    public static String nameKey = "SecretFlag_Name";
    public static String switchKey = "SecretFlag_Switvh";
    public static boolean enabled = true;
    public static boolean flag = false;

    /**
     * 是否包含该键
     */
    public static boolean contains(String key) {
        return getPrefs().contains(key);
    }

    /**
     * Removes the three secret keys with three separate commits; flagKey is left as it is.
     */
    public static void clearSecrets() {
        remove(tokenKey);
        remove(nameKey);
        remove(switchKey);
    }

    /**
     * 清空所有
     */
    public static void clearAll() {
        // Removes every key in the default preferences, including flagKey and the token.
        getPrefs().edit().clear().commit();
    }

    /**
     * 获取boolean值
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    /**
     * 获取int值
     */
    public static int getInt(String key) {
        // A missing key and a stored 0 both return 0 and cannot be told apart.
        return getPrefs().getInt(key, 0);
    }

    /**
     * 获取long值
     */
    public static long getLong(String key) {
        return getPrefs().getLong(key, 0);
    }

    /**
     * 获取prefs
     */
    private synchronized static SharedPreferences getPrefs() {
        // synchronized so concurrent first calls fetch the preferences once; MyApp.getInstance
        // must be ready before any accessor runs.
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance());
        }
        return prefs;
    }

    /**
     * Secret是否启用
     */
    public static boolean isFlagEnabled() {
        // Returns false when the flag was never set.
        return getPrefs().getBoolean(flagKey, false);
    }

    /**
     * 获取String值
     */
    public static String getString(String key) {
        // Null means the key is absent; HttpUtils depends on this to omit the Authorization
        // header.
        return getPrefs().getString(key, null);
    }

    /**
     * 打印全局参数
     */
    public static void printAll() {
        System.out.println(getPrefs().getAll());
    }

    /**
     * 写布尔值
     */
    public static void putBoolean(String key, Boolean value) {
        // The Boolean is unboxed here, so passing null throws NullPointerException.
        getPrefs().edit().putBoolean(key, value).commit();
    }

    /**
     * 写整形值
     */
    public static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).commit();
    }

    /**
     * 写Long值
     */
    public static void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).commit();
    }

    /**
     * 写String值
     */
    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).commit();
    }

    /**
     * 删除key
     */
    public static void remove(String key) {
        getPrefs().edit().remove(key).commit();
    }

    /**
     * 设置Flag
     *
     * @param value 是否设置
     */
    public static void setFlag(boolean value) {
        getPrefs().edit().putBoolean(flagKey, value).commit();
    }
}
