/*
 * Shows a searchable, alphabetically sorted list of device makers for the device type given in the
 * "id" intent extra, and runs this screen's ads. onCreate checks storage permission, then calls
 * setupHeader, bindViews and setupSearchList in that order, since each later step uses views or
 * fields set by the earlier ones, and it publishes the type id, image name and the activity itself
 * in static fields. Interstitial ads live in MainApplication's shared facebookInterstitial field,
 * which this activity replaces and attaches listeners to; a tappable button, moreAppView, is shown
 * once an ad is loaded, and blastView plays an animation when it is tapped. onResume refreshes the
 * interstitial and adds a banner once, and onDestroy releases that banner.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.adapter.CompanyAdapter;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class SelectCompanyActivity extends AppCompatActivity {
    /**
     * Public and static, so any code can reach the list; bindViews assigns it, and it keeps
     * pointing at the view of whichever instance ran bindViews last.
     */
    public static RecyclerView remoteList;
    /**
     * Set in onCreate only after both permission checks pass, so it stays unset or stale when
     * onCreate returns early.
     */
    public static SelectCompanyActivity instance;
    /**
     * Both are copied from the intent extras in onCreate and are null when those extras are
     * absent.
     */
    public static String typeId;
    public static String imageName;
    EditText searchField;
    ImageView clearButton;
    /**
     * Starts true; nothing in this class sets it back to true after a tap on moreAppView clears
     * it.
     */
    Boolean adEnabled = true;

    /**
     * Banner, created lazily on the first onResume that finds the layout; null until then, which
     * onDestroy checks before destroying it.
     */
    private AdView adView;
    ImageView moreAppView, blastView;

    CompanyAdapter adapter;


    public static TextView noDataView;


    /**
     * When showFacebookAd returns true, pressing back only attaches a listener to the shared
     * interstitial; the return to MainActivity happens later, in onInterstitialDismissed or
     * onError. Otherwise it returns at once. Each path starts MainActivity with the same slide
     * animation and then calls finish(), so this screen is not kept on the back stack.
     */
    @Override
    public void onBackPressed() {

        if (MainApplication.getInstance().showFacebookAd()) {
            MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {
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

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // reloadInterstitialAd swaps in a fresh interstitial when the dismissed one no
                    // longer reports itself loaded, and only then does navigation go ahead.
                    reloadInterstitialAd();
                    startActivity(new Intent(SelectCompanyActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.app_left_in, R.anim.app_right_out);
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError error) {

                    // A failed ad still takes the user back, but without the reload step used
                    // after a dismissal.
                    startActivity(new Intent(SelectCompanyActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.app_left_in, R.anim.app_right_out);
                    finish();

                }
            });

        } else {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.app_left_in, R.anim.app_right_out);
            finish();
        }

    }

    /**
     * Full, sorted list for the chosen type, filled in setupSearchList. The text watcher builds
     * every result from this list, so deleting characters widens the matches again.
     */
    ArrayList<String> items = new ArrayList<>();

    /**
     * Shows moreAppView when the shared interstitial is already loaded; otherwise discards it,
     * asks MainApplication for a new one and attaches a listener that shows the button on load and
     * hides both views on dismissal, click, display or error.
     */
    private void loadInterstitialAd() {

        // Does nothing when MainApplication holds no interstitial yet.
        if (MainApplication.getInstance().facebookInterstitial != null) {
            if (MainApplication.getInstance().facebookInterstitial.isAdLoaded()) {

                if (moreAppView != null) {
                    moreAppView.setVisibility(View.VISIBLE);
                }


            } else {
                // The old listener is cleared and the reference dropped before
                // initFacebookInterstitial; the next line relies on that call assigning a new
                // facebookInterstitial, or setAdListener would throw a NullPointerException.
                MainApplication.getInstance().facebookInterstitial.setAdListener(null);
                MainApplication.getInstance().facebookInterstitial = null;
                MainApplication.getInstance().initFacebookInterstitial();
                MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (moreAppView != null) {
                            blastView.setVisibility(View.GONE);
                            moreAppView.setVisibility(View.GONE);

                        }
                        // Calling itself after a dismissal repeats the check: the button comes
                        // back if the current ad is loaded, otherwise another interstitial is
                        // created with a new listener.
                        loadInterstitialAd();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        try {
                            if (moreAppView != null) {
                                blastView.setVisibility(View.GONE);
                                moreAppView.setVisibility(View.GONE);

                            }
                            // Asks MainApplication for another interstitial; any
                            // NullPointerException here is caught and only printed.
                            MainApplication.getInstance().initFacebookInterstitial();
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        try {

                            // The only callback in this listener that makes the button visible.
                            if (moreAppView != null) {
                                moreAppView.setVisibility(View.VISIBLE);
                            }

                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                        }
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

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        if (moreAppView != null) {
                            blastView.setVisibility(View.GONE);
                            moreAppView.setVisibility(View.GONE);

                        }
                    }
                });
            }

        }
    }


    /**
     * Requires facebookInterstitial to be non-null, since isAdLoaded is called on it directly.
     * When the ad is still loaded, nothing changes.
     */
    private void reloadInterstitialAd() {
        if (!MainApplication.getInstance().facebookInterstitial.isAdLoaded()) {
            MainApplication.getInstance().facebookInterstitial.setAdListener(null);
            MainApplication.getInstance().facebookInterstitial = null;
            MainApplication.getInstance().initFacebookInterstitial();
            MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissal and error both call this method again, so each replacement
                    // interstitial gets the same listener and is replaced in turn once it is no
                    // longer loaded.
                    reloadInterstitialAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    reloadInterstitialAd();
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

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });
        }
    }

    /**
     * Any character listed here is removed from search input by charFilter; characters not listed,
     * such as plain letters and digits, pass through.
     */
    private String blockedChars = "π!ŸŒœ~`₹€@\"$%^&*()_#-+=|\\ ';:,.?/ <>[]{}¢£¤¥¦§¨`©ª«¬®ˉ°±²³´µ¶¸¹º»¼½½¿ÀÁÂÃÄÅÆÇÈÉÊËÌÍÎÏÐÑÒÓÔÕÖ×ØÙÚÛÜÝÞßäåæçèéêëìíîïðñòóôõö÷øùúûüýþÿ";

    private InputFilter charFilter = new InputFilter() {
        // Each inserted character is checked and the blocked ones are dropped, whether typed or
        // pasted. Returning null keeps the input unchanged.
        public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (blockedChars.indexOf(src.charAt(i)) < 0) {
                    kept.append(src.charAt(i));
                }
            }
            // Typing "a$b" keeps "ab", 2 of 3 characters, so "ab" replaces the insertion; typing
            // "ab" keeps both characters, so null is returned.
            return kept.length() == end - start ? null : kept;
        }
    };

    /**
     * Sets the title from the "id" extra, wires the back arrow to onBackPressed and prepares the
     * ad button and its click handling.
     */
    private void setupHeader() {
        ImageView back = findViewById(R.id.id_back);
        final TextView txtHeader = findViewById(R.id.id_header);
        // The "id" extra must be present, since equalsIgnoreCase is called on it. Matching ignores
        // case, so "TV" and "tv" both give "Select TV"; ids without a branch here, such as "fan"
        // or "wifidevice", keep the title the layout gives.
        String id = getIntent().getStringExtra("id");
        if (id.equalsIgnoreCase("tv")) {
            txtHeader.setText("Select TV");
        } else if (id.equalsIgnoreCase("stb")) {
            txtHeader.setText("Select Set-Top Box");
        } else if (id.equalsIgnoreCase("ac")) {
            txtHeader.setText("Select AC");
        } else if (id.equalsIgnoreCase("camera")) {
            txtHeader.setText("Select Camera");
        } else if (id.equalsIgnoreCase("av")) {
            txtHeader.setText("Select AV Receiver");
        } else if (id.equalsIgnoreCase("project")) {
            txtHeader.setText("Select Projector");
        } else if (id.equalsIgnoreCase("dvd")) {
            txtHeader.setText("Select DVD");
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both views must be found here before onResume runs, because onResume and
        // loadInterstitialAd use moreAppView without looking it up again.
        moreAppView = findViewById(R.id.iv_more_app);
        blastView = findViewById(R.id.iv_blast);
        // The button is hidden at first and its filling animation started. loadInterstitialAd
        // makes it visible once an ad is loaded. Its background must be an AnimationDrawable for
        // the cast.
        if (AppUtils.shouldShowAds(this)) {
            moreAppView.setVisibility(View.GONE);
            moreAppView.setBackgroundResource(R.drawable.animation_list_filling);
            ((AnimationDrawable) moreAppView.getBackground()).start();
        }

        moreAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops onResume from calling loadInterstitialAd again after the user has tapped
                // the button.
                adEnabled = false;
                if (moreAppView != null) {
                    blastView.setVisibility(View.VISIBLE);
                    moreAppView.setVisibility(View.GONE);

                }

                ((AnimationDrawable) blastView.getBackground()).start();

                // With an ad to show, only a listener is attached here, and the views are reset as
                // the ad reports events; with none, both views are hidden at once.
                if (MainApplication.getInstance().showFacebookAd()) {
                    MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            if (moreAppView != null) {
                                blastView.setVisibility(View.GONE);
                                moreAppView.setVisibility(View.GONE);

                            }

                            // After dismissal loadInterstitialAd checks the ad again and, when it
                            // is not loaded, creates a new one.
                            loadInterstitialAd();

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            try {
                                if (moreAppView != null) {
                                    blastView.setVisibility(View.GONE);
                                    moreAppView.setVisibility(View.GONE);

                                }
                                loadInterstitialAd();
                            } catch (NullPointerException ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            try {
                                // Unlike the listener in loadInterstitialAd, this one hides the
                                // button when an ad finishes loading.
                                if (moreAppView != null) {
                                    blastView.setVisibility(View.GONE);
                                    moreAppView.setVisibility(View.GONE);

                                }
                            } catch (NullPointerException ex) {
                                ex.printStackTrace();
                            }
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

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            if (moreAppView != null) {
                                blastView.setVisibility(View.GONE);
                                moreAppView.setVisibility(View.GONE);

                            }
                        }
                    });
                } else {
                    // Without an ad the button is hidden right after the tap; adEnabled stays
                    // false, so onResume does not bring it back.
                    if (moreAppView != null) {
                        blastView.setVisibility(View.GONE);
                        moreAppView.setVisibility(View.GONE);

                    }
                }
            }
        });

    }

    /**
     * Must run before setupSearchList, which uses the list, search field and clear button found
     * here. The cursor starts hidden and appears only once the field is tapped.
     */
    private void bindViews() {
        remoteList = findViewById(R.id.remote_list);
        remoteList.setLayoutManager(new LinearLayoutManager(this));
        searchField = findViewById(R.id.ed_search);
        searchField.setCursorVisible(false);
        noDataView = findViewById(R.id.nodata);
        clearButton = findViewById(R.id.id_cross);

    }

    /**
     * Fills items for the chosen type, sorts it, binds the adapter and wires the search field and
     * clear button.
     */
    private void setupSearchList() {
        // Filters run in order: blocked characters are stripped first, then the result is capped
        // at 20 characters.
        searchField.setFilters(new InputFilter[]{charFilter, new InputFilter.LengthFilter(20)});
        String id = getIntent().getStringExtra("id");
        Log.e("MMMMMM", "id: " + id);
        if (id.equalsIgnoreCase("tv")) {
            items = new ArrayList<>(Arrays.asList(AppUtils.TV_LIST));
        } else if (id.equalsIgnoreCase("stb")) {
            items = new ArrayList<>(Arrays.asList(AppUtils.STB_LIST));
        } else if (id.equalsIgnoreCase("ac")) {
            items = new ArrayList<>(Arrays.asList(AppUtils.ac_LIST));
        } else if (id.equalsIgnoreCase("camera")) {
            items = new ArrayList<>(Arrays.asList(AppUtils.CAMERA_LIST));
        } else if (id.equalsIgnoreCase("av")) {
            items = new ArrayList<>(Arrays.asList(AppUtils.AV_LIST));
        } else if (id.equalsIgnoreCase("project")) {
            items = new ArrayList<>(Arrays.asList(AppUtils.PROJECTOR_LIST));
        } else if (id.equalsIgnoreCase("dvd")) {
            items = new ArrayList<>(Arrays.asList(AppUtils.DVD_LIST));
        } else if (id.equalsIgnoreCase("fan")) {
            items = new ArrayList<>(Arrays.asList(AppUtils.FAN_LIST));
        } else if (id.equalsIgnoreCase("wifidevice")) {
            items = new ArrayList<>(Arrays.asList(AppUtils.WIFI_DEVICE_LIST));
        }

        // Natural String order is case-sensitive, so names starting with an upper-case letter come
        // before names starting with a lower-case one.
        Collections.sort(items);

        adapter = new CompanyAdapter(this, items);
        remoteList.setAdapter(adapter);

        searchField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                searchField.setCursorVisible(true);
                // Showing the keyboard on tap works together with the hidden soft-input state set
                // in onCreate, which keeps it closed when the screen opens.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);

            }
        });
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                try {
                    ArrayList<String> temp = new ArrayList<>();
                    for (String d : items) {
                        if (d.toLowerCase().contains(text.toString().toLowerCase())) {
                            temp.add(d);
                        }

                    }
                    //update recyclerview
                    adapter.updateList(temp);
                } catch (Exception e) {
                    // Any exception shows its message in a long toast and is not rethrown.
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                try {
                    ArrayList<String> temp = new ArrayList<>();
                    for (String d : items) {
                        if (d.toLowerCase().contains(s.toString().toLowerCase())) {
                            temp.add(d);
                        }

                    }
                    //update recyclerview
                    adapter.updateList(temp);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires the watcher with empty text, which restores the full list.
                searchField.setText("");
            }
        });

    }

    /**
     * Both permission checks return before setContentView, leaving no layout; onResume detects
     * this through its placeholder lookup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppUtils.hasStoragePermission(this)) {
            AppUtils.requestStoragePermission(this);
            return;
        }
        // isBlocked leads to the same permission request and early return.
        if (AppUtils.isBlocked()) {
            AppUtils.requestStoragePermission(this);
            return;
        }
        // Keeps the keyboard closed when the screen opens; the search field's click handler opens
        // it.
        getWindow().

                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_select_company);
        // The returned analytics instance is not kept; this call is its only use here.
        FirebaseAnalytics.getInstance(this);
        typeId = getIntent().

                getStringExtra("id");
        imageName = getIntent().

                getStringExtra("imagename");
        instance =this;

        // The order matters: setupHeader finds moreAppView, bindViews finds the list and search
        // views, and setupSearchList needs all of those.
        setupHeader();
        bindViews();
        setupSearchList();

    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Runs even when onCreate returned early, because it comes before the layout check.
        if (!MainApplication.getInstance().isFacebookAdLoaded()) {
            MainApplication.getInstance().initFacebookInterstitial();
        }
        // Null when onCreate returned before setContentView to ask for the permission.
        if (findViewById(R.id.fl_adplaceholder) == null) {
            return;
        }

        // When ads are not to be shown, the button is hidden; after a tap, adEnabled keeps this
        // from calling loadInterstitialAd again.
        if (AppUtils.shouldShowAds(this)) {
            if (adEnabled)
                loadInterstitialAd();
        } else {
            moreAppView.setVisibility(View.GONE);
        }
        // The banner is built, added to the placeholder and loaded on the first resume only;
        // onDestroy releases it.
        if (adView == null) {
            // The placement id comes from a string resource, and the banner is 50 dp high; adView
            // is non-null after this, so later resumes skip the block.
            adView = new AdView(this, getResources().getString(R.string.fb_banner_placement), AdSize.BANNER_HEIGHT_50);
            FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);
            adContainer.addView(adView);


// Request an ad
            adView.loadAd();
        }
    }


}
