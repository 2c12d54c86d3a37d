/*
 * Tests RemoteACActivity against AC remotes read from the "ac" asset files. The helpers save a
 * remote's JSON under Favourites with the file-name pattern the pairing screen uses, open the
 * activity with the matching extras, press keys by dispatching touch-down events and read back the
 * last IrSignal that IrSender recorded. assertSent rebuilds the expected frequency and pattern
 * from the stored code string, so each key is checked against its JSON entry. The activity keeps
 * temperature, mode, fan and swing state between presses, so the order of presses in each test
 * matters, and most tests press power first.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.R;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra.AppUtils;

import lib.infrared.core.IrSender;
import lib.infrared.core.transmit.IrSignal;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A saved AC remote, opened as the saved list and the pairing screen open it, sends its
 * keys; then the rules of the AC data formats (bounds, wrap-around, the composite "json" key).
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteAcTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // firstLaunch is static, so it is reset here before every test rather than left as an
        // earlier test set it.
        AppUtils.firstLaunch = false;
    }

    private JSONObject remote(String company, int index) throws Exception {
        // Each asset file is a JSON array whose entry at index i wraps the remote under the key
        // "i", for example index 0 under "0".
        return AppUtils.readRemoteJson(app, "fonts_" + company + ".txt", "ac").getJSONObject(index)
                .getJSONObject(String.valueOf(index));
    }

    /** Saved as RemotePairedActivity names it. */
    private JSONObject save(JSONObject remote, String company, String device, int index) throws Exception {
        File folder = new File(app.getFilesDir(), "Favourites");
        folder.mkdirs();
        // try-with-resources closes the writer, so the file is complete before the activity reads
        // it.
        try (FileWriter out = new FileWriter(new File(folder, file(company, device, index)))) {
            out.write(remote.toString());
        }
        return remote;
    }

    private static String file(String company, String device, int index) {
        return company + "@" + device + "@fonts_" + company + "_" + index + ".txt";
    }

    /** Opens the screen with the extras RemotePairedActivity gives it after saving. */
    private RemoteACActivity open(String company, String device, int index) {
        Intent intent = new Intent(app, RemoteACActivity.class).putExtra("index", index).putExtra("id", "ac")
                .putExtra("name", device).putExtra("Company", company)
                .putExtra("filename", "fonts_" + company + ".txt").putExtra("file", file(company, device, index));
        return Robolectric.buildActivity(RemoteACActivity.class, intent).setup().get();
    }

    private static IrSignal touch(RemoteACActivity a, int id) {
        // Keys are pressed with a touch-down event; the signal returned is whatever IrSender last
        // recorded, which stays the same object when a press sends nothing.
        a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        return IrSender.lastSignal();
    }

    private static String text(RemoteACActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** rawCarrier > 0: microseconds sent as they are; 0: "carrier,cycles,..." as cycles * 1e6 / carrier. */
    private static void assertSent(String code, int rawCarrier, IrSignal s) {
        String[] parts = code.split(",");
        // Example: "38000,342,171" with rawCarrier 0 gives carrier 38000 and pattern [9000, 4500],
        // since 342 * 1e6 / 38000 = 9000 and 171 * 1e6 / 38000 = 4500.
        int carrier = rawCarrier > 0 ? rawCarrier : Integer.parseInt(parts[0]);
        // With a raw carrier every number is already in microseconds, so none is skipped;
        // otherwise the leading carrier value is skipped.
        int skip = rawCarrier > 0 ? 0 : 1;
        int[] expected = new int[parts.length - skip];
        for (int i = 0; i < expected.length; i++) {
            int n = Integer.parseInt(parts[i + skip]);
            // Math.round rounds to the nearest microsecond before the cast, so values like 8999.6
            // become 9000.
            expected[i] = skip == 0 ? n : (int) Math.round(n * 1e6 / carrier);
        }
        assertEquals(carrier, s.frequency);
        assertArrayEquals(expected, s.pattern);
    }

    @Test
    public void savedAcRemoteSendsKeysOpensTicketAndPinsShortcut() throws Exception {
        JSONObject ge = save(remote("GE", 0), "GE", "Bedroom AC", 0);
        SaveRemoteActivity list = Robolectric.buildActivity(SaveRemoteActivity.class).setup().get();
        // Idling lets the saved list finish loading before its rows are laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.listSavedRemote);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).findViewById(R.id.rc_row).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(RemoteACActivity.class.getName(), next.getComponent().getClassName());
        RemoteACActivity a = Robolectric.buildActivity(RemoteACActivity.class, next).setup().get();
        assertEquals("Bedroom AC", text(a, R.id.id_header));

        // GE remote 1 is "raw" + "type": "Power On" goes out as microseconds at 38 kHz, the option keys at 40 kHz.
        assertSent(ge.getString("Power On"), 38000, touch(a, R.id.id_power));
        assertSent(ge.getString("Temp 27"), 40000, touch(a, R.id.id_tempture_up));
        // One press up from the starting 26 shows 27 and sends the "Temp 27" code.
        assertEquals("27", text(a, R.id.id_tempture));
        // Options step through the remote's lists from Fan Medium / Cool / swing auto, wrapping.
        for (String fan : new String[]{"Fan High", "Fan Auto", "Fan Low"}) {
            assertSent(ge.getString(fan), 40000, touch(a, R.id.id_speed));
            assertEquals(fan, text(a, R.id.id_speed_view));
        }
        for (String mode : new String[]{"Heat", "Auto", "Cool"}) {
            assertSent(ge.getString(mode), 40000, touch(a, R.id.id_mode));
            assertEquals(mode, text(a, R.id.id_mode_view));
        }
        for (String swing : new String[]{"swing up", "swing middle", "swing down", "swing auto"}) {
            assertSent(ge.getString(swing), 40000, touch(a, R.id.id_swing));
        }

        a.findViewById(R.id.txt_notworking).performClick();
        // "Not working" leads to the ticket screen.
        assertEquals(AddTicketActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Opened from the saved list: the shortcut button shows and pins one named after the device.
        assertEquals(View.VISIBLE, a.findViewById(R.id.switch_button).getVisibility());
        a.findViewById(R.id.switch_button).performClick();
        // The click shows a confirmation dialog; idling lets it appear before its positive button
        // is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Bedroom AC", pinned.get(0).getShortLabel().toString());
        // The shortcut's intent carries the saved file name, so launching it reopens this same
        // remote.
        assertEquals(file("GE", "Bedroom AC", 0), pinned.get(0).getIntent().getStringExtra("file"));
    }

    @Test
    public void temperatureStopsAtTheBoundsOfEachFormat() throws Exception {
        // "raw" + "type" takes its bounds from the remote's "min Temp" and "max Temp".
        JSONObject ge = save(remote("GE", 0).put("min Temp", 25).put("max Temp", 27), "GE", "Hall", 0);
        RemoteACActivity a = open("GE", "Hall", 0);
        touch(a, R.id.id_power);
        touch(a, R.id.id_tempture_up);
        // At the max of 27 a further press stays at 27 and sends "Temp 27" again, so this format
        // resends the edge code.
        assertSent(ge.getString("Temp 27"), 40000, touch(a, R.id.id_tempture_up));
        assertEquals("27", text(a, R.id.id_tempture));
        for (int i = 0; i < 2; i++) touch(a, R.id.id_tempture_down);
        // Trace: 27 down to 26, then 25, then a third press stays at 25 and resends "Temp 25".
        assertSent(ge.getString("Temp 25"), 40000, touch(a, R.id.id_tempture_down));
        assertEquals("25", text(a, R.id.id_tempture));

        // "json": 18 to 30; a press at 30 sends nothing.
        JSONObject lg = save(remote("LG", 0), "LG", "Den", 0);
        a = open("LG", "Den", 0);
        touch(a, R.id.id_power);
        // From 26, three presses reach 29 and the fourth gives 30, sent as key "C30F1".
        for (int i = 0; i < 3; i++) touch(a, R.id.id_tempture_up);
        IrSignal top = touch(a, R.id.id_tempture_up);
        assertSent(lg.getString("C30F1"), 0, top);
        // assertSame proves the press at 30 recorded no new signal.
        assertSame(top, touch(a, R.id.id_tempture_up));
        assertEquals("30", text(a, R.id.id_tempture));
        // Going down from the top still works and sends the key for 29.
        assertSent(lg.getString("C29F1"), 0, touch(a, R.id.id_tempture_down));
    }

    @Test
    public void fixedOptionCyclesWrapAround() throws Exception {
        // "raw" alone: Low, Medium, High, Auto; Heat, Auto, Cool (power on leaves Cool); the empty
        // "Swing Off" of Midea is skipped.
        JSONObject midea = save(remote("Midea", 0), "Midea", "Kids", 0);
        RemoteACActivity a = open("Midea", "Kids", 0);
        assertSent(midea.getString("Power On"), 38000, touch(a, R.id.id_power));
        for (String fan : new String[]{"Fan Low", "Fan Medium", "Fan High", "Fan Auto", "Fan Low"}) {
            touch(a, R.id.id_speed);
            assertEquals(fan, text(a, R.id.id_speed_view));
        }
        for (String mode : new String[]{"Heat", "Auto", "Cool", "Heat"}) {
            touch(a, R.id.id_mode);
            assertEquals(mode, text(a, R.id.id_mode_view));
        }
        IrSignal last = IrSender.lastSignal();
        // The swing press leaves the last recorded signal unchanged, so nothing was sent for it.
        assertSame(last, touch(a, R.id.id_swing));

        // Fallback keys: Cool, Dry, Fan, Heat, Auto and Swing 1, Swing 2.
        JSONObject plain = save(remote("GE", 1), "GE", "Office", 1);
        a = open("GE", "Office", 1);
        touch(a, R.id.id_power);
        // The cycle starts from Cool, so the first mode press gives Dry and the fifth returns to
        // Cool.
        for (String mode : new String[]{"Dry", "Fan", "Heat", "Auto", "Cool"}) {
            assertSent(plain.getString(mode), 0, touch(a, R.id.id_mode));
            assertEquals(mode, text(a, R.id.id_mode_view));
        }
        for (String swing : new String[]{"Swing 1", "Swing 2", "Swing 1"}) {
            // Swing alternates between its two keys, wrapping back to Swing 1 on the third press.
            assertSent(plain.getString(swing), 0, touch(a, R.id.id_swing));
        }
    }

    @Test
    public void jsonKeyJoinsModeTemperatureAndFan() throws Exception {
        JSONObject lg = save(remote("LG", 0), "LG", "Den", 0);
        RemoteACActivity a = open("LG", "Den", 0);
        touch(a, R.id.id_power);
        // Heat follows Cool in this format, and the key keeps the current 26 and fan 1: "H26F1".
        assertSent(lg.getString("H26F1"), 0, touch(a, R.id.id_mode));
        assertSent(lg.getString("H25F1"), 0, touch(a, R.id.id_tempture_down));
        // Only the second speed press is checked; it lands on fan 2, shown as Fan Medium.
        touch(a, R.id.id_speed);
        assertSent(lg.getString("H25F2"), 0, touch(a, R.id.id_speed));
        assertEquals("Fan Medium", text(a, R.id.id_speed_view));
        // A mode change keeps the current temperature and fan, so only the leading letter of the
        // key changes, H25F2 to C25F2.
        assertSent(lg.getString("C25F2"), 0, touch(a, R.id.id_mode));
        assertEquals("Cool", text(a, R.id.id_mode_view));
    }

    @Test
    public void missingSavedFileSendsNothingAndDoesNotCrash() {
        // No file was saved for "Gone", so the activity has no remote data to read.
        RemoteACActivity a = open("GE", "Gone", 0);
        IrSignal before = IrSender.lastSignal();
        int[] keys = {R.id.id_power, R.id.id_tempture_up, R.id.id_tempture_down, R.id.id_mode, R.id.id_speed, R.id.id_swing};
        for (int id : keys) touch(a, id);
        // No key press records a signal, and the temperature stays at its starting 26.
        assertSame(before, IrSender.lastSignal());
        assertEquals("26", text(a, R.id.id_tempture));
    }
}
