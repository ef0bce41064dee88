/*
 * Shows a text with a button that switches it between three visible lines and no limit, and hides
 * the button when the text fits in three lines. The line count is checked in onLayout, once the
 * text view knows its lines, whenever needsLayoutCheck is false; setDesc and onClick both clear
 * that flag and request a layout. When the text is longer, onLayout posts an ExpandToggle, which
 * applies the limit that state names and then switches state to the other value.
 */
package com.telrinix.learn.organ.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrinix.learn.organ.R;

/**
 * desc   :收起&展开
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

    //region 字段
    private static final int MAX_COLLAPSED_LINES = 3;
    //默认状态
    private static final int STATE_NONE = 0;
    //展开的状态
    private static final int STATE_EXPANDED = 1;
    //收起的状态
    private static final int STATE_COLLAPSED = 2;

    /**
     * Holds the next change a toggle will make, not what is currently shown: COLLAPSED means the
     * next toggle limits the text to three lines, and EXPANDED means it removes the limit.
     */
    private int state = STATE_NONE;
    //收起文本
    private String collapseText = "收起";
    //展开文本
    private String expandText = "展开";
    private TextView descView;
    private TextView opView;
    /**
     * False means the next onLayout must count lines again; onLayout sets it back to true at once,
     * so each request runs only one check.
     */
    private boolean needsLayoutCheck;
    //endregion

    public CollapsibleTextView(Context context) {

        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = inflate(context, R.layout.collapsible_textview, this);
        view.setPadding(0, -1, 0, 0);
        //内容
        this.descView = ((TextView) view.findViewById(R.id.desc_tv));
        //收起 & 展开
        this.opView = ((TextView) view.findViewById(R.id.desc_op_tv));
        this.opView.setOnClickListener(this);
    }

    class ExpandToggle implements Runnable {
        /**
         * 切换展开 & 收起模式
         */
        public void run() {
            //收起状态
            if (state == STATE_COLLAPSED) {
                descView.setMaxLines(MAX_COLLAPSED_LINES);
                opView.setVisibility(VISIBLE);
                opView.setText(expandText);
                state = STATE_EXPANDED;
                //展开状态
            } else if (state == STATE_EXPANDED) {
                descView.setMaxLines(Integer.MAX_VALUE);
                opView.setVisibility(VISIBLE);
                opView.setText(collapseText);
                state = STATE_COLLAPSED;
            }

        }
    }

    /**
     * A click does not toggle directly; it forces the layout check, which posts the toggle only if
     * the text still has more than three lines.
     */
    public void onClick(View view) {
        needsLayoutCheck = false;
        requestLayout();
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!this.needsLayoutCheck) {
            //标记不需要检查
            this.needsLayoutCheck = true;
            // For short text, state NONE makes a toggle change nothing, and the button is hidden.
            if (this.descView.getLineCount() <= MAX_COLLAPSED_LINES) {
                this.state = STATE_NONE;
                this.opView.setVisibility(GONE);
                this.descView.setMaxLines(4);
                //文字太多，要收起
            } else {

                // Posted so that the line limit changes after this layout pass and not during it.
                post(new ExpandToggle());
            }
        }
    }

    /**
     * 设置文本
     */
    public final void setDesc(CharSequence text, TextView.BufferType bufferType) {

        this.descView.setText(text, bufferType);
        // Setting this makes the first toggle apply the collapsed limit, and clearing the flag
        // makes the next onLayout check the new text's line count.
        this.state = STATE_COLLAPSED;
        this.needsLayoutCheck = false;
        requestLayout();
    }

}
