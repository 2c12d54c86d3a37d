/*
 * Writes saved remotes as JSON files under filesDir/Favourites. It opens them from
 * SaveRemoteActivity's list and checks which screen each one starts, then drives
 * RemoteTVActivity's key list and reads back what IrSender last sent. save() and row() must agree
 * with the activity: the file name encodes the company, the device label and a category word, and
 * the list shows the device part. nec() builds the expected NEC pattern and is shared with
 * RemoteMatchTest. Durations come from cycles at the carrier; for example, 21 cycles at 38000 Hz
 * is about 553 us.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.remotes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.R;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.RemoteACActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.RemoteAVActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.RemoteCAMERActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.RemoteDVDActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.RemotePROJActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.RemoteSTBActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.RemoteTVActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.SaveRemoteActivity;

import java.io.File;
import java.io.FileWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import lib.infrared.core.IrSender;
import lib.infrared.core.transmit.IrSignal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A saved remote opens its screen, which shows one button per key and sends its codes. */
@RunWith(RobolectricTestRunner.class)
public class RemoteScreensTest {

    /**
     * The application context; the saved-remote folder is resolved under its files directory.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before each test, so the screens run with them
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Writes a saved remote as RemotePairedActivity.PairTask names it: company@device@word_Company_index.txt. */
    private String save(String company, String device, String word, String json) throws Exception {
        String name = company + "@" + device + "@" + word + "_" + company + "_0.txt";
        File folder = new File(app.getFilesDir(), "Favourites");
        // Without the folder, FileWriter would throw. mkdirs() only returns false when the folder
        // already exists.
        folder.mkdirs();
        // try-with-resources closes the writer, so the JSON is on disk before any screen reads the
        // file.
        try (FileWriter out = new FileWriter(new File(folder, name))) {
            out.write(json);
        }
        return name;
    }

