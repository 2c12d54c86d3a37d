/*
 * Shows a home grid of remote categories and sends a tap to the company picker. It also sets up
 * interstitial, video and banner ads and the file downloader. onCreate builds the screen only when
 * storage permission is held and AppUtils.isBlocked is false; otherwise it only asks for
 * permission, and onRequestPermissionsResult recreates the activity once access is granted. On
 * every resume, loadRemotes seeds or refreshes the saved category list, enabling most categories
 * only when their zip exists under the app's external files Remotes folder. The Back button and
 * the back key both go through onBackPressed, which may wait for an interstitial callback before
 * finishing.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.MainApplication;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.R;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.adapter.RemoteAdapter;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.b.NativeAdLoader;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra.AppUtils;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra.ModelListStore;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.model.ControlItem;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    static {
        // Runs once, when the class is first initialized; if the library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and the activity class fails to load.
        System.loadLibrary("native-lib");
    }

    /**
     * Clicking this row skips the grid and opens the company picker for the tv category directly.
     */
    LinearLayout rowLayout;
    ImageView shareButton;

    /**
     * Assigned only on onCreate's full setup path, so it stays null while permission is still
     * being requested.
     */
    public static  MainActivity instance;

    ModelListStore remoteStore;


    /**
     * titles, keys and iconNames are parallel arrays read by the same index, so all three must
     * keep the same length and order; keys also name the zip files checked by hasRemoteFile.
     */
    String[] titles = new String[]{"AC","TV","Set-Top Box","DVD Player","Camera","Projector","A/V Receiver","Fan","Wifi Device"};
    String[] keys = new String[]{"ac","tv","stb","dvd","camera","project","av","fan","wifidevice"};

    String iconNames[]=new String[]{"ic_ac","ic_tv","ic_set_top_box","iv_dvd","ic_camera","ic_projector","ic_speaker","ic_fan","ic_wifi"};
    /**
     * Overwritten on each grid tap with the key at AppUtils.selectedIndex.
     */
    String selectedId = "";

    RecyclerView remoteList;
    RemoteAdapter adapter;

    /**
     * Replaced by the stored list in loadRemotes, so this initial empty list is only a
     * placeholder.
     */
    ArrayList<ControlItem> remotes = new ArrayList<>();

    /**
     * Registered with FileDownloader in onCreate and unregistered in onDestroy; stays null if
     * onCreate took the permission path.
     */
    OnFileDownloadStatusListener downloadListener;

    public MainActivity() {
        new OnRetryableFileDownloadStatusListener() {
        };
    }

    /**
     * Builds or refreshes the category list, saves it, and attaches a new adapter to the grid;
     * called from onResume, so enabled states follow files that appeared while the screen was
     * away.
     */
    private void loadRemotes(){
        remoteStore = new ModelListStore(this);
        remotes = remoteStore.loadList(AppUtils.REMOTE_LIST_KEY);
        // An empty stored list is treated as a first run: nine entries are seeded from the arrays,
        // with only fan and wifidevice enabled.
        if(remotes.size()==0){
            for(int i=0;i<titles.length;i++){
                ControlItem c = new ControlItem();
                if(keys[i].equalsIgnoreCase("fan")){
                    c.setEnabled(true);
                }
                else if(keys[i].equalsIgnoreCase("wifidevice")){
                    c.setEnabled(true);
                }
                else{
                    c.setEnabled(false);
                }
                c.setDescription(iconNames[i]);
                // The key goes into the title and the display label into the code, and the else
                // branch below matches on getTitle, so both places must keep this mapping.
                c.setTitle(keys[i]);
                c.setCode(titles[i]);
                remotes.add(c);
            }
            // Saving the seeded list makes later calls take the refresh branch.
            remoteStore.saveList(AppUtils.REMOTE_LIST_KEY,remotes);
        }else{


            // Each stored item is re-evaluated in place; for example, an entry titled tv becomes
            // enabled once tv.zip exists and is disabled again if the file is gone.
            for(int i =0;i<remotes.size();i++){
                ControlItem remote =  remotes.get(i);
                String title = remote.getTitle();
                     // A stored item with a null title, or a null external files directory inside
                     // hasRemoteFile, raises a NullPointerException; it is caught here, so that
                     // item keeps its previous enabled flag and the loop goes on.
                     try {
                if(title.equalsIgnoreCase("tv")){
                    if(!hasRemoteFile("tv")){
                        remote.setEnabled(false);
                    }
                    else{
                        remote.setEnabled(true);
                    }
                }
                else if(title.equalsIgnoreCase("stb")){
                    if(!hasRemoteFile("stb")){
                        remote.setEnabled(false);
                    }
                    else{
                        remote.setEnabled(true);
                    }
                }
                else if(title.equalsIgnoreCase("ac")){
                    if(!hasRemoteFile("ac")){
                        remote.setEnabled(false);
                    }
                    else{
                        remote.setEnabled(true);
                    }
                }
                else if(title.equalsIgnoreCase("camera")){
                    if(!hasRemoteFile("camera")){
                        remote.setEnabled(false);
                    }
                    else{
                        remote.setEnabled(true);
                    }
                }
                else if(title.equalsIgnoreCase("av")){
                    if(!hasRemoteFile("av")){
                        remote.setEnabled(false);
                    }
                    else{
                        remote.setEnabled(true);
                    }
                }
                else if(title.equalsIgnoreCase("project")){
                    if(!hasRemoteFile("project")){
                        remote.setEnabled(false);
                    }
                    else{
                        remote.setEnabled(true);
                    }
                }
                else if(title.equalsIgnoreCase("dvd")){
                    if(!hasRemoteFile("dvd")){
                        remote.setEnabled(false);
                    }
                    else{
                        remote.setEnabled(true);
                    }
                }

                else if(title.equalsIgnoreCase("fan")){
                    // fan and wifidevice end up enabled whichever branch runs; hasRemoteFile is
                    // still called, so their paths are logged.
                    if(!hasRemoteFile("fan")){
                        remote.setEnabled(true);
                    }
                    else{
                        remote.setEnabled(true);
                    }
                }
                else if(title.equalsIgnoreCase("wifidevice")){
                    if(!hasRemoteFile("wifidevice")){
                        remote.setEnabled(true);
                    }
                    else{
                        remote.setEnabled(true);
                    }
                }

            }catch (NullPointerException e){
                e.printStackTrace();
            }
                // Removing and re-adding at the same index puts the same object back in its slot,
                // so list order and size do not change.
                remotes.remove(i);
                remotes.add(i,remote);
            }
            remoteStore.saveList(AppUtils.REMOTE_LIST_KEY,remotes);


        }
        // The key and icon come from AppUtils.selectedIndex, not from the clicked ControlItem, so
        // that index must match the tapped position in both keys and remotes; the two line up
        // because the list was seeded in the order of keys.
        adapter = new RemoteAdapter(this, remotes, new RemoteAdapter.OnRemoteClickListener() {
            @Override
            public void onRemoteClick(ControlItem remote) {
                selectedId = keys[AppUtils.selectedIndex];
                openCompany(selectedId,remotes.get(AppUtils.selectedIndex).getDescription());
            }
        });

        // remoteList is set only by setupViews on onCreate's full path; this guard keeps the
        // adapter from being attached to a missing view.
        if(remoteList!=null){

            remoteList.setAdapter(adapter);
        }

    }



    /**
     * Rebuilds the shared interstitial only when it has not loaded. The new listener calls this
     * method again on dismiss or error, so each dismissal or failure starts another load attempt
     * at once. An ad that is already loaded is left as it is. facebookInterstitial must be
     * non-null on entry.
     */
    private void loadInterstitial(){
        if(!MainApplication.getInstance().facebookInterstitial.isAdLoaded()){
            // Detaching the listener first means the old instance can no longer call back into
            // these handlers once it is replaced.
            MainApplication.getInstance().facebookInterstitial.setAdListener(null);
            MainApplication.getInstance().facebookInterstitial = null;
            MainApplication.getInstance().initFacebookInterstitial();
            MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    loadInterstitial();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    loadInterstitial();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
        }
    }

    private void bindBackButton(){
        ImageView backBtn = findViewById(R.id.id_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Does nothing when the video placement is not ready, so callers can call it early and rely on
     * later calls to actually show the ad.
     */
    private void showUnityAd(){
        if(UnityAds.isReady(MainApplication.videoType))
            UnityAds.show(this, MainApplication.videoType);
    }

    private void setupViews(){

        remoteList = findViewById(R.id.remote_list);
        // Shows the categories three per row.
        remoteList.setLayoutManager(new GridLayoutManager(this,3));

        shareButton = findViewById(R.id.ivRemoveAds);

        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        // A repeat count of 0 plays the shake once when the screen opens.
        shakeAnimation.setRepeatCount(0);
        shareButton.startAnimation(shakeAnimation);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    // The shared text is the lowercased app name plus a store listing URL built
                    // from this app's package name.
                    String shareMessage= "Download this amazing " +getString(R.string.app_name).toLowerCase()+ " app from play store\n\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName()+"\n\n";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onBackPressed() {

        // When showFacebookAd returns true, the activity is not finished here; finish comes later
        // from the listener's dismissed or error callback. Otherwise the screen closes at once.
        if (MainApplication.getInstance().showFacebookAd()) {
            MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    loadInterstitial();
                    // loadInterstitial runs before finish so a fresh ad can start loading for the
                    // next back press.
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.e("TAG", "--> onAdLoaded");

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.e("TAG", "--> onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.e("TAG", "--> onLoggingImpression");
                }
            });
        } else {
            // No interstitial was shown, so the screen closes right away.
            finish();
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the missing-permission case and the blocked case only request permission and skip
        // setContentView, so no views, ads or downloader are set up on this pass.
        if(!AppUtils.hasStoragePermission(this)){
            AppUtils.requestStoragePermission(this);
        }else if(AppUtils.isBlocked()){
            AppUtils.requestStoragePermission(this);
        }
        else {
            setContentView(R.layout.activity_main);

            NativeAdLoader.loadAd(this, findViewById(R.id.fl_adplaceholder));

            // Starts Unity Ads with the app id and flag held by MainApplication; the listener set
            // below ignores every event.
            UnityAds.initialize(this,MainApplication.appId, MainApplication.flag);

            UnityAds.setListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String s) {

                }

                @Override
                public void onUnityAdsStart(String s) {
                }

                @Override
                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                }
            });
            // If Unity Ads is already initialized, the video and banner load now and the video is
            // shown 100 ms later. Otherwise two chained 100 ms delays load the video at about 100
            // ms, then show it and load the banner at about 200 ms.
            if(UnityAds.isInitialized()) {
                UnityAds.load(MainApplication.videoType);
                UnityBanners.loadBanner(this, MainApplication.bannerType);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showUnityAd();
                    }
                }, 100);


            } else {
                // Unity Ads is not ready yet, so load and show after a short delay
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        UnityAds.load(MainApplication.videoType);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showUnityAd();
                                UnityBanners.loadBanner(MainActivity.this, MainApplication.bannerType);

                            }
                        }, 100);
                    }
                }, 100);
            }

            // When a banner loads, the view is removed from the layout and added again, so a
            // banner that is already attached is not added twice.
            UnityBanners.setBannerListener(new IUnityBannerListener() {
                @Override
                public void onUnityBannerLoaded(String placementId, View view) {
                    ((ViewGroup) findViewById(R.id.bannerAdLayout)).removeView(view);
                    ((ViewGroup) findViewById(R.id.bannerAdLayout)).addView(view);
                }

                @Override
                public void onUnityBannerUnloaded(String placementId) {

                }

                @Override
                public void onUnityBannerShow(String placementId) {

                }

                @Override
                public void onUnityBannerClick(String placementId) {

                }

                @Override
                public void onUnityBannerHide(String placementId) {

                }

                @Override
                public void onUnityBannerError(String message) {

                }
            });

            // These calls run even when the delayed ones above are pending; showUnityAd does
            // nothing if the video is not ready yet, which leaves the delayed calls to show it.
            UnityBanners.loadBanner(MainActivity.this, MainApplication.bannerType);

            UnityAds.load(MainApplication.videoType);
            showUnityAd();

            rowLayout = findViewById(R.id.rc_row);
            // Set before setupViews so the static reference is available once the screen is built.
            instance = this;
            setupViews();
            bindBackButton();
            final FileDownloadConfiguration.Builder downloader = new FileDownloadConfiguration.Builder(this);


            // This path starts the picker without AppUtils.launchWithAd and finishes this
            // activity, so Back from the picker does not return here.
            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent companyIntent = new Intent(MainActivity.this, SelectCompanyActivity.class);
                    companyIntent.putExtra("id", "tv");
                    companyIntent.putExtra("imagename", "ic_tv");
                    startActivity(companyIntent);
                    finish();
                }
            });
            // Downloads go to a Remotes folder under the external storage root. The task size is
            // 7, failed downloads are not retried, and the connect timeout of 25000 ms is 25
            // seconds.
            downloader.configFileDownloadDir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Remotes");
            downloader.configDownloadTaskSize(7);
            downloader.configRetryDownloadTimes(0);
            downloader.configDebugMode(true);
            downloader.configConnectTimeout(25000);
            // FileDownloader must be initialized before a status listener is registered.
            FileDownloader.init(downloader.build());
            downloadListener = new OnFileDownloadStatusListener() {
            };
            if (downloadListener != null) {
                FileDownloader.registerDownloadStatusListener(downloadListener);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard covers the permission path of onCreate, where no listener was created or
        // registered.
        if (downloadListener != null) {
            FileDownloader.unregisterDownloadStatusListener(downloadListener);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array means the request was interrupted, so nothing is decided.
        if (permissions.length == 0) {
            return;
        }
        boolean allPermissionsGranted = true;
        // An empty grantResults array leaves allPermissionsGranted true, so the call falls through
        // to the else-if, which checks the permission state again.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }
        if (!allPermissionsGranted) {
            boolean somePermissionsForeverDenied = false;
            for (String permission : permissions) {
                // A rationale means the user denied but can still be asked, so both storage
                // permissions are requested again with code 1; this runs once for each such
                // permission in the array.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    Log.e("denied", permission);
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                } else {
                    // No rationale and no grant is treated as permanently denied.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        Log.e("allowed", permission);
                    } else {
                        Log.e("set to never ask again", permission);
                        somePermissionsForeverDenied = true;
                    }
                }
            }
            if (somePermissionsForeverDenied) {
                // The dialog cannot be dismissed by tapping outside it. The button labeled Cancel
                // does nothing, and the one labeled Ok opens this app's system settings page.
                final AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("Permissions Required")
                        .setMessage("Please allow permission for storage.")
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", MainActivity.this.getPackageName(), null));
                                // NEW_TASK lets the settings screen open as its own task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MainActivity.this.startActivity(intent);
                            }
                        })
                        .setCancelable(false)
                        .create();
                dialog.show();
            }
        } else if (AppUtils.hasStoragePermission(this) && !AppUtils.isBlocked()) {
            // onCreate skipped the layout while the permission was missing, so the screen is
            // built again now that it is granted.
            recreate();
        }
    }

    @Override
    protected void onResume() {
        // Recreates the interstitial if it has not loaded, then refreshes the grid only when
        // permission is held and AppUtils.isBlocked is false; this matches the checks onCreate
        // uses before building the views.
        super.onResume();

        if(!MainApplication.getInstance().isFacebookAdLoaded()) {
            MainApplication.getInstance().initFacebookInterstitial();
        }

        if(AppUtils.hasStoragePermission(this)){
            if(!AppUtils.isBlocked()){
                loadRemotes();
            }
        }

    }


    /**
     * Passes the category key as id and the icon name as imagename, then delegates the launch to
     * AppUtils.launchWithAd; a NullPointerException during the launch is only logged.
     */
    public void openCompany(String id,String imageName){
        try{
            Intent companyIntent = new Intent(this,SelectCompanyActivity.class);
            companyIntent.putExtra("id",id);
            companyIntent.putExtra("imagename",imageName);
            AppUtils.launchWithAd(this,companyIntent,true);
        }catch (NullPointerException e){
            e.printStackTrace();

        }
    }
    public boolean hasRemoteFile(String fileName){
           // For example, fileName tv gives <external files dir>/Remotes/tv.zip.
           // getExternalFilesDir(null) returns null when shared storage is unavailable, and the
           // resulting NullPointerException reaches the caller.
           String path = this.getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/" + fileName+".zip";
            File file = new File(path);
        // Both the path and whether the file exists are logged on every check, once per category
        // on each refresh.
        Log.e("file path", "path==>" + path);
        Log.e("file resent", "path==>" + file.exists());
            return file.exists();

    }
}
