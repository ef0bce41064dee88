/*
 * Connects OnlineElectiveFragment's two view fields to views under a given root and clears them
 * again. The constructor looks up rv_oef and al_state_activity under source and stores them
 * straight into the fragment. unbind nulls both fields and forgets the fragment, so a second
 * unbind throws.
 */
package com.telrinix.learn.organ.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrinix.learn.organ.R;
import com.sushanqiang.statelayout.StateLayout;

public class OnlineElectiveFragment_ViewBinding implements Unbinder {
  private OnlineElectiveFragment target;

  @UiThread
  public OnlineElectiveFragment_ViewBinding(OnlineElectiveFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and it
    // names the field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_oef, "field 'recyclerView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.al_state_activity, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineElectiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.stateLayout = null;
  }
}
