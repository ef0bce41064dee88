/*
 * Runnable that SignUpCallback posts to the UI thread when the server refuses a sign-up. It toasts
 * the message held in the fragment's signUpBean, so that field must be set before it runs.
 */
package com.telrinix.learn.organ.ui.activity.signup;

import com.telrinix.learn.organ.utils.CommonUtils;

class ShowSignUpMessageRunnable implements Runnable {
    final SignUpCallback callback;

    ShowSignUpMessageRunnable(SignUpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CommonUtils.showToast(callback.trainingFragment.getActivity(), callback.trainingFragment.signUpBean.getMessage());
    }
}