    /** The row in the list or grid whose label reads text. */
    private static android.view.View row(RecyclerView list, String text) {
        // measure(0, 0) passes an UNSPECIFIED spec, and the 480 × 4000 layout makes the
        // RecyclerView bind its rows. Without a layout pass it has no children to search, and only
        // rows that fit within 4000 px are found.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View item = list.getChildAt(i);
            if (((TextView) item.findViewById(R.id.id_remotename)).getText().toString().equals(text)) {
                // Returns the rc_row view inside the item, the one whose click is fired, not the
                // item root.
                return item.findViewById(R.id.rc_row);
            }
        }
        // A missing label fails the test, so a call to row() also asserts that the row is listed.
        throw new AssertionError("no row " + text);
    }

    /** NEC pattern in us at 38 kHz for 32 bits given LSB first as '0'/'1'. */
    public static int[] nec(String bits) {
        // The 67 entries are a leader mark and space, 32 mark-space bit pairs, and a closing mark
        // at index 66.
        int[] p = new int[67];
        p[0] = 9000;
        p[1] = 4500;
        for (int i = 0; i < 32; i++) {
            p[2 + 2 * i] = 553;
            // Each bit is a 553 us mark (21 cycles at 38 kHz) followed by a space of 553 us for
            // '0' or 1684 us (64 cycles) for '1'. Only the first 32 characters are read; a shorter
            // string throws StringIndexOutOfBoundsException.
            p[3 + 2 * i] = bits.charAt(i) == '1' ? 1684 : 553;
        }
        p[66] = 553;
        return p;
    }

    @Test
    public void savedTvRemoteOpensFromListShowsKeysAndSendsNec() throws Exception {
        // LG power: address 0x04, ~0x04, command 0x08, ~0x08, stored as 0xF708FB04 (over int range).
        String file = save("LG", "Bedroom LG Tv", "objects",
                "{\"type\":\"nec\",\"freq\":38000,\"power\":4144560900,\"mute\":4127849220}");
        SaveRemoteActivity list = Robolectric.buildActivity(SaveRemoteActivity.class).setup().get();
        row((RecyclerView) list.findViewById(R.id.listSavedRemote), "Bedroom LG Tv").performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(RemoteTVActivity.class.getName(), next.getComponent().getClassName());
        // The started screen gets the saved file's name in the "file" extra.
        assertEquals(file, next.getStringExtra("file"));

        RemoteTVActivity tv = Robolectric.buildActivity(RemoteTVActivity.class, next).setup().get();
        assertEquals("Bedroom LG Tv", ((TextView) tv.findViewById(R.id.id_header)).getText().toString());
        RecyclerView keys = tv.findViewById(R.id.rv_keys);
        // Only power and mute become keys; "type" and "freq" give no rows.
        assertEquals(2, keys.getAdapter().getItemCount());

        row(keys, "power").performClick();
        IrSignal sent = IrSender.lastSignal();
        assertEquals(38000, sent.frequency);
        // This is the same pattern RemoteMatchTest expects for LG's power code: bytes 04 FB 08 F7,
        // sent LSB first.
        assertArrayEquals(nec("00100000" + "11011111" + "00010000" + "11101111"), sent.pattern);
        // Each key press also vibrates for 100 ms.
        assertEquals(100, shadowOf((Vibrator) tv.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        tv.findViewById(R.id.id_back).performClick();
        // The back view finishes the screen.
        assertTrue(tv.isFinishing());
    }

    @Test
    public void rawAndProntoKeysSendTheirPatternsAndABadCodeSendsNothing() throws Exception {
        // There is no "type" here. Each key's value is a string, and its own form decides between
        // raw cycles and Pronto.
        String file = save("Samsung", "Samsung Tv", "objects",
                "{\"power\":\"38000,342,171,21,64,21\",\"menu\":\"0000 006D 0002 0000 0156 00AB 0015 0040\","
                        + "\"bad\":\"38000,x,171\"}");
        Intent intent = new Intent(app, RemoteTVActivity.class).putExtra("name", "Samsung Tv").putExtra("file", file);
        RemoteTVActivity tv = Robolectric.buildActivity(RemoteTVActivity.class, intent).setup().get();
        RecyclerView keys = tv.findViewById(R.id.rv_keys);

        row(keys, "power").performClick();
        assertEquals(38000, IrSender.lastSignal().frequency);
        // The first number is the carrier and the rest are cycles: 342, 171, 21, 64 and 21 cycles
        // at 38000 Hz give 9000, 4500, 553, 1684 and 553 us.
        assertArrayEquals(new int[]{9000, 4500, 553, 1684, 553}, IrSender.lastSignal().pattern);

        // Pronto 0x6D: 1000000 / (109 * 0.241246) = 38028 Hz; 0x156,0xAB,0x15,0x40 cycles.
        row(keys, "menu").performClick();
        IrSignal pronto = IrSender.lastSignal();
        assertEquals(38028, pronto.frequency);
        // At 38028 Hz, 21 cycles give 552 us, one less than at 38000 Hz.
        assertArrayEquals(new int[]{8993, 4497, 552, 1683}, pronto.pattern);

        row(keys, "bad").performClick();
        // Idling drains anything the bad key posted, so a deferred send would still show before
        // the assert.
        shadowOf(Looper.getMainLooper()).idle();
        // The Pronto signal is still the last one, which shows that the "x" token stopped the
        // send.
        assertSame(pronto, IrSender.lastSignal());
    }

    @Test
    public void eachCategoryOpensItsOwnRegisteredScreen() throws Exception {
        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        // "{}" saves a remote with no keys; only the category word in the file name decides which
        // screen opens.
        save("Humax", "Hall STB", "sounds", "{}");
        screens.put("Hall STB", RemoteSTBActivity.class);
        save("Canon", "My Camera", "controls", "{}");
        screens.put("My Camera", RemoteCAMERActivity.class);
        save("Onkyo", "Hall AV", "animations", "{}");
        screens.put("Hall AV", RemoteAVActivity.class);
        save("Epson", "Office Projector", "proj", "{}");
        screens.put("Office Projector", RemotePROJActivity.class);
        save("Sony", "Study DVD", "customs", "{}");
        screens.put("Study DVD", RemoteDVDActivity.class);
        save("LG", "Bedroom AC", "fonts", "{}");
        screens.put("Bedroom AC", RemoteACActivity.class);

        // The mapping pinned here: sounds goes to STB, controls to Camera, animations to AV, proj
        // to Projector, customs to DVD and fonts to AC. The first test adds objects to TV.
        SaveRemoteActivity list = Robolectric.buildActivity(SaveRemoteActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.listSavedRemote);
        for (Map.Entry<String, Class<? extends Activity>> e : screens.entrySet()) {
            row(rows, e.getKey()).performClick();
            Intent next = shadowOf(list).getNextStartedActivity();
            // The device label is the assert message, so a failure names the row that opened the
            // wrong screen.
            assertEquals(e.getKey(), e.getValue().getName(), next.getComponent().getClassName());
            assertEquals(e.getKey(), next.getStringExtra("name"));
            // A non-null resolve shows that the target screen is declared in the manifest, not
            // only named in the intent.
            assertNotNull(e.getKey(), app.getPackageManager().resolveActivity(next, 0));
        }
    }
}
