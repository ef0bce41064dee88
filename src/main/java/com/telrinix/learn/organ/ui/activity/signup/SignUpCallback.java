/*
 * Receives the reply to the sign-up POST that TrainingFragment2.signUp sends for one row. It
 * parses the body into the fragment's shared signUpBean field. On success it reloads the list and
 * posts ShowConfirmDialogRunnable; on refusal it posts ShowSignUpMessageRunnable, and both read
 * back this callback's fields. Transport failures, non-200 codes and unparseable bodies all end in
 * the fragment's showFailureToast.
 */
package com.telrinix.learn.organ.ui.activity.signup;

import com.telrinix.learn.organ.bean.SignUpBean;

import java.io.IOException;
import java.net.HttpURLConnection;

import com.telrinix.learn.organ.utils.GsonHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

// Handles the result of the sign-up request for one project.
class SignUpCallback implements Callback {
    final TrainingFragment2 trainingFragment;
    /**
     * Row index into the fragment's lists, passed unchanged to the confirm dialog.
     */
    final int position;

    SignUpCallback(TrainingFragment2 fragment, int position) {
        this.trainingFragment = fragment;
        this.position = position;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Once the user has left the screen the fragment has no activity, and the reply is dropped.
        if (trainingFragment.getActivity() == null) {
            return;
        }
        trainingFragment.showFailureToast(trainingFragment.getActivity());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (trainingFragment.getActivity() == null) {
            return;
        }
        if (response.code() != HttpURLConnection.HTTP_OK) {
            trainingFragment.showFailureToast(trainingFragment.getActivity());
        } else {
            String json = response.body().string();
            // The result is kept on the fragment, not in a local, because
            // ShowSignUpMessageRunnable reads the message from there later on the UI thread.
            trainingFragment.signUpBean = GsonHelper.getInstance().fromJson(json, SignUpBean.class);
            if (trainingFragment.signUpBean == null) {
                trainingFragment.showFailureToast(trainingFragment.getActivity());
            } else {
                if (trainingFragment.signUpBean.isSuccess()) {
                    // The reload is started first so that the row's new state can arrive while the
                    // dialog is up. The dialog is posted because it creates a view.
                    trainingFragment.loadData();
                    trainingFragment.getActivity().runOnUiThread(new ShowConfirmDialogRunnable(this));
                } else {
                    trainingFragment.getActivity().runOnUiThread(new ShowSignUpMessageRunnable(this));
                }
            }
        }
    }
}
