/*
 * ButterKnife binding for FaceLearningFragment. The constructor looks up three views by id in
 * source and writes them into the fragment's package-visible fields, and unbind sets them back to
 * null. findRequiredViewAsType throws if a view is missing or has another type, and the field
 * description string is used in that error.
 */
package com.telrinix.learn.organ.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrinix.learn.organ.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sushanqiang.statelayout.StateLayout;

public class FaceLearningFragment_ViewBinding implements Unbinder {
  private FaceLearningFragment target;

  @UiThread
  public FaceLearningFragment_ViewBinding(FaceLearningFragment target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.fl_state_fragment, "field 'stateLayout'", StateLayout.class);
    target.flSrl = Utils.findRequiredViewAsType(source, R.id.fl_srl, "field 'flSrl'", RefreshLayout.class);
    target.flListview = Utils.findRequiredViewAsType(source, R.id.fl_listview, "field 'flListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceLearningFragment target = this.target;
    // Since target is cleared on the first unbind, a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.flSrl = null;
    target.flListview = null;
  }
}
