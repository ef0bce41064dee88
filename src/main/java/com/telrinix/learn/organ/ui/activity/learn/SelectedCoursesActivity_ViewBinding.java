/*
 * Binds SelectedCoursesActivity's title bar, progress text and bar, time text, autonomous-learning
 * row, refresh layout, state layout and swipe list from a root view onto its fields. unbind clears
 * them again. Binding must happen before run() in the activity uses these views, and unbind is
 * allowed only once.
 */
package com.telrinix.learn.organ.ui.activity.learn;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.swipemenulistview.SwipeMenuListView;
import com.telrinix.learn.organ.utils.MediumBoldTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sushanqiang.statelayout.StateLayout;

public class SelectedCoursesActivity_ViewBinding implements Unbinder {
  private SelectedCoursesActivity target;

  @UiThread
  public SelectedCoursesActivity_ViewBinding(SelectedCoursesActivity target) {
    // The decor view is the lookup root, so ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectedCoursesActivity_ViewBinding(SelectedCoursesActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name in the message when the id is absent or the view has
    // another type.
    target.mTitle1Left = Utils.findRequiredViewAsType(source, R.id.title1_left, "field 'mTitle1Left'", LinearLayout.class);
    target.mTitle1Center = Utils.findRequiredViewAsType(source, R.id.title1_center, "field 'mTitle1Center'", MediumBoldTextView.class);
    target.mTitle1Right = Utils.findRequiredViewAsType(source, R.id.title1_right, "field 'mTitle1Right'", TextView.class);
    target.mTvScJindu = Utils.findRequiredViewAsType(source, R.id.tv_sc_jindu, "field 'mTvScJindu'", TextView.class);
    target.mTvScProgressbar = Utils.findRequiredViewAsType(source, R.id.tv_sc_progressbar, "field 'mTvScProgressbar'", ProgressBar.class);
    target.mTvScTimes = Utils.findRequiredViewAsType(source, R.id.tv_sc_times, "field 'mTvScTimes'", TextView.class);
    target.mTvScLinlayout = Utils.findRequiredViewAsType(source, R.id.tv_sc_linlayout, "field 'mTvScLinlayout'", LinearLayout.class);
    target.mTvScSrl = Utils.findRequiredViewAsType(source, R.id.tv_sc_srl, "field 'mTvScSrl'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.tv_sc_state_activity, "field 'stateLayout'", StateLayout.class);
    target.mTvScListview = Utils.findRequiredViewAsType(source, R.id.tv_sc_listview, "field 'mTvScListview'", SwipeMenuListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedCoursesActivity target = this.target;
    // The target reference is dropped before the fields, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity keeps no views after unbinding.
    target.mTitle1Left = null;
    target.mTitle1Center = null;
    target.mTitle1Right = null;
    target.mTvScJindu = null;
    target.mTvScProgressbar = null;
    target.mTvScTimes = null;
    target.mTvScLinlayout = null;
    target.mTvScSrl = null;
    target.stateLayout = null;
    target.mTvScListview = null;
  }
}
