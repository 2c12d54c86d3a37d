/*
 * Exercises the path from categories to a remote file: MainActivity's storage permission request
 * and its denied and granted outcomes, the seeded category list and how a downloaded zip changes
 * it, SelectCompanyActivity's sorted list and search field, and LetsStartActivity's handoff to
 * RemoteMatchActivity. The tests share no fields; each builds its own activities under
 * Robolectric. The helpers grantStorage, shown and type cover the permission grant, row layout and
 * typing. Intents the screens start are captured by the shadow activity rather than launched, so
 * each test checks the next screen's class and extras directly.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.LetsStartActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.MainActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.RemoteMatchActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.SelectCompanyActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra.AppUtils;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra.ModelListStore;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.model.ControlItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Categories, company choice with search, Let's start. */
@RunWith(RobolectricTestRunner.class)
public class FindRemoteTest {

    /**
     * Grants both storage permissions on the application shadow, so permission checks made
     * afterwards see them as held; tests that call it before building MainActivity get the
     * category list without answering a request.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The labels (id_remotename) the list shows once laid out. */
    private static List<String> shown(RecyclerView list) {
        // Idling the main looper lets the RecyclerView finish its pending layout; only laid-out
        // children are read, not the adapter's full item count.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.id_remotename)).getText().toString());
        }
        return texts;
    }

    private static void type(EditText field, String keys) {
        // Appending one character at a time lets watchers and input filters see each key
        // separately, as typing would.
        for (char c : keys.toCharArray()) field.getText().append(String.valueOf(c));
    }

    @Test
    public void categoriesAskForStorageAndDeniedForGoodOffersSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The request recorded during setup carries code 1, which must be echoed back to
        // onRequestPermissionsResult below.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        // Under Robolectric the permission request appears as a started activity with the
        // request-permissions action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());

        // Robolectric shows no system dialog, so the denial of both permissions is delivered by
        // calling the callback directly.
        main.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is the one that leads to the app's settings page, as the intent
        // checked next shows.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets any click handling posted to the main looper run before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI is "package:" followed by the app's own package name, the form the
        // app-details settings screen takes.
        assertEquals("package:" + main.getPackageName(), settings.getData().toString());
    }

    @Test
    public void grantingStorageBuildsTheCategories() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        // Granting after setup but before the callback makes any permission check inside the
        // result handler pass.
        grantStorage();
        controller.get().onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, shown(controller.get().findViewById(R.id.remote_list)).size());
    }

    @Test
    public void categoriesSeedOnceFollowZipsAndOpenCompanies() throws Exception {
        grantStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.remote_list);
        // Seeding order matters: index 1 is TV and index 8 is Wifi Device, the positions read from
        // the stored list below.
        assertEquals(Arrays.asList("AC", "TV", "Set-Top Box", "DVD Player", "Camera", "Projector", "A/V Receiver", "Fan", "Wifi Device"),
                shown(list));
        ModelListStore store = new ModelListStore(main);
        // With no zip downloaded yet, TV is stored disabled after the first start.
        assertFalse(store.loadList(AppUtils.REMOTE_LIST_KEY).get(1).isEnabled());

        // A downloaded tv.zip enables TV on the next start; the stored list is not seeded again.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // getExternalFilesDir needs the mounted state set just above; only the presence of tv.zip
        // in Remotes is arranged here.
        File remotes = new File(main.getExternalFilesDir(null), "Remotes");
        // mkdirs returns false when the folder already exists, so isDirectory keeps the check true
        // in that case.
        assertTrue(remotes.mkdirs() || remotes.isDirectory());
        assertTrue(new File(remotes, "tv.zip").createNewFile());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<ControlItem> stored = store.loadList(AppUtils.REMOTE_LIST_KEY);
        assertEquals(9, stored.size());
        // Only TV changes: AC stays disabled, while Wifi Device is enabled without any zip.
        assertTrue(stored.get(1).isEnabled() && !stored.get(0).isEnabled() && stored.get(8).isEnabled());

        list = main.findViewById(R.id.remote_list);
        shown(list);
        // Row 2 is Set-Top Box; its click passes the id "stb" and the icon name "ic_set_top_box"
        // to company selection.
        list.getChildAt(2).findViewById(R.id.rc_row).performClick();
        Intent company = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectCompanyActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("stb", company.getStringExtra("id"));
        assertEquals("ic_set_top_box", company.getStringExtra("imagename"));

        // The ivRemoveAds view opens a share chooser; the wrapped intent's text holds a store link
        // ending in the package name.
        main.findViewById(R.id.ivRemoveAds).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + main.getPackageName()));

        // The first rc_row found in the tree leads to TV here, and this launch also finishes
        // MainActivity.
        main.findViewById(R.id.rc_row).performClick();
        Intent tv = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectCompanyActivity.class.getName(), tv.getComponent().getClassName());
        assertEquals("tv", tv.getStringExtra("id"));
        assertEquals("ic_tv", tv.getStringExtra("imagename"));
        assertTrue(main.isFinishing());
    }

    /**
     * Builds SelectCompanyActivity with the same id and imagename extras MainActivity puts on its
     * intent, with storage already granted.
     */
    private static SelectCompanyActivity companies(String id, String image) {
        grantStorage();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCompanyActivity.class)
                .putExtra("id", id).putExtra("imagename", image);
        return Robolectric.buildActivity(SelectCompanyActivity.class, intent).setup().get();
    }

    @Test
    public void companiesAreSortedAndOneOpensLetsStart() {
        SelectCompanyActivity screen = companies("tv", "ic_tv");
        // The header reads "Select " followed by the category label for the id.
        assertEquals("Select TV", ((TextView) screen.findViewById(R.id.id_header)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.remote_list);
        // Companies are listed in alphabetical order whatever their order in the data.
        assertEquals(Arrays.asList("LG", "Philips", "Samsung", "Sony", "Toshiba"), shown(list));

        // Lower-case "sam" still finds Samsung, so the filter ignores case.
        type(screen.findViewById(R.id.ed_search), "sam");
        assertEquals(Arrays.asList("Samsung"), shown(list));
        // Clicking row 0 of the filtered list passes Samsung, not the first company of the full
        // list, so the click reads from the filtered data.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LetsStartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tv", next.getStringExtra("id"));
        assertEquals("ic_tv", next.getStringExtra("imagename"));
        assertEquals("Samsung", next.getStringExtra("name"));
    }

    @Test
    public void searchDropsBlockedCharsCapsLengthIgnoresCaseClearsAndShowsNoData() {
        SelectCompanyActivity screen = companies("ac", "ic_ac");
        RecyclerView list = screen.findViewById(R.id.remote_list);
        TextView noData = screen.findViewById(R.id.nodata);
        EditText search = screen.findViewById(R.id.ed_search);

        type(search, "M@I d.é");
        assertEquals("MId", search.getText().toString());
        // "MId" still matches Midea because the comparison ignores case.
        assertEquals(Arrays.asList("Midea"), shown(list));

        type(search, "abcdefghijklmnopqrstuvwxyz");
        // Three letters already typed plus 26 more are cut off at 20 characters.
        assertEquals(20, search.getText().length());
        // No company matches the 20-letter text, so the list is hidden and the no-data view shown.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, noData.getVisibility());

        // id_cross empties the search field and restores the full sorted list for ac: GE, LG,
        // Midea.
        screen.findViewById(R.id.id_cross).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(Arrays.asList("GE", "LG", "Midea"), shown(list));

        type(search, "g");
        // "g" keeps LG as well as GE, so a letter anywhere in the name matches, not only a leading
        // one; Midea has no g and drops out.
        assertEquals(Arrays.asList("GE", "LG"), shown(list));
    }

    @Test
    public void letsStartShowsCompanyAndOpensMatchWithItsDataFile() throws Exception {
        // "project" and "ic_projector" are the extras a Projector choice carries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetsStartActivity.class)
                .putExtra("id", "project").putExtra("imagename", "ic_projector").putExtra("name", "Epson");
        LetsStartActivity start = Robolectric.buildActivity(LetsStartActivity.class, intent).setup().get();
        assertEquals("Epson", ((TextView) start.findViewById(R.id.txt_company)).getText().toString());
        ImageView icon = start.findViewById(R.id.img_category);
        // getCreatedFromResId shows the icon was loaded from the drawable named by the imagename
        // extra.
        assertEquals(R.drawable.ic_projector, shadowOf(icon.getDrawable()).getCreatedFromResId());

        start.findViewById(R.id.btn_start).performClick();
        Intent match = shadowOf(start).getNextStartedActivity();
        assertEquals(RemoteMatchActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("project", match.getStringExtra("id"));
        assertEquals("ic_projector", match.getStringExtra("imagename"));
        assertEquals("Epson", match.getStringExtra("name"));
        // LetsStart adds a readable type and a file name built from a prefix and the company:
        // "proj_" + "Epson" + ".txt".
        assertEquals("Projector", match.getStringExtra("type"));
        assertEquals("proj_Epson.txt", match.getStringExtra("filename"));
        // Opening the asset throws when no file exists at the id folder plus the filename, so the
        // test fails if the two disagree.
        start.getAssets().open("project/proj_Epson.txt").close();
    }
}
