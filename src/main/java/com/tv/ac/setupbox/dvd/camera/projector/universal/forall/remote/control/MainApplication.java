/*
 * Creates one interstitial ad from each of two ad networks for the whole process, and lets screens
 * check and show them through the static getInstance(). onCreate stores the instance first. It
 * then initializes Google Mobile Ads and loads that interstitial, then initializes Audience
 * Network and loads the Facebook interstitial. Each loader and each check or show method catches
 * exceptions, so a failed setup leaves a field null or unloaded and the matching check returns
 * false. Within this class each ad is loaded once at startup, and nothing here loads a new one
 * after it is shown.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainApplication extends MultiDexApplication {


    /**
     * Assigned in onCreate, so getInstance() returns null if called before the application has
     * been created.
     */
    private static MainApplication instance;

    public static String appId = "YOUR_APP_ID";

    public static String bannerType = "banner";
    public static String videoType = "video";
    public static boolean flag = false;

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * Holds the request built by initGoogleInterstitial; it stays null until that method reaches
     * build().
     */
    public AdRequest adRequest;
    /**
     * Both interstitials stay null until their init method runs; the check and show methods below
     * depend on catching the exception a null field raises.
     */
    public InterstitialAd googleInterstitial;
    public com.facebook.ads.InterstitialAd facebookInterstitial;


