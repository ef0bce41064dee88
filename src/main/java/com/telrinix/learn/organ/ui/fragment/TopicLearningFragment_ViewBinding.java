/*
 * Connects TopicLearningFragment's three view fields to views under a given root and clears them
 * again. The constructor looks up tl_state_fragment, tl_srl and tl_listview under source and
 * assigns them straight into the fragment. A missing view or one of the wrong type makes the
 * lookup fail. unbind nulls all three fields.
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

public class TopicLearningFragment_ViewBinding implements Unbinder {
  private TopicLearningFragment target;

  @UiThread
  public TopicLearningFragment_ViewBinding(TopicLearningFragment target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.tl_state_fragment, "field 'stateLayout'", StateLayout.class);
    target.tlSrl = Utils.findRequiredViewAsType(source, R.id.tl_srl, "field 'tlSrl'", RefreshLayout.class);
    target.tlListview = Utils.findRequiredViewAsType(source, R.id.tl_listview, "field 'tlListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicLearningFragment target = this.target;
    // The target reference is cleared before the fields, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.tlSrl = null;
    target.tlListview = null;
  }
}
