/*
 * Binds PhoneLoginActivity's annotated view fields. Each field is looked up by id in a root view
 * and cast to its declared type; when only the activity is given, the root is the window's decor
 * view. The ButterKnife lookup helpers throw, naming the field, when a view is missing. unbind
 * sets every field back to null and may run only once; a second call throws IllegalStateException.
 */
package com.telrinix.learn.organ.ui.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.utils.TimeButton;
import com.xw.repo.XEditText;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // Looks up views in the decor view, so the activity's layout must already be on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View source) {
    this.target = target;

    target.mAccount = Utils.findRequiredViewAsType(source, R.id.celephone_edit, "field 'mAccount'", XEditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.Verificationcode_edit, "field 'mCode'", XEditText.class);
    target.timeButton = Utils.findRequiredViewAsType(source, R.id.sendbutton, "field 'timeButton'", TimeButton.class);
    target.mVoiceTextview = Utils.findRequiredViewAsType(source, R.id.voice_textview, "field 'mVoiceTextview'", TextView.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.phone_loading_but, "field 'mBtnLogin'", LoadingButton.class);
    target.tvPasswordlogin = Utils.findRequiredViewAsType(source, R.id.password_login_textview, "field 'tvPasswordlogin'", TextView.class);
    target.title1Left = Utils.findRequiredViewAsType(source, R.id.title1_left, "field 'title1Left'", LinearLayout.class);
    target.titleBottomView = Utils.findRequiredView(source, R.id.title_bottom_view, "field 'titleBottomView'");
    target.tvPhoneBottom = Utils.findRequiredViewAsType(source, R.id.tv_phone_bottom, "field 'tvPhoneBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target is what makes a second unbind fail the null check above.
    this.target = null;

    target.mAccount = null;
    target.mCode = null;
    target.timeButton = null;
    target.mVoiceTextview = null;
    target.mBtnLogin = null;
    target.tvPasswordlogin = null;
    target.title1Left = null;
    target.titleBottomView = null;
    target.tvPhoneBottom = null;
  }
}
