/*
 * Binds CreditApplyActivity's @BindView fields to views found under a root view and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root, so the content view must already be set. Every lookup is required: a missing view, or one
 * of the wrong type, fails the binding with the quoted field name in the message. unbind may run
 * once per binding; a second call throws IllegalStateException.
 */
package com.telrinix.learn.organ.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.utils.MediumBoldTextView;

public class CreditApplyActivity_ViewBinding implements Unbinder {
  private CreditApplyActivity target;

  @UiThread
  public CreditApplyActivity_ViewBinding(CreditApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditApplyActivity_ViewBinding(CreditApplyActivity target, View source) {
    this.target = target;

    // Each type here must match both the layout and the field declaration in CreditApplyActivity.
    // titleBottomView is a plain View, so it uses findRequiredView with no type check.
    target.title1Left = Utils.findRequiredViewAsType(source, R.id.title1_left, "field 'title1Left'", LinearLayout.class);
    target.title1Center = Utils.findRequiredViewAsType(source, R.id.title1_center, "field 'title1Center'", MediumBoldTextView.class);
    target.title1Right = Utils.findRequiredViewAsType(source, R.id.title1_right, "field 'title1Right'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.titleBottomView = Utils.findRequiredView(source, R.id.title_bottom_view, "field 'titleBottomView'");
    target.tvCreditApply = Utils.findRequiredViewAsType(source, R.id.tv_credit_apply_add, "field 'tvCreditApply'", MediumBoldTextView.class);
    target.listCreditApp = Utils.findRequiredViewAsType(source, R.id.list_credit_app, "field 'listCreditApp'", ListView.class);
    target.tvCreditAppSubmit = Utils.findRequiredViewAsType(source, R.id.tv_credit_app_submit, "field 'tvCreditAppSubmit'", Button.class);
    target.butViewCredits = Utils.findRequiredViewAsType(source, R.id.but_view_credits, "field 'butViewCredits'", Button.class);
    target.llViewCredits = Utils.findRequiredViewAsType(source, R.id.ll_view_credits, "field 'llViewCredits'", LinearLayout.class);
    target.llCreditApplyAdd = Utils.findRequiredViewAsType(source, R.id.ll_credit_apply_add, "field 'llCreditApplyAdd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of nulling the
    // fields twice.
    this.target = null;

    target.title1Left = null;
    target.title1Center = null;
    target.title1Right = null;
    target.rlTitle = null;
    target.titleBottomView = null;
    target.tvCreditApply = null;
    target.listCreditApp = null;
    target.tvCreditAppSubmit = null;
    target.butViewCredits = null;
    target.llViewCredits = null;
    target.llCreditApplyAdd = null;
  }
}
