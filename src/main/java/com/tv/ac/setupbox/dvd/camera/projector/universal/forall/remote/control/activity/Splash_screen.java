/*
 * Runs the launch splash. After a three-second delay it opens SplashHomeActivity and finishes,
 * first showing the shared Facebook interstitial when MainApplication allows it. Pause, stop and
 * destroy cancel the delayed callback and set pendingResume, and the next resume then navigates at
 * once unless navigationStarted is already set. Each resume also starts loading any Google or
 * Facebook interstitial that is not yet loaded.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.MainApplication;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.R;

public class Splash_screen extends AppCompatActivity {

    public static String launchKey;
    Runnable delayedNavigation;
    private Handler handler = new Handler();
    /**
     * Set by onPause, onStop and onDestroy; cleared only by the resume that navigates.
     */
    private boolean pendingResume = false;
    /**
     * Set when goToNextScreen starts and never cleared, so later resumes do not navigate again.
     */
    private boolean navigationStarted = false;

    /**
     * Works like SplashHomeActivity's reloadInterstitial. Nothing happens while an ad is loaded;
     * otherwise the instance is replaced, and the listener that is attached reloads again on
     * dismissal or error.
     */
    private void reloadInterstitial() {
        if (!MainApplication.getInstance().facebookInterstitial.isAdLoaded()) {
            MainApplication.getInstance().facebookInterstitial.setAdListener(null);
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
    static {
        // Loads the native library when the class is initialized, before any instance exists. If
        // the library is missing, class initialization fails.
        System.loadLibrary("native-lib");
    }
    /**
     * Marks navigation as started before branching, so a resume while the interstitial is on
     * screen does not navigate a second time.
     */
    private void goToNextScreen() {
        navigationStarted = true;
        if (MainApplication.getInstance().showFacebookAd()) {
            MainApplication.getInstance().facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    // Only the dismissal path reloads the interstitial; the error path below just
                    // navigates.
                    reloadInterstitial();
                    Intent intent = new Intent(Splash_screen.this, SplashHomeActivity.class);
                    startActivity(intent);
                    // Finishing removes the splash from the back stack, so back from the home
                    // screen does not return here.
                    finish();
                }


                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    Intent intent = new Intent(Splash_screen.this, SplashHomeActivity.class);
                    startActivity(intent);
                    finish();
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
            Intent intent = new Intent(Splash_screen.this, SplashHomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Getting the instance starts Firebase Analytics; the returned object is not kept.
        FirebaseAnalytics.getInstance(this);
        delayedNavigation = new Runnable() {
            @Override
            public void run() {
                goToNextScreen();
            }
        };
        // 3000 ms, so with no pause in between, goToNextScreen runs three seconds after creation.
        handler.postDelayed(delayedNavigation, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pendingResume = true;
        if (handler != null) {
            handler.removeCallbacks(delayedNavigation);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Cancelling keeps the callback from navigating while the splash is in the background;
            // the next onResume takes over instead.
            handler.removeCallbacks(delayedNavigation);
        }
        pendingResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each interstitial whose ad is not loaded is requested on every resume, so the loads can
        // run during the splash delay.
        if (!MainApplication.getInstance().isFacebookAdLoaded()) {
            MainApplication.getInstance().initFacebookInterstitial();
        }
        if (!MainApplication.getInstance().isGoogleAdLoaded()) {
            MainApplication.getInstance().initGoogleInterstitial();
        }
        // The flag is false on the first resume, so that pass waits for the delayed callback.
        // Later resumes navigate at once, unless navigation has already begun: the resume after
        // the interstitial's dismissal leaves it to the dismissal callback.
        if (pendingResume && !navigationStarted) {
            // Cleared before navigating, so only this resume acts on the earlier pause.
            pendingResume = false;
            goToNextScreen();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        pendingResume = true;
        if (handler != null) {
            handler.removeCallbacks(delayedNavigation);
        }
    }
}
