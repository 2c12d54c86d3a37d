/*
 * Walks the user through the candidate infrared remotes for one brand and device kind, sending
 * each candidate's power code so the user can say whether the device reacted. onCreate checks
 * storage access, then runs setupHeaderAndAds, bindViews and setupRemote in that order.
 * setupRemote uses the views that bindViews looks up. loadRemoteData fills remoteData and
 * deviceCount from the selected JSON file, and the three send methods turn a code from remoteData
 * into an IrSignal that IrSender transmits. The touch, arrow and yes/no handlers share
 * currentIndex, selectedIndex and answerPending, and a confirmed match opens RemotePairedActivity;
 * interstitial and banner ads are handled alongside.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import lib.infrared.core.IrSender;
import lib.infrared.core.pattern.PatternData;
import lib.infrared.core.pattern.PatternUnit;
import lib.infrared.core.pattern.SignalConverter;
import lib.infrared.core.transmit.IrSignal;
import lib.infrared.core.transmit.TransmitterType;
import lib.ircodes.protocol.encoder.IrCode;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.MainApplication;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.R;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RemoteMatchActivity extends AppCompatActivity {
    Animation slideUpAnim, slideDownAnim;
    TextView testButton, yesButton, noButton;
    ImageView remoteIcon, leftArrow, rightArrow, moreAppIcon, blastImage;
    TextView remoteIconLabel, headerText, dialogText;
    LinearLayout testPowerLayout, dialogLayout;
    Vibrator vibrator;
    IrCode irResult;
    SignalConverter encoder;
    /**
     * deviceCount is the length of the remote JSON array, as set by loadRemoteData. selectedIndex
     * is the 0-based array position of the candidate that was last sent.
     */
    int deviceCount, selectedIndex;
    /**
     * 1-based number of the candidate shown on the test button; the arrows keep it between 1 and
     * deviceCount.
     */
    int currentIndex = 1;
    /**
     * True while the yes/no dialog is on screen; the touch and arrow handlers do nothing until Yes
     * or No clears it.
     */
    boolean answerPending = false;
    /**
     * Carrier in Hz, used only by sendPulseCodes; the other send paths take their frequency from
     * the code data.
     */
    private int carrierFreq = 40000;
    /**
     * Holds the single candidate entry loaded last; each loadRemoteData call replaces it.
     */
    JSONObject remoteData;
    private IrSender sender;
    /**
     * Set in setupRemote, so it points at the most recently created instance of this screen.
     */
    public static RemoteMatchActivity instance;
    String remoteName = "", deviceType = "";
    Handler handler = new Handler();
    private AdView bannerAdView;
    Boolean blastPending;

    /**
     * If the application's interstitial already has a loaded ad, the more-app icon is shown.
     * Otherwise the interstitial is dropped, the application is asked to build a new one, and a
     * listener is attached that hides the icons while an ad is shown and reveals the icon when the
     * next ad loads. Nothing happens when the application has no interstitial at all.
     */
    private void loadInterstitialAd() {
        if (MainApplication.getInstance().facebookInterstitial != null) {
            if (MainApplication.getInstance().facebookInterstitial.isAdLoaded()) {
                if (moreAppIcon != null)
                    moreAppIcon.setVisibility(View.VISIBLE);
            } else {
                // The old ad's listener is detached before its reference is dropped, so its
                // callbacks no longer reach this screen's views.
                MainApplication.getInstance().facebookInterstitial.setAdListener(null);
                MainApplication.getInstance().facebookInterstitial = null;
                MainApplication.getInstance().initFacebookInterstitial();
                MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        if (moreAppIcon != null) {
                            blastImage.setVisibility(View.GONE);
                            moreAppIcon.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (moreAppIcon != null) {
                            blastImage.setVisibility(View.GONE);
                            moreAppIcon.setVisibility(View.GONE);
                        }
                        // Calling this method again after dismissal requests a fresh ad; the icon
                        // comes back once that ad fires onAdLoaded.
                        loadInterstitialAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        try {
                            if (moreAppIcon != null) {
                                blastImage.setVisibility(View.GONE);
                                moreAppIcon.setVisibility(View.GONE);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        // On error this asks for a new interstitial but attaches no listener of
                        // its own here.
                        MainApplication.getInstance().initFacebookInterstitial();

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        try {
                            if (moreAppIcon != null)
                                moreAppIcon.setVisibility(View.VISIBLE);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        if (moreAppIcon != null) {
                            blastImage.setVisibility(View.GONE);
                            moreAppIcon.setVisibility(View.GONE);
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
     * Replaces the interstitial in the same way as loadInterstitialAd but never touches views, so
     * it can run while the screen is finishing. It expects the application's interstitial to be
     * non-null. The listener calls this method again on dismissal or error, so a replacement ad is
     * requested each time.
     */
    private void reloadInterstitialAd() {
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
                    // Dismissal used up the ad, so another one is requested straight away.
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
            });
        }
    }

    /**
     * Wires the back arrow to onBackPressed so the ad logic there runs before the screen closes.
     * It also sets a title from the "id" extra and prepares the more-app icon, whose click plays
     * the blast animation and tries to show an interstitial.
     */
    private void setupHeaderAndAds() {
        ImageView back = findViewById(R.id.id_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        TextView headerText = findViewById(R.id.id_header);
        // The "id" extra must be present or equalsIgnoreCase throws. Unknown ids leave the title
        // unchanged, and "av" clears it. setupRemote later overwrites this same header with the
        // name and device type.
        String id = getIntent().getStringExtra("id");

        if (id.equalsIgnoreCase("tv")) {
            headerText.setText("Select TV");
        } else if (id.equalsIgnoreCase("stb")) {
            headerText.setText("Select Set-Top Box");
        } else if (id.equalsIgnoreCase("ac")) {
            headerText.setText("Select AC");
        } else if (id.equalsIgnoreCase("camera")) {
            headerText.setText("Select Camera");
        } else if (id.equalsIgnoreCase("av")) {
            headerText.setText("");
        } else if (id.equalsIgnoreCase("project")) {
            headerText.setText("Select Projector");
        } else if (id.equalsIgnoreCase("dvd")) {
            headerText.setText("Select DVD");
        }
        // Replaces the listener set above with one that does the same.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        moreAppIcon = findViewById(R.id.iv_more_app);
        blastImage = findViewById(R.id.iv_blast);
        // When ads are on, the icon starts hidden with its frame animation already running;
        // loadInterstitialAd reveals it once an ad is loaded.
        if (AppUtils.shouldShowAds(this)) {
            moreAppIcon.setVisibility(View.GONE);
            moreAppIcon.setBackgroundResource(R.drawable.animation_list_filling);
            // The cast only works because the resource set just above is an animation list.
            AnimationDrawable frameAnimation = (AnimationDrawable) moreAppIcon.getBackground();
            frameAnimation.start();
        }
        moreAppIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blastPending = false;
                moreAppIcon.setVisibility(View.GONE);
                blastImage.setVisibility(View.VISIBLE);

                // The blast image's background must be an AnimationDrawable from the layout, or
                // this cast throws.
                AnimationDrawable frameAnimation =
                        (AnimationDrawable) blastImage.getBackground();
                frameAnimation.start();
                // When the application reports an ad to show, this listener hides both icons on
                // every outcome and, after dismissal or an error, requests another ad. Otherwise
                // both icons are hidden at once.
                if (MainApplication.getInstance().showFacebookAd()) {
                    MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            blastImage.setVisibility(View.GONE);
                            moreAppIcon.setVisibility(View.GONE);
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            blastImage.setVisibility(View.GONE);
                            moreAppIcon.setVisibility(View.GONE);
                            loadInterstitialAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            try {
                                if (moreAppIcon != null) {
                                    blastImage.setVisibility(View.GONE);
                                    moreAppIcon.setVisibility(View.GONE);
                                }
                                loadInterstitialAd();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            try {
                                if (moreAppIcon != null) {
                                    blastImage.setVisibility(View.GONE);
                                    moreAppIcon.setVisibility(View.GONE);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            blastImage.setVisibility(View.GONE);
                            moreAppIcon.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });

                } else {
                    blastImage.setVisibility(View.GONE);
                    moreAppIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Looks up the controls and loads the slide animations. It must run before setupRemote, which
     * attaches listeners to these fields.
     */
    private void bindViews() {
        testButton = findViewById(R.id.testbutton);
        remoteIcon = findViewById(R.id.id_remote_icon);
        remoteIconLabel = findViewById(R.id.id_remote_icon_lable);
        headerText = findViewById(R.id.id_header);
        dialogText = findViewById(R.id.txt_dialog);
        testPowerLayout = findViewById(R.id.id_test_power);
        yesButton = findViewById(R.id.layout_dailog_yes);
        noButton = findViewById(R.id.layout_dailog_no);
        dialogLayout = findViewById(R.id.layout_dailog);
        // The dialog stays hidden until the test area is touched.
        dialogLayout.setVisibility(View.GONE);
        slideUpAnim = AnimationUtils.loadAnimation(this,
                R.anim.app_bottom_up);
        slideDownAnim = AnimationUtils.loadAnimation(this,
                R.anim.app_bottom_down);
        leftArrow = findViewById(R.id.id_leftArrow);
        rightArrow = findViewById(R.id.id_rightArrow);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Maps the "id" extra to an icon and a device label, loads the remote file, picks the IR
     * transmitter and wires every control that moves through the candidates.
     */
    private void setupRemote() {

        // getIdentifier returns 0 when no drawable has that name, which is why the icon is only
        // set when drawable is non-zero. An unknown id leaves deviceType empty.
        String id = getIntent().getStringExtra("id");
        int drawable = 0;
        if (id.equalsIgnoreCase("tv")) {
            drawable = getResources().getIdentifier("ic_tv", "drawable", getApplicationContext().getPackageName());
            deviceType = "Tv";
        } else if (id.equalsIgnoreCase("stb")) {
            drawable = getResources().getIdentifier("ic_set_top_box", "drawable", getApplicationContext().getPackageName());
            deviceType = "STB";
        } else if (id.equalsIgnoreCase("ac")) {
            drawable = getResources().getIdentifier("ic_ac", "drawable", getApplicationContext().getPackageName());
            deviceType = "AC";
        } else if (id.equalsIgnoreCase("camera")) {
            drawable = getResources().getIdentifier("ic_camera", "drawable", getApplicationContext().getPackageName());
            deviceType = "Camera";
        } else if (id.equalsIgnoreCase("av")) {
            drawable = getResources().getIdentifier("ic_speaker", "drawable", getApplicationContext().getPackageName());
            deviceType = "AV Receiver";
        } else if (id.equalsIgnoreCase("project")) {
            drawable = getResources().getIdentifier("ic_projector", "drawable", getApplicationContext().getPackageName());
            deviceType = "Projector";
        } else if (id.equalsIgnoreCase("dvd")) {
            drawable = getResources().getIdentifier("iv_dvd", "drawable", getApplicationContext().getPackageName());
            deviceType = "DVD";
        } else if (id.equalsIgnoreCase("fan")) {
            drawable = getResources().getIdentifier("ic_fan", "drawable", getApplicationContext().getPackageName());
            deviceType = "Fan";
        } else if (id.equalsIgnoreCase("wifidevice")) {
            drawable = getResources().getIdentifier("ic_wifi", "drawable", getApplicationContext().getPackageName());
            deviceType = "Wifi Device";
        }
        if (drawable != 0) {
            remoteIcon.setImageResource(drawable);
        }

        remoteIconLabel.setText(getIntent().getStringExtra("name") + " " + deviceType);
        headerText.setText(getIntent().getStringExtra("name") + " " + deviceType);


        // Loads element 0 under key "0", mainly so deviceCount is known before the counter is
        // built.
        loadRemoteData(getIntent().getStringExtra("filename"), 0, 0);


        // The transmitter is detected once, and the SignalConverter is built for that same type so
        // converted signals match the hardware that sends them.
        sender = new IrSender(this.getApplication());
        instance = this;
        TransmitterType transmitterType = sender.detectTransmitter();
        sender.createTransmitter(transmitterType);
        encoder = new SignalConverter(transmitterType);
        // Counts below 10 are zero-padded: deviceCount 7 gives "07" and 12 stays "12", so the
        // label reads, for example, "(03/07)".
        String count = "";
        if (deviceCount > 9)
            count = deviceCount + "";
        else
            count = "0" + deviceCount;
        if (currentIndex > 9) {
            remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;
            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (" + currentIndex + "/" + count + ")");
        } else {
            remoteName = getIntent().getStringExtra("name") + " Remote 0" + currentIndex;
            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (0" + currentIndex + "/" + count + ")");
        }

        // Reacts only to ACTION_DOWN and returns true for every event, so the view consumes the
        // whole gesture. Touches are ignored while a question is pending.
        testPowerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (answerPending) {
                    return true;
                } else {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        String count = "";
                        if (deviceCount > 9)
                            count = deviceCount + "";
                        else
                            count = "0" + deviceCount;
                        if (currentIndex > 9) {
                            remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;
                            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (" + currentIndex + "/" + count + ")");
                        } else {
                            remoteName = getIntent().getStringExtra("name") + " Remote 0" + currentIndex;
                            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (0" + currentIndex + "/" + count + ")");
                        }
                        vibrator.vibrate(100);
                        // On the last candidate, currentIndex is not advanced. Otherwise the
                        // candidate is sent and currentIndex moves on. For example, with 5
                        // candidates and currentIndex 2, element 1 under key "1" is loaded,
                        // selectedIndex becomes 1 and currentIndex becomes 3. The label and
                        // remoteName were set before the increment, so they still say "02" and the
                        // dialog asks about the code just sent.
                        if (currentIndex == deviceCount) {
                            answerPending = true;
                            dialogText.setText(remoteName + " is working for your " + getIntent().getStringExtra("type") + " ?");
                            dialogLayout.startAnimation(slideUpAnim);
                            dialogLayout.setVisibility(View.VISIBLE);

                            loadRemoteData(getIntent().getStringExtra("filename"), currentIndex - 1, currentIndex - 1);
                            selectedIndex = currentIndex - 1;
                            try {
                                // AC entries send their "Power Off" value; other kinds send
                                // "power", as a protocol number when the entry has a "type" key
                                // and as a raw string otherwise.
                                if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                                    if (remoteData.has("raw")) {
                                        sendPulseCodes(remoteData.getString("Power Off"));
                                    } else {
                                        sendRawCodes(remoteData.getString("Power Off"));
                                    }
                                } else {
                                    if (remoteData.has("type")) {
                                        sendProtocolCode(remoteData.getInt("power"));
                                    } else {
                                        sendRawCodes(remoteData.getString("power"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            loadRemoteData(getIntent().getStringExtra("filename"), currentIndex - 1, currentIndex - 1);
                            selectedIndex = currentIndex - 1;
                            try {
                                if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                                    if (remoteData.has("raw")) {
                                        sendPulseCodes(remoteData.getString("Power Off"));
                                    } else {
                                        sendRawCodes(remoteData.getString("Power Off"));
                                    }
                                } else {
                                    if (remoteData.has("type")) {
                                        sendProtocolCode(remoteData.getInt("power"));
                                    } else {
                                        sendRawCodes(remoteData.getString("power"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            currentIndex = currentIndex + 1;
                        }

                        answerPending = true;
                        dialogText.setText(remoteName + " is working for your " + getIntent().getStringExtra("type") + " ?");

                        dialogLayout.startAnimation(slideUpAnim);
                        dialogLayout.setVisibility(View.VISIBLE);

                    }

                    return true;
                }


            }
        });
        // With no candidates or only one, the right arrow starts disabled.
        if (currentIndex == deviceCount || deviceCount == 0) {
            rightArrow.setClickable(false);
            rightArrow.setAlpha(0.5f);
        } else {
            rightArrow.setClickable(true);
            rightArrow.setAlpha(1f);
        }
        // Passes the 0-based selectedIndex, the original extras and this screen's deviceType as
        // "type". It then hides the dialog and sets currentIndex to the confirmed candidate, so
        // returning here shows that one.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RemoteMatchActivity.this, RemotePairedActivity.class);
                intent.putExtra("index", selectedIndex);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("type", deviceType);
                intent.putExtra("filename", getIntent().getStringExtra("filename"));
                startActivity(intent);
                dialogLayout.startAnimation(slideDownAnim);
                dialogLayout.setVisibility(View.GONE);
                answerPending = false;
                currentIndex = selectedIndex + 1;
            }
        });

        // Relabels for currentIndex, which the touch handler has already advanced, then hides the
        // dialog.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count = "";
                if (deviceCount > 9)
                    count = deviceCount + "";
                else
                    count = "0" + deviceCount;
                if (currentIndex > 9) {
                    remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;
                    testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (" + currentIndex + "/" + count + ")");
                } else {
                    remoteName = getIntent().getStringExtra("name") + " Remote 0" + currentIndex;
                    testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (0" + currentIndex + "/" + count + ")");
                }
                dialogLayout.startAnimation(slideDownAnim);
                dialogLayout.setVisibility(View.GONE);
                answerPending = false;

                // Once the last candidate has been rejected, the user gets a hint and the cycle
                // wraps. For example, with 5 candidates and selectedIndex 4, currentIndex returns
                // to 1 and the label reads "(01/05)".
                if (selectedIndex == deviceCount - 1) {
                    Toast.makeText(RemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                    currentIndex = 1;
                    String count1 = "";
                    if (deviceCount > 9)
                        count1 = deviceCount + "";
                    else
                        count1 = "0" + deviceCount;
                    if (currentIndex > 9) {
                        remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;
                        testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (" + currentIndex + "/" + count1 + ")");
                    } else {
                        remoteName = getIntent().getStringExtra("name") + " Remote 0" + currentIndex;
                        testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (0" + currentIndex + "/" + count1 + ")");
                    }
                }
            }
        });

        // Only works while no question is pending and stops at candidate 1. The label change
        // triggers the watcher below, which recomputes both arrows.
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!answerPending) {
                    if (currentIndex != 1) {
                        currentIndex = currentIndex - 1;
                        String count = "";
                        if (deviceCount > 9)
                            count = deviceCount + "";
                        else
                            count = "0" + deviceCount;
                        if (currentIndex > 9) {
                            remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;
                            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (" + currentIndex + "/" + count + ")");
                        } else {
                            remoteName = getIntent().getStringExtra("name") + " Remote 0" + currentIndex;
                            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (0" + currentIndex + "/" + count + ")");
                        }
                    }
                }
            }
        });
        // The screen starts on candidate 1, so there is nothing to the left.
        leftArrow.setClickable(false);
        leftArrow.setAlpha(0.5f);
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!answerPending) {
                    if (currentIndex != deviceCount) {
                        currentIndex = currentIndex + 1;
                        String count = "";
                        if (deviceCount > 9)
                            count = deviceCount + "";
                        else
                            count = "0" + deviceCount;
                        if (currentIndex > 9) {
                            remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;
                            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (" + currentIndex + "/" + count + ")");
                        } else {
                            remoteName = getIntent().getStringExtra("name") + " Remote 0" + currentIndex;
                            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (0" + currentIndex + "/" + count + ")");
                        }
                    }
                }
            }
        });

        // Both arrow states are recomputed from currentIndex as it stands when the label text
        // changes.
        testButton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (currentIndex == 1) {
                    leftArrow.setClickable(false);
                    leftArrow.setAlpha(0.5f);
                } else {
                    leftArrow.setClickable(true);
                    leftArrow.setAlpha(1f);
                }
                if (currentIndex == deviceCount) {
                    rightArrow.setClickable(false);
                    rightArrow.setAlpha(0.5f);
                } else {
                    rightArrow.setClickable(true);
                    rightArrow.setAlpha(1f);
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Strips spaces, splits on commas and parses each value. For example, "9000, 4500, 560"
     * becomes [9000, 4500, 560]. The values are sent at the fixed carrierFreq without passing
     * through the SignalConverter. A parse failure is logged and nothing is sent.
     */
    public void sendPulseCodes(String str) {
        try {
            String[] arr = str.replace(" ", "").split(",");
            int[] pulses = new int[arr.length];
            for (int i = 0; i < arr.length; i++) {
                pulses[i] = Integer.parseInt(arr[i]);
            }
            IrSignal burst = new IrSignal(carrierFreq, pulses);
            sender.transmit(burst);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }

    /**
     * Chooses the encoder from the entry's "type": rc5 and rc6 receive the entry's "freq" value as
     * their first argument, and any other type uses IrCode.Generic with a fixed 32. The encoded
     * pattern is wrapped as cycle-based PatternData and converted for the detected transmitter. If
     * "type" is missing, getString throws, the exception is caught, and nothing is sent.
     */
    public void sendProtocolCode(int data) {
        try {

            if (remoteData.getString("type").equalsIgnoreCase("rc5")) {
                //RC5 Type
                irResult = IrCode.Rc5.encode(remoteData.getInt("freq"), data);
                PatternData infraredCode = new PatternData(PatternUnit.Cycles, irResult.frequency, irResult.pattern);

                IrSignal ir = encoder.convert(infraredCode);
                sender.transmit(ir);
            } else if (remoteData.getString("type").equalsIgnoreCase("rc6")) {
                irResult = IrCode.Rc6.encode(remoteData.getInt("freq"), data);
                PatternData infraredCode = new PatternData(PatternUnit.Cycles, irResult.frequency, irResult.pattern);

                IrSignal ir = encoder.convert(infraredCode);
                sender.transmit(ir);
            } else {
                irResult = IrCode.Generic.encode(32, data);
                PatternData infraredCode = new PatternData(PatternUnit.Cycles, irResult.frequency, irResult.pattern);

                IrSignal ir = encoder.convert(infraredCode);
                sender.transmit(ir);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When the application shows an ad, closing waits until the ad is dismissed or fails. A
     * dismissal also requests a replacement ad first. Without an ad, the screen closes at once.
     */
    @Override
    public void onBackPressed() {
        if (MainApplication.getInstance().showFacebookAd()) {
            MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed" );
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    reloadInterstitialAd();
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("TAG", "--> onAdLoaded" );
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("TAG", "--> onAdClicked" );
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("TAG", "--> onLoggingImpression" );
                }
            });
        }else{
            finish();
        }

    }

    /**
     * A missing storage permission or a blocked state returns before setContentView, leaving every
     * view field null; onResume checks for this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppUtils.hasStoragePermission(this)) {
            AppUtils.requestStoragePermission(this);
            return;
        }
        if (AppUtils.isBlocked()) {
            AppUtils.requestStoragePermission(this);
            return;
        }
        setContentView(R.layout.activity_remote_match);
        FirebaseAnalytics.getInstance(this);

        // setupHeaderAndAds assigns moreAppIcon, which onResume and the ad listeners rely on.
        setupHeaderAndAds();
        bindViews();
        setupRemote();

    }

    @Override
    protected void onDestroy() {
        // Releases the banner, if one was created, before the activity is torn down.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Every resume asks the application for an interstitial when none is loaded, even before the
     * layout exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!MainApplication.getInstance().isFacebookAdLoaded()) {
            MainApplication.getInstance().initFacebookInterstitial();
        }
        // Null when onCreate returned before setContentView to ask for the permission.
        if (findViewById(R.id.fl_adplaceholder) == null) {
            return;
        }
        if (AppUtils.shouldShowAds(this)) {
            loadInterstitialAd();
        } else {
            // With ads off, the more-app icon stays hidden.
            moreAppIcon.setVisibility(View.GONE);
        }
        // On the first resume, builds and loads a banner into the placeholder. The view is kept in
        // bannerAdView so later resumes keep it and onDestroy can release it.
        if (bannerAdView == null) {
            bannerAdView = new AdView(this, getResources().getString(R.string.fb_banner_placement), AdSize.BANNER_HEIGHT_50);
            FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);
            adContainer.addView(bannerAdView);
            bannerAdView.loadAd();
        }

    }


    /**
     * A string beginning "0000 " is treated as Pronto and converted by AppUtils.convertPronto into
     * a comma list; any other string must already be a comma list. For example, "38000,342,171"
     * gives frequency 38000 and the pattern [342, 171] in carrier cycles. Values are not stripped
     * of spaces, so "38000, 342" makes parseInt throw, and an empty string fails on data[0]; in
     * both cases nothing is sent.
     */
    public void sendRawCodes(String rawCodes) {
        try {
            String data[];
            if (rawCodes.startsWith("0000 ")) {
                String prontoCode = AppUtils.convertPronto(rawCodes);
                data = prontoCode.split(",");
            } else {
                data = rawCodes.split(",");
            }

            // first value is the carrier frequency, the rest is the pattern
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < data.length; i++) {
                if (i != 0) {
                    list.add(data[i]);
                }
            }
            int raw = Integer.parseInt(data[0]);
            String[] raw_data = list.toArray(new String[list.size()]);
            int[] intarray = new int[raw_data.length];
            for (int t = 0; t < raw_data.length; t++) {
                intarray[t] = Integer.parseInt(raw_data[t]);
            }

            PatternData capturedPattern = new PatternData(PatternUnit.Cycles, raw, intarray);
            IrSignal pattern = encoder.convert(capturedPattern);


            sender.transmit(pattern);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * readRemoteJson returns an array. This takes the element at groupPos and, inside it, the
     * object under the key deviceCode as text. Callers pass the same number twice, so candidate 3
     * reads element 2 under key "2". deviceCount is the array length. On any failure, remoteData
     * and deviceCount keep their previous values.
     */
    private void loadRemoteData(String filename, int groupPos, int deviceCode) {
        try {
            remoteData = AppUtils.readRemoteJson(this, filename, getIntent().getStringExtra("id")).getJSONObject(groupPos).getJSONObject(String.valueOf(deviceCode));
            deviceCount = AppUtils.readRemoteJson(this, filename, getIntent().getStringExtra("id")).length();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
