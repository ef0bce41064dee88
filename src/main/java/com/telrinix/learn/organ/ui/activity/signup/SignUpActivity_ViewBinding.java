/*
 * Copies each view that SignUpActivity binds from a view tree into the activity's package-visible
 * fields, and clears them all again in unbind. The constructor must run after the layout is
 * inflated.
 */
package com.telrinix.learn.organ.ui.activity.signup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.telrinix.learn.organ.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // With no explicit source, the window's decor view is searched, so the whole content tree is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    // Each lookup fails at once when the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.title1Left = Utils.findRequiredViewAsType(source, R.id.title1_left, "field 'title1Left'", LinearLayout.class);
    target.title1Center = Utils.findRequiredViewAsType(source, R.id.title1_center, "field 'title1Center'", TextView.class);
    target.title1Right = Utils.findRequiredViewAsType(source, R.id.title1_right, "field 'title1Right'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.signUpTab = Utils.findRequiredViewAsType(source, R.id.sign_up_tab, "field 'signUpTab'", XTabLayout.class);
    target.signUpVp = Utils.findRequiredViewAsType(source, R.id.sign_up_vp, "field 'signUpVp'", ViewPager.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binder no longer holds the
    // activity.
    this.target = null;

    target.title1Left = null;
    target.title1Center = null;
    target.title1Right = null;
    target.rlTitle = null;
    target.signUpTab = null;
    target.signUpVp = null;
    target.tvNotice = null;
  }
}
