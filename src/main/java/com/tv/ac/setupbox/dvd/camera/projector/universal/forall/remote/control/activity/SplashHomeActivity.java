/*
 * Runs the home screen shown after the splash. It reads a list of promoted apps from the Firebase
 * Realtime Database into two static lists and shows them in a three-column grid. Tapping the start
 * image opens the main menu, and back press runs the exit flow. Ad state lives on the
 * MainApplication singleton, whose interstitial fields this activity reads, replaces and nulls.
 * The exit flow runs showExitDialog, then onExitConfirmed, then showInterstitialAd, which waits
 * for the Facebook interstitial's dismissal or falls back to showFullScreenAd; those paths end in
 * ExitActivity unless the user opens an ad's store link.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.MainApplication;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.R;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.adapter.AdsAdapter;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.b.NativeAdLoader;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra.ScreenSize;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.model.AdsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SplashHomeActivity extends BaseActivity {
    /**
     * Static, so both lists outlive this activity and keep their contents across instances.
     * filteredAds is allAds without this app's own listing, and it is the list handed to the grid
     * adapter and to showFullScreenAd.
     */
    public static List<AdsModel> filteredAds = new ArrayList<>();
    /**
     * Holds every child of the database node, in snapshot order, and is rebuilt from empty on each
     * data change.
     */
    public static List<AdsModel> allAds = new ArrayList<>();
    private ImageView startImage;
    /**
     * The dialogs are kept in fields so that button listeners created later can dismiss them.
     */
    Dialog exitDialog;
    Dialog adDialog;
    /**
     * Null until the first onResume; once it is non-null, no second banner is added.
     */
    private AdView bannerAd;
    private Handler handler;
    private Runnable pendingRunnable;
    /**
     * Registers a persistent value listener. onDataChange runs once with the current data and
     * again after every later change to the node, and each run rebuilds both lists and installs a
     * new adapter.
     */
    private void loadAds() {
        FirebaseDatabase.getInstance().getReference("data_mbcp").addValueEventListener(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // Clearing first makes a repeated callback replace the data rather than append
                // duplicates.
                SplashHomeActivity.allAds.clear();
                SplashHomeActivity.filteredAds.clear();
                for(DataSnapshot postSnapshot : dataSnapshot.getChildren())
                {
                    // Each child is deserialized into AdsModel in the order the snapshot yields
                    // them.
                    AdsModel post = postSnapshot.getValue(AdsModel.class);
                    SplashHomeActivity.allAds.add(post);
                }
                // Skip the store listing of this app itself
                for(int i=0;i<SplashHomeActivity.allAds.size();i++)
                {
                    // Example: with 5 entries, one of which has a playurl equal to this package's
                    // store details URL, filteredAds ends with 4. equals is called on playurl, so
                    // every entry needs that field set.
                    if(!SplashHomeActivity.allAds.get(i).playurl.equals("https://play.google.com/store/apps/details?id="+getPackageName()))
                    {
                        SplashHomeActivity.filteredAds.add(SplashHomeActivity.allAds.get(i));

                    }
                }
                RecyclerView recyclerView = findViewById(R.id.list_ads_app);
                // Three columns. The layout manager and adapter are replaced on every data change
                // rather than updated in place.
                recyclerView.setLayoutManager(new GridLayoutManager(SplashHomeActivity.this, 3));
                recyclerView.setAdapter(new AdsAdapter(getApplicationContext(), SplashHomeActivity.filteredAds));
                LinearLayout loutad = findViewById(R.id.loutad);
                // The spinner gives way to the ads layout only after a successful read.
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                loutad.setVisibility(View.VISIBLE);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Only logs the error. The lists keep whatever the last successful read left, and
                // the spinner stays visible.
                Log.e("MMM", "Failed to read value.", databaseError.toException());
            }
        });
    }


    /**
     * When showGoogleAd() returns false the menu opens at once. Otherwise the menu opens
     * only from the listener's onAdClosed() callback.
     */
    private void continueToMainMenu() {
        if (!MainApplication.getInstance().showGoogleAd()) {
            startActivity(new Intent(SplashHomeActivity.this, MainMenuActivity.class));
        } else {
            // The listener is attached only after showGoogleAd() returned true. onAdLoaded and
            // onAdFailedToLoad only log, so neither of them opens the menu.
            MainApplication.getInstance().googleInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // The old interstitial and its request are cleared before
                    // initGoogleInterstitial() runs, and only then does the menu open.
                    MainApplication.getInstance().googleInterstitial.setAdListener(null);
                    MainApplication.getInstance().googleInterstitial = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().initGoogleInterstitial();
                    startActivity(new Intent(SplashHomeActivity.this, MainMenuActivity.class));
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("TAG", "onAdLoaded: ");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e("TAG", "onAdFailedToLoad: ");
                }
            });
        }
    }

    /**
     * Exit path. The Facebook interstitial is used when showFacebookAd() allows it, and
     * its dismissal leads to ExitActivity. An error or a false check falls back to the in-house
     * full-screen ad.
     */
    private void showInterstitialAd() {
        if (MainApplication.getInstance().showFacebookAd()) {
            // Only dismissal and error move the flow on; the other callbacks just log.
            MainApplication.getInstance().facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    // Reloading before leaving gives the shared interstitial a fresh load for the
                    // next caller, but only when the current one is no longer loaded.
                    reloadInterstitial();
                    startActivity(new Intent(SplashHomeActivity.this, ExitActivity.class));
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    showFullScreenAd();
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    Log.e("TAG", "--> onAdLoaded");
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    Log.e("TAG", "--> onAdClicked");
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    Log.e("TAG", "--> onLoggingImpression");
                }
            });
        } else {
            showFullScreenAd();
        }
    }
    private void bindViews() {
        startImage = findViewById(R.id.start);
    }

    /**
     * Writes the default display's pixel size into static ScreenSize fields, overwriting the
     * values on every onCreate.
     */
    private void storeScreenSize() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        ScreenSize.width = size.x;
        ScreenSize.height = size.y;
    }

    private void setupStartClick() {
        startImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                	continueToMainMenu();
            }
        });
    }
    /**
     * Does nothing while the shared Facebook interstitial still holds a loaded ad. Otherwise it
     * replaces the instance through initFacebookInterstitial and attaches a listener that calls
     * this method again on dismissal or error, so each shown or failed ad starts another reload.
     * facebookInterstitial must be non-null on entry.
     */
    private void reloadInterstitial() {
        if (!MainApplication.getInstance().facebookInterstitial.isAdLoaded()) {
            // Detaching first stops the old instance's callbacks from reaching this activity after
            // the instance is replaced.
            MainApplication.getInstance().facebookInterstitial.setAdListener(null);
            // The field is nulled before initFacebookInterstitial(). The setAdListener call right
            // after it relies on that load having assigned a new instance.
            MainApplication.getInstance().facebookInterstitial = null;
            MainApplication.getInstance().initFacebookInterstitial();
            MainApplication.getInstance().facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    reloadInterstitial();
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    reloadInterstitial();
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }
            });
        }
    }

    /**
     * Called from the exit dialog's yes button, after the dialog has been dismissed.
     */
    private void onExitConfirmed() {
        showInterstitialAd();
    }

    /**
     * Shows one randomly chosen entry of filteredAds in a non-cancelable full-screen dialog with
     * its name, image, a shaking download button and an animated corner badge. An empty list, or
     * any exception thrown while building the dialog, starts ExitActivity instead.
     */
    private void showFullScreenAd() {
        try {
            if (filteredAds.size() > 0) {
                int min = 0;
                final int max = filteredAds.size() - 1;
                Random random = new Random();
                // Gives an index from 0 to size-1 inclusive; with 4 ads, max is 3 and nextInt(4) +
                // 0 yields 0 to 3.
                final int finalIndex = random.nextInt((max - min) + 1) + min;
                // Uses a light activity theme rather than a dialog theme, and its window
                // background is then made transparent.
                adDialog = new Dialog(SplashHomeActivity.this, android.R.style.Theme_Light);
                adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDialog.setContentView(R.layout.activity_full_screen_ads);
                adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Back does nothing here; the cancel button is the dialog's only route to
                // ExitActivity.
                adDialog.setCancelable(false);
                final ImageView iv_ad_image = adDialog.findViewById(R.id.iv_ad_image);
                final RelativeLayout fl_ad_image = adDialog.findViewById(R.id.fl_ad_image);
                final ImageView iv_corner_ad = adDialog.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressBar = adDialog.findViewById(R.id.progressBar);
                final TextView tv_app_name = adDialog.findViewById(R.id.tv_app_name);
                final RelativeLayout rll_ad_image = adDialog.findViewById(R.id.rll_ad_image);
                Button btn_cancel = adDialog.findViewById(R.id.btn_cancel);
                final Button btn_download = adDialog.findViewById(R.id.btn_download);
                // The image frame stays invisible until the image callback's onSuccess() runs; it also
                // hides the progress bar.
                fl_ad_image.setVisibility(View.INVISIBLE);
                tv_app_name.setText(filteredAds.get(finalIndex).name);
                ViewTreeObserver vto = rll_ad_image.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            rll_ad_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            rll_ad_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
                Picasso.with(this)
                        .load(filteredAds.get(finalIndex).imgurl)
                        .into(iv_ad_image, new Callback() {
                            @Override
                            public void onError() {

                            }

                            @Override
                            public void onSuccess() {
                                System.gc();
                                fl_ad_image.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.INVISIBLE);
                                tv_app_name.setVisibility(View.VISIBLE);
                            }
                        });

                iv_ad_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // finalIndex is fixed when the dialog is built. The link opens in a new
                        // task while the dialog stays open behind it.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(filteredAds.get(finalIndex).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    }
                });
                final Animation anim_zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                final Animation anim_zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                // setAnimation only attaches the shake. The listener below restarts it each time
                // it ends, so it repeats for as long as the button lives.
                btn_download.setAnimation(shake);
                shake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        btn_download.startAnimation(shake);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // The zoom-in and zoom-out listeners start each other on the corner badge, so once
                // either one runs, the two alternate.
                anim_zoomin.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        iv_corner_ad.startAnimation(anim_zoomout);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                anim_zoomout.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        iv_corner_ad.startAnimation(anim_zoomin);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                btn_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(filteredAds.get(finalIndex).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before ExitActivity starts; this activity is not
                        // finished.
                        adDialog.dismiss();
                        startActivity(new Intent(SplashHomeActivity.this, ExitActivity.class));
                    }
                });
                adDialog.show();
            } else {
                startActivity(new Intent(SplashHomeActivity.this, ExitActivity.class));
            }
        } catch (Exception e) {
            startActivity(new Intent(SplashHomeActivity.this, ExitActivity.class));
        }

    }

    /**
     * Builds a new non-cancelable dialog on every call and loads a native ad into its placeholder.
     * No only dismisses the dialog; yes dismisses it and starts the ad-then-exit chain.
     */
    private void showExitDialog() {
        exitDialog = new Dialog(SplashHomeActivity.this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setCancelable(false);
        exitDialog.setContentView(R.layout.exit_dialog);
        Button btn_exit_no = exitDialog.findViewById(R.id.btn_no);
        Button btn_exit_yes = exitDialog.findViewById(R.id.btn_yes);
        FrameLayout adPlaceholder = exitDialog.findViewById(R.id.fl_adplaceholder);
        NativeAdLoader.loadAd(this, adPlaceholder);
        btn_exit_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
        btn_exit_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                onExitConfirmed();
            }
        });
        exitDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity directly; it always goes through the exit dialog.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why the window setup
        // comes before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash_home);
        // Views are bound and the click listener set before loadAds. Its callback finds its own
        // views by id.
        bindViews();
        setupStartClick();

        storeScreenSize();
        loadAds();
    }


    @Override
    protected void onDestroy() {
        // bannerAd is still null if the activity is destroyed before its first resume.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
        try {
            if (handler != null) {
                handler.removeCallbacks(pendingRunnable);
                pendingRunnable = null;
                handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is built on the first resume only; onDestroy releases it.
        if (bannerAd == null) {
            // The placement id comes from resources; the banner is the 50-dp-high size.
            bannerAd = new AdView(this, getResources().getString(R.string.fb_banner_placement), AdSize.BANNER_HEIGHT_50);
            FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
            adPlaceholder.addView(bannerAd);
            bannerAd.loadAd();
        }
        // Starts a Facebook interstitial load on every resume where none is loaded, so the exit
        // flow finds one loaded or loading.
        if (!MainApplication.getInstance().isFacebookAdLoaded()) {
            MainApplication.getInstance().initFacebookInterstitial();
        }

    }
}
