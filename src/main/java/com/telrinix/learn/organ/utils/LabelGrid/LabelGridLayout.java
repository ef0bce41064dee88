package com.telrinix.learn.organ.utils.LabelGrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of selectable labels, COLUMNS to a row, built from the children of each FilterBean.
 * Selected labels are marked with setSelected (the label background can be a selector) and a
 * white text colour, readable on the selected background of drawable/flow_popup. Single-select
 * unless setMulEnable(true).
 */
public class LabelGridLayout extends LinearLayout {
    private static final int COLUMNS = 5;
    private static final int SELECTED_TEXT = 0xFFFFFFFF;
    private static final int NORMAL_TEXT = 0xFF333333;

    private boolean mulEnable;
    private boolean clickable = true;
    private int labelBg;
    private final List<TextView> labels = new ArrayList<>();

    public LabelGridLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LabelGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMulEnable(boolean mulEnable) {
        this.mulEnable = mulEnable;
    }

    public void setLabelBg(int labelBg) {
        this.labelBg = labelBg;
    }

    public void setClick(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Rebuilds the grid; the label whose value equals selectedValue starts selected (-1: none).
     */
    public void setGridData(List<FilterBean> data, int selectedValue) {
        removeAllViews();
        labels.clear();
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (FilterBean bean : data) {
            for (FilterBean.TableMode mode : bean.children) {
                if (labels.size() % COLUMNS == 0) {
                    row = new LinearLayout(getContext());
                    addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                TextView label = new TextView(getContext());
                label.setText(mode.label);
                label.setTag(mode.value);
                label.setGravity(Gravity.CENTER);
                label.setPadding(pad, pad, pad, pad);
                if (labelBg != 0) {
                    label.setBackgroundResource(labelBg);
                }
                LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                lp.setMargins(pad, pad, pad, pad);
                row.addView(label, lp);
                labels.add(label);
                select(label, mode.value == selectedValue);
                label.setOnClickListener(v -> {
                    if (!clickable) {
                        return;
                    }
                    boolean on = !v.isSelected();
                    if (!mulEnable) {
                        for (TextView other : labels) {
                            select(other, false);
                        }
                    }
                    select((TextView) v, on);
                });
            }
        }
        // Pads the last row so its labels keep the column width.
        while (row != null && row.getChildCount() < COLUMNS) {
            row.addView(new TextView(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void select(TextView label, boolean selected) {
        label.setSelected(selected);
        label.setTextColor(selected ? SELECTED_TEXT : NORMAL_TEXT);
    }

    /**
     * Values of the selected labels, in grid order.
     */
    public List<Integer> getLabelIntData() {
        List<Integer> values = new ArrayList<>();
        for (TextView label : labels) {
            if (label.isSelected()) {
                values.add((Integer) label.getTag());
            }
        }
        return values;
    }
}
