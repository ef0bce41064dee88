/*
 * Displays the activity_registered layout when the activity is created; it wires no listeners,
 * data or other behaviour of its own.
 */
package com.telrinix.learn.organ.ui.activity.me;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telrinix.learn.organ.R;

public class RegisteredActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
    }
}
