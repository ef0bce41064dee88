/*
 * Shows the options in a plain ListView inside an AlertDialog and reports the tapped row's
 * position to the listener.
 */
package com.telrinix.learn.organ.utils.pickerview.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Single-column option picker: a dialog listing the options; a tap reports the row and closes it.
 */
public class OptionsPicker {

    public interface OnOptionSelectListener {
        void onOptionSelect(View v, int position);
    }

    public static void show(Activity activity, ArrayList<String> options, OnOptionSelectListener listener) {
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, options));
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(list).create();
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog closes before the listener runs; the lambda can use dialog because it is
            // assigned before any tap can happen.
            dialog.dismiss();
            listener.onOptionSelect(view, position);
        });
        dialog.show();
    }
}
