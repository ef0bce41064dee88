/*
 * Binds the search result screen's title bar, four top buttons, basket, course count, "more"
 * label, state layout, refresh layout and list view from a root view onto
 * AutonomousSearchResultActivity's fields. unbind clears them again. The constructors must run
 * before the activity touches any of these fields. unbind may run only once per binding.
 */
package com.telrinix.learn.organ.ui.activity.learn;

import android.view.View;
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sushanqiang.statelayout.StateLayout;

public class AutonomousSearchResultActivity_ViewBinding implements Unbinder {
  private AutonomousSearchResultActivity target;

  @UiThread
  public AutonomousSearchResultActivity_ViewBinding(AutonomousSearchResultActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutonomousSearchResultActivity_ViewBinding(AutonomousSearchResultActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or the view is not of the given class, so the layout must contain all fifteen ids.
    target.home_title = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'home_title'", LinearLayout.class);
    target.title1Left = Utils.findRequiredViewAsType(source, R.id.title1_left, "field 'title1Left'", LinearLayout.class);
    target.title1Center = Utils.findRequiredViewAsType(source, R.id.title1_center, "field 'title1Center'", MediumBoldTextView.class);
    target.title1Right = Utils.findRequiredViewAsType(source, R.id.title1_right, "field 'title1Right'", TextView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_asr_top, "field 'll_top'", LinearLayout.class);
    target.tvTopBut1 = Utils.findRequiredViewAsType(source, R.id.tv_asr_top_but1, "field 'tvTopBut1'", TextView.class);
    target.tvTopBut2 = Utils.findRequiredViewAsType(source, R.id.tv_asr_top_but2, "field 'tvTopBut2'", TextView.class);
    target.tvTopBut3 = Utils.findRequiredViewAsType(source, R.id.tv_asr_top_but3, "field 'tvTopBut3'", TextView.class);
    target.tvTopBut4 = Utils.findRequiredViewAsType(source, R.id.tv_asr_top_but4, "field 'tvTopBut4'", TextView.class);
    target.tvShoppingBasket = Utils.findRequiredViewAsType(source, R.id.tv_asr_shopping_basket, "field 'tvShoppingBasket'", RelativeLayout.class);
    target.tvCoursesNumber = Utils.findRequiredViewAsType(source, R.id.tv_asr_courses_number, "field 'tvCoursesNumber'", TextView.class);
    target.tvTopMore = Utils.findRequiredViewAsType(source, R.id.tv_asr_top_more, "field 'tvTopMore'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.asr_state_activity, "field 'stateLayout'", StateLayout.class);
    // The field is typed by the RefreshLayout interface, so any view implementing it passes the
    // type check.
    target.al_srl = Utils.findRequiredViewAsType(source, R.id.asr_srl, "field 'al_srl'", RefreshLayout.class);
    target.al_imt_listview = Utils.findRequiredViewAsType(source, R.id.asr_imt_listview, "field 'al_imt_listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutonomousSearchResultActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding its views after unbinding, so code that
    // runs later must not use them.
    target.home_title = null;
    target.title1Left = null;
    target.title1Center = null;
    target.title1Right = null;
    target.ll_top = null;
    target.tvTopBut1 = null;
    target.tvTopBut2 = null;
    target.tvTopBut3 = null;
    target.tvTopBut4 = null;
    target.tvShoppingBasket = null;
    target.tvCoursesNumber = null;
    target.tvTopMore = null;
    target.stateLayout = null;
    target.al_srl = null;
    target.al_imt_listview = null;
  }
}
