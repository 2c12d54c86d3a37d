/*
 * Drives RemoteMatchActivity through Robolectric. open() starts the screen with the extras for one
 * company's code file. press() touches the power button and reads back whatever IrSender last
 * sent. click() taps a view, then drains the main looper so posted work lands before the asserts.
 * Each test pins the carrier and the microsecond pattern for one encoding, then the yes/no dialog,
 * the remote counter label and the arrows. Patterns are compared exactly, so the rounding used to
 * turn carrier cycles into microseconds must not change. IrSender.lastSignal() is static, so
 * "nothing sent" is checked as the same object still being the last one.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.R;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.remotes.RemoteScreensTest;

import lib.infrared.core.IrSender;
import lib.infrared.core.transmit.IrSignal;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The match screen sends each remote's power code, asks, and steps through the file.
 * Expected signals are worked out by hand from the asset files in src/main/assets.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteMatchTest {

    @Before
    public void grant() {
        // Both storage permissions are granted before every test, so the screen under test runs
        // with them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Opens the screen with the extras LetsStartActivity passes. */
    private RemoteMatchActivity open(String id, String name, String type, String word) {
        // The file extra is word_company.txt and the image extra is ic_ plus the id, so open("tv",
        // "LG", "Tv", "objects") asks for objects_LG.txt and ic_tv.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteMatchActivity.class)
                .putExtra("id", id).putExtra("imagename", "ic_" + id).putExtra("name", name)
                .putExtra("type", type).putExtra("filename", word + "_" + name + ".txt");
        // setup() runs the activity through create, start and resume, so its views exist before
        // the first touch.
        return Robolectric.buildActivity(RemoteMatchActivity.class, intent).setup().get();
    }

    private static IrSignal press(RemoteMatchActivity a) {
        // Only an ACTION_DOWN with zero times and coordinates is dispatched, with no matching up
        // event, so the send under test happens on touch-down.
        a.findViewById(R.id.id_test_power)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // If this press sent nothing, this still returns the signal from an earlier press.
        return IrSender.lastSignal();
    }

    private static void click(RemoteMatchActivity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs what the click posted, such as hiding the dialog, starting the next screen
        // or showing a toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String label(RemoteMatchActivity a) {
        return ((TextView) a.findViewById(R.id.testbutton)).getText().toString();
    }

    @Test
    public void pressSendsNecPowerCodeAndYesOpensPairing() {
        RemoteMatchActivity a = open("tv", "LG", "Tv", "objects");
        IrSignal s = press(a);
        // LG power 4144560900 = 0xF708FB04: NEC, bytes 04 FB 08 F7 sent LSB first.
        assertEquals(38000, s.frequency);
        assertArrayEquals(RemoteScreensTest.nec("00100000" + "11011111" + "00010000" + "11101111"), s.pattern);
        // After a press the yes/no dialog shows, naming the company and the one-based, two-digit
        // remote number.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_dailog).getVisibility());
        assertEquals("LG Remote 01 is working for your Tv ?",
                ((TextView) a.findViewById(R.id.txt_dialog)).getText().toString());

        // Yes starts RemotePairedActivity with the zero-based index of the matching remote, passes
        // the file name and type through unchanged, and hides the dialog.
        click(a, R.id.layout_dailog_yes);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RemotePairedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("index", -1));
        assertEquals("objects_LG.txt", next.getStringExtra("filename"));
        assertEquals("Tv", next.getStringExtra("type"));
        assertEquals(View.GONE, a.findViewById(R.id.layout_dailog).getVisibility());
    }

    @Test
    public void rc5AndRc6TakeTheirOwnEncoders() {
        // Philips TV: remote 1 is RC5 code 12, remote 2 is RC6 code 12, both at 36 kHz.
        RemoteMatchActivity a = open("tv", "Philips", "Tv", "objects");
        IrSignal rc5 = press(a);
        assertEquals(36000, rc5.frequency);
        // Only the RC5 and RC6 pattern lengths are pinned here, not their durations.
        assertEquals(23, rc5.pattern.length);

        // No advances to remote 2, so the next press sends its RC6 code.
        click(a, R.id.layout_dailog_no);
        IrSignal rc6 = press(a);
        assertEquals(36000, rc6.frequency);
        assertEquals(41, rc6.pattern.length);
    }

    @Test
    public void rawCyclesAndProntoAreConvertedToMicroseconds() {
        // Sony TV remote 1: SIRC at 40 kHz in cycles; 96/24/48/1032 cycles = 2400/600/1200/25800 us.
        IrSignal raw = press(open("tv", "Sony", "Tv", "objects"));
        assertEquals(40000, raw.frequency);
        assertEquals(77, raw.pattern.length);
        assertArrayEquals(new int[]{2400, 600, 1200, 600, 600}, Arrays.copyOf(raw.pattern, 5));
        // Index 25 is odd, and the pattern starts on a mark, so this 25800 us value is a space.
        assertEquals(25800, raw.pattern[25]);

        // LG TV remote 2: Pronto 0000 006D 0022 0000 -> 1e6 / (109 * 0.241246) = 38028 Hz, 34 pairs;
        // 0156/00AB/0015/0040/0602 = 342/171/21/64/1538 cycles = 8993/4497/552/1683/40444 us.
        RemoteMatchActivity a = open("tv", "LG", "Tv", "objects");
        // The right arrow moves to LG remote 2, the Pronto entry, before the press.
        click(a, R.id.id_rightArrow);
        IrSignal pronto = press(a);
        assertEquals(38028, pronto.frequency);
        // The 34 pairs in the count word give 68 entries. At 38028 Hz, 21 cycles come to 552.2 us,
        // so 552, while at 38000 Hz the same 21 cycles round to 553.
        assertEquals(68, pronto.pattern.length);
        assertArrayEquals(new int[]{8993, 4497, 552, 552, 552, 552, 552, 1683},
                Arrays.copyOf(pronto.pattern, 8));
        assertEquals(40444, pronto.pattern[67]);
    }

    @Test
    public void acSendsPowerOffAsPulsesOrCycles() {
        // GE AC remote 1 has "raw": its "Power Off" microseconds go out as they are at 40 kHz.
        RemoteMatchActivity a = open("ac", "GE", "AC", "fonts");
        IrSignal pulses = press(a);
        assertEquals(40000, pulses.frequency);
        assertEquals(59, pulses.pattern.length);
        // The first values match the stored microseconds exactly, so the raw path applies no cycle
        // conversion or rounding.
        assertArrayEquals(new int[]{8500, 4250, 550, 1600, 550, 550}, Arrays.copyOf(pulses.pattern, 6));

        // GE AC remote 2 has no "raw": "38000,323,162,21,61,..." cycles -> 8500, 4263, 553, 1605 us.
        click(a, R.id.layout_dailog_no);
        IrSignal cycles = press(a);
        assertEquals(38000, cycles.frequency);
        assertEquals(59, cycles.pattern.length);
        // 323 cycles at 38000 Hz is exactly 8500 us. 162 cycles give 4263.2 us, 21 give 552.6 us
        // and 61 give 1605.3 us, each rounded to the nearest microsecond.
        assertArrayEquals(new int[]{8500, 4263, 553, 1605, 553, 553}, Arrays.copyOf(cycles.pattern, 6));
    }

    @Test
    public void noStepsOnAndWrapsAfterTheLastRemoteArrowsStep() {
        // Humax with "sounds" selects sounds_Humax.txt, which holds two remotes, hence the /02
        // total.
        RemoteMatchActivity a = open("stb", "Humax", "STB", "sounds");
        assertEquals("Test STB Remote (01/02)", label(a));
        press(a);
        // Each No after a press advances one remote.
        click(a, R.id.layout_dailog_no);
        assertEquals("Test STB Remote (02/02)", label(a));
        press(a);
        click(a, R.id.layout_dailog_no);
        // A No on the last remote shows this toast and wraps back to remote 01 instead of
        // finishing.
        assertEquals("Set device proper to sensor", ShadowToast.getTextOfLatestToast());
        assertEquals("Test STB Remote (01/02)", label(a));

        click(a, R.id.id_rightArrow);
        assertEquals("Test STB Remote (02/02)", label(a));
        // The right arrow stops at the last remote rather than wrapping, and two left arrows stop
        // at remote 01.
        click(a, R.id.id_rightArrow);
        assertEquals("Test STB Remote (02/02)", label(a));
        click(a, R.id.id_leftArrow);
        click(a, R.id.id_leftArrow);
        assertEquals("Test STB Remote (01/02)", label(a));
        // The arrows are locked while the answer is pending.
        press(a);
        // This left arrow comes while an answer is pending and is ignored, so the No still steps
        // from 01 to 02.
        click(a, R.id.id_leftArrow);
        click(a, R.id.layout_dailog_no);
        assertEquals("Test STB Remote (02/02)", label(a));
    }

    @Test
    public void malformedCodesSendNothingAndDoNotCrash() {
        RemoteMatchActivity a = open("tv", "LG", "Tv", "objects");
        // A good signal is recorded first, so the asserts below can tell that none of the bad
        // calls replaced it.
        IrSignal sent = press(a);
        // Each call holds a token that is not a number: "x171" among raw cycles, "00ZZ" as a
        // Pronto word, "abc" among pulses. None of them may throw.
        a.sendRawCodes("38000,342,x171,21");
        a.sendRawCodes("0000 006D 0001 0000 0156 00ZZ");
        a.sendPulseCodes("9000,4500,abc");
        assertSame(sent, IrSender.lastSignal());

        // A company whose data file is missing: the press sends nothing and the screen stays up.
        RemoteMatchActivity missing = open("tv", "Nobody", "Tv", "objects");
        // No objects_Nobody.txt exists, so this press must neither send anything nor close the
        // dialog.
        press(missing);
        assertSame(sent, IrSender.lastSignal());
        assertEquals(View.VISIBLE, missing.findViewById(R.id.layout_dailog).getVisibility());
    }
}
