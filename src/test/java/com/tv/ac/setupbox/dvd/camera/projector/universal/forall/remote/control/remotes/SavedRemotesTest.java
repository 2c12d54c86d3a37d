/*
 * Checks SaveRemoteActivity against the Favourites folder under filesDir. Each file there becomes
 * a row labelled with the middle part of its name. A long-press deletes one file after a confirm
 * dialog, and the delete button removes them all. An empty folder swaps yes_remote for no_remote
 * and disables delete. Files are created empty, since the list goes by their names. The single
 * delete raises an androidx AlertDialog while delete-all raises an android.app.AlertDialog, so
 * each test looks its dialog up through a different shadow.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.remotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.R;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.MainActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.SaveRemoteActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The saved remotes list, its deletes, its empty state and "add remote". */
@RunWith(RobolectricTestRunner.class)
public class SavedRemotesTest {

    /**
     * The folder the screen lists; setUp never creates it.
     */
    private File folder;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        folder = new File(app.getFilesDir(), "Favourites");
    }

    private void save(String... names) throws Exception {
        // createNewFile throws IOException when the parent folder is missing, so it is made first.
        folder.mkdirs();
        for (String name : names) {
            new File(folder, name).createNewFile();
        }
    }

    /**
     * Same forced layout as RemoteScreensTest.row(), so the RecyclerView binds its rows before
     * they are searched.
     */
    private static View row(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (((android.widget.TextView) item.findViewById(R.id.id_remotename)).getText().toString().equals(text)) {
                return item.findViewById(R.id.rc_row);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void listsFavouritesAndLongPressDeletesOneAfterConfirming() throws Exception {
        save("LG@Bedroom LG Tv@objects_LG_0.txt", "Humax@Hall STB@sounds_Humax_1.txt");
        SaveRemoteActivity screen = Robolectric.buildActivity(SaveRemoteActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.listSavedRemote);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.yes_remote).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.no_remote).getVisibility());

        row(list, "Bedroom LG Tv").performLongClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels, so both files stay on disk.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, folder.list().length);

        row(list, "Bedroom LG Tv").performLongClick();
        confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Positive deletes only that row's file and shrinks the adapter in place, without
        // reopening the screen.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Humax@Hall STB@sounds_Humax_1.txt"), Arrays.asList(folder.list()));
        assertEquals(1, list.getAdapter().getItemCount());
        // Fails with "no row" unless the remaining Humax row is still bound.
        row(list, "Hall STB");
    }

    @Test
    public void deleteAllEmptiesTheListAndShowsTheEmptyState() throws Exception {
        // The inline executor runs an AsyncTask's background work on the calling thread, so after
        // the idle() below the deletion and its main-thread follow-up have both run.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        save("LG@Bedroom LG Tv@objects_LG_0.txt", "Canon@My Camera@controls_Canon_0.txt");
        SaveRemoteActivity screen = Robolectric.buildActivity(SaveRemoteActivity.class).setup().get();

        screen.findViewById(R.id.del).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, folder.list().length);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.listSavedRemote)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_remote).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.yes_remote).getVisibility());
        // With nothing left, the delete button is disabled.
        assertFalse(screen.findViewById(R.id.del).isEnabled());
        assertEquals("All Remote Deleted Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingSavedShowsTheEmptyStateAndAddRemoteOpensCategories() {
        SaveRemoteActivity screen = Robolectric.buildActivity(SaveRemoteActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_remote).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.yes_remote).getVisibility());
        assertFalse(screen.findViewById(R.id.del).isEnabled());
        // The folder exists though nothing here made it, so the screen creates it when it is
        // missing.
        assertTrue(folder.isDirectory());

        // "Add remote" starts MainActivity.
        screen.findViewById(R.id.layout_add_remote).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
