/*
 * Cuts text longer than collapsedLines (10) lines down to 10 and shows a "更多"/"收回" control;
 * otherwise the control is hidden. onLayout counts lines until the first toggle sets laidOut, and
 * each click posts an ExpandToggle that switches between the limit and no limit.
 */
package com.telrinix.learn.organ.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrinix.learn.organ.R;

public class CollapsibleTextViewTwo extends LinearLayout implements View.OnClickListener {

    private TextView contentView;
    private LinearLayout opLayout;
    private TextView opText;
    /**
     * True while the text is limited, meaning the next toggle will remove the limit; each toggle
     * flips it.
     */
    private boolean expanded;
    private int collapsedLines = 10;
    /**
     * Set only by onLayout; while it is false, a toggle changes nothing.
     */
    private boolean canExpand;

    /**
     * After any toggle has run, onLayout stops counting lines, so text set later keeps the
     * canExpand result from before.
     */
    private boolean laidOut;

    public CollapsibleTextViewTwo(Context context) {
        this(context, null);
    }

    public CollapsibleTextViewTwo(Context context, AttributeSet attr) {
        super(context, attr);

        View view = LinearLayout.inflate(context, R.layout.collapsible_textview_layout, this);
        contentView = view.findViewById(R.id.desc_tv);
        opLayout = view.findViewById(R.id.desc_op_ll);

        opText = findViewById(R.id.desc_op_iv);
        opLayout.setOnClickListener(this);
    }

    class ExpandToggle implements Runnable {

        @Override
        public void run() {

            if (canExpand && expanded) {

                contentView.setMaxLines(Integer.MAX_VALUE);
                opText.setText("收回");
                expanded = false;
                laidOut = true;
            } else if (canExpand && !expanded) {

                contentView.setMaxLines(collapsedLines);
                opText.setText("更多");
                expanded = true;
                laidOut = true;
            }
        }
    }

    public void onClick(View view) {

        post(new ExpandToggle());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

        if (laidOut) {
            return;
        }

        int lineCount = contentView.getLineCount();

        // With the default limit, 12 lines shows the control and cuts the text to 10 lines, while
        // exactly 10 lines hides the control.
        if (lineCount > collapsedLines) {

            contentView.setMaxLines(collapsedLines);
            opLayout.setVisibility(VISIBLE);

            canExpand = true;
            expanded = true;

        } else {

            opLayout.setVisibility(GONE);
            canExpand = false;

        }
    }

    public void setText(String text) {

        contentView.setText(text);

        requestLayout();
    }
}
