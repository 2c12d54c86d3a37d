/*
 * Shows nothing: onCreate calls finishAffinity at once, which closes this activity and every
 * activity below it in the task with the same affinity.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Last step of the exit path: closes this task's screens, which ends the app.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
