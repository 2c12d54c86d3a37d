/*
 * Lists the remotes saved as files in the app's internal Favourites folder and lets the user open
 * one, delete one by long press, or delete all of them. onCreate sets the layout only once the
 * storage permission is held, and initViews wires the buttons. Each onResume rebuilds the list
 * through loadRemotes, which turns file names into RemoteButton items, and adds the banner once. A
 * tap goes through openRemote, which may wait on the app-wide interstitial before
 * startRemoteActivity picks the screen by id. DeleteAllRemotesTask deletes on a worker thread and
 * then reloads.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.MainApplication;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.R;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.adapter.SavedRemoteAdapter;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.d.OnItemClickListener;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.d.OnItemLongClickListener;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra.AppUtils;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.model.RemoteButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SaveRemoteActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Shared by loadRemotes, the long-click delete and DeleteAllRemotesTask, and passed to every
     * new SavedRemoteAdapter. The long-click delete removes from it by the tapped position, so its
     * order must match the rows shown.
     */
    ArrayList<RemoteButton> remotes = new ArrayList<>();
    SavedRemoteAdapter adapter;
    /**
     * Set in initViews. yesRemoteLayout is shown when there are remotes and noRemoteLayout when
     * there are none, never both at once after a size check.
     */
    LinearLayout addRemoteLayout,yesRemoteLayout,noRemoteLayout;
    ImageView deleteButton;
    /**
     * Set just before startRemoteActivity on every open path in openRemote. Being static, it
     * outlives this activity instance.
     */
    public static RemoteButton selectedRemote;

    /**
     * Built on a resume that finds the ad placeholder and released in onDestroy. It stays null
     * when no layout was set.
     */
    private AdView adView;

    /**
     * Rebuilds the list from the folder's files, shows the list or the empty view, and installs a
     * new adapter with click and long-click listeners. It runs on each resume with the permission
     * and after delete all. The null checks let it run even if the views were not found.
     */
    private void loadRemotes() {
        // Cleared first so that a repeated call does not append the same files twice.
        if (this.remotes != null) {
            this.remotes.clear();
        }
        // Resolves to the app's private files directory, the same folder the single and bulk
        // deletes read. mkdir only has to create the last level, as the files directory itself is
        // made by the platform.
        String folder_main =   new ContextWrapper(getApplicationContext()).getFilesDir().getAbsolutePath()+"/Favourites/";
        File f = new File(folder_main);
        if (!f.exists()) {
            f.mkdir();
        }

        File[] files = f.listFiles();

        for (int i = 0; i < files.length; i++) {
            RemoteButton remote = new RemoteButton();
            // The first substring that matches wins, so the order of these checks matters. For
            // example, a name containing both "controls" and "fonts" becomes a camera remote. A
            // name matching none of them leaves the id and icon name unset.
            if (files[i].getName().contains("animations")) {
                remote.setId("av");
                remote.setIconName("ic_speaker");
            }else if (files[i].getName().contains("controls")) {
                remote.setId("camera");
                remote.setIconName("ic_camera");
            }else if (files[i].getName().contains("fonts")) {
                remote.setId("ac");
                remote.setIconName("ic_ac");
            }else if (files[i].getName().contains("objects")) {
                remote.setId("tv");
                remote.setIconName("ic_tv");
            }else if (files[i].getName().contains("proj")) {
                remote.setId("project");
                remote.setIconName("ic_projector");
            }else if (files[i].getName().contains("sounds")) {
                remote.setId("stb");
                remote.setIconName("ic_set_top_box");
            }else if (files[i].getName().contains("customs")) {
                remote.setId("dvd");
                remote.setIconName("iv_dvd");
            }

            // Saved file names hold their fields separated by '@'
            String filename[] = files[i].getName().split("@");

            // Every name needs at least one '@'. The name is the second field and the index is the
            // last. For "tv@abc@3" the name is "abc" and the index is "3". For "tv@abc", both are
            // "abc".
            String index = filename[filename.length-1];

            Log.e("filename", "==>" + index);
            remote.setIndex(index);
            remote.setName(filename[1]);
            // The whole file name is kept as the file. It later finds the file to delete and is
            // passed on as the "file" extra.
            remote.setFile(files[i].getName());
            this.remotes.add(remote);
        }

        // Reverses the order that listFiles returned. The Java API does not promise that order to
        // be sorted.
        Collections.reverse(this.remotes);

        // A non-empty list shows the list view and enables the delete-all button at full opacity.
        // An empty one dims the button to half opacity, disables it and shows the empty view. The
        // long-click delete and DeleteAllRemotesTask set the views the same way.
        if (this.remotes.size() != 0) {
            if (yesRemoteLayout != null) {
                yesRemoteLayout.setVisibility(View.VISIBLE);
            }
            if (noRemoteLayout != null) {
                noRemoteLayout.setVisibility(View.GONE);
            }
            if (deleteButton != null) {
                deleteButton.setEnabled(true);
                deleteButton.setAlpha(1f);
            }
        } else {
            if (deleteButton != null) {
                deleteButton.setAlpha(0.5f);
                deleteButton.setEnabled(false);
            }
            if (yesRemoteLayout != null) {
                yesRemoteLayout.setVisibility(View.GONE);
            }
            if (noRemoteLayout != null) {
                noRemoteLayout.setVisibility(View.VISIBLE);
            }
        }

        // A fresh adapter is made on every call, so the listeners below are attached again each
        // time.
        adapter = new SavedRemoteAdapter(this, remotes);

        if (recyclerView != null && adapter != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Add the divider only once, as this runs on every resume
            if (recyclerView.getItemDecorationCount() == 0) {
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL);
                Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.horizontal_divider);
                dividerItemDecoration.setDrawable(dividerDrawable);
                recyclerView.addItemDecoration(dividerItemDecoration);
            }
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    AppUtils.firstLaunch = true;
                    openRemote(position);
                }
            });

            adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, final int position) {
                    // The position is captured as final so that the Yes handler acts on the row
                    // that was long-pressed.
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(SaveRemoteActivity.this);
                    builder.setMessage("Do you want to delete?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Lists the folder again and compares names, rather than keeping a
                            // File object per remote.
                            String folder_main =  new ContextWrapper(SaveRemoteActivity.this).getFilesDir().getAbsolutePath()+"/Favourites/";
                            File f = new File(folder_main);
                            if (!f.exists()) {
                                f.mkdir();
                            }

                            File[] files = f.listFiles();

                            for (int i = 0; i < files.length; i++) {
                                // Matching ignores case, so every file whose name equals the
                                // stored file apart from case is deleted.
                                if (files[i].getName().equalsIgnoreCase(remotes.get(position).getFile())) {
                                    files[i].delete();
                                }
                            }

                            // The row is removed from the list by position whether or not a file
                            // matched. It disappears once notifyDataSetChanged runs below.
                            remotes.remove(position);

                            if (remotes.size() != 0) {
                                if (yesRemoteLayout != null) {
                                    yesRemoteLayout.setVisibility(View.VISIBLE);
                                }
                                if (noRemoteLayout != null) {
                                    noRemoteLayout.setVisibility(View.GONE);
                                }
                                if (deleteButton != null) {
                                    deleteButton.setEnabled(true);
                                    deleteButton.setAlpha(1f);
                                }
                            } else {
                                if (deleteButton != null) {
                                    deleteButton.setAlpha(0.5f);
                                    deleteButton.setEnabled(false);
                                }
                                if (yesRemoteLayout != null) {
                                    yesRemoteLayout.setVisibility(View.GONE);
                                }
                                if (noRemoteLayout != null) {
                                    noRemoteLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            adapter.notifyDataSetChanged();
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                }
            });
        }
    }

    /**
     * Opens the remote at the given position, possibly after an interstitial. When ads are off, or
     * showFacebookAd returns false, it opens at once. Otherwise a listener opens it after the ad
     * is dismissed or fails. The position is looked up only at that moment, so the list must still
     * hold it then.
     */
    private void openRemote(final int position) {
        if (AppUtils.shouldShowAds(this)) {
            if (!MainApplication.getInstance().showFacebookAd()) {
                selectedRemote = remotes.get(position);
                startRemoteActivity(selectedRemote);
            } else {
                MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {}

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Clearing the listener and the shared field before
                        // initFacebookInterstitial makes later screens get a new interstitial
                        // instead of the one just dismissed.
                        MainApplication.getInstance().facebookInterstitial.setAdListener(null);
                        MainApplication.getInstance().facebookInterstitial = null;
                        MainApplication.getInstance().initFacebookInterstitial();

                        selectedRemote = remotes.get(position);
                        startRemoteActivity(selectedRemote);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // On error the remote opens straight away, so a failed ad does not keep
                        // the user from the remote.
                        selectedRemote = remotes.get(position);
                        startRemoteActivity(selectedRemote);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {}

                    @Override
                    public void onAdClicked(Ad ad) {}

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }
        } else {
            selectedRemote = remotes.get(position);
            startRemoteActivity(selectedRemote);
        }
    }

    /**
     * Wires the back arrow, the add-remote row and the delete-all button, and stores the views
     * that loadRemotes toggles. It runs from onCreate after setContentView, since findViewById
     * needs the layout.
     */
    private void initViews() {
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so the arrow gets the same ad handling as the
                // system back key.
                onBackPressed();
            }
        });

        addRemoteLayout = findViewById(R.id.layout_add_remote);
        addRemoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity to add a remote. When the user comes back, onResume reloads
                // the list, so a newly saved file shows up.
                Intent i = new Intent(SaveRemoteActivity.this, MainActivity.class);
                startActivity(i);
            }
        });

        recyclerView = findViewById(R.id.listSavedRemote);
        yesRemoteLayout = findViewById(R.id.yes_remote);
        noRemoteLayout = findViewById(R.id.no_remote);
        deleteButton = findViewById(R.id.del);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SaveRemoteActivity.this);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure want to delete all remotes ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The task deletes the files off the main thread and reloads the list when
                        // it finishes.
                        new DeleteAllRemotesTask().execute();
                    }
                });
                // A null listener just closes the dialog when No is pressed.
                builder.setNegativeButton("No", null);
                builder.show();
            }
        });
    }

    /**
     * Acts only when the app-wide interstitial has not loaded. It then discards that interstitial,
     * has MainApplication create a new one, and sets a listener. That listener calls reloadAd
     * again on dismissal or error, so each error starts another attempt, while a loaded ad is left
     * as it is.
     */
    private void reloadAd() {
        if (!MainApplication.getInstance().facebookInterstitial.isAdLoaded()) {
            MainApplication.getInstance().facebookInterstitial.setAdListener(null);
            MainApplication.getInstance().facebookInterstitial = null;

            MainApplication.getInstance().initFacebookInterstitial();

            MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    reloadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    reloadAd();
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
    }

    /**
     * With an ad to show, the activity finishes only from the listener, once the ad is dismissed
     * or fails. Otherwise it finishes at once. After dismissal reloadAd runs before finish, so a
     * replacement interstitial is requested.
     */
    @Override
    public void onBackPressed() {
        if (MainApplication.getInstance().showFacebookAd()) {
            MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    reloadAd();
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("TAG", "--> onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("TAG", "--> onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("TAG", "--> onLoggingImpression");
                }
            });
        } else {
            finish();
        }
    }

    /**
     * onCreate skipped the layout while the permission was missing, so the screen is built again
     * once it is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same two checks onCreate makes. If either still fails, the activity stays without a
        // layout.
        if (AppUtils.hasStoragePermission(this) && !AppUtils.isBlocked()) {
            recreate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both early returns skip setContentView and initViews. The screen stays empty until
        // onRequestPermissionsResult recreates the activity.
        if (!AppUtils.hasStoragePermission(this)) {
            AppUtils.requestStoragePermission(this);
            return;
        }

        // A blocked state leads to the same permission request as a missing permission.
        if (AppUtils.isBlocked()) {
            AppUtils.requestStoragePermission(this);
            return;
        }

        setContentView(R.layout.activity_save_remote);

        FirebaseAnalytics.getInstance(this);

        // Must follow setContentView, because it looks up views in the layout.
        initViews();
    }

    @Override
    protected void onDestroy() {

        // Null when no resume built the banner, for example when onCreate returned before setting
        // the layout.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Asks for a new interstitial on every resume where none is loaded, so openRemote and
        // onBackPressed can use one.
        if (!MainApplication.getInstance().isFacebookAdLoaded()) {
            MainApplication.getInstance().initFacebookInterstitial();
        }

        // The list is read only under the same conditions in which onCreate sets the layout.
        if (AppUtils.hasStoragePermission(this)) {
            if (!AppUtils.isBlocked()) {
                loadRemotes();
            }
        }

        // Null when onCreate returned before setContentView to ask for the permission.
        if (findViewById(R.id.fl_adplaceholder) == null) {
            return;
        }
        // The banner is built on the first resume only; onDestroy releases it.
        if (adView == null) {
            adView = new AdView(this, getResources().getString(R.string.fb_banner_placement), AdSize.BANNER_HEIGHT_50);

            FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);
            adContainer.addView(adView);

            adView.loadAd();
        }
    }

    /**
     * Maps the id to its remote screen. The comparison ignores case, so "CAMERA" matches the
     * "camera" id set in loadRemotes. An unknown or unset id starts nothing.
     */
    void startRemoteActivity(RemoteButton remote) {
        Intent i = null;

        if (remote.getId().equalsIgnoreCase("ac")) {
            i = new Intent(SaveRemoteActivity.this, RemoteACActivity.class);
        } else if (remote.getId().equalsIgnoreCase("tv")) {
            i = new Intent(SaveRemoteActivity.this, RemoteTVActivity.class);
        } else if (remote.getId().equalsIgnoreCase("project")) {
            i = new Intent(SaveRemoteActivity.this, RemotePROJActivity.class);
        } else if (remote.getId().equalsIgnoreCase("stb")) {
            i = new Intent(SaveRemoteActivity.this, RemoteSTBActivity.class);
        } else if (remote.getId().equalsIgnoreCase("dvd")) {
            i = new Intent(SaveRemoteActivity.this, RemoteDVDActivity.class);
        } else if (remote.getId().equalsIgnoreCase("CAMERA")) {
            i = new Intent(SaveRemoteActivity.this, RemoteCAMERActivity.class);
        } else if (remote.getId().equalsIgnoreCase("av")) {
            i = new Intent(SaveRemoteActivity.this, RemoteAVActivity.class);
        }

        if (i != null) {
            // The id is sent twice, as both "id" and "categoryname".
            i.putExtra("index", remote.getIndex());
            i.putExtra("id", remote.getId());
            i.putExtra("name", remote.getName());
            i.putExtra("file", remote.getFile());
            i.putExtra("imagename", remote.getIconName());
            i.putExtra("categoryname", remote.getId());
            startActivity(i);
        }
    }


    /**
     * Deletes every file in the Favourites folder on a worker thread. A non-cancelable progress
     * dialog stays up from onPreExecute until onPostExecute. onPostExecute then reloads the list,
     * which is empty when every delete succeeded.
     */
    public class DeleteAllRemotesTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... params) {
            String folder_main =  new ContextWrapper(getApplicationContext()).getFilesDir().getAbsolutePath()+"/Favourites/";
            File f = new File(folder_main);
            if (!f.exists()) {
                f.mkdir();
            }

            File[] files = f.listFiles();

            for (int i = 0; i < files.length; i++) {
                // A file that cannot be deleted stays in the folder and appears again when
                // onPostExecute reloads the list.
                files[i].delete();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SaveRemoteActivity.this);
            progressDialog.setMessage("Please Wait...");
            // Not cancelable, so the user cannot dismiss it while files are being removed.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Rebuilds the list and adapter from what is left in the folder. The block below sets
            // the same view states again from the reloaded size, without null checks.
            loadRemotes();

            if (remotes.size() != 0) {
                yesRemoteLayout.setVisibility(View.VISIBLE);
                deleteButton.setEnabled(true);
                deleteButton.setAlpha(1f);
                noRemoteLayout.setVisibility(View.GONE);
            } else {
                deleteButton.setAlpha(0.5f);
                deleteButton.setEnabled(false);
                yesRemoteLayout.setVisibility(View.GONE);
                noRemoteLayout.setVisibility(View.VISIBLE);
            }

            // Shown after every run, whatever number of files were actually removed.
            Toast.makeText(SaveRemoteActivity.this, "All Remote Deleted Successfully", Toast.LENGTH_SHORT).show();

        }
    }
}
