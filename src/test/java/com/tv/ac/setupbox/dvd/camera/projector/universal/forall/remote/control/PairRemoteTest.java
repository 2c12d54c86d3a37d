/*
 * Covers RemotePairedActivity's naming and save step: the device name preset from company and
 * type, room buttons that prefix it, the background save that copies one remote's JSON into the
 * Favourites folder, and the remote screen it opens next. AsyncTask work is routed to a paused
 * executor, so save() must run that work and then idle the main looper before any result is
 * checked. The INAPP preference decides whether saving goes ahead at all.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;


import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.RemoteACActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.RemotePairedActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.RemoteTVActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.SaveRemoteActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Naming and saving the matched remote, behind the purchase check. */
@RunWith(RobolectricTestRunner.class)
public class PairRemoteTest {

    /**
     * Holds AsyncTask jobs until runAll, so the tests decide when the save's background work
     * happens.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Every AsyncTask started during the test queues on this executor instead of running.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void tearDown() {
        // shutdownNow drops jobs a test left unrun so they cannot leak into the next test.
        background.shutdownNow();
    }

    /** RemotePairedActivity as RemoteMatchActivity's yes opens it: Samsung TV remote 2 (index 1). */
    private RemotePairedActivity paired(boolean paid) {
        // Index 1 picks the second remote in the file, whose JSON sits under the key "1".
        return paired(paid, 1, "tv", "Samsung", "Tv", "objects_Samsung.txt");
    }

    private RemotePairedActivity paired(boolean paid, int index, String id, String name, String type, String file) {
        if (paid) {
            // commit writes synchronously, so the activity built next already sees the purchase
            // flag.
            app.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).edit().putString("INAPP", "Yes").commit();
        }
        Intent intent = new Intent(app, RemotePairedActivity.class).putExtra("index", index).putExtra("id", id)
                .putExtra("imagename", "ic_" + id).putExtra("name", name).putExtra("type", type)
                .putExtra("filename", file);
        return Robolectric.buildActivity(RemotePairedActivity.class, intent).setup().get();
    }

    private void save(RemotePairedActivity screen) {
        screen.findViewById(R.id.pair_data).performClick();
        // Order matters: the click queues the save, runAll executes it, and idle delivers its
        // completion step on the main thread.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private File favourites() {
        return new File(app.getFilesDir(), "Favourites");
    }

    @Test
    public void roomPresetNamesTheRemoteAndSaveWritesItAndOpensTvRemote() throws Exception {
        RemotePairedActivity screen = paired(true);
        EditText name = screen.findViewById(R.id.ed_device_name);
        // The default name joins company and type with a space.
        assertEquals("Samsung Tv", name.getText().toString());
        screen.findViewById(R.id.ll_bedroom).performClick();
        // A room preset puts the room name in front of the current name.
        assertEquals("Bedroom Samsung Tv", name.getText().toString());

        save(screen);
        // Saved name pattern: company @ device name @ data file base name with "_" and the index
        // added, here objects_Samsung_1.txt.
        String file = "Samsung@Bedroom Samsung Tv@objects_Samsung_1.txt";
        // The expected content is entry 1 of the asset array, unwrapped from its "1" key.
        JSONObject expected = new JSONArray(read(new File("src/main/assets/tv/objects_Samsung.txt"))).getJSONObject(1).getJSONObject("1");
        assertEquals(expected.toString(), new JSONObject(read(new File(favourites(), file))).toString());

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RemoteTVActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(file, next.getStringExtra("file"));
        assertEquals("Bedroom Samsung Tv", next.getStringExtra("name"));
    }

    @Test
    public void savedTvRemoteOpenedFirstLeavesNoShortcutOnAPairedAcRemote() throws Exception {
        favourites().mkdirs();
        Files.write(new File(favourites(), "LG@Den LG Tv@objects_LG_0.txt").toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        SaveRemoteActivity list = Robolectric.buildActivity(SaveRemoteActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.listSavedRemote);
        // measure and layout give the RecyclerView a size so it binds rows that can be clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).findViewById(R.id.rc_row).performClick();
        // A saved TV remote is opened and closed first, before the AC remote is paired.
        Robolectric.buildActivity(RemoteTVActivity.class, shadowOf(list).getNextStartedActivity()).setup().get().finish();

        RemotePairedActivity screen = paired(true, 0, "ac", "GE", "AC", "fonts_GE.txt");
        save(screen);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RemoteACActivity.class.getName(), next.getComponent().getClassName());
        RemoteACActivity ac = Robolectric.buildActivity(RemoteACActivity.class, next).setup().get();
        // The AC screen reached from pairing hides the shortcut button, even after a saved remote
        // was opened earlier.
        assertEquals(View.GONE, ac.findViewById(R.id.switch_button).getVisibility());
    }

    @Test
    public void unpaidSaveAsksBillingAndSavesNothingPaidEmptyNameToasts() {
        RemotePairedActivity screen = paired(false);
        save(screen);
        // Without the INAPP flag, nothing is written, no screen opens and no toast appears.
        assertFalse(favourites().exists());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());

        screen = paired(true);
        ((EditText) screen.findViewById(R.id.ed_device_name)).setText("");
        save(screen);
        assertEquals("Please enter device name", ShadowToast.getTextOfLatestToast());
        assertFalse(favourites().exists());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
