/*
 * Carries one pending episode switch (index, file id, path, restart flag) from the mobile-data
 * warning dialog. Confirming posts a PlayNextRunnable to the activity's UI thread, which reads
 * these fields; cancelling does nothing.
 */
package com.telrinix.learn.organ.ui.activity.learn;

import com.telrinix.learn.organ.utils.MyConfirmDialog;

class NetFeeConfirmListener implements MyConfirmDialog.ConfirmListener {

    final VideoActivity videoActivity;
    final int index;
    final boolean restart;
    final String fileId;
    final String filePath;

    NetFeeConfirmListener(VideoActivity video, int index, boolean restart, String fileId, String filePath) {
        videoActivity = video;
        this.index = index;
        this.restart = restart;
        this.fileId = fileId;
        this.filePath = filePath;
    }

    @Override
    public void onConfirm() {
        videoActivity.runOnUiThread(new PlayNextRunnable(this));
    }

    @Override
    public void onCancel() {
    }
}
