/*
 * ButterKnife binding for LearnFragment that fills learnTab and learnVp by id from source and sets
 * them back to null in unbind.
 */
package com.telrinix.learn.organ.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.telrinix.learn.organ.R;

public class LearnFragment_ViewBinding implements Unbinder {
  private LearnFragment target;

  @UiThread
  public LearnFragment_ViewBinding(LearnFragment target, View source) {
    this.target = target;

    target.learnTab = Utils.findRequiredViewAsType(source, R.id.learn_tab, "field 'learnTab'", XTabLayout.class);
    target.learnVp = Utils.findRequiredViewAsType(source, R.id.learn_vp, "field 'learnVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.learnTab = null;
    target.learnVp = null;
  }
}
