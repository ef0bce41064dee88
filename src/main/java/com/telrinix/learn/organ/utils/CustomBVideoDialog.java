/*
 * Builds a prompt dialog: Builder collects a title, a message and up to two button texts with
 * listeners, and create(type) inflates the single-button layout for TYPE_SINGLE or the two-button
 * layout otherwise, fills the views and returns the dialog without showing it. The setters only
 * store values, so all of them must be called before create; each create call builds a new dialog
 * and view tree from the Builder's current state, and later setter calls do not change a dialog
 * already built.
 */
package com.telrinix.learn.organ.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telrinix.learn.organ.R;

/**
 * Prompt dialog built like CustomPermissionDialog, on the same two layouts. Builder.create takes
 * TYPE_DOUBLE (two buttons), TYPE_SINGLE (one button) or TYPE_FORCE (the update prompt: two
 * buttons; with no negative text, a forced update, only the positive one and back cannot close
 * it). A title, message or button left unset is hidden.
 */
public class CustomBVideoDialog extends Dialog {

    /**
     * Values of create's type argument: any value other than TYPE_SINGLE gets the two-button
     * layout, and only TYPE_FORCE can make the dialog non-cancelable.
     */
    public static final int TYPE_DOUBLE = 0;
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_FORCE = 2;

    public CustomBVideoDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private OnClickListener positiveListener;
        private String negativeText;
        private OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        public CustomBVideoDialog create(int type) {
            final CustomBVideoDialog dialog = new CustomBVideoDialog(context, R.style.Dialog);
            View rootView = LayoutInflater.from(context).inflate(type == TYPE_SINGLE
                    ? R.layout.dialog_permission_single_layout : R.layout.dialog_permission_double_layout, null);
            // Width is five sixths of the screen width, multiplied before dividing so integer
            // division drops at most a fraction of a pixel: 1080 gives 5400 / 6 = 900.
            int dialogWidth = CommonUtils.getScreenWidth(context) * 5 / 6;
            // The inner layout gets this width as FrameLayout params, and setContentView below
            // gives the content the same width again; the height wraps the text.
            rootView.findViewById(R.id.dialog_LinearLayout_id).setLayoutParams(
                    new FrameLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            setText(rootView.findViewById(R.id.title), title);
            setText(rootView.findViewById(R.id.tv_message), message);
            bindButton(dialog, (Button) rootView.findViewById(R.id.positiveButton), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (Button) rootView.findViewById(R.id.negativeButton), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            // A forced update without negative text blocks both the back key and touches outside;
            // a TYPE_FORCE dialog with a negative button stays cancelable like the other types.
            if (type == TYPE_FORCE && negativeText == null) {
                dialog.setCancelable(false);
            }
            dialog.setContentView(rootView, new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        private static void setText(View view, String text) {
            // The instanceof check also skips a null view, so a layout without that id is left
            // alone; null text hides the view rather than leaving empty space.
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
                view.setVisibility(text == null ? View.GONE : View.VISIBLE);
            }
        }

        /**
         * Without text the button is hidden. The listener gets the dialog and dismisses it itself.
         */
        private static void bindButton(final Dialog dialog, Button button, String text,
                                       final OnClickListener listener, final int which) {
            // A layout without this button id gives null from findViewById, and binding stops
            // here.
            if (button == null) {
                return;
            }
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            // With text but no listener the button still shows, and a tap neither calls anything
            // nor closes the dialog.
            if (listener != null) {
                // which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so one listener set on both buttons
                // can tell them apart.
                button.setOnClickListener(v -> listener.onClick(dialog, which));
            }
        }
    }
}
