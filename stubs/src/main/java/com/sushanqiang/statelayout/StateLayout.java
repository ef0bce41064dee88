// Stand-in for com.sushanqiang.statelayout.StateLayout (not served by any registry). Written
// from its callers in this project; it is not that library's code. It has two states: the
// content (the children from the layout) and an empty/error view with a tip image and text.
package com.sushanqiang.statelayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StateLayout extends FrameLayout {

    /** The state whose tip is set by {@link #setTipText} and {@link #setTipImg}. */
    public static final int EMPTY = 2;

    public interface OnViewRefreshListener {
        /** A tap on the empty view. */
        void refreshClick();

        void loginClick();
    }

    private final LinearLayout emptyView;
    private final ImageView tipImg;
    private final TextView tipText;
    private OnViewRefreshListener refreshListener;
    private boolean useAnimation;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emptyView = new LinearLayout(context);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        tipImg = new ImageView(context);
        tipText = new TextView(context);
        tipText.setTextColor(Color.GRAY);
        tipText.setGravity(Gravity.CENTER);
        emptyView.addView(tipImg, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        emptyView.addView(tipText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        emptyView.setVisibility(GONE);
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.refreshClick();
                }
            }
        });
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRefreshListener(OnViewRefreshListener listener) {
        refreshListener = listener;
    }

    public void showContentView() {
        show(false);
    }

    public void showEmptyView() {
        show(true);
    }

    public void setTipText(int state, int resId) {
        if (state == EMPTY) {
            tipText.setText(resId);
        }
    }

    public void setTipText(int state, String text) {
        if (state == EMPTY) {
            tipText.setText(text);
        }
    }

    public void setTipImg(int state, int resId) {
        if (state == EMPTY) {
            tipImg.setImageResource(resId);
        }
    }

    /** When on, the view that a later switch shows fades in. */
    public void setUseAnimation(boolean useAnimation) {
        this.useAnimation = useAnimation;
    }

    private void show(boolean empty) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible = (child == emptyView) == empty;
            if (visible && useAnimation && child.getVisibility() != VISIBLE) {
                child.setAlpha(0f);
                child.animate().alpha(1f).setDuration(250).start();
            }
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
