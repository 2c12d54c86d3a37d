/*
 * Reads the id, imagename and name extras, maps the category id to a file word and a display type,
 * then fills the header, company label and category image. The start control forwards the three
 * incoming extras plus the derived type and file name, so the next screen gets everything this one
 * received. All values are computed once in onCreate, and the click handlers capture final copies
 * of them.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.R;

/**
 * Shows the chosen category and company. The start control opens RemoteMatchActivity with the
 * company's data file, "<word>_<company>.txt", whose word per category is the one
 * SaveRemoteActivity reads back from saved file names.
 */
public class LetsStartActivity extends AppCompatActivity {

    /**
     * Set to the newest screen on each onCreate and never cleared by this class, so it can still
     * point to a screen that has closed.
     */
    public static LetsStartActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lets_start);
        instance = this;

        final String id = getIntent().getStringExtra("id");
        final String imageName = getIntent().getStringExtra("imagename");
        final String name = getIntent().getStringExtra("name");

        String word = "";
        String type = "";
        // Matching ignores case. camera, fan and wifidevice all map to "controls", so the same
        // company in those three categories gives the same file name. An id that matches none
        // leaves word and type empty.
        if (id.equalsIgnoreCase("tv")) {
            word = "objects";
            type = "Tv";
        } else if (id.equalsIgnoreCase("stb")) {
            word = "sounds";
            type = "STB";
        } else if (id.equalsIgnoreCase("ac")) {
            word = "fonts";
            type = "AC";
        } else if (id.equalsIgnoreCase("camera")) {
            word = "controls";
            type = "Camera";
        } else if (id.equalsIgnoreCase("av")) {
            word = "animations";
            type = "AV Receiver";
        } else if (id.equalsIgnoreCase("project")) {
            word = "proj";
            type = "Projector";
        } else if (id.equalsIgnoreCase("dvd")) {
            word = "customs";
            type = "DVD";
        } else if (id.equalsIgnoreCase("fan")) {
            word = "controls";
            type = "Fan";
        } else if (id.equalsIgnoreCase("wifidevice")) {
            word = "controls";
            type = "Wifi Device";
        }
        // For example, id "tv" and name "LG" give "objects_LG.txt" with type "Tv".
        final String fileName = word + "_" + name + ".txt";
        final String deviceType = type;

        ((TextView) findViewById(R.id.id_header)).setText(name + " " + deviceType);
        ((TextView) findViewById(R.id.txt_company)).setText(name);
        // getIdentifier returns 0 when imagename names no drawable, and the image view then keeps
        // its layout default.
        int drawable = getResources().getIdentifier(imageName, "drawable", getPackageName());
        if (drawable != 0) {
            ((ImageView) findViewById(R.id.img_category)).setImageResource(drawable);
        }

        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LetsStartActivity.this, RemoteMatchActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("imagename", imageName);
                intent.putExtra("name", name);
                intent.putExtra("type", deviceType);
                intent.putExtra("filename", fileName);
                startActivity(intent);
            }
        });
    }
}
