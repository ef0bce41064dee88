/*
 * Two-outcome callback: onSuccess or onFailure, neither carrying data.
 */
package com.telrinix.learn.organ.callback;

public interface ResultCallback {

    void onSuccess();

    void onFailure();
}
