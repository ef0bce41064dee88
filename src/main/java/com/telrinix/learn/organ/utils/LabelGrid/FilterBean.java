package com.telrinix.learn.organ.utils.LabelGrid;

import java.util.List;

/**
 * One group of the label grid: a parent entry and the labels shown under it.
 */
public class FilterBean {
    public final TableMode parent;
    public final List<TableMode> children;

    public FilterBean(TableMode parent, List<TableMode> children) {
        this.parent = parent;
        this.children = children;
    }

    /**
     * A label and the value reported for it when it is selected.
     */
    public static class TableMode {
        public final String label;
        public final int value;

        public TableMode(String label, int value) {
            this.label = label;
            this.value = value;
        }
    }
}
