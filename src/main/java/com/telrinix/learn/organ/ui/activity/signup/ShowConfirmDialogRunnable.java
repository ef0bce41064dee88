/*
 * Runnable that SignUpCallback posts to the UI thread after a successful sign-up; it opens the
 * fragment's confirm dialog for the same row, with the message and button text shown below.
 */
package com.telrinix.learn.organ.ui.activity.signup;

class ShowConfirmDialogRunnable implements Runnable {
    final SignUpCallback callback;

    ShowConfirmDialogRunnable(SignUpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.trainingFragment.showConfirmDialog(callback.position, "您已完成项目报名？", "立即学习");
    }
}
