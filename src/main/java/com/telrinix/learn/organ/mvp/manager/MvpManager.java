package com.telrinix.learn.organ.mvp.manager;

/**
 * View contracts of the MVP layer.
 */
public class MvpManager {

    public interface TestView {
        /**
         * Receives the response body, or "no" when the request failed. Called on the network
         * thread, so view work must be posted to the UI thread.
         */
        void setData(String data);
    }
}
