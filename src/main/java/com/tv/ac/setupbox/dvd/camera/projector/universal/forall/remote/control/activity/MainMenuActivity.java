/*
 * Sets the menu layout and gives each of its two controls a click handler that starts a screen
 * from an empty intent, with no extras. The menu is not finished when either screen opens, so back
 * returns to it.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.R;

/**
 * Main menu: one control opens the remote categories, the other the saved remotes.
 */
public class MainMenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        findViewById(R.id.btn_remotes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainMenuActivity.this, MainActivity.class));
            }
        });

        // The saved-remote screen gets no extras either; it asks for the storage permission
        // itself.
        findViewById(R.id.btn_saved_remotes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainMenuActivity.this, SaveRemoteActivity.class));
            }
        });
    }
}
