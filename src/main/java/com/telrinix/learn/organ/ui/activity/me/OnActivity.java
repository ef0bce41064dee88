/*
 * Shows an about screen with the app name and version, read through AppUtils, and a title bar
 * whose back area closes the screen. Unlike the other screens it extends AppCompatActivity
 * directly, setting its own layout and a translucent status bar in onCreate before looking up
 * views.
 */
package com.telrinix.learn.organ.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.utils.AppUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class OnActivity extends AppCompatActivity implements View.OnClickListener {

    //名字
    private TextView om_name;
    //版本号
    private TextView on_text;
    //标题栏
    private LinearLayout title1_left;
    private TextView title1_center;
    private TextView title1_right;

    private void initView() {

        om_name = findViewById(R.id.om_name);
        on_text = findViewById(R.id.on_text);
        String name = AppUtils.getAppName(this);
        String appVersion = AppUtils.getAppVersion(this);
        om_name.setText(name);
        // Reads as "Version v", then the version string, then " for Android". For version 2.1 it
        // shows "Version v2.1 for Android".
        on_text.setText("Version v" + appVersion + " for Android");


        title1_left = findViewById(R.id.title1_left);
        title1_left.setOnClickListener(this);
        title1_center = findViewById(R.id.title1_center);
        title1_right = findViewById(R.id.title1_right);
        title1_center.setText("关于我们");
        // Hidden because the about screen has no right-hand title action.
        title1_right.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.title1_left) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on);
        QMUIStatusBarHelper.translucent(this);
        initView();
    }
}
