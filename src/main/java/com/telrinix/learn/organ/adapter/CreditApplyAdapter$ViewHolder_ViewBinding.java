/*
 * ButterKnife binding for CreditApplyAdapter.ViewHolder: the constructor, reached through
 * ButterKnife.bind in the holder, looks up the five row views by id and assigns them to the
 * holder's fields, and unbind sets them back to null.
 */
package com.telrinix.learn.organ.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.utils.MediumBoldTextView;

public class  CreditApplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreditApplyAdapter.ViewHolder target;

  @UiThread
  public CreditApplyAdapter$ViewHolder_ViewBinding(CreditApplyAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is missing from the row
    // layout or its view is not the expected class, naming the field in the message.
    target.tvCreditItmeName = Utils.findRequiredViewAsType(source, R.id.tv_credit_itme_name, "field 'tvCreditItmeName'", MediumBoldTextView.class);
    target.tvCreditItmeMechanism = Utils.findRequiredViewAsType(source, R.id.tv_credit_itme_mechanism, "field 'tvCreditItmeMechanism'", TextView.class);
    target.tvCreditItmeTime = Utils.findRequiredViewAsType(source, R.id.tv_credit_itme_time, "field 'tvCreditItmeTime'", TextView.class);
    target.tvCreditItmeFraction = Utils.findRequiredViewAsType(source, R.id.tv_credit_itme_fraction, "field 'tvCreditItmeFraction'", TextView.class);
    target.tvCreditItmeDelete = Utils.findRequiredViewAsType(source, R.id.tv_credit_itme_delete, "field 'tvCreditItmeDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditApplyAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreditItmeName = null;
    target.tvCreditItmeMechanism = null;
    target.tvCreditItmeTime = null;
    target.tvCreditItmeFraction = null;
    target.tvCreditItmeDelete = null;
  }
}
