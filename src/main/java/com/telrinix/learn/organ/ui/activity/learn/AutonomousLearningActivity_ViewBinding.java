/*
 * Binds the views of the autonomous-learning screen to fields of AutonomousLearningActivity and
 * releases them again, following the Butter Knife Unbinder contract. The constructor looks up each
 * id under the given root view and stores the typed view on the activity, and unbind later nulls
 * those same fields. The two calls must come in that order, and unbind may run only once per
 * binding, because the binding keeps the activity as its target until then.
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

public class AutonomousLearningActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. The constructor sets it and unbind clears it, so null
     * here means the bindings are already released.
     */
    private AutonomousLearningActivity target;

    /**
     * Uses the window's decor view as the root, so every id is searched for across the whole
     * activity layout.
     */
    @UiThread
    public AutonomousLearningActivity_ViewBinding(AutonomousLearningActivity autonomousLearningActivity) {
        this(autonomousLearningActivity, autonomousLearningActivity.getWindow().getDecorView());
    }

    /**
     * Each lookup throws an exception carrying the quoted field description if the id is absent
     * from view or the view found is not of the requested class. If the layout lacks any of these
     * fifteen ids, binding stops at that view, and the fields assigned before it stay set.
     */
    @UiThread
    public AutonomousLearningActivity_ViewBinding(AutonomousLearningActivity autonomousLearningActivity, View view) {
        this.target = autonomousLearningActivity;
        autonomousLearningActivity.home_title = Utils.findRequiredViewAsType(view, R.id.home_title, "field 'home_title'", LinearLayout.class);
        autonomousLearningActivity.title1Left = Utils.findRequiredViewAsType(view, R.id.title1_left, "field 'title1Left'", LinearLayout.class);
        autonomousLearningActivity.title1Center = Utils.findRequiredViewAsType(view, R.id.title1_center, "field 'title1Center'", MediumBoldTextView.class);
        autonomousLearningActivity.title1Right = Utils.findRequiredViewAsType(view, R.id.title1_right, "field 'title1Right'", TextView.class);
        autonomousLearningActivity.ll_top = Utils.findRequiredViewAsType(view, R.id.ll_top, "field 'll_top'", LinearLayout.class);
        autonomousLearningActivity.tvTopBut1 = Utils.findRequiredViewAsType(view, R.id.tv_top_but1, "field 'tvTopBut1'", TextView.class);
        autonomousLearningActivity.tvTopBut2 = Utils.findRequiredViewAsType(view, R.id.tv_top_but2, "field 'tvTopBut2'", TextView.class);
        autonomousLearningActivity.tvTopBut3 = Utils.findRequiredViewAsType(view, R.id.tv_top_but3, "field 'tvTopBut3'", TextView.class);
        autonomousLearningActivity.tvTopBut4 = Utils.findRequiredViewAsType(view, R.id.tv_top_but4, "field 'tvTopBut4'", TextView.class);
        autonomousLearningActivity.tvShoppingBasket = Utils.findRequiredViewAsType(view, R.id.tv_shopping_basket, "field 'tvShoppingBasket'", RelativeLayout.class);
        autonomousLearningActivity.tvCoursesNumber = Utils.findRequiredViewAsType(view, R.id.tv_courses_number, "field 'tvCoursesNumber'", TextView.class);
        autonomousLearningActivity.tvTopMore = Utils.findRequiredViewAsType(view, R.id.tv_top_more, "field 'tvTopMore'", TextView.class);
        autonomousLearningActivity.stateLayout = Utils.findRequiredViewAsType(view, R.id.al_state_activity, "field 'stateLayout'", StateLayout.class);
        // The view at al_srl must be an instance of RefreshLayout for the type check to pass.
        autonomousLearningActivity.al_srl = Utils.findRequiredViewAsType(view, R.id.al_srl, "field 'al_srl'", RefreshLayout.class);
        autonomousLearningActivity.al_imt_listview = Utils.findRequiredViewAsType(view, R.id.al_imt_listview, "field 'al_imt_listview'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local before clearing it, so the fields can still be nulled after
        // this.target is set to null. A second call finds null and throws IllegalStateException.
        AutonomousLearningActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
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
}
