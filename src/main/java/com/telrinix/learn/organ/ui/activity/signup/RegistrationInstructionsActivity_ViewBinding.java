/*
 * Attaches the registration instructions screen's views to the matching fields of a
 * RegistrationInstructionsActivity and later releases them. The one-argument constructor uses the
 * activity window's decor view as the search root and hands off to the two-argument constructor,
 * which looks up each view by id, checks its type and stores it. unbind clears the held target
 * first and then nulls every bound field, so it must follow construction and may run only once.
 */
package com.telrinix.learn.organ.ui.activity.signup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.utils.MediumBoldTextView;

public class RegistrationInstructionsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null here to detect a second call.
     */
    private RegistrationInstructionsActivity target;

    @UiThread
    public RegistrationInstructionsActivity_ViewBinding(RegistrationInstructionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegistrationInstructionsActivity_ViewBinding(RegistrationInstructionsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is absent or the view is not of the
        // given class; the quoted string names the field in that error.
        target.title1Left = Utils.findRequiredViewAsType(source, R.id.title1_left, "field 'title1Left'", LinearLayout.class);
        target.title1Center = Utils.findRequiredViewAsType(source, R.id.title1_center, "field 'title1Center'", MediumBoldTextView.class);
        target.title1Right = Utils.findRequiredViewAsType(source, R.id.title1_right, "field 'title1Right'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        // Bound as a plain View, so no type check is made for this field.
        target.titleBottomView = Utils.findRequiredView(source, R.id.title_bottom_view, "field 'titleBottomView'");
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_Tips1, "field 'tvTips1'", TextView.class);
        target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_Tips2, "field 'tvTips2'", TextView.class);
        target.tvTips3 = Utils.findRequiredViewAsType(source, R.id.tv_Tips3, "field 'tvTips3'", TextView.class);
        target.tvTips4 = Utils.findRequiredViewAsType(source, R.id.tv_Tips4, "field 'tvTips4'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegistrationInstructionsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title1Left = null;
        target.title1Center = null;
        target.title1Right = null;
        target.rlTitle = null;
        target.titleBottomView = null;
        target.tvNotice = null;
        target.tvTips1 = null;
        target.tvTips2 = null;
        target.tvTips3 = null;
        target.tvTips4 = null;
    }
}
