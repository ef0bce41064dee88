/*
 * onCreate starts the version check with this screen as the listener. onUpdateAvailable only
 * stores the version and flags, and the download starts in onRequestPermissionsResult with those
 * stored values. That step therefore relies on onUpdateAvailable having run first.
 */
package com.telrinix.learn.organ.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.telrinix.learn.organ.bean.VersionsBean;
import com.telrinix.learn.organ.utils.UpdateManager;

/**
 * Start screen: runs the version check, whose callback then opens the login or home screen.
 */
public class StartActivity extends AppCompatActivity implements UpdateManager.UpdateListener {
    /**
     * Stored so that the permission callback can start the update it was asked for.
     */
    private VersionsBean version;
    private boolean isForced;
    private boolean fromMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateManager.getInstance(this).checkUpdate(this, true, null);
    }

    @Override
    public void onUpdateAvailable(VersionsBean version, boolean isForced, boolean fromMain) {
        this.version = version;
        this.isForced = isForced;
        this.fromMain = fromMain;
    }

    @Override
    public void onUpdateCheckDone() {
    }

    /** The storage permission that UpdateManager asks for before the update's download. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is cancelled, counts as denied. Otherwise
        // every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            UpdateManager.getInstance(this).startUpdate(version, this, isForced, fromMain);
        } else {
            // A denied permission goes on without the update.
            UpdateManager.checkNetworkAndEnter(this);
        }
    }
}
