/*
 * A confirmation dialog with a title, an optional message and one or two buttons. Constructors
 * only store values; onCreate inflates the layout, binds the views and applies the values, so the
 * view fields are null until the dialog is first created. Both buttons report to an optional
 * ConfirmListener and then dismiss the dialog. A touch outside closes it without calling the
 * listener.
 */
package com.telrinix.learn.organ.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telrinix.learn.organ.R;

/**
 * @功能简介:自定义确认対话框
 */
public class MyConfirmDialog extends Dialog {

    protected MediumBoldTextView titleView;
    protected TextView messageView;
    protected Button confirmButton;
    protected Button cancelButton;
    protected View centerDivider;
    protected Context context;
    /**
     * Defaults to TYPE_DOUBLE (0), which keeps both buttons visible.
     */
    protected int buttonStyle = 0;
    public static final int TYPE_DOUBLE = 0;
    public static final int TYPE_SINGLE = 1;
    private ConfirmListener listener;
    private String title;
    private String confirmText;
    private String message;

    public MyConfirmDialog(Context context, int buttonStyle, String title, String message, ConfirmListener listener) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
        this.buttonStyle = buttonStyle;
        this.title = title;
        this.listener = listener;
    }

    public MyConfirmDialog(Context context, String title) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
        this.title = title;
    }

    public MyConfirmDialog(Context context, String title, String confirmText) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
        this.title = title;
        this.confirmText = confirmText;
    }

    public MyConfirmDialog(Context context, String title, ConfirmListener listener) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    public MyConfirmDialog(Context context, String title, String confirmText, ConfirmListener listener) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
        this.title = title;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    public MyConfirmDialog(Context context, String title, String message, String confirmText, ConfirmListener listener) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    /**
     * titleView is bound in onCreate, so this needs the dialog to have been created already; the
     * title is also stored, and onCreate applies it if it runs later.
     */
    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_reply_operation);
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_content);
        confirmButton = findViewById(R.id.btn_right);
        cancelButton = findViewById(R.id.btn_left);
        centerDivider = findViewById(R.id.view_center);
        // A null title sets empty text. The confirm text and the message override the layout only
        // when non-null, and the message view is made visible only in that case, so otherwise its
        // visibility comes from the layout.
        titleView.setText(title);
        if (confirmText != null) {
            confirmButton.setText(confirmText);
        }
        if (message != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        // Single style hides the cancel button and the center divider and gives the remaining
        // confirm button the bottom background.
        if (buttonStyle == TYPE_SINGLE) {
            cancelButton.setVisibility(View.GONE);
            centerDivider.setVisibility(View.GONE);
            confirmButton.setBackgroundResource(R.drawable.dialog_bottom);
        }
        // The listener runs before dismiss, so it is called while the dialog is still showing;
        // with a null listener the click only dismisses.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        // Closing by an outside touch or the back key goes through cancel, not through
        // cancelButton, so onCancel is not called in those cases.
        setCanceledOnTouchOutside(true);
        // Centers the window and lets the layout's own measured size decide the dialog size in
        // both directions.
        getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.DialogWindowAnimFade);
    }

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }
}
