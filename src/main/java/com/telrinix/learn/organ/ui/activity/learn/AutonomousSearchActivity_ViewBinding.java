/*
 * Attaches the search screen's eleven views to the matching fields of AutonomousSearchActivity and
 * detaches them again through the Butter Knife Unbinder contract. The constructor must run before
 * the activity touches any of these fields. unbind nulls the same eleven fields, and a second
 * unbind throws.
 */
package com.telrinix.learn.organ.ui.activity.learn;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.ui.activity.learn.CustomFlowLayout.FlowLayout;
import com.telrinix.learn.organ.utils.CustomEditText;

public class AutonomousSearchActivity_ViewBinding implements Unbinder {
    private AutonomousSearchActivity target;

    /**
     * Searches the whole window, using its decor view as the root.
     */
    @UiThread
    public AutonomousSearchActivity_ViewBinding(AutonomousSearchActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Each lookup throws with the quoted field description when the id is missing from view or the
     * view is not of the stated class. The view at as_search must be a CustomEditText and the one
     * at flow_recently a FlowLayout.
     */
    @UiThread
    public AutonomousSearchActivity_ViewBinding(AutonomousSearchActivity activity, View view) {
        this.target = activity;
        activity.asLeft = Utils.findRequiredViewAsType(view, R.id.as_left, "field 'asLeft'", LinearLayout.class);
        activity.asSearch = Utils.findRequiredViewAsType(view, R.id.as_search, "field 'asSearch'", CustomEditText.class);
        activity.tvNotAvailable = Utils.findRequiredViewAsType(view, R.id.tv_not_available, "field 'tvNotAvailable'", TextView.class);
        activity.ivDeleteHistory = Utils.findRequiredViewAsType(view, R.id.iv_delete_history, "field 'ivDeleteHistory'", TextView.class);
        activity.flowRecently = Utils.findRequiredViewAsType(view, R.id.flow_recently, "field 'flowRecently'", FlowLayout.class);
        activity.tvGuess1 = Utils.findRequiredViewAsType(view, R.id.tv_guess1, "field 'tvGuess1'", TextView.class);
        activity.tvGuess2 = Utils.findRequiredViewAsType(view, R.id.tv_guess2, "field 'tvGuess2'", TextView.class);
        activity.tvGuess3 = Utils.findRequiredViewAsType(view, R.id.tv_guess3, "field 'tvGuess3'", TextView.class);
        activity.tvGuess4 = Utils.findRequiredViewAsType(view, R.id.tv_guess4, "field 'tvGuess4'", TextView.class);
        activity.tvGuess5 = Utils.findRequiredViewAsType(view, R.id.tv_guess5, "field 'tvGuess5'", TextView.class);
        activity.tvGuess6 = Utils.findRequiredViewAsType(view, R.id.tv_guess6, "field 'tvGuess6'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and cleared first. A null target means unbind already
        // ran, and this is reported as an IllegalStateException rather than ignored.
        AutonomousSearchActivity autonomousSearchActivity = this.target;
        if (autonomousSearchActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            autonomousSearchActivity.asLeft = null;
            autonomousSearchActivity.asSearch = null;
            autonomousSearchActivity.tvNotAvailable = null;
            autonomousSearchActivity.ivDeleteHistory = null;
            autonomousSearchActivity.flowRecently = null;
            autonomousSearchActivity.tvGuess1 = null;
            autonomousSearchActivity.tvGuess2 = null;
            autonomousSearchActivity.tvGuess3 = null;
            autonomousSearchActivity.tvGuess4 = null;
            autonomousSearchActivity.tvGuess5 = null;
            autonomousSearchActivity.tvGuess6 = null;
        }
    }
}
