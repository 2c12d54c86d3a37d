/*
 * Robolectric tests that drive real screens and check what they produce: started intents, view
 * visibility, dialogs, toasts and log lines. Each test points the "firebase.database.file" system
 * property at a JSON tree before the home screen loads and clears it afterwards, so the home grid
 * and the exit dialog read their promoted apps from that file. Helpers build the home screen and
 * idle the main looper, take the next started intent from the application shadow, and compare its
 * target class. Network state, storage permissions and the billing binding are set through shadows
 * before the screen under test is built.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.AddTicketActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.ExitActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.MainActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.MainMenuActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.RemoteACActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.RemoteMatchActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.SaveRemoteActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.SelectCompanyActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.SplashHomeActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.Splash_screen;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.c.IntentFactory;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra.PrefsStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Start, home grid, main menu, exit path, ticket, ad placeholders. */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    /**
     * Prefix of every store link the app opens; adding a package name gives the expected data
     * string.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void useSampleTree() {
        // Set before each test so every screen built afterwards reads the sample tree. A test may
        // override it, and clearTree removes it so no value carries over to the next test.
        System.setProperty("firebase.database.file", "stubs/firebase-sample.json");
    }

    @After
    public void clearTree() {
        System.clearProperty("firebase.database.file");
    }

    private SplashHomeActivity home() {
        SplashHomeActivity home = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        // Idling runs the work posted during setup, so the assertions see its outcome.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Each call takes one started intent off the queue, so a second call returns null unless
     * another screen was opened; tests use this to prove that something opened exactly once.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertNotNull("nothing opened, expected " + screen.getSimpleName(), intent);
        // Compares the full class name of the intent's explicit component.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void splashOpensHomeAfterThreeSeconds() {
        Splash_screen splash = Robolectric.buildActivity(Splash_screen.class).setup().get();
        // Nothing has opened at 2900 ms. The next 100 ms reach the three-second mark, when the
        // home screen opens and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertOpens(SplashHomeActivity.class, next());
        assertTrue(splash.isFinishing());
    }

    /** Loaded until its first show(), which succeeds; keeps the listener set after it. */
    private static class LoadedInterstitial extends InterstitialAd {
        /**
         * Keeps the last listener set, so the test can fire the dismissal itself.
         */
        InterstitialAdListener listener;
        boolean shown;

        LoadedInterstitial(Context context) {
            super(context, "test");
        }

        @Override
        public void setAdListener(InterstitialAdListener listener) {
            this.listener = listener;
        }

        /**
         * Reports an ad as loaded until show() runs, so only the first check finds one ready.
         */
        @Override
        public boolean isAdLoaded() {
            return !shown;
        }

        @Override
        public boolean show() {
            shown = true;
            return true;
        }
    }

    @Test
    public void splashAfterItsInterstitialOpensHomeOnce() {
        ActivityController<Splash_screen> splash = Robolectric.buildActivity(Splash_screen.class).setup();
        LoadedInterstitial ad = new LoadedInterstitial(app);
        // Swapped in after setup but before the three-second delay ends, so the splash finds this
        // ad when its timer fires.
        MainApplication.getInstance().facebookInterstitial = ad;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(ad.shown);
        assertNull(next());
        // The ad covers the splash; dismissing it brings the splash back and calls the listener.
        splash.pause().stop().restart().start().resume();
        ad.listener.onInterstitialDismissed(ad);
        assertOpens(SplashHomeActivity.class, next());
        // A second null proves that home opened once, from the dismissal alone, and not from the
        // timer as well.
        assertNull(next());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void homeGridShowsOtherAppsAndTapOpensTheirStoreLink() {
        SplashHomeActivity home = home();
        assertEquals(View.GONE, home.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.loutad).getVisibility());
        RecyclerView grid = home.findViewById(R.id.list_ads_app);
        // Measuring and laying out the grid makes the RecyclerView create its child views; without
        // this, getChildCount would return 0.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1600);
        // The sample's own listing is dropped: two of three apps remain, in the tree's order.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, grid.getChildCount());
        assertEquals("Sample Notes", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("Sample Torch", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_app_name)).getText().toString());

        // The tap goes on the image view, and that tap opens the store link.
        grid.getChildAt(1).findViewById(R.id.iv_ad_image).performClick();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(STORE + "com.example.sampletorch", view.getDataString());
    }

    @Test
    public void missingTreeFileLeavesSpinnerUp() {
        // Replaces the sample tree for this test only; clearTree still removes it afterwards.
        System.setProperty("firebase.database.file", "stubs/no-such-tree.json");
        SplashHomeActivity home = home();
        // With no data, the loading state is never replaced.
        assertEquals(View.VISIBLE, home.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.loutad).getVisibility());
        assertFalse(home.isFinishing());
        // The failure is logged under the tag "MMM", and the test checks the first entry for that
        // tag.
        assertEquals("Failed to read value.", ShadowLog.getLogsForTag("MMM").get(0).msg);
    }

    @Test
    public void startOpensMenuWhoseControlsOpenCategoriesAndSavedRemotes() {
        home().findViewById(R.id.start).performClick();
        Intent menuIntent = next();
        assertOpens(MainMenuActivity.class, menuIntent);

        // Built from the intent the start control produced, so the menu runs as it would after a
        // real tap.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, menuIntent).setup().get();
        menu.findViewById(R.id.btn_remotes).performClick();
        assertOpens(MainActivity.class, next());
        menu.findViewById(R.id.btn_saved_remotes).performClick();
        assertOpens(SaveRemoteActivity.class, next());
    }

    @Test
    public void savedRemotesWithoutStoragePermissionAsksStaysUpAndBuildsOnceGranted() {
        // No storage permission is granted in this test, so the saved-remote screen has to ask for
        // it.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.btn_saved_remotes).performClick();
        ActivityController<SaveRemoteActivity> saved = Robolectric.buildActivity(SaveRemoteActivity.class, next()).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(saved.get()).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertFalse(saved.get().isFinishing());

        // Robolectric does not deliver permission results by itself, so the test grants both
        // permissions and then calls onRequestPermissionsResult with request code 1 as the system
        // would.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        saved.get().onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // Once permission is granted and there are no saved remotes, the screen shows its
        // no-remote view.
        assertEquals(View.VISIBLE, saved.get().findViewById(R.id.no_remote).getVisibility());
    }

    @Test
    public void backAsksThenYesShowsOnePromotedAppWhoseCancelExits() {
        SplashHomeActivity home = home();
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // No closes the dialog without starting anything.
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertNull(next());

        home.onBackPressed();
        // Yes on a fresh dialog replaces it with a promoted-app dialog instead of exiting.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNull("the ad shows before the app exits", next());
        // The dialog shows one of the two other apps, so the test accepts either one and checks
        // the link that belongs to it.
        Map<String, String> links = new HashMap<>();
        links.put("Sample Notes", STORE + "com.example.samplenotes");
        links.put("Sample Torch", STORE + "com.example.sampletorch");
        String name = ((TextView) ad.findViewById(R.id.tv_app_name)).getText().toString();
        assertTrue(name, links.containsKey(name));

        // Download opens the store page of the app shown.
        ad.findViewById(R.id.btn_download).performClick();
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(links.get(name), store.getDataString());

        // The download button's shake restarts itself for good, so the looper is not idled here.
        ad.findViewById(R.id.btn_cancel).performClick();
        // Cancel closes the dialog and only then opens ExitActivity.
        assertFalse(ad.isShowing());
        assertOpens(ExitActivity.class, next());
    }

    @Test
    public void yesWithOnlyOwnListingExitsAtOnce() throws Exception {
        // A temporary tree whose only app is this package's own listing, which the home screen
        // drops.
        File tree = File.createTempFile("own-only", ".json");
        tree.deleteOnExit();
        Files.write(tree.toPath(), ("{\"data_mbcp\":[{\"name\":\"Me\",\"imgurl\":\"android.resource://me/drawable/ic_tv\","
                + "\"playurl\":\"" + STORE + app.getPackageName() + "\"}]}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", tree.getPath());
        SplashHomeActivity home = home();
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.list_ads_app)).getAdapter().getItemCount());

        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btn_yes).performClick();
        Intent exitIntent = next();
        assertOpens(ExitActivity.class, exitIntent);
        // The same dialog is still the latest and is now closed, so no promoted-app dialog
        // appeared, because there was nothing to promote.
        assertTrue(ShadowDialog.getLatestDialog() == exit && !exit.isShowing());
        Activity exitScreen = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        // ExitActivity finishes during its own onCreate.
        assertTrue(exitScreen.isFinishing());
    }

    private static <T extends Activity> int bannersAfterResumingAgain(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // pause followed by resume runs onResume a second time, so a screen that added a banner on
        // every resume would end with two children.
        controller.pause().resume();
        return ((ViewGroup) controller.get().findViewById(R.id.fl_adplaceholder)).getChildCount();
    }

    @Test
    public void screensKeepOneBannerWhenResumedAgain() {
        // Granting storage first lets the saved-remote screen build fully instead of stopping at
        // the permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(1, bannersAfterResumingAgain(SplashHomeActivity.class, new Intent()));
        assertEquals(1, bannersAfterResumingAgain(SelectCompanyActivity.class,
                new Intent().putExtra("id", "tv").putExtra("imagename", "ic_tv")));
        assertEquals(1, bannersAfterResumingAgain(RemoteMatchActivity.class, new Intent().putExtra("id", "tv")
                .putExtra("imagename", "ic_tv").putExtra("name", "LG").putExtra("type", "Tv")
                .putExtra("filename", "objects_LG.txt")));
        assertEquals(1, bannersAfterResumingAgain(SaveRemoteActivity.class, new Intent()));
        // The AC screen is given the id, name, Company, filename and file extras.
        assertEquals(1, bannersAfterResumingAgain(RemoteACActivity.class, new Intent().putExtra("id", "ac")
                .putExtra("name", "Hall").putExtra("Company", "GE").putExtra("filename", "fonts_GE.txt")
                .putExtra("file", "GE@Hall@fonts_GE_0.txt")));
    }

    private void setConnected(boolean connected) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A null active network is what NetworkUtils reads as offline.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static void type(EditText field, String keys) {
        // Appending one character at a time passes each key through the field's input filters and
        // watchers, as typing would.
        for (char key : keys.toCharArray()) field.append(String.valueOf(key));
    }

    @Test
    public void ticketKeepsDigitsRestoresPurchasesAndSubmitsWhenConnected() {
        setConnected(true);
        // Lets binding the billing intent succeed with a plain Binder, so the ticket screen's
        // billing connection can complete during setup.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(IntentFactory.getBillingServiceIntent(),
                new ComponentName("com.android.vending", "Billing"), new Binder());
        AddTicketActivity ticket = Robolectric.buildActivity(AddTicketActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The billing connection restored the (unpaid) purchases into PrefsStore.
        assertTrue(PrefsStore.contains2(app, "is_ads_removed"));
        assertFalse(PrefsStore.getBoolean2(app, "is_ads_removed"));

        EditText mobile = ticket.findViewById(R.id.id_mobile);
        // Only the digits remain: the letters, the dash and the space are dropped.
        type(mobile, "98a-7 6x");
        assertEquals("9876", mobile.getText().toString());

        ticket.findViewById(R.id.submit_ticket).performClick();
        // Success is shown by a toast, and the screen closes.
        assertEquals("Submit Ticket Successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(ticket.isFinishing());
    }

    @Test
    public void ticketOfflineStays() {
        setConnected(false);
        // With no active network, submit is refused silently: no toast appears and the screen
        // stays open.
        AddTicketActivity ticket = Robolectric.buildActivity(AddTicketActivity.class).setup().get();
        ticket.findViewById(R.id.submit_ticket).performClick();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(ticket.isFinishing());
    }
}
