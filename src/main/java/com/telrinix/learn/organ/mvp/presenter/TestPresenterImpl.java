package com.telrinix.learn.organ.mvp.presenter;

import com.telrinix.learn.organ.mvp.base.BasePresenter;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Loads a url through the model and hands the body to the view. A failed request, a status other
 * than 2xx or an unreadable body is handed on as "no". The view is called on OkHttp's thread.
 */
public class TestPresenterImpl extends BasePresenter<TestModelImpl, MvpManager.TestView> {

    /**
     * GET
     */
    public void loadData(String url) {
        mModel.loadData(url, new ResultCallback());
    }

    /**
     * POST 表单
     */
    public void loadData(String url, HashMap<String, String> params) {
        mModel.loadData(url, params, new ResultCallback());
    }

    private void deliver(String data) {
        MvpManager.TestView view = mView;
        // Detached views (screen destroyed) get nothing.
        if (view != null) {
            view.setData(data);
        }
    }

    private class ResultCallback implements Callback {
        @Override
        public void onFailure(Call call, IOException e) {
            deliver("no");
        }

        @Override
        public void onResponse(Call call, Response response) {
            String body = "no";
            try {
                if (response.isSuccessful()) {
                    body = response.body().string();
                }
            } catch (IOException e) {
                body = "no";
            } finally {
                response.close();
            }
            deliver(body);
        }
    }
}
