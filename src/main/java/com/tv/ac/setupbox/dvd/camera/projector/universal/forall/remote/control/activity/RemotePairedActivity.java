/*
 * Lets the user give a matched remote a room-style name and save its key data as a favourite, then
 * opens the matching remote screen. onCreate checks storage permission, builds the header and
 * views, and loads one JSON entry into remoteData through initPairData and loadPairData. Tapping
 * the pair row writes that JSON into the Favourites folder via PairTask, but only once the
 * shared-preference flag INAPP is "Yes". Otherwise purchaseProduct is called, and the purchase
 * callback a sets the flag and starts the same save. Interstitial and Unity ads run alongside, and
 * some exits wait on ad-listener callbacks before finishing or moving on.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import b.b.a.a.a.c_2;
import b.b.a.a.a.h;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.MainApplication;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.R;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra.AppUtils;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import org.json.JSONArray;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import org.json.JSONObject;

public class RemotePairedActivity extends AppCompatActivity implements c_2.c_3 {
    /**
     * JSON for the chosen remote, filled by loadPairData and written out unchanged by PairTask; it
     * stays null if loading fails.
     */
    JSONObject remoteData;
    LinearLayout pairDataLayout;
    SharedPreferences prefs;
    EditText deviceNameEdit;
    ImageView moreAppView, blastView;
    Boolean moreAppPending;
    ImageView remoteIcon;
    TextView remoteIconLabel;
    /**
     * Taken from the "index" extra with a default of 0. It is used both as the array position and
     * as the key inside that element.
     */
    int deviceIndex;
    String fileName;
    SwitchCompat shortcutSwitch;
    LinearLayout shortcutLayout;
    c_2 purchaseHelper;
    /**
     * Pool of characters checked by nameFilter. It includes a single space and digits separated by
     * spaces.
     */
    private String invalidChars = "π!ŸŒœ~`₹€@\"$%^&*()_#-+=|\\ ';:,.?/ 1 2 3 4 5 6 7 8 9 0 "
            + "<>[]{}¢£¤¥¦§¨`©ª«¬®ˉ°±²³´µ¶¸¹º»¼½½¿ÀÁÂÃÄÅÆÇÈÉÊËÌÍÎÏÐÑÒÓÔÕÖ×ØÙÚÛÜÝÞßäåæçèéêëìíîïðñòóôõö"
            + "÷øùúûüýþÿ";
    /**
     * Rejects an insertion only when the whole inserted text appears somewhere in invalidChars.
     * Typing "@" or a space is dropped, but pasting "ab" is kept because "ab" is not a substring.
     * Returning null keeps the input unchanged.
     */
    private InputFilter nameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && invalidChars.contains("" + source)) {
                return "";
            }
            return null;
        }
    };
    /**
     * Both start empty and are only read from string resources later in onCreate.
     */
    private String productKey = "", licenseKey = "";

    /**
     * Uses remoteIcon, remoteIconLabel, deviceNameEdit, pairDataLayout and shortcutLayout, so
     * bindViews must have run first. The "id" extra must be present, since equalsIgnoreCase is
     * called on it directly.
     */
    private void initPairData() {

        // getIdentifier returns 0 when no drawable has that name. An id matching no branch also
        // leaves deviceType empty.
        int iconResId = 0;
        String deviceType = "";

        String id = getIntent().getStringExtra("id");

        if (id.equalsIgnoreCase("tv")) {

            iconResId = getResources().getIdentifier("ic_tv", "drawable", getApplicationContext().getPackageName());
            deviceType = "Tv";

        } else if (id.equalsIgnoreCase("stb")) {

            iconResId = getResources().getIdentifier("ic_set_top_box", "drawable", getApplicationContext().getPackageName());
            deviceType = "STB";

        } else if (id.equalsIgnoreCase("ac")) {

            iconResId = getResources().getIdentifier("ic_ac", "drawable", getApplicationContext().getPackageName());
            deviceType = "AC";

        } else if (id.equalsIgnoreCase("camera")) {

            iconResId = getResources().getIdentifier("ic_camera", "drawable", getApplicationContext().getPackageName());
            deviceType = "Camera";

        } else if (id.equalsIgnoreCase("av")) {

            iconResId = getResources().getIdentifier("ic_speaker", "drawable", getApplicationContext().getPackageName());
            deviceType = "AV Receiver";

        } else if (id.equalsIgnoreCase("project")) {

            iconResId = getResources().getIdentifier("ic_projector", "drawable", getApplicationContext().getPackageName());
            deviceType = "Projector";

        } else if (id.equalsIgnoreCase("dvd")) {

            iconResId = getResources().getIdentifier("iv_dvd", "drawable", getApplicationContext().getPackageName());
            deviceType = "DVD";

        } else if (id.equalsIgnoreCase("fan")) {

            iconResId = getResources().getIdentifier("ic_fan", "drawable", getApplicationContext().getPackageName());
            deviceType = "Fan";

        } else if (id.equalsIgnoreCase("wifidevice")) {
            iconResId = getResources().getIdentifier("ic_wifi", "drawable", getApplicationContext().getPackageName());
            deviceType = "Wifi Device";
        }

        // When no icon was resolved, the icon from the layout is kept.
        if (iconResId != 0)
            remoteIcon.setImageResource(iconResId);

        // The label joins the brand with the readable device type, for example name "Sony" and id
        // "tv" give "Sony Tv".
        remoteIconLabel.setText(getIntent().getStringExtra("name") + " " + deviceType);


        deviceIndex = getIntent().getIntExtra("index", 0);
        fileName = getIntent().getStringExtra("filename");

        // The editable name uses the raw "type" extra, not the deviceType chosen above.
        deviceNameEdit.setText(getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));


        deviceNameEdit.setSelection(deviceNameEdit.length());


        deviceNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        // All three callbacks are empty, so edits are shaped only by the input filters.
        deviceNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // load pair data for index
        loadPairData(fileName, deviceIndex, deviceIndex);

        // setFilters replaces the whole filter array. From here on, names are capped at 40
        // characters and must pass nameFilter.
        deviceNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40),
                nameFilter});
        // Saving is gated on the INAPP flag. Without it, the tap opens the purchase flow, and the
        // save runs later from the purchase callback a.
        pairDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only the exact value "Yes", written by the callback a, counts. A missing key
                // reads as "" and goes to purchaseProduct.
                if (prefs.getString("INAPP", "").equals("Yes")) {
                    if (deviceNameEdit.getText().length() > 0) {
                        String name = getIntent().getStringExtra("name") + "@" + deviceNameEdit.getText().toString() + "@" + getIntent().getStringExtra("filename").replace(".txt", "") + "_" + getIntent().getIntExtra("index", 0) + ".txt";
                        Log.e("Name", "==>" + name);
                        try {
                            // PairTask runs on a background thread; failures raised while starting
                            // it are only logged.
                            new PairTask(name).execute();
                        } catch (Exception e) {
                            Log.e("MMMM", "onClick: " + e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(RemotePairedActivity.this, "Please enter device name", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    purchaseProduct();
                }


            }
        });

        // Tapping anywhere on the row flips the switch, so the whole row acts as its toggle.
        shortcutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shortcutSwitch.isChecked()) {
                    shortcutSwitch.setChecked(false);
                } else {
                    shortcutSwitch.setChecked(true);
                }
            }
        });
    }

    /**
     * Shows the more-apps button when an interstitial is already loaded. Otherwise it replaces the
     * interstitial and listens for the new one. It does nothing when the application holds no
     * interstitial.
     */
    private void refreshInterstitial() {
        if (MainApplication.getInstance().facebookInterstitial != null) {

            if (MainApplication.getInstance().facebookInterstitial.isAdLoaded()) {
                if (moreAppView != null) {
                    moreAppView.setVisibility(View.VISIBLE);
                }
            } else {

                // The old listener is cleared before the reference is dropped, so the discarded ad
                // no longer calls into this activity. initFacebookInterstitial must assign a new
                // instance, because the next line uses it at once.
                MainApplication.getInstance().facebookInterstitial.setAdListener(null);
                MainApplication.getInstance().facebookInterstitial = null;
                MainApplication.getInstance().initFacebookInterstitial();
                MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        if (moreAppView != null) {
                            blastView.setVisibility(View.GONE);
                            moreAppView.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (moreAppView != null) {
                            blastView.setVisibility(View.GONE);
                            moreAppView.setVisibility(View.GONE);
                        }
                        // After a dismissal, the method runs again, so a fresh ad is requested and
                        // the button returns once it loads.
                        refreshInterstitial();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        try {
                            if (moreAppView != null) {
                                blastView.setVisibility(View.GONE);
                                moreAppView.setVisibility(View.GONE);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        // The instance created here gets no listener from this method, so its
                        // later loads do not reveal the button.
                        MainApplication.getInstance().initFacebookInterstitial();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The button reappears only once a new ad has actually loaded.
                        moreAppView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        if (moreAppView != null) {
                            blastView.setVisibility(View.GONE);
                            moreAppView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
            }
        }
    }

    /**
     * Replaces an unloaded interstitial with a new one whose listener retries on every error and
     * after every dismissal. This keeps an ad being requested until one loads.
     */
    private void reloadAd() {
        if (!MainApplication.getInstance().facebookInterstitial.isAdLoaded()) {
            MainApplication.getInstance().facebookInterstitial.setAdListener(null);
            MainApplication.getInstance().facebookInterstitial = null;
            MainApplication.getInstance().initFacebookInterstitial();
            MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    reloadAd();
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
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
     * With no helper, the user sees a generic error dialog instead of a purchase flow.
     */
    private void purchaseProduct() {
        if (purchaseHelper != null) {
            // Passes this activity, the product key read in onCreate and an empty third argument.
            purchaseHelper.a(RemotePairedActivity.this, productKey, "");
        } else {
            showAlert(RemotePairedActivity.this, getString(R.string.app_name), getString(R.string.something_wrong));
        }
    }

    /**
     * Fills the title bar and sets up the animated more-apps button. The button starts hidden and
     * is revealed by refreshInterstitial.
     */
    private void initHeader() {

        final ImageView backButton = findViewById(R.id.id_back);
        TextView headerText = findViewById(R.id.id_header);

        // Title example: name "Sony" and type "TV" give "Sony TV".
        String headerTitle = getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type");
        headerText.setText(headerTitle);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        moreAppView = findViewById(R.id.iv_more_app);
        blastView = findViewById(R.id.iv_blast);
        // When ads are enabled, the button gets a looping frame animation but stays hidden until
        // an ad is ready.
        if (AppUtils.shouldShowAds(RemotePairedActivity.this)) {
            moreAppView.setVisibility(View.GONE);
            moreAppView.setBackgroundResource(R.drawable.animation_list_filling);
            AnimationDrawable moreAppAnimation = (AnimationDrawable) moreAppView.getBackground();
            moreAppAnimation.start();
        }
        // A tap swaps the button for the blast animation. The listener below hides both views on
        // every outcome.
        moreAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreAppPending = false;
                moreAppView.setVisibility(View.GONE);
                blastView.setVisibility(View.VISIBLE);
                AnimationDrawable blastAnimation = (AnimationDrawable) blastView.getBackground();
                blastAnimation.start();
                // When showFacebookAd returns true, the listener decides when the views clear. On
                // error or dismissal it calls refreshInterstitial to prepare the next ad.
                if (MainApplication.getInstance().showFacebookAd()) {
                    MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            try {
                                if (moreAppView != null) {
                                    blastView.setVisibility(View.GONE);
                                    moreAppView.setVisibility(View.GONE);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            refreshInterstitial();
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            blastView.setVisibility(View.GONE);
                            moreAppView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            blastView.setVisibility(View.GONE);
                            moreAppView.setVisibility(View.GONE);
                            refreshInterstitial();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            blastView.setVisibility(View.GONE);
                            moreAppView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            blastView.setVisibility(View.GONE);
                            moreAppView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    });
                } else {
                    // When no ad is shown, both views are hidden straight away, so the blast
                    // animation is not left running.
                    blastView.setVisibility(View.GONE);
                    moreAppView.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Shows the video placement only if it is ready; otherwise nothing happens.
     */
    private void showUnityAd() {
        if (UnityAds.isReady(MainApplication.videoType)) {
            UnityAds.show(RemotePairedActivity.this, MainApplication.videoType);
        }

    }

    /**
     * Must run before initPairData, which uses every view found here.
     */
    private void bindViews() {

        pairDataLayout = findViewById(R.id.pair_data);
        deviceNameEdit = findViewById(R.id.ed_device_name);
        remoteIcon = findViewById(R.id.id_remote_icon);
        remoteIconLabel = findViewById(R.id.id_remote_icon_lable);
        shortcutLayout = findViewById(R.id.adshortcut);

    }

    /**
     * Hands the result to purchaseHelper first. If its a method returns false, the result is
     * passed to the superclass again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (purchaseHelper != null) {

            if (!purchaseHelper.a(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * When an interstitial is shown, finishing is deferred to its listener: the activity closes on
     * dismissal or error. Otherwise it closes at once.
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
                    // Starts loading the next interstitial before this screen closes.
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
     * Setup order matters: the layout, then the helper, then the header, view binding and pair
     * data, then the Unity ad setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning early leaves the layout unset and every view field null.
        if (!AppUtils.hasStoragePermission(RemotePairedActivity.this)) {
            AppUtils.requestStoragePermission(RemotePairedActivity.this);
            return;
        }
        if (AppUtils.isBlocked()) {
            AppUtils.requestStoragePermission(RemotePairedActivity.this);
            return;
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_remote_paired);
        // "MyPREFERENCES" holds the INAPP flag that gates saving.
        prefs = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
        // This activity is passed as the c_2.c_3 receiver, so its a, n and o methods get the
        // helper's callbacks. c() is called right after construction.
        purchaseHelper = new c_2(RemotePairedActivity.this, licenseKey, this);
        purchaseHelper.c();
        productKey = getString(R.string.ads_product_key);
        licenseKey = getString(R.string.licenseKey);
        // Obtain the FirebaseAnalytics instance.

        FirebaseAnalytics.getInstance(this);


        // initHeader sets moreAppView, which onResume depends on, and initPairData needs the views
        // from bindViews.
        initHeader();
        bindViews();
        initPairData();
        // Assigned after initPairData. This works because the row listener reads the switch only
        // when tapped.
        shortcutSwitch = findViewById(R.id.shortcut);

        UnityAds.initialize(this, MainApplication.appId, MainApplication.flag);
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

        // If Unity is already initialized, it loads and shows after 100 ms. Otherwise it waits 100
        // ms to load, then another 100 ms to show and load the banner, about 200 ms in total.
        if (UnityAds.isInitialized()) {
            UnityAds.load(MainApplication.videoType);
            UnityBanners.loadBanner(RemotePairedActivity.this, MainApplication.bannerType);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    showUnityAd();
                }
            }, 100);
        } else {

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnityAds.load(MainApplication.videoType);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showUnityAd();
                            UnityBanners.loadBanner(RemotePairedActivity.this, MainApplication.bannerType);
                        }
                    }, 100);
                }
            }, 100);
        }

        UnityBanners.setBannerListener(new IUnityBannerListener() {
            // addView throws an IllegalStateException when the view already has a parent. Removing
            // it from this layout first lets repeated banner loads reuse the same view.
            @Override
            public void onUnityBannerLoaded(String s, View view) {
                ((ViewGroup) findViewById(R.id.bannerAdLayout)).removeView(view);
                ((ViewGroup) findViewById(R.id.bannerAdLayout)).addView(view);
            }

            @Override
            public void onUnityBannerUnloaded(String s) {

            }

            @Override
            public void onUnityBannerShow(String s) {

            }

            @Override
            public void onUnityBannerClick(String s) {

            }

            @Override
            public void onUnityBannerHide(String s) {

            }

            @Override
            public void onUnityBannerError(String s) {

            }
        });
        // These calls run on both paths above. showUnityAd is still guarded by isReady, so an
        // unready placement shows nothing.
        UnityBanners.loadBanner(RemotePairedActivity.this, MainApplication.bannerType);

        UnityAds.load(MainApplication.videoType);
        showUnityAd();

    }


    /**
     * Requests a new interstitial when none is loaded. Then it either refreshes the more-apps
     * button or hides it when ads are off.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!MainApplication.getInstance().isFacebookAdLoaded()) {
            MainApplication.getInstance().initFacebookInterstitial();
        }

        if (AppUtils.shouldShowAds(RemotePairedActivity.this)) {
            refreshInterstitial();
        } else {
            moreAppView.setVisibility(View.GONE);
        }


    }

    /**
     * Receives the tapped preset row and fills the name field with an optional room prefix plus
     * brand and type. For example, the bedroom row with "Sony" and "TV" gives "Bedroom Sony TV".
     * Unknown ids change nothing.
     */
    public void select_view(View v) {

        switch (v.getId()) {
            case R.id.ll_default:
                deviceNameEdit.setText(getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
                // setText passes through the installed filters, so a preset longer than 40
                // characters is cut. The cursor then moves to the end.
                if (deviceNameEdit.getText().length() != 0) {
                    deviceNameEdit.setSelection(deviceNameEdit.length());
                }
                break;

            case R.id.ll_Livingroom:
                deviceNameEdit.setText("Living Room " + getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
                if (deviceNameEdit.getText().length() != 0) {
                    deviceNameEdit.setSelection(deviceNameEdit.length());
                }
                break;

            case R.id.ll_bedroom:
                deviceNameEdit.setText("Bedroom " + getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
                if (deviceNameEdit.getText().length() != 0) {
                    deviceNameEdit.setSelection(deviceNameEdit.length());
                }
                break;

            case R.id.ll_Study:
                deviceNameEdit.setText("Study " + getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
                if (deviceNameEdit.getText().length() != 0) {
                    deviceNameEdit.setSelection(deviceNameEdit.length());
                }
                break;

            case R.id.ll_diningroom:
                deviceNameEdit.setText("Dining Room " + getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
                if (deviceNameEdit.getText().length() != 0) {
                    deviceNameEdit.setSelection(deviceNameEdit.length());
                }
                break;

            case R.id.ll_Ofc:
                deviceNameEdit.setText("Office " + getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
                if (deviceNameEdit.getText().length() != 0) {
                    deviceNameEdit.setSelection(deviceNameEdit.length());
                }
                break;

            default:
                break;
        }


    }

    /**
     * Reads the remote JSON array for this file and device type, takes element
     * selectedDeviceIndex, then the object stored under selectedDeviceNameIndex as a string key.
     * With index 2 that is array[2] under key "2". On any failure, remoteData keeps its previous
     * value.
     */
    private void loadPairData(String fileName, int selectedDeviceIndex, int selectedDeviceNameIndex) {
        String type = getIntent().getStringExtra("id");
        try {
            JSONArray pairDataArray = AppUtils.readRemoteJson(RemotePairedActivity.this, fileName, type);
            JSONObject pairData = pairDataArray.getJSONObject(selectedDeviceIndex);
            remoteData = pairData.getJSONObject(String.valueOf(selectedDeviceNameIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Purchase callback. It stores INAPP as "Yes" and then runs the same save path as a tap on the
     * pair row, using the name currently typed.
     */
    @Override
    public void a(String productId, h purchaseInfo) {
        Log.e("onProductPurchased", "Purchased");
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("INAPP", "Yes");

        // commit writes synchronously, so the flag is stored before the save starts.
        editor.commit();
        if (deviceNameEdit.getText().length() > 0) {
            String name = getIntent().getStringExtra("name") + "@" + deviceNameEdit.getText().toString() + "@" + getIntent().getStringExtra("filename").replace(".txt", "") + "_" + getIntent().getIntExtra("index", 0) + ".txt";
            Log.e("Name", "==>" + name);
            try {
                new PairTask(name).execute();
            } catch (Exception e) {
                Log.e("MMMM", "onClick: " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            Toast.makeText(RemotePairedActivity.this, "Please enter device name", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Error and other notifications from the helper get no response in this activity.
     */
    @Override
    public void a(int errorCode, Throwable error) {

    }

    @Override
    public void n() {

    }

    @Override
    public void o() {

    }

    /**
     * Shows a dialog with one OK button that only dismisses it.
     */
    public static void showAlert(Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    /**
     * Writes remoteData to the Favourites folder off the main thread. A blocking progress dialog
     * is shown meanwhile, and the task then moves on to the remote screen, possibly after an
     * interstitial.
     */
    public class PairTask extends AsyncTask<Void, Void, Void> {
        String filePath;
        ProgressDialog progressDialog;

        PairTask(String filePath) {
            this.filePath = filePath;

        }

        @Override
        protected Void doInBackground(Void... params) {
            // The folder sits under internal storage. mkdirs returns false if it already exists,
            // and that result is ignored.
            File folder = new File(getFilesDir(), "Favourites");
            folder.mkdirs();
            // FileWriter truncates any file with the same name, so saving the same brand, name and
            // index again overwrites it. The writer is closed by try-with-resources.
            try (Writer out = new FileWriter(new File(folder, filePath))) {
                out.write(remoteData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread before the write. The dialog cannot be cancelled, so the user
         * waits for the task.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(RemotePairedActivity.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * After dismissing the dialog, it navigates straight away unless an interstitial is shown.
         * In that case navigation waits for dismissal or error.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (AppUtils.shouldShowAds(RemotePairedActivity.this)) {
                if (!MainApplication.getInstance().showFacebookAd()) {
                    goToNextScreen();
                } else {
                    MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // The used interstitial is discarded and a new one requested before
                            // leaving, so the next screen starts with a fresh ad.
                            MainApplication.getInstance().facebookInterstitial.setAdListener(null);
                            MainApplication.getInstance().facebookInterstitial = null;
                            MainApplication.getInstance().initFacebookInterstitial();
                            goToNextScreen();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            goToNextScreen();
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

            } else {
                goToNextScreen();
            }
        }

        /**
         * Chooses the remote screen from the "id" extra and forwards the pairing details. An id
         * matching no branch leaves i null.
         */
        private void goToNextScreen() {
            if (getIntent() != null) {
                String type = getIntent().getStringExtra("id");
                String imagename = getIntent().getStringExtra("imagename");
                Intent i = null;
                if (type.equalsIgnoreCase("tv")) {
                    i = new Intent(RemotePairedActivity.this, RemoteTVActivity.class);
                } else if (type.equalsIgnoreCase("stb")) {
                    i = new Intent(RemotePairedActivity.this, RemoteSTBActivity.class);
                } else if (type.equalsIgnoreCase("ac")) {
                    i = new Intent(RemotePairedActivity.this, RemoteACActivity.class);
                } else if (type.equalsIgnoreCase("camera")) {
                    i = new Intent(RemotePairedActivity.this, RemoteCAMERActivity.class);
                    i.putExtra("tofrom", "camera");
                } else if (type.equalsIgnoreCase("av")) {
                    i = new Intent(RemotePairedActivity.this, RemoteAVActivity.class);
                } else if (type.equalsIgnoreCase("project")) {
                    i = new Intent(RemotePairedActivity.this, RemotePROJActivity.class);
                } else if (type.equalsIgnoreCase("dvd")) {
                    i = new Intent(RemotePairedActivity.this, RemoteDVDActivity.class);
                } else if (type.equalsIgnoreCase("fan")) {
                    // Fan and wifidevice share RemoteCAMERActivity with camera; the "tofrom" extra
                    // tells them apart.
                    i = new Intent(RemotePairedActivity.this, RemoteCAMERActivity.class);
                    i.putExtra("tofrom", "fan");
                } else if (type.equalsIgnoreCase("wifidevice")) {
                    i = new Intent(RemotePairedActivity.this, RemoteCAMERActivity.class);
                    i.putExtra("tofrom", "wifidevice");
                }
                // Forwards the original index, remote, id and filename extras unchanged.
                i.putExtra("index", getIntent().getIntExtra("index", 0));
                i.putExtra("remote", getIntent().getStringExtra("remote"));
                i.putExtra("id", getIntent().getStringExtra("id"));
                // "name" carries the user's chosen label, while "Company" carries the original
                // brand extra.
                i.putExtra("name", deviceNameEdit.getText().toString());
                i.putExtra("Company", getIntent().getStringExtra("name"));
                i.putExtra("filename", getIntent().getStringExtra("filename"));
                // "file" is the favourite file name built from the label, so the next screen can
                // find the saved JSON.
                i.putExtra("file", filePath);
                // When the flag is set, the stored instances of the earlier screens are finished
                // so the back stack does not return through them.
                if (AppUtils.closePreviousScreens) {
                    RemoteMatchActivity.instance.finish();
                    LetsStartActivity.instance.finish();
                    SelectCompanyActivity.instance.finish();
                    MainActivity.instance.finish();
                }
                // The new screen is started through AppUtils.launchWithAd with true as the final
                // argument.
                AppUtils.launchWithAd(RemotePairedActivity.this, i, true);
            }
        }

    }

}
