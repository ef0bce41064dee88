package com.telrinix.learn.organ.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telrinix.learn.organ.ui.activity.home.AnnexActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Html5URLJumpTool
 *
 * @Description 处理 H5 中的自定义 URL 跳转
 */

public class Html5URLJumpTool {
    //合法Scheme
    public final static String legitimateScheme = "haleyaction";
    /**
     * Used by judgeSchemeIfHttp. The match is exact and case-sensitive, so "https" does not pass.
     */
    public final static String legitimateSchemeIfHttp = "http";


    //具体动作
    public final static String clickprojectSaydetail = "clickprojectSaydetail";

    /**
     * 判断URL的专属Scheme是否合法
     *
     * @param uri
     * @return
     */
    public static boolean judgeSchemeIflegitimate(Uri uri) {
        // getScheme can be null, and equals on the constant then returns false.
        String scheme = uri.getScheme();
        if (!legitimateScheme.equals(scheme)) {
            return false;
        }
        return true;
    }

    public static boolean judgeSchemeIfHttp(Uri uri) {
        String scheme = uri.getScheme();
        if (!legitimateSchemeIfHttp.equals(scheme)) {
            return false;
        }
        return true;
    }

    /**
     * 跳转到对应页面
     * <p>
     * 若 Scheme 合法，则按其 query 跳转到附件页面
     *
     * @param url
     */
    public static void jumpURL(String url, Activity context) {
        // A null or empty url is ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        //判断其Scheme

        if (Html5URLJumpTool.judgeSchemeIflegitimate(uri)) {
            //通过uri获取我们想要的信息
            String action = uri.getAuthority();
            // The target page depends only on the query's "url" key. The query stays encoded
            // until getQuery has split it, so an encoded "&" or "=" stays inside the url value.
            String query = uri.getEncodedQuery();
            implementJump(action, query, context);
        }
    }

    /**
     * 返回一个Map
     *
     * @param query
     * @return
     */
    public static Map<String, String> getQuery(String query) {


        // Returns null, not an empty map, when the query is empty or no pair is valid, so callers
        // must check for null.
        if (TextUtils.isEmpty(query)) {
            return null;
        }

        Map<String, String> mapRequest = new HashMap<String, String>();

        String[] arrSplit = query.split("[&]");

        for (String strSplit : arrSplit) {
            // Pairs that do not split into exactly two parts are dropped, e.g. "a", "a=" and
            // "a=b=c". A repeated key keeps its last value.
            String[] arrSplitEqual = strSplit.split("[=]");

            //解析出键值
            if (arrSplitEqual == null || arrSplitEqual.length != 2) {
                continue;
            } else {
                //正确
                String key = Uri.decode(arrSplitEqual[0]);
                String value = Uri.decode(arrSplitEqual[1]);

                //将键和值存入到map中
                mapRequest.put(key, value);
            }
        }

        //判断map中是否有值
        if (mapRequest.size() <= 0) {
            return null;
        }

        return mapRequest;

    }

    /**
     * 实现跳转
     *
     * @param action
     * @param query
     */
    public static void implementJump(String action, String query, Activity context) {
        //跳转到附件页面
        Intent intent = new Intent(context, AnnexActivity.class);
        Map<String, String> queryMap = getQuery(query);

        if (queryMap == null) {
            return;
        }

        for (String key : queryMap.keySet()
        ) {
            String value = queryMap.get(key);
        }

        if (queryMap == null || queryMap.size() <= 0 ) {
            return;
        }

        // Only a "url" key opens AnnexActivity, and its value is passed as the "url" extra.
        if (queryMap.containsKey("url")) {
            intent.putExtra("url", queryMap.get("url"));
            context.startActivity(intent);
            return;
        }

    }
}
