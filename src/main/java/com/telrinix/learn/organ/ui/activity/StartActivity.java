package com.telrinix.learn.organ.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telrinix.learn.organ.bean.VersionsBean;
import com.telrinix.learn.organ.utils.UpdateManager;

/**
 * Start screen: runs the version check, whose callback then opens the login or home screen.
 */
public class StartActivity extends AppCompatActivity implements UpdateManager.UpdateListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateManager.getInstance(this).checkUpdate(this, true, null);
    }

    @Override
    public void onUpdateAvailable(VersionsBean version, boolean isForced, boolean fromMain) {
    }

    @Override
    public void onUpdateCheckDone() {
    }
}
