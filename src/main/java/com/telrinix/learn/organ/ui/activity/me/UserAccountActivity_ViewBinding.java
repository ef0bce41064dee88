/*
 * ButterKnife binder that, when constructed, looks up each bound view of UserAccountActivity under
 * the given root and assigns it to the matching field. unbind sets those same fields back to null.
 * The one-argument constructor uses the window's decor view as the root, so the content view must
 * already be set. Each lookup passes its field name, so a missing id or a view of another type
 * fails with a message naming that field.
 */
package com.telrinix.learn.organ.ui.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.utils.MediumBoldTextView;
import com.telrinix.learn.organ.utils.TimeButton;
import com.xw.repo.XEditText;

public class UserAccountActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is how a second unbind is detected.
   */
  private UserAccountActivity target;

  @UiThread
  public UserAccountActivity_ViewBinding(UserAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAccountActivity_ViewBinding(UserAccountActivity target, View source) {
    this.target = target;

    target.title1Left = Utils.findRequiredViewAsType(source, R.id.title1_left, "field 'title1Left'", LinearLayout.class);
    target.title1Center = Utils.findRequiredViewAsType(source, R.id.title1_center, "field 'title1Center'", MediumBoldTextView.class);
    target.title1Right = Utils.findRequiredViewAsType(source, R.id.title1_right, "field 'title1Right'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.titleBottomView = Utils.findRequiredView(source, R.id.title_bottom_view, "field 'titleBottomView'");
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", XEditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", XEditText.class);
    target.timeButton = Utils.findRequiredViewAsType(source, R.id.tvGetVerifyCode, "field 'timeButton'", TimeButton.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", XEditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", XEditText.class);
    target.tvResetVoiceVerifyCode = Utils.findRequiredViewAsType(source, R.id.tvResetVoiceVerifyCode, "field 'tvResetVoiceVerifyCode'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.Confirm_but, "field 'btnConfirm'", LoadingButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAccountActivity target = this.target;
    // A second call throws instead of doing nothing, because the target is cleared before the
    // fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title1Left = null;
    target.title1Center = null;
    target.title1Right = null;
    target.rlTitle = null;
    target.titleBottomView = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.timeButton = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;
    target.tvResetVoiceVerifyCode = null;
    target.btnConfirm = null;
  }
}
