/*
 * Runs on the UI thread through runOnUiThread and opens the update dialog with the manager's
 * stored versionsBean and with the callback's activity, previous dialog and manual flag, passing
 * forced as isForced.
 */
package com.telrinix.learn.organ.utils;

class UpdateShowTask implements Runnable {
    final VersionCheckCallback callback;
    final boolean forced;

    UpdateShowTask(VersionCheckCallback callback, boolean forced) {
        this.callback = callback;
        this.forced = forced;
    }

    @Override
    public void run() {
        UpdateManager updateManager = callback.updateManager;
        updateManager.showUpdateDialog(callback.activity, updateManager.versionsBean, callback.dialog, forced, callback.manual);
    }
}
