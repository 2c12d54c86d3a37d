package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import lib.infrared.core.IrSender;
import lib.infrared.core.pattern.SignalConverter;
import lib.infrared.core.pattern.PatternData;
import lib.infrared.core.pattern.PatternUnit;
import lib.infrared.core.transmit.TransmitterType;
import lib.infrared.core.transmit.IrSignal;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.MainApplication;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.R;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra.AppUtils;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra.ModelListStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself as the touch listener for all six control buttons, so onTouch is the single
 * entry point for every button press.
 */
public class RemoteACActivity extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Created lazily in onResume the first time the layout holds the ad placeholder, and destroyed
     * in onDestroy; it stays null while onCreate skips the layout.
     */
    private AdView bannerAd;

    TextView switchButton;
    ImageView powerButton, tempUpButton, tempDownButton, modeButton, speedButton, swingButton;
    Vibrator vibrator;
    TextView temperatureText;
    TextView headerText;
    LinearLayout offLayout;
    TextView speedText, swingText, modeText;
    private FirebaseAnalytics analytics;
    SignalConverter irEncoder;
    private IrSender irManager;
    JSONObject remoteData = null;
    /**
     * Gates every button except power in onTouch; only the power branch there flips it, and it
     * always flips before powerOff() or powerOn() runs.
     */
    Boolean powerOn = false;
    /**
     * Degree used only in json-format keys, which are built as modeCode + temp + fanCode; the
     * temperature handlers copy targetTemp into it only in their json branch.
     */
    int temp = 26;

    /**
     * With the defaults, a json key reads "C" + 26 + "F1", which gives "C26F1"; Fan rewrites this
     * part and Mode rewrites modeCode, so each key sent carries the latest choice of all three
     * parts.
     */
    String fanCode = "F1";
    String modeCode = "C";


    /**
     * Passed as the carrier with the parsed pulses whenever transmitSignal sends a typed-table
     * pattern.
     */
    private int carrierFrequency = 40000;
    /**
     * Cycle positions whose meaning depends on the table shape: in typed tables they index
     * fanOptions, modeOptions or swingOptions, while in the other shapes they count steps from 1
     * up to the last step and then drop back to 0.
     */
    private int modeIndex = 0, targetTemp = 26, fanIndex = 0, swingIndex = 0;
    /**
     * Overwritten from "min Temp" and "max Temp" only for typed tables, and read only by the typed
     * branches of TempDown and TempUp; the other branches clamp to 18 and 30 directly.
     */
    int minTemp = 18, maxTemp = 30;
    /**
     * Hidden at start and on power off, and shown only by powerOn().
     */
    ImageView tempIcon;

    /**
     * Runs only when the application's interstitial has not loaded. It detaches the old listener,
     * drops the reference and asks MainApplication to build a new one, then attaches a listener
     * that calls reloadAd again after a dismissal or an error, so a failed or consumed ad keeps
     * being replaced.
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
     * onCreate later sets another click listener on the same id_back view, which replaces this
     * one; both end in onBackPressed.
     */
    private void setupBackButton(){
        ImageView backButton = findViewById(R.id.id_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //********************************************** For Shortcuts **************************************************
    private void createShortcut() {
        // SaveRemoteActivity.selectedRemote is a static field that must already hold the remote
        // being shown; every extra and label below comes from it, not from this activity's intent.
        String iconName = SaveRemoteActivity.selectedRemote.getIconName();
        // getIdentifier returns 0 when no drawable has that name, and that 0 is then passed on as
        // the icon resource.
        int drawable = getResources().getIdentifier(iconName, "drawable", getApplicationContext().getPackageName());
        // Below API 26 the shortcut is requested through the launcher broadcast; from 26 on,
        // ShortcutManager's pin request is used instead.
        if (Build.VERSION.SDK_INT < 26) {
            Intent shortcutIntent = new Intent(RemoteACActivity.this, RemoteACActivity.class);
            // These four extras are what the shortcut relaunches with; onCreate reads "name" for
            // the header and "file" for the table.
            shortcutIntent.putExtra("index", SaveRemoteActivity.selectedRemote.getIndex());
            shortcutIntent.putExtra("id", SaveRemoteActivity.selectedRemote.getId());
            shortcutIntent.putExtra("name", SaveRemoteActivity.selectedRemote.getName());
            shortcutIntent.putExtra("file", SaveRemoteActivity.selectedRemote.getFile());
            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, SaveRemoteActivity.selectedRemote.getName());
            // Asks the launcher not to add a second copy of a shortcut it already has.
            addIntent.putExtra("duplicate", false);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(RemoteACActivity.this, drawable));
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            sendBroadcast(addIntent);
            // The toast follows the broadcast directly, with no confirmation from the launcher.
            Toast.makeText(RemoteACActivity.this, "Shortcut create successfully", Toast.LENGTH_SHORT).show();
        } else {

            Intent shortcutIntent = new Intent(RemoteACActivity.this, RemoteACActivity.class);
            // A pinned shortcut's intent must carry an action, or ShortcutInfo.Builder rejects it
            // when the shortcut is built.
            shortcutIntent.setAction(Intent.ACTION_CREATE_SHORTCUT);
            shortcutIntent.putExtra("index", SaveRemoteActivity.selectedRemote.getIndex());
            shortcutIntent.putExtra("id", SaveRemoteActivity.selectedRemote.getId());
            shortcutIntent.putExtra("name", SaveRemoteActivity.selectedRemote.getName());
            shortcutIntent.putExtra("file", SaveRemoteActivity.selectedRemote.getFile());
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            if (shortcutManager.isRequestPinShortcutSupported()) {
                // The remote's name serves as both the shortcut id and its short label, so two
                // remotes with the same name share one id.
                ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(RemoteACActivity.this, SaveRemoteActivity.selectedRemote.getName())
                        .setIntent(shortcutIntent)
                        .setIcon(Icon.createWithResource(RemoteACActivity.this, drawable))
                        .setShortLabel(SaveRemoteActivity.selectedRemote.getName())
                        .build();
                // A null callback means no result comes back; the printed lines only say whether
                // pinning is supported.
                shortcutManager.requestPinShortcut(pinShortcutInfo, null);
                System.out.println("added_to_homescreen");
            } else {
                System.out.println("failed_to_add");
            }
        }
    }

    //****************************************************************************************************************

    //********************************* Load CustomId Data **********************************
    private void loadRemoteData(String file_name) {
        try {
            // The file name comes from the "file" extra, so an intent without it passes null to
            // AppUtils.loadRemote.
            remoteData = AppUtils.loadRemote(RemoteACActivity.this, file_name);

            // Only typed tables (both "raw" and "type") set the temperature bounds and fill the
            // option lists; every other shape leaves the lists empty and the bounds at 18 and 30.
            if (remoteData != null && remoteData.has("raw") && remoteData.has("type")) {

                // getInt and getString throw when a key is absent; the catch below then leaves the
                // lists filled only up to the missing key.
                minTemp = remoteData.getInt("min Temp");
                maxTemp = remoteData.getInt("max Temp");

                // An option is listed only when its stored pattern is not empty, and the fixed
                // order here (Auto, Low, Medium, High) is the order Fan steps through; with only
                // Low and High present the list is [Fan Low, Fan High].
                if (!remoteData.getString("Fan Auto").equalsIgnoreCase("")) {
                    fanOptions.add("Fan Auto");
                }
                if (!remoteData.getString("Fan Low").equalsIgnoreCase("")) {
                    fanOptions.add("Fan Low");
                }
                if (!remoteData.getString("Fan Medium").equalsIgnoreCase("")) {
                    fanOptions.add("Fan Medium");
                }
                if (!remoteData.getString("Fan High").equalsIgnoreCase("")) {
                    fanOptions.add("Fan High");
                }

                // "swing auto" is checked first, so whenever it exists it sits at index 0, which
                // powerOn() relies on.
                if (!remoteData.getString("swing auto").equalsIgnoreCase("")) {
                    swingOptions.add("swing auto");
                }
                if (!remoteData.getString("swing up").equalsIgnoreCase("")) {
                    swingOptions.add("swing up");
                }
                if (!remoteData.getString("swing middle").equalsIgnoreCase("")) {
                    swingOptions.add("swing middle");
                }
                if (!remoteData.getString("swing down").equalsIgnoreCase("")) {
                    swingOptions.add("swing down");
                }

                // Typed tables can offer at most Cool, Heat and Auto.
                if (!remoteData.getString("Cool").equalsIgnoreCase("")) {
                    modeOptions.add("Cool");
                }
                if (!remoteData.getString("Heat").equalsIgnoreCase("")) {
                    modeOptions.add("Heat");
                }
                if (!remoteData.getString("Auto").equalsIgnoreCase("")) {
                    modeOptions.add("Auto");
                }

                // swingButton must already be found by onCreate before this runs; a typed table
                // with no swing patterns hides the button so Swing never sees an empty list.
                if (swingOptions.size() == 0) {
                    swingButton.setVisibility(View.GONE);
                } else {
                    swingButton.setVisibility(View.VISIBLE);
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //***************************************************************************************

    //**************************************** send fan command ******************************
    public void sendFanAuto() {
        // Each helper forwards a fixed key name to sendKey, which sends nothing when the table
        // lacks the key or holds an empty string for it.
        sendKey("Fan Auto");
    }

    public void sendFanHigh() {
        sendKey("Fan High");
    }

    public void sendFanLow() {
        sendKey("Fan Low");
    }

    public void sendFanMedium() {
        sendKey("Fan Medium");
    }

    //****************************************************************************************

    //********************************* send mode command **************************************
    public void sendAuto() {
        // "Dry" and "Fan" are used only by the last Mode branch, for tables without "raw" or
        // "json".
        sendKey("Auto");
    }

    public void sendCool() {
        sendKey("Cool");
    }

    public void sendDry() {
        sendKey("Dry");
    }

    public void sendFan() {
        sendKey("Fan");
    }

    public void sendHeat() {
        sendKey("Heat");
    }

    //********************************* send mode command **************************************

    ArrayList<String> fanOptions = new ArrayList<String>();
    /**
     * Filled once by loadRemoteData in onCreate and never cleared; only the typed branches of Fan,
     * Mode, Swing and powerOn read them.
     */
    ArrayList<String> swingOptions = new ArrayList<String>();
    ArrayList<String> modeOptions = new ArrayList<String>();

    //Choose fan speed and control fan speed text
    public void Fan(View view) {

        try {
            // With no table loaded the press does nothing.
            if (remoteData != null) {
                if (remoteData.has("raw") && remoteData.has("type")) {
                    // Typed tables step through fanOptions and wrap past the end: with [Fan Low,
                    // Fan High] and fanIndex 0, a press moves to 1 and sends the "Fan High"
                    // pattern, and the next press makes 2, which exceeds 1, wraps to 0 and sends
                    // "Fan Low".
                    fanIndex++;

                    if (fanIndex > fanOptions.size() - 1) {
                        fanIndex = 0;
                    }
                    transmitSignal(remoteData.getString(fanOptions.get(fanIndex)));
                    speedText.setText(fanOptions.get(fanIndex));

                } else if (remoteData.has("raw") && !remoteData.has("type")) {
                    // Tables with "raw" but no "type" step Low, Medium, High, Auto through named
                    // keys; the fourth step resets the count so the next press is Low again.
                    fanIndex++;
                    if (fanIndex == 1) {
                        sendFanLow();
                        speedText.setText("Fan Low");
                    }
                    if (fanIndex == 2) {
                        sendFanMedium();
                        speedText.setText("Fan Medium");
                    }
                    if (fanIndex == 3) {
                        sendFanHigh();
                        speedText.setText("Fan High");
                    }
                    if (fanIndex == 4) {
                        sendFanAuto();
                        speedText.setText("Fan Auto");
                        fanIndex = 0;
                    }
                } else if (remoteData.has("json")) {
                    // For json tables the speed is a key suffix F1 to F4, combined with the
                    // current mode and degree; from "C26F1" one press gives "C26F1" again as step
                    // 1, the next "C26F2".
                    fanIndex++;
                    if (fanIndex == 1) {
                        fanCode = "F1";
                        sendKey(modeCode + temp + fanCode);
                        speedText.setText("Fan Low");
                    }
                    if (fanIndex == 2) {
                        fanCode = "F2";
                        sendKey(modeCode + temp + fanCode);
                        speedText.setText("Fan Medium");
                    }
                    if (fanIndex == 3) {
                        fanCode = "F3";
                        sendKey(modeCode + temp + fanCode);
                        speedText.setText("Fan High");
                    }
                    if (fanIndex == 4) {
                        fanCode = "F4";
                        sendKey(modeCode + temp + fanCode);
                        speedText.setText("Fan Auto");
                        fanIndex = 0;
                    }
                } else {
                    // Tables with neither "raw" nor "json" follow the same four named steps as the
                    // raw branch.
                    fanIndex++;
                    if (fanIndex == 1) {
                        sendFanLow();
                        speedText.setText("Fan Low");
                    }
                    if (fanIndex == 2) {
                        sendFanMedium();
                        speedText.setText("Fan Medium");
                    }
                    if (fanIndex == 3) {
                        sendFanHigh();
                        speedText.setText("Fan High");
                    }
                    if (fanIndex == 4) {
                        sendFanAuto();
                        speedText.setText("Fan Auto");
                        fanIndex = 0;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //Choose mode and control mode text
    public void Mode(View view) {

        try {
            if (remoteData != null) {
                // Typed tables cycle modeOptions the same way Fan cycles fanOptions; after
                // powerOn() sets modeIndex to 0, the first press sends modeOptions[1], or wraps
                // back to [0] when only one mode exists.
                if (remoteData.has("raw") && remoteData.has("type")) {
                    modeIndex++;

                    if (modeIndex > modeOptions.size() - 1) {
                        modeIndex = 0;
                    }
                    transmitSignal(remoteData.getString(modeOptions.get(modeIndex)));
                    modeText.setText(modeOptions.get(modeIndex));

                } else if (remoteData.has("raw")) {
                    modeIndex++;
                    if (modeIndex == 1) {
                        sendCool();
                        modeText.setText("Cool");
                    }
                    if (modeIndex == 2) {
                        sendHeat();
                        modeText.setText("Heat");
                    }
                    if (modeIndex == 3) {
                        sendAuto();
                        modeText.setText("Auto");
                        modeIndex = 0;
                    }
                } else if (remoteData.has("json")) {
                    modeIndex++;
                    if (modeIndex == 1) {
                        modeCode = "C";
                        sendKey(modeCode + temp + fanCode);
                        modeText.setText("Cool");
                    }
                    if (modeIndex == 2) {
                        modeCode = "H";
                        sendKey(modeCode + temp + fanCode);
                        modeText.setText("Heat");
                        modeIndex = 0;
                    }
                } else {
                    modeIndex++;
                    if (modeIndex == 1) {
                        sendCool();
                        modeText.setText("Cool");
                    }
                    if (modeIndex == 2) {
                        sendDry();
                        modeText.setText("Dry");
                    }
                    if (modeIndex == 3) {
                        sendFan();
                        modeText.setText("Fan");
                    }
                    if (modeIndex == 4) {
                        sendHeat();
                        modeText.setText("Heat");
                    }
                    if (modeIndex == 5) {
                        sendAuto();
                        modeText.setText("Auto");
                        modeIndex = 0;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //Choose swing view and control swing text
    public void Swing(View view) {

        try {
            if (remoteData != null) {
                // Typed tables cycle swingOptions like the other typed lists; swingText is never
                // updated, and the chosen option only goes to the log.
                if (remoteData.has("raw") && remoteData.has("type")) {
                    swingIndex++;

                    if (swingIndex > swingOptions.size() - 1) {
                        swingIndex = 0;
                    }
                    transmitSignal(remoteData.getString(swingOptions.get(swingIndex)));
                    Log.e("swing Opt", "opt==>" + swingOptions.get(swingIndex));
                } else if (remoteData.has("raw") && !remoteData.has("type")) {
                    swingIndex++;
                    if (swingIndex == 1) {
                        sendKey("Swing Off");
                    }
                    if (swingIndex == 2) {
                        sendKey("Swing On");
                        swingIndex = 0;
                    }
                } else {
                    swingIndex++;
                    if (swingIndex == 1) {
                        sendKey("Swing 1");
                    }
                    if (swingIndex == 2) {
                        sendKey("Swing 2");
                        swingIndex = 0;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //********************************************** Control TempDown Button ********************************************
    public void TempDown(View view) {
        try {
            if (remoteData != null) {
                if (remoteData.has("raw") && remoteData.has("type")) {
                    // Typed tables clamp at minTemp and still resend: with minTemp 18, a press at
                    // 19 sends "Temp 18", and a press at 18 drops to 17, is raised back to 18 and
                    // sends "Temp 18" again.
                    targetTemp--;
                    if (targetTemp <= minTemp) {
                        targetTemp = minTemp;
                    }
                    // Each degree has its own "Temp N" pattern, so a typed table must hold one for
                    // every value from minTemp to maxTemp.
                    transmitSignal(remoteData.getString("Temp " + targetTemp));
                    temperatureText.setText("" + targetTemp);
                } else if (remoteData.has("raw") && !remoteData.has("type")) {
                    // This shape sends one relative "Temp Down" key on every press, even at the
                    // floor, then lowers the shown number, which stops at 18.
                    sendKey("Temp Down");
                    targetTemp--;
                    if (targetTemp <= 17) {
                        targetTemp = 18;
                    }
                    if (targetTemp == 18) {
                        temperatureText.setText("18");
                    }
                    if (targetTemp == 19) {
                        temperatureText.setText("19");
                    }
                    if (targetTemp == 20) {
                        temperatureText.setText("20");
                    }
                    if (targetTemp == 21) {
                        temperatureText.setText("21");
                    }
                    if (targetTemp == 22) {
                        temperatureText.setText("22");
                    }
                    if (targetTemp == 23) {
                        temperatureText.setText("23");
                    }
                    if (targetTemp == 24) {
                        temperatureText.setText("24");
                    }
                    if (targetTemp == 25) {
                        temperatureText.setText("25");
                    }
                    if (targetTemp == 26) {
                        temperatureText.setText("26");
                    }
                    if (targetTemp == 27) {
                        temperatureText.setText("27");
                    }
                    if (targetTemp == 28) {
                        temperatureText.setText("28");
                    }
                    if (targetTemp == 29) {
                        temperatureText.setText("29");
                    }
                    if (targetTemp == 30) {
                        temperatureText.setText("30");
                    }
                } else if (remoteData.has("json")) {
                    // json tables clamp to 18 first and then copy the degree into temp, so Fan and
                    // Mode presses later reuse it; at 25 a press sends modeCode + 24 + fanCode,
                    // such as "C24F1".
                    targetTemp--;
                    if (targetTemp <= 17) {
                        targetTemp = 18;
                    }
                    if (targetTemp == 18) {
                        temp = targetTemp;
                        sendKey(modeCode + temp + fanCode);
                        temperatureText.setText("18");
                    }
                    if (targetTemp == 19) {
                        temp = targetTemp;
                        sendKey(modeCode + temp + fanCode);
                        temperatureText.setText("19");
                    }
                    if (targetTemp == 20) {
                        temp = targetTemp;
                        sendKey(modeCode + temp + fanCode);
                        temperatureText.setText("20");
                    }
                    if (targetTemp == 21) {
                        temp = targetTemp;
                        sendKey(modeCode + temp + fanCode);
                        temperatureText.setText("21");
                    }
                    if (targetTemp == 22) {
                        temp = targetTemp;
                        sendKey(modeCode + temp + fanCode);
                        temperatureText.setText("22");
                    }
                    if (targetTemp == 23) {
                        temp = targetTemp;
                        sendKey(modeCode + temp + fanCode);
                        temperatureText.setText("23");
                    }
                    if (targetTemp == 24) {
                        temp = targetTemp;
                        sendKey(modeCode + temp + fanCode);
                        temperatureText.setText("24");
                    }
                    if (targetTemp == 25) {
                        temp = targetTemp;
                        sendKey(modeCode + temp + fanCode);
                        temperatureText.setText("25");
                    }
                    if (targetTemp == 26) {
                        temp = targetTemp;
                        sendKey(modeCode + temp + fanCode);
                        temperatureText.setText("26");
                    }
                    if (targetTemp == 27) {
                        temp = targetTemp;
                        sendKey(modeCode + temp + fanCode);
                        temperatureText.setText("27");
                    }
                    if (targetTemp == 28) {
                        temp = targetTemp;
                        sendKey(modeCode + temp + fanCode);
                        temperatureText.setText("28");
                    }
                    if (targetTemp == 29) {
                        temp = targetTemp;
                        sendKey(modeCode + temp + fanCode);
                        temperatureText.setText("29");
                    }
                    if (targetTemp == 30) {
                        temp = targetTemp;
                        sendKey(modeCode + temp + fanCode);
                        temperatureText.setText("30");
                    }
                } else {
                    // Tables with neither "raw" nor "json" use absolute "Cool Temp N" keys for
                    // every degree, whatever mode label is showing.
                    targetTemp--;
                    if (targetTemp <= 17) {
                        targetTemp = 18;
                    }
                    if (targetTemp == 18) {
                        sendKey("Cool Temp 18");
                        temperatureText.setText("18");
                    }
                    if (targetTemp == 19) {
                        sendKey("Cool Temp 19");
                        temperatureText.setText("19");
                    }
                    if (targetTemp == 20) {
                        sendKey("Cool Temp 20");
                        temperatureText.setText("20");
                    }
                    if (targetTemp == 21) {
                        sendKey("Cool Temp 21");
                        temperatureText.setText("21");
                    }
                    if (targetTemp == 22) {
                        sendKey("Cool Temp 22");
                        temperatureText.setText("22");
                    }
                    if (targetTemp == 23) {
                        sendKey("Cool Temp 23");
                        temperatureText.setText("23");
                    }
                    if (targetTemp == 24) {
                        sendKey("Cool Temp 24");
                        temperatureText.setText("24");
                    }
                    if (targetTemp == 25) {
                        sendKey("Cool Temp 25");
                        temperatureText.setText("25");
                    }
                    if (targetTemp == 26) {
                        sendKey("Cool Temp 26");
                        temperatureText.setText("26");
                    }
                    if (targetTemp == 27) {
                        sendKey("Cool Temp 27");
                        temperatureText.setText("27");
                    }
                    if (targetTemp == 28) {
                        sendKey("Cool Temp 28");
                        temperatureText.setText("28");
                    }
                    if (targetTemp == 29) {
                        sendKey("Cool Temp 29");
                        temperatureText.setText("29");
                    }
                    if (targetTemp == 30) {
                        sendKey("Cool Temp 30");
                        temperatureText.setText("30");
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //***********************************************  ---------------------------- ***************************************

    //********************************************* Control TepUp Button ***********************************************
    public void TempUp(View view) {
        try {
            if (remoteData.has("raw") && remoteData.has("type")) {
                // Typed tables clamp at maxTemp: with maxTemp 30, a press at 30 makes 31, is set
                // back to 30 and resends the "Temp 30" pattern.
                targetTemp++;
                if (targetTemp >= maxTemp + 1) {
                    targetTemp = maxTemp;
                }
                transmitSignal(remoteData.getString("Temp " + targetTemp));
                temperatureText.setText("" + targetTemp);
            } else if (remoteData.has("raw") && !remoteData.has("type")) {
                // "Temp Up" is sent before the count moves and on every press; the shown number
                // tops out at 30 because 31 matches no label and is then set back to 30.
                sendKey("Temp Up");
                targetTemp++;
                if (targetTemp == 18) {
                    temperatureText.setText("18");
                }
                if (targetTemp == 19) {
                    temperatureText.setText("19");
                }
                if (targetTemp == 20) {
                    temperatureText.setText("20");
                }
                if (targetTemp == 21) {
                    temperatureText.setText("21");
                }
                if (targetTemp == 22) {
                    temperatureText.setText("22");
                }
                if (targetTemp == 23) {
                    temperatureText.setText("23");
                }
                if (targetTemp == 24) {
                    temperatureText.setText("24");
                }
                if (targetTemp == 25) {
                    temperatureText.setText("25");
                }
                if (targetTemp == 26) {
                    temperatureText.setText("26");
                }
                if (targetTemp == 27) {
                    temperatureText.setText("27");
                }
                if (targetTemp == 28) {
                    temperatureText.setText("28");
                }
                if (targetTemp == 29) {
                    temperatureText.setText("29");
                }
                if (targetTemp == 30) {
                    temperatureText.setText("30");
                }
                // The clamp runs after the label checks, so a press at 30 changes neither the
                // label nor the stored value.
                if (targetTemp >= 31) {
                    targetTemp = 30;
                }
            } else if (remoteData.has("json")) {
                // json tables raise the degree and send the rebuilt key for 18 to 30; at 30 a
                // press sends nothing and the count returns to 30.
                targetTemp++;
                if (targetTemp == 18) {
                    temp = targetTemp;
                    sendKey(modeCode + temp + fanCode);
                    temperatureText.setText("18");
                }
                if (targetTemp == 19) {
                    temp = targetTemp;
                    sendKey(modeCode + temp + fanCode);
                    temperatureText.setText("19");
                }
                if (targetTemp == 20) {
                    temp = targetTemp;
                    sendKey(modeCode + temp + fanCode);
                    temperatureText.setText("20");
                }
                if (targetTemp == 21) {
                    temp = targetTemp;
                    sendKey(modeCode + temp + fanCode);
                    temperatureText.setText("21");
                }
                if (targetTemp == 22) {
                    temp = targetTemp;
                    sendKey(modeCode + temp + fanCode);
                    temperatureText.setText("22");
                }
                if (targetTemp == 23) {
                    temp = targetTemp;
                    sendKey(modeCode + temp + fanCode);
                    temperatureText.setText("23");
                }
                if (targetTemp == 24) {
                    temp = targetTemp;
                    sendKey(modeCode + temp + fanCode);
                    temperatureText.setText("24");
                }
                if (targetTemp == 25) {
                    temp = targetTemp;
                    sendKey(modeCode + temp + fanCode);
                    temperatureText.setText("25");
                }
                if (targetTemp == 26) {
                    temp = targetTemp;
                    sendKey(modeCode + temp + fanCode);
                    temperatureText.setText("26");
                }
                if (targetTemp == 27) {
                    temp = targetTemp;
                    sendKey(modeCode + temp + fanCode);
                    temperatureText.setText("27");
                }
                if (targetTemp == 28) {
                    temp = targetTemp;
                    sendKey(modeCode + temp + fanCode);
                    temperatureText.setText("28");
                }
                if (targetTemp == 29) {
                    temp = targetTemp;
                    sendKey(modeCode + temp + fanCode);
                    temperatureText.setText("29");
                }
                if (targetTemp == 30) {
                    temp = targetTemp;
                    sendKey(modeCode + temp + fanCode);
                    temperatureText.setText("30");
                }
                if (targetTemp >= 31) {
                    targetTemp = 30;
                }
            } else {
                // Absolute "Cool Temp N" keys again; a press at 30 sends nothing and only restores
                // the count.
                targetTemp++;
                if (targetTemp == 18) {
                    sendKey("Cool Temp 18");
                    temperatureText.setText("18");
                }
                if (targetTemp == 19) {
                    sendKey("Cool Temp 19");
                    temperatureText.setText("19");
                }
                if (targetTemp == 20) {
                    sendKey("Cool Temp 20");
                    temperatureText.setText("20");
                }
                if (targetTemp == 21) {
                    sendKey("Cool Temp 21");
                    temperatureText.setText("21");
                }
                if (targetTemp == 22) {
                    sendKey("Cool Temp 22");
                    temperatureText.setText("22");
                }
                if (targetTemp == 23) {
                    sendKey("Cool Temp 23");
                    temperatureText.setText("23");
                }
                if (targetTemp == 24) {
                    sendKey("Cool Temp 24");
                    temperatureText.setText("24");
                }
                if (targetTemp == 25) {
                    sendKey("Cool Temp 25");
                    temperatureText.setText("25");
                }
                if (targetTemp == 26) {
                    sendKey("Cool Temp 26");
                    temperatureText.setText("26");
                }
                if (targetTemp == 27) {
                    sendKey("Cool Temp 27");
                    temperatureText.setText("27");
                }
                if (targetTemp == 28) {
                    sendKey("Cool Temp 28");
                    temperatureText.setText("28");
                }
                if (targetTemp == 29) {
                    sendKey("Cool Temp 29");
                    temperatureText.setText("29");
                }
                if (targetTemp == 30) {
                    sendKey("Cool Temp 30");
                    temperatureText.setText("30");
                }
                if (targetTemp >= 31) {
                    targetTemp = 30;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

//********************************************** ------------------------------  ***************************************

    //Transmit rc custom command
    public void transmitCommand(String command) {

        // Tables with "raw" store bare pulse lists: spaces and double quotes are removed, then the
        // list is split on commas.
        if (remoteData.has("raw")) {
            try {
                // Example: the text "900, 450" becomes "900,450" and then the pulses [900, 450];
                // any item that is not an integer throws, the catch prints it and nothing is sent.
                String hexValues = command.replace(" ", "").replace("\"", "");
                String[] pulsesStr = hexValues.split(",");
                int[] pulses = new int[pulsesStr.length];
                for (int i = 0; i < pulsesStr.length; i++) {
                    pulses[i] = Integer.parseInt(pulsesStr[i]);
                }
                // Raw-table signals use this fixed first argument rather than carrierFrequency.
                IrSignal signal = new IrSignal(38000, pulses);
                irManager.transmit(signal);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                String hexValues;

                // A string starting with "0000 " goes through AppUtils.convertPronto first. Either
                // way, the result must be a comma list whose first entry is the carrier.
                if (command.startsWith("0000 ")) {
                    hexValues = AppUtils.convertPronto(command);
                } else {
                    hexValues = command;
                }
                // The rest of the string is split on commas with no trimming, so each item must be
                // a bare integer for parseInt.
                String pattern[] = hexValues.split(",");
                int carrierFreq;

                List<String> list = new ArrayList<String>();

                //pattern[0] is carrier
                for (int index = 0; index < pattern.length; index++) {
                    if (index != 0) {
                        list.add(pattern[index]);
                    }
                }
                // Example: "40000,5,7,5" gives a carrier of 40000 and the pulses [5, 7, 5].
                carrierFreq = Integer.parseInt(pattern[0]);

                String[] patternWithoutCarrier = list.toArray(new String[list.size()]);
                int[] pulsesPattern = new int[patternWithoutCarrier.length];
                for (int i = 0; i < patternWithoutCarrier.length; i++) {
                    pulsesPattern[i] = Integer.parseInt(patternWithoutCarrier[i]);
                }

                // The pulses are tagged as PatternUnit.Cycles and handed to irEncoder, which was
                // built for the detected transmitter, to get the IrSignal that irManager sends.
                PatternData irFrame = new PatternData(PatternUnit.Cycles, carrierFreq, pulsesPattern);
                IrSignal signal = irEncoder.convert(irFrame);
                irManager.transmit(signal);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    //Transmit signal
    public void transmitSignal(String command) {
        try {
            // The vibration comes before parsing, so a pattern that fails to parse still vibrates
            // but sends nothing.
            vibrator.vibrate(100);
            // Only spaces are removed here, not quotes, so typed-table patterns must be plain
            // comma lists of integers.
            String hexValues = command.replace(" ", "");
            String[] pulsesStr = hexValues.split(",");
            int[] pulses = new int[pulsesStr.length];
            for (int i = 0; i < pulsesStr.length; i++) {
                pulses[i] = Integer.parseInt(pulsesStr[i]);
            }
            // Every typed-table pattern goes out with the same carrierFrequency; the table holds
            // no carrier of its own.
            IrSignal signal = new IrSignal(carrierFrequency, pulses);
            irManager.transmit(signal);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Exception", ex.getMessage());
        }

    }

    @Override
    public void onBackPressed() {
        // When showFacebookAd() returns true the activity does not finish here; it finishes later
        // from the listener, after the interstitial is dismissed or fails.
        if (MainApplication.getInstance().showFacebookAd()) {
            MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The interstitial is replaced before finishing so the next screen can use a
                    // fresh one.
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
            // With no ad to show, back finishes at once.
            finish();
        }
    }

    //onCreate method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixes portrait orientation before any layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // When AppUtils.isBlocked() holds, Splash_screen.launchKey is cleared and then rebuilt
        // from the two native methods, joined by "///".
        if (AppUtils.isBlocked()) {
            com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.Splash_screen.launchKey = "";
            com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.Splash_screen.launchKey = unimplementedStringFromJNI();
            com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.Splash_screen.launchKey += "///" + unimplementData();
        }
        // Without storage permission, or while blocked, the activity only requests permission and
        // returns with no layout; views, irManager and the table then stay null, which is why
        // onResume and onDestroy check for null.
        if (!AppUtils.hasStoragePermission(this)) {
            AppUtils.requestStoragePermission(this);
        } else if (AppUtils.isBlocked()) {
            AppUtils.requestStoragePermission(this);
        } else {
            setContentView(R.layout.activity_acremote);

            findViewById(R.id.txt_notworking).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "not working" text opens AddTicketActivity.
                    startActivity(new Intent(RemoteACActivity.this, AddTicketActivity.class));
                }
            });

            analytics = FirebaseAnalytics.getInstance(RemoteACActivity.this);

            headerText = findViewById(R.id.id_header);
            tempIcon = findViewById(R.id.img_temp_icon);

            tempIcon.setVisibility(View.GONE);
            // The header shows the "name" extra, which the pinned shortcut also supplies.
            headerText.setText(getIntent().getStringExtra("name"));
            temperatureText = findViewById(R.id.id_tempture);
            speedText = findViewById(R.id.id_speed_view);
            offLayout = findViewById(R.id.layout_off);
            swingText = findViewById(R.id.id_swing_view);
            modeText = findViewById(R.id.id_mode_view);
            powerButton = findViewById(R.id.id_power);
            tempUpButton = findViewById(R.id.id_tempture_up);
            tempDownButton = findViewById(R.id.id_tempture_down);
            switchButton = findViewById(R.id.switch_button);
            modeButton = findViewById(R.id.id_mode);
            speedButton = findViewById(R.id.id_speed);
            swingButton = findViewById(R.id.id_swing);

            // A ModelListStore is constructed with this activity and not kept.
            new ModelListStore(this);

            // vibrator must be set before any send path, since transmitSignal and sendKey call it
            // unchecked.
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            irManager = new IrSender(getApplication());

            // The detected transmitter type is set up, and the encoder is built for that same
            // type.
            TransmitterType config = irManager.detectTransmitter();
            irManager.createTransmitter(config);

            setupBackButton();
            // irEncoder must share the TransmitterType that created the transmitter, because
            // transmitCommand sends what it produces through irManager.
            irEncoder = new SignalConverter(config);

            Bundle params = new Bundle();
            // Missing "Company" or "filename" extras are joined as the text "null", and a missing
            // "index" is logged as 0.
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getIntent().getStringExtra("Company") + "==" + getIntent().getStringExtra("filename"));
            params.putString("Company", getIntent().getStringExtra("Company") + "___" + getIntent().getStringExtra("filename") + "==>" + getIntent().getIntExtra("index", 0));
            analytics.logEvent("ACRemote_AC_Remote_Data", params);

            Log.e("AC_Remote_Data", "params_for_tvremote" + params);

            // Runs after swingButton is found, because loadRemoteData may hide it; it must also
            // run before any button press, since the handlers read the table and option lists it
            // fills.
            loadRemoteData(getIntent().getStringExtra("file"));
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font_ac.ttf");

            // The screen starts in the off state, matching powerOn being false, and shows "Off" in
            // the custom font.
            temperatureText.setText("Off");
            temperatureText.setTypeface(typeface);
            offLayout.setVisibility(View.GONE);
            modeText.setVisibility(View.GONE);
            swingText.setVisibility(View.GONE);
            speedText.setVisibility(View.GONE);

            // All six buttons share onTouch, which tells them apart by view id.
            powerButton.setOnTouchListener(this);
            tempUpButton.setOnTouchListener(this);
            tempDownButton.setOnTouchListener(this);
            modeButton.setOnTouchListener(this);
            speedButton.setOnTouchListener(this);
            swingButton.setOnTouchListener(this);

            ImageView backIcon = findViewById(R.id.id_back);
            ImageView moreIcon = findViewById(R.id.id_more);

            // Replaces the listener that setupBackButton put on the same view; both end in
            // onBackPressed.
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            moreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ticketIntent = new Intent(RemoteACActivity.this, AddTicketActivity.class);
                    startActivity(ticketIntent);
                }
            });

            // AppUtils.firstLaunch is a static flag, so only the first remote opened while it is
            // true shows the shortcut button in place of the more icon; it is then cleared.
            if (AppUtils.firstLaunch){
                AppUtils.firstLaunch = false;
                moreIcon.setVisibility(View.GONE);
                switchButton.setVisibility(View.VISIBLE);
            }

            switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks for confirmation, and createShortcut runs only on "Yes".
                    AlertDialog.Builder builder = new AlertDialog.Builder(RemoteACActivity.this);
                    builder.setTitle("Shortcut");
                    builder.setMessage("Are you sure want to create shortcut ?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            createShortcut();
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The banner exists only if onResume created it.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
        // irManager is null when onCreate returned early for permission or blocking.
        if (irManager != null) {
            irManager.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A banner is created and loaded on the first resume after onCreate has set the layout;
        // later resumes keep it.
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        if (fl_adplaceholder != null && bannerAd == null) {
            bannerAd = new AdView(this, getResources().getString(R.string.fb_banner_placement), AdSize.BANNER_HEIGHT_50);
            fl_adplaceholder.addView(bannerAd);
            bannerAd.loadAd();
        }
        // Starts a new interstitial load whenever none is loaded, so one is ready for
        // onBackPressed.
        if (!MainApplication.getInstance().isFacebookAdLoaded())
            MainApplication.getInstance().initFacebookInterstitial();
        // Resumes the IR sender only if onCreate got far enough to create it.
        if (irManager != null) {
            irManager.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Both methods are implemented in native code and are called only from onCreate while
     * AppUtils.isBlocked() holds.
     */
    public native String unimplementedStringFromJNI();
    public native String unimplementData();

    @Override
    public boolean onTouch(View button, MotionEvent motionEvent) {
        // Every button acts only on ACTION_DOWN, giving one action per press however long the
        // finger stays down.
        switch (button.getId()) {
            case R.id.id_mode:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    vibrator.vibrate(100);
                    // The press always vibrates, but Mode, Fan, Swing and the temperature buttons
                    // do nothing while powerOn is false.
                    if (powerOn) {
                        Mode(button);
                    }
                }
                break;

            case R.id.id_power:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    vibrator.vibrate(100);
                    // The field is flipped first, then powerOff() or powerOn() sends the key and
                    // resets the screen.
                    if (powerOn) {
                        powerOn = false;
                        powerOff();
                    } else {
                        powerOn = true;
                        powerOn();
                    }
                }
                break;

            case R.id.id_speed:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    vibrator.vibrate(100);
                    if (powerOn) {
                        Fan(button);
                    }
                }
                break;

            case R.id.id_swing:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    vibrator.vibrate(100);
                    if (powerOn) {
                        Swing(button);
                    }
                }
                break;

            case R.id.id_tempture_up:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    vibrator.vibrate(100);
                    if (powerOn) {
                        TempUp(button);
                    }
                }
                break;

            case R.id.id_tempture_down:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    vibrator.vibrate(100);
                    if (powerOn) {
                        TempDown(button);
                    }
                }
                break;
        }
        // Returning true consumes every touch event on these buttons, including those ignored
        // above.
        return true;
    }

    //Control power off state
    public void powerOff() {
        // Nothing is sent when the table has no "Power Off" key; the screen goes to the off state
        // either way.
        sendKey("Power Off");
        modeText.setVisibility(View.GONE);
        swingText.setVisibility(View.GONE);
        speedText.setVisibility(View.GONE);
        // The indexes, temp and the fan and mode codes are kept, so json keys after the next power
        // on still carry the last fan and mode codes.
        offLayout.setVisibility(View.GONE);
        tempIcon.setVisibility(View.GONE);
        temperatureText.setText("Off");
    }

    //Control power on state
    public void powerOn() {
        // The labels show Cool, Fan Medium and 26 whatever the remote last received; the
        // temperature steps go on from the 26 shown.
        sendKey("Power On");

        modeText.setText("Cool");
        // For shapes other than typed tables, modeIndex 1 marks Cool as the current step, so the
        // next Mode press moves to step 2.
        modeIndex = 1;
        speedText.setText("Fan Medium");
        temperatureText.setText("26");
        targetTemp = 26;
        modeText.setVisibility(View.VISIBLE);
        tempIcon.setVisibility(View.VISIBLE);
        swingText.setVisibility(View.GONE);
        speedText.setVisibility(View.VISIBLE);
        offLayout.setVisibility(View.VISIBLE);

        // Typed tables realign their indexes to the labels just shown.
        if (remoteData != null && remoteData.has("raw") && remoteData.has("type")) {
            if (fanOptions.size() != 0) {
                for (int i = 0; i < fanOptions.size(); i++) {
                    if (fanOptions.get(i).equalsIgnoreCase("Fan Medium")) {
                        // fanIndex points at "Fan Medium" when the list has it, so the next Fan
                        // press sends the option after it; if it is absent, fanIndex keeps its old
                        // value.
                        fanIndex = i;
                        break;
                    }
                }
            }

            // Since "swing auto" can only be at index 0, the loop either finds it at once or marks
            // false and keeps looking; an empty list leaves the flag true.
            Boolean isSwingAuto = true;
            if (swingOptions.size() != 0) {
                for (int i = 0; i < swingOptions.size(); i++) {
                    if (swingOptions.get(i).equalsIgnoreCase("swing auto")) {
                        isSwingAuto = true;
                        break;
                    } else {
                        isSwingAuto = false;
                    }
                }
            }

            // Example: [swing up, swing down] gives swingIndex 1, so the next Swing press wraps to
            // 0 and sends "swing up"; with [swing auto, swing up] it is 0, and the next press
            // sends "swing up".
            if (isSwingAuto) {
                swingIndex = 0;
            } else {
                swingIndex = 1;
            }
            // Typed modes restart at 0, so the next Mode press sends modeOptions[1] when it
            // exists.
            modeIndex = 0;
        }
    }

    //send for custom key
    public void sendKey(String key) {
        try {
            // A key is sent only when the table has it with a non-empty value; a missing table or
            // key sends nothing and gives no vibration from here.
            if (remoteData != null && remoteData.has(key) && !remoteData.getString(key).equalsIgnoreCase("")) {
                vibrator.vibrate(100);
                transmitCommand(remoteData.getString(key));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //********************************* End of All Method **************************************
}
