/*
 * Stateless helpers, apart from a few public static fields that screens read and write as shared
 * flags for the life of the process. Remote data travels as text: assets hold JSON arrays in
 * per-category folders, saved remotes are JSON objects under Favourites, and both are read through
 * readAll. launchWithAd decides when a screen change happens, so callers hand it the intent
 * instead of starting it themselves.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Debug;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.MainApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * App-wide helpers: the storage permission and tamper checks, the ad gate, Pronto conversion,
 * reading remote data from the assets and the Favourites folder, and the company lists.
 */
public class AppUtils {

    public static final String REMOTE_LIST_KEY = "remote_list";

    /**
     * Position of the last tapped category row in MainActivity.
     */
    public static int selectedIndex = 0;

    /**
     * Set when a remote screen is opened from the saved list.
     */
    public static boolean firstLaunch = false;

    /**
     * When true, RemotePairedActivity finishes the screens that led to it. Nothing sets it.
     */
    public static boolean closePreviousScreens = false;

    /**
     * Company names per category. A chosen company becomes part of the data file name in
     * LetsStartActivity, so "LG" gives "objects_LG.txt" as a TV but "customs_LG.txt" as a DVD
     * player.
     */
    public static String[] TV_LIST = {"LG", "Samsung", "Sony", "Philips", "Toshiba"};
    public static String[] STB_LIST = {"Humax", "Dreambox", "TechniSat"};
    public static String[] ac_LIST = {"LG", "GE", "Midea"};
    public static String[] CAMERA_LIST = {"Canon", "Nikon", "Pentax"};
    public static String[] AV_LIST = {"Pioneer", "Onkyo", "Yamaha"};
    public static String[] PROJECTOR_LIST = {"Epson", "BenQ", "Optoma"};
    public static String[] DVD_LIST = {"Philips", "LG", "Sony"};
    public static String[] FAN_LIST = {"Atomberg", "Dyson", "Lasko"};
    public static String[] WIFI_DEVICE_LIST = {"Roku", "Mecool", "Beelink"};

    /**
     * Both permissions must be granted; if either one is denied, the result is false.
     */
    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for both storage permissions under request code 1, the code
     * MainActivity.onRequestPermissionsResult uses when it asks again.
     */
    public static void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                1);
    }

    /**
     * The tamper check: true while a debugger is attached.
     */
    public static boolean isBlocked() {
        return Debug.isDebuggerConnected();
    }

    /**
     * Ads are shown only while the network is connected and the ads have not been removed by a
     * restored purchase.
     */
    public static boolean shouldShowAds(Context context) {
        // The network check runs first, so the preference is read only while connected.
        return NetworkUtils.isConnected(context) && !PrefsStore.getBoolean2(context, "is_ads_removed");
    }

    /**
     * With withAd set and a Facebook interstitial shown, the intent starts once the ad is
     * dismissed or fails; otherwise it starts at once.
     */
    public static void launchWithAd(final Activity activity, final Intent intent, boolean withAd) {
        // showFacebookAd is called only when withAd is true. If it returns false, the intent
        // starts immediately and no listener is set.
        if (withAd && MainApplication.getInstance().showFacebookAd()) {
            MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // On dismissal the interstitial is initialised again before the intent starts;
                    // the error path starts the intent without that step.
                    MainApplication.getInstance().initFacebookInterstitial();
                    activity.startActivity(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    activity.startActivity(intent);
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
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Turns a Pronto hex code into "frequency,cycles,cycles,...". The header is four words: 0000,
     * the frequency word, and the burst pair counts of the once and repeat sequences. For example,
     * "0000 006D 0000 0001 0157 00AC" gives "38028,343,172".
     */
    public static String convertPronto(String pronto) {
        String[] words = pronto.trim().split("\\s+");
        // Traced through the example: 0x6D is 109, 109 × 0.241246 ≈ 26.2958, and 1000000 / 26.2958
        // ≈ 38028.9, which the int cast truncates to 38028.
        int frequency = (int) (1000000 / (Integer.parseInt(words[1], 16) * 0.241246));
        // Each burst pair is two words, so a once count of 0 and a repeat count of 1 mean 2 words;
        // the two sequences are read back to back.
        int count = 2 * (Integer.parseInt(words[2], 16) + Integer.parseInt(words[3], 16));
        StringBuilder result = new StringBuilder().append(frequency);
        // The words.length bound makes a short string give fewer values instead of throwing, and
        // words past the count are ignored. Each word is parsed as hex, so 0157 becomes 343.
        for (int i = 4; i < 4 + count && i < words.length; i++) {
            result.append(',').append(Integer.parseInt(words[i], 16));
        }
        return result.toString();
    }

    /**
     * Reads the JSON array in the asset "<id>/<filename>". Throws when the asset is missing or
     * not a JSON array.
     */
    public static JSONArray readRemoteJson(Context context, String filename, String id) throws IOException, JSONException {
        // The id names the asset folder, so id "tv" with "objects_LG.txt" opens
        // "tv/objects_LG.txt".
        return new JSONArray(readAll(context.getAssets().open(id + "/" + filename)));
    }

    /**
     * Reads the saved remote "<filesDir>/Favourites/<file>". Throws when the file is missing or
     * not a JSON object.
     */
    public static JSONObject loadRemote(Context context, String file) throws IOException, JSONException {
        return new JSONObject(readAll(new FileInputStream(new File(context.getFilesDir(), "Favourites/" + file))));
    }

    /**
     * Buffers the whole stream before decoding, so a UTF-8 character split across two 4096-byte
     * reads still decodes correctly. The finally block closes the stream on success and on
     * failure.
     */
    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
