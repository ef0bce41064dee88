/*
 * Learning-record screen: a plain AppCompatActivity that sets its layout, sets the title text and
 * hides the right title view, and wires the back area to finish. It then shows a new LearnFragment
 * inside the recording_fragment container.
 */
package com.telrinix.learn.organ.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.ui.fragment.LearnFragment;

public class RecordingActivity extends AppCompatActivity {

    private FrameLayout fragmentContainer;
    private LinearLayout titleLeftLayout;
    private TextView titleText;
    private TextView titleRightText;


    private void initView() {
        fragmentContainer = findViewById(R.id.recording_fragment);
        titleLeftLayout = findViewById(R.id.title1_left);
        titleText = findViewById(R.id.title1_center);
        titleRightText = findViewById(R.id.title1_right);

        titleText.setText("学习记录");
        titleRightText.setVisibility(View.GONE);
        titleLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initView, because the findViewById calls there return
        // null until the layout is set.
        setContentView(R.layout.activity_recording);
        initView();

        FragmentManager fragmentManager = getSupportFragmentManager();
        LearnFragment fragment = new LearnFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The container id must exist in activity_recording, or the add fails when the transaction
        // runs; commit schedules the transaction rather than running it at once.
        transaction.add(R.id.recording_fragment,fragment);
        transaction.commit();
    }
}
