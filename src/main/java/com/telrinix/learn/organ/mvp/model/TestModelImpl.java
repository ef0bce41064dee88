package com.telrinix.learn.organ.mvp.model;

import com.telrinix.learn.organ.mvp.base.BaseModel;
import com.telrinix.learn.organ.utils.HttpUtils;

import java.util.HashMap;

import okhttp3.Callback;

/**
 * Sends the requests through HttpUtils, so the token header goes with them.
 */
public class TestModelImpl extends BaseModel {

    /**
     * GET; the query is already in the url.
     */
    public void loadData(String url, Callback callback) {
        HttpUtils.doGet(url, callback);
    }

    /**
     * POST form. An empty map sends nothing, as in HttpUtils.postFormWithAuth.
     */
    public void loadData(String url, HashMap<String, String> params, Callback callback) {
        HttpUtils.postFormWithAuth(url, params, callback);
    }
}
