/*
 * Drives the app's launch path on the host JVM: it builds and starts the splash activity, advances
 * the main looper's clock by three seconds so delayed work can run, then follows whatever intent
 * the splash started into the next activity. The last step prints every visible, non-empty text of
 * that screen's view tree through printTexts, which walks the decor view depth-first.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.Splash_screen;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on the host: launches the launcher activity under Robolectric, lets 3 s of the
 * app's clock pass, then shows the screen the app opened and prints its texts.
 * Run it with the README's start command (not part of `mvn test`).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(Splash_screen.class).setup().get();
        System.out.println("Showing: " + splash.getClass().getSimpleName());
        // idleFor runs posted and delayed main-looper tasks that fall due within 3 s; without it a
        // delayed start of the next screen would not have fired yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            System.out.println("No screen was opened after 3 s.");
            return;
        }
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Building with the captured intent hands its extras to the next screen, as a real launch
        // would.
        Activity shown = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("After 3 s showing: " + shown.getClass().getSimpleName());
        printTexts(shown.getWindow().getDecorView(), "  ");
    }

    private static void printTexts(View view, String indent) {
        // An invisible view hides its whole subtree, so returning here skips all of its children
        // as well.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The indent is passed on unchanged, so every text prints at the same depth whatever
            // its nesting.
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }
}