//---------------------------------Init Google Interstitial Ad---------------------------

    public void initGoogleInterstitial() {
        try {
            // Uses the application itself as the context, since this runs from onCreate rather
            // than from any screen.
            googleInterstitial = new InterstitialAd(MainApplication.this);
            googleInterstitial.setAdUnitId(getApplicationContext().getResources().getString(R.string.inter_ad_unit_id));
            // Each addTestDevice call names one device ID that receives test ads instead of live
            // ones; other devices are unaffected by the list.
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("E1E6042E63F25E8F101DED11D99EA38F");
            builder.addTestDevice("4121DD0F68CBA386B103F0485C64A9FD");
            builder.addTestDevice("649B021F03A5AC5E0592CB9CE3FC756C");
            builder.addTestDevice("516A20CE956B54E84DA83D660E86288D");
            builder.addTestDevice("F9A5D3116B4340B744FADBCEC311C5C5");
            builder.addTestDevice("FB5ED6B09937371317EF4AD0C92665E2");
            builder.addTestDevice("DA9CAF51F9FDF4EA89466BF6994D68D5");
            builder.addTestDevice("A7B194A0A9EE9CEFA593008EB194C17A");
            builder.addTestDevice("78FE7093822FDE5803DD726C6C67C666");
            builder.addTestDevice("2904E30015DAF10BA2139A47EEB4318E");
            builder.addTestDevice("56AAE712AD33EBFD760ACF7A596C3F34");
            builder.addTestDevice("BE1C9A2B10AA26E075067285EB39DB08");
            builder.addTestDevice("7472D79DCB3FA89D6A7E81E8531804DA");
            builder.addTestDevice("BB53AC80483FBD770CC0FD4CC987B2BA");
            builder.addTestDevice("E59C0EEB049C93DDF730EE09D55884CE");
            builder.addTestDevice("39D311341BF8A3EB1198A5444CD4FEFB");
            builder.addTestDevice("AC0333365FCA947B46574B0841E657B4");
            builder.addTestDevice("86515E84124EDA9209C12BEC0D4DB7D9");
            builder.addTestDevice("CF739AE298D38AFF0A313ADC3582CDE6");
            builder.addTestDevice("517048997101BE4535828AC2360582C2");
            builder.addTestDevice("8BCC8E68F6BCD65C6C3738F58656B61F");
            builder.addTestDevice("BF9B4A1AFCC2ED5D5F7190FA05516821");
            builder.addTestDevice("EBADE881CD282F82879BC3D96519ABE9");
            builder.addTestDevice("CE77E71ED3EF044D93E0FD7F1E833EC1");
            builder.addTestDevice("BB53AC80483FBD770CC0FD4CC987B2BA");
            builder.addTestDevice("DD61AA840055C26A294C13F630FB5AED");
            builder.addTestDevice("B0CC1302D6D852A97D31CD8231FB3097");
            builder.addTestDevice("E1E6042E63F25E8F101DED11D99EA38F");
            builder.addTestDevice("1934F07E5903C718ECBEB4758239FD33");
            builder.addTestDevice("EBADE881CD282F82879BC3D96519ABE9");
            builder.addTestDevice("7FF8ABDFDD7CFDDEFD1556B769480C94");
            builder.addTestDevice("BE1C9A2B10AA26E075067285EB39DB08");
            builder.addTestDevice("23E936D75ED9436C47BC770C8776C726");
            builder.addTestDevice("D2BFE4C3E96F82D36BD4004104123148");
            builder.addTestDevice("78FE7093822FDE5803DD726C6C67C666");
            builder.addTestDevice("589D297E31B2E62A1F5AD308EE44F4D1");
            builder.addTestDevice("B1DA10927B2D668751554F0CE20EA53C");
            builder.addTestDevice("567F10A8BC303B7E89983CBFF8F7B03B");
            builder.addTestDevice("DEF1D2752F86D3594F71CD79C5537461");
            adRequest = builder.build();
            // loadAd starts an asynchronous load, so isLoaded() stays false until the network
            // answers, and a check made right after startup may see false.
            googleInterstitial.loadAd(adRequest);
        } catch (Exception e) {
            // Printed and otherwise ignored; if a step after the constructor threw,
            // googleInterstitial is left non-null but unloaded, so isGoogleAdLoaded reports false.
            e.printStackTrace();
        }

    }


    /**
     * MultiDex.install receives the base context right after super.attachBaseContext, which is before
     * onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    //-------------------------------Init Facebook Interstitial Ad---------------------------


    public void initFacebookInterstitial() {
        try {
            // The placement ID comes from a string resource; if reading it throws, the catch below
            // leaves facebookInterstitial null.
            facebookInterstitial = new com.facebook.ads.InterstitialAd(MainApplication.this, getString(R.string.fb_inter_placement));
            facebookInterstitial.loadAd();
            // The listener only logs each event under its own tag; it neither shows nor reloads
            // the ad.
            facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    Log.e("onInterstitialDisplayed", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    Log.e("onInterstitialDismissed", "--> onInterstitialDismissed");
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    // getErrorMessage carries the SDK's reason for the failure.
                    Log.e("FB interstitialAd", "onError --> " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    Log.e("onAdLoaded", "--> onAdLoaded");
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    Log.e("onAdClicked", "--> onAdClicked");
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    Log.e("onLoggingImpression", "--> onLoggingImpression");
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------------------------Check and Show Google Interstitial--------------------

    public boolean isGoogleAdLoaded() {
        // A failed check, such as a null googleInterstitial, reports false.
        boolean loaded = true;
        try {

            if (googleInterstitial.isLoaded() && googleInterstitial != null) return loaded;

            loaded = false;

        } catch (Exception e) {
            e.printStackTrace();
            loaded = false;
        }
        return loaded;
    }

    /**
     * Returns true only when isLoaded() held and show() returned without throwing. Any exception, including
     * a null googleInterstitial, is printed and gives false.
     */
    public boolean showGoogleAd() {
        try {

            if (googleInterstitial.isLoaded()) {
                googleInterstitial.show();
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //------------------------------Check and Show Facebook Interstitial-----------------------------

    public boolean isFacebookAdLoaded() {
        // Unlike the Google methods, exceptions here are dropped without a stack trace, so a null
        // facebookInterstitial gives false with nothing in the log.
        try {

            if (facebookInterstitial.isAdLoaded() && facebookInterstitial != null) return true;

        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Returns true only when the ad reported loaded and show() returned; an unloaded ad or any
     * exception gives false, and the exception is not printed.
     */
    public boolean showFacebookAd() {
        try {

            if (facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
                return true;
            }

        } catch (Exception e) {

        }
        return false;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the ad setup so getInstance() already works for any code those calls reach.
        instance = this;


        // The SDK setup calls run before each interstitial is built: MobileAds.initialize before the Google one,
        // and AudienceNetworkAds.initialize before the Facebook one. Keep this order.
        MobileAds.initialize(this, getString(R.string.app_id));
        initGoogleInterstitial();
        AudienceNetworkAds.initialize(this);
        initFacebookInterstitial();


    }


}
