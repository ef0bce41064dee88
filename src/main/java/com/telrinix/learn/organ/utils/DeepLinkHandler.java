package com.telrinix.learn.organ.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.telrinix.learn.organ.ui.activity.home.AnnexActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理 "haleyaction://" 链接：查询串里带 url 参数时，打开 AnnexActivity 查看该附件。
 */
public class DeepLinkHandler {

    public static final String haleyActionScheme = "haleyaction";
    public static final String httpScheme = "http";
    public static final String rarSuffix = ".rar";
    public static final String jipSuffix = ".jip";
    public static final String clickProjectSayDetailAction = "clickprojectSaydetail";

    /**
     * 把查询串按照 “key=value&key2=value2” 拆成一个Map。
     * 查询串为空，或者没有有效的键值对时，返回null。
     */
    public static Map<String, String> parseQuery(String query) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }

        Map<String, String> queryMap = new HashMap<String, String>();

        // A pair is kept only if it splits into exactly two parts. "a=1" is kept, while "a=" and
        // "a" are dropped, and "url=x?b=c" is dropped whole. Each key and value is percent-decoded
        // after the split, so an encoded "&" or "=" stays inside its value.
        String[] params = query.split("&");

        for (String param : params) {
            // key=value
            String[] keyValue = param.split("=");
            if (keyValue != null && keyValue.length == 2) {
                queryMap.put(Uri.decode(keyValue[0]), Uri.decode(keyValue[1]));
            }
        }

        if (queryMap.size() > 0) {
            return queryMap;
        }

        return null;
    }

    /**
     * 查询串里带 url 参数时，带着这个地址打开 AnnexActivity，比如：haleyaction://Annex?url=...
     */
    public static void launchAnnexFromQuery(String authority, String query, Activity activity) {
        if (query == null) {
            return;
        }
        Intent intent = new Intent(activity, AnnexActivity.class);
        Map<String, String> queryMap = parseQuery(query);

        if (queryMap != null) {
            for (String key : queryMap.keySet()) {
                String value = queryMap.get(key);
            }
        }
        if (queryMap != null && queryMap.size() > 0) {
            // Only the url parameter is used. A query without it opens nothing.
            if (queryMap.containsKey("url")) {
                String url = queryMap.get("url");
                intent.putExtra("url", url);
                Log.e("TAG", "implementJump: " + url);
                activity.startActivity(intent);
            }
        }
    }

    public static boolean isHttpUri(Uri uri) {
        // The scheme must match exactly and case-sensitively, so "https" and "HTTP" return false.
        // A URI without a scheme also returns false.
        if (httpScheme.equals(uri.getScheme())) {
            return true;
        }

        return false;
    }

    public static boolean isHaleyUri(Uri uri) {
        if (haleyActionScheme.equals(uri.getScheme())) {
            return true;
        }

        return false;
    }

    public static void handleHaleyLink(String addr, Activity activity) {
        if (TextUtils.isEmpty(addr)) {
            return;
        }

        Uri uri = Uri.parse(addr);
        // Links with any other scheme are ignored. The query stays encoded until parseQuery has
        // split it, so an encoded & or = inside the url value is not split on.
        if (isHaleyUri(uri)) {
            String authority = uri.getAuthority();
            String query = uri.getEncodedQuery();

            launchAnnexFromQuery(authority, query, activity);

            return;
        }
    }

}
