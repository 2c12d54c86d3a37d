/*
 * Collects a support ticket (subject, brand, model, mobile number) and closes with a success
 * toast, fitting Facebook interstitial ads and an in-app billing check around that flow. onCreate
 * wires the views, input filters and click handlers and binds the billing service, whose
 * connection callback may call restorePurchases to store the "is_ads_removed" flag in PrefsStore.
 * Back and submit both go through MainApplication's shared facebookInterstitial: when
 * showFacebookAd() returns true, finishing waits for the ad's dismiss or error callback; otherwise
 * the activity finishes at once. reloadInterstitialAd and onResume keep that shared ad object
 * loaded for the next show.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.MainApplication;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.R;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.c.ActivityResultHandler;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.c.IntentFactory;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra.AppUtils;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra.NetworkUtils;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra.PrefsStore;

import java.util.ArrayList;

public class AddTicketActivity extends BaseActivity {

    /**
     * Index into subjectOptions of the chosen subject, or -1 while none is chosen; passed as the
     * checked item so the dialog reopens with the last choice marked, and -1 marks none.
     */
    int selectedSubject = -1;
    /**
     * Dialog rows; their order must match the case numbers in the subject dialog's switch, which
     * sets the label text separately.
     */
    String[] subjectOptions = new String[]{"TV Remote", "Set-Top Box Remote", "AC Remote", "Camera Remote", "Projector Remote", "AV Receiver Remote", "DVD Remote", "Fan Remote", "Wifi Device Remote"};
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected, so it is null until the
     * binding completes.
     */
    private IInAppBillingService billingService;
    Activity hostActivity;
    EditText mobileInput;
    ImageView removeAdsImage;
    EditText brandNameInput, modelNameInput;
    TextView subjectView;
    LinearLayout submitTicketButton;
    private ActivityResultHandler purchaseResultHandler;

    /**
     * Asks the billing service for owned "inapp" items and stores whether any exist under
     * "is_ads_removed"; callers must wait until billingService is set by onServiceConnected.
     */
    private void restorePurchases() {
        try {
            int i;
            // Any failure here, including a null billingService or a RemoteException, is caught
            // below and leaves the stored flag unchanged.
            Bundle ownedItems = this.billingService.getPurchases(3, getPackageName(), "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            Log.e("response", response + "");
            // Only a zero response code is acted on; any other code writes nothing.
            if (response == 0) {
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                String continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
                // A non-empty purchase data list counts as owning the item, so one or more
                // purchases sets the flag to true and returns early.
                if (purchaseDataList.size() > 0) {
                    Log.e("load ads", "load ads (purchased)");
                    for (i = 0; i < purchaseDataList.size(); i++) {
                        String purchaseData = (String) purchaseDataList.get(i);
                        String signature = (String) signatureList.get(i);
                        String sku = (String) ownedSkus.get(i);
                    }
                    PrefsStore.putBoolean2(this, "is_ads_removed", true);
                    return;
                }
                // Reached only with a zero response and an empty list, so the flag is cleared.
                Log.e("load ads", "load ads");
                PrefsStore.putBoolean2(this, "is_ads_removed", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the shared interstitial only when it has not loaded, so an ad that is ready is kept
     * for the next show.
     */
    private void reloadInterstitialAd() {
        if (!MainApplication.getInstance().facebookInterstitial.isAdLoaded()) {
            // The old listener is detached before the reference is dropped so its callbacks stop
            // reaching this activity.
            MainApplication.getInstance().facebookInterstitial.setAdListener(null);
            MainApplication.getInstance().facebookInterstitial = null;
            // initFacebookInterstitial is expected to assign a new facebookInterstitial, since the
            // next line calls a method on it straight away.
            MainApplication.getInstance().initFacebookInterstitial();
            MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {
                public void onInterstitialDisplayed(Ad ad) {
                }

                // Once an ad has been shown and dismissed it is replaced, so the following back or
                // submit can show a fresh one.
                public void onInterstitialDismissed(Ad ad) {
                    AddTicketActivity.this.reloadInterstitialAd();
                }

                // A load error calls this method again; the new object is still not loaded, so it
                // is rebuilt and given this same listener.
                public void onError(Ad ad, AdError adError) {
                    AddTicketActivity.this.reloadInterstitialAd();
                }

                public void onAdLoaded(Ad ad) {
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }
            });
        }
    }

    /**
     * The billing service can connect after onCreate has returned, so the purchase check runs from
     * this callback rather than in bindBillingService.
     */
    ServiceConnection billingConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            AddTicketActivity.this.billingService = IInAppBillingService.Stub.asInterface(service);
            // Purchases are checked only while AppUtils.shouldShowAds reports ads are on.
            if (AppUtils.shouldShowAds(AddTicketActivity.this.getApplicationContext())) {
                AddTicketActivity.this.restorePurchases();
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            AddTicketActivity.this.billingService = null;
        }
    };

    /**
     * Failures to bind are printed and swallowed, leaving billingService null and restorePurchases
     * never called.
     */
    private void bindBillingService() {
        try {
            bindService(IntentFactory.getBillingServiceIntent(), this.billingConnection, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("InAppPurchase", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // purchaseResultHandler is never assigned in this class, so unless it is set elsewhere
        // this branch is skipped.
        if (this.purchaseResultHandler != null) {
            this.purchaseResultHandler.onActivityResult(requestCode, resultCode, data);
            throw null;
        }
    }

    /**
     * Characters that invalidCharFilter strips from the brand and model fields, matched one char
     * at a time with indexOf.
     */
    private String invalidChars = "π!ŸŒœ~` ₹ €@\"$%^&*()_#-+=|\\ ';:,.?/ <>[]{}¢£¤¥¦§¨`©ª«¬®ˉ°±²³´µ¶¸¹º»¼½½¿ÀÁÂÃÄÅÆÇÈÉÊËÌÍÎÏÐÑÒÓÔÕÖ×ØÙÚÛÜÝÞßäåæçèéêëìíîïðñòóôõö÷øùúûüýþÿ";
    /**
     * Android calls filter with the inserted range source[start, end); returning null keeps that
     * text as typed, and returning a CharSequence replaces it. For example, pasting "ab#c" yields
     * "abc" because '#' is listed, and 3 is not 4, so "abc" is returned.
     */
    private InputFilter invalidCharFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Each inserted character is checked; the forbidden ones are dropped.
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (AddTicketActivity.this.invalidChars.indexOf(source.charAt(i)) < 0) {
                    kept.append(source.charAt(i));
                }
            }
            // When nothing was removed, null is returned so the original text, with any spans, is
            // kept untouched.
            return kept.length() == end - start ? null : kept;
        }
    };

    /**
     * Overrides the default back behaviour so an interstitial can be shown before the screen
     * closes.
     */
    public void onBackPressed() {
        // When showFacebookAd returns true, finish is deferred to the dismiss or error callback
        // below; the button at id_back routes here too.
        if (MainApplication.getInstance().showFacebookAd()) {
            MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                // The shown ad is replaced before leaving so the next screen can use a loaded one.
                public void onInterstitialDismissed(Ad ad) {
                    AddTicketActivity.this.reloadInterstitialAd();
                    AddTicketActivity.this.finish();
                }

                public void onError(Ad ad, AdError adError) {
                    AddTicketActivity.this.finish();
                }

                public void onAdLoaded(Ad ad) {
                    Log.e("TAG", "--> onAdLoaded");
                }

                public void onAdClicked(Ad ad) {
                    Log.e("TAG", "--> onAdClicked");
                }

                public void onLoggingImpression(Ad ad) {
                    Log.e("TAG", "--> onLoggingImpression");
                }
            });
            // Returning here keeps the activity open until the ad callback finishes it.
            return;
        }
        finish();
    }

    /**
     * Keeps only digits from inserted text; for example, pasting "98-76 5" gives "98765", and
     * typing "7" returns null, so it is accepted as typed.
     */
    InputFilter digitOnlyFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Deletions arrive with start equal to end and fall through to null, so removing
            // characters is never blocked.
            if (start < end) {
                // Only the digits of the inserted text are kept.
                StringBuilder digits = new StringBuilder();
                for (int i = start; i < end; i++) {
                    if (Character.isDigit(source.charAt(i))) {
                        digits.append(source.charAt(i));
                    }
                }
                return digits.length() == end - start ? null : digits;
            }
            return null;
        }
    };

    /**
     * Sets up the screen unless AppUtils.isBlocked is true, in which case only the storage
     * permission request runs and no views or listeners exist.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (AppUtils.isBlocked()) {
            AppUtils.requestStoragePermission((Activity) this);
            // Returning before setContentView means no field below is assigned on this path.
            return;
        }
        setContentView(R.layout.activity_add_ticket);
        FirebaseAnalytics.getInstance(this);
        // Stored so the ad callbacks have a Context for their toasts.
        this.hostActivity = this;
        this.brandNameInput = findViewById(R.id.id_brand_name);
        this.modelNameInput = findViewById(R.id.id_model_name);

        this.subjectView = findViewById(R.id.id_subject);
        this.mobileInput = findViewById(R.id.id_mobile);

        this.submitTicketButton = findViewById(R.id.submit_ticket);
        this.removeAdsImage = findViewById(R.id.ivRemoveAds);
        // The remove-ads icon shakes once while ads are on and is hidden, still taking up its
        // space, when they are off.
        if (AppUtils.shouldShowAds(this)) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
            animation.setRepeatCount(0);
            this.removeAdsImage.startAnimation(animation);
        } else {
            this.removeAdsImage.setVisibility(View.INVISIBLE);
        }
        // Binding starts here; restorePurchases runs later, from billingConnection once the
        // service connects.
        bindBillingService();
        // The filters run in array order, so invalidCharFilter strips characters first and
        // LengthFilter then caps the result at 25 chars.
        this.brandNameInput.setFilters(new InputFilter[]{this.invalidCharFilter, new InputFilter.LengthFilter(25)});
        this.modelNameInput.setFilters(new InputFilter[]{this.invalidCharFilter, new InputFilter.LengthFilter(25)});
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AddTicketActivity.this.onBackPressed();
            }
        });
        this.subjectView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The keyboard is hidden first so it does not cover the dialog.
                AddTicketActivity.this.hideKeyboard();
                AlertDialog.Builder builder = new AlertDialog.Builder(AddTicketActivity.this);
                builder.setTitle("Select Subject:");
                // which is the tapped row index; each case stores it and writes its label, and any
                // other index leaves the choice unchanged.
                builder.setSingleChoiceItems(AddTicketActivity.this.subjectOptions, AddTicketActivity.this.selectedSubject, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                AddTicketActivity.this.selectedSubject = 0;
                                AddTicketActivity.this.subjectView.setText("TV Remote");
                                dialog.dismiss();
                                return;
                            case 1:
                                AddTicketActivity.this.selectedSubject = 1;
                                AddTicketActivity.this.subjectView.setText("Set-Top-Box Remote");

                                dialog.dismiss();
                                return;
                            case 2:
                                AddTicketActivity.this.selectedSubject = 2;
                                AddTicketActivity.this.subjectView.setText("AC Remote");
                                dialog.dismiss();
                                return;
                            case 3:
                                AddTicketActivity.this.selectedSubject = 3;
                                AddTicketActivity.this.subjectView.setText("Camera Remote");
                                dialog.dismiss();
                                return;
                            case 4:
                                AddTicketActivity.this.selectedSubject = 4;
                                AddTicketActivity.this.subjectView.setText("Projector Remote");
                                dialog.dismiss();
                                return;
                            case 5:
                                AddTicketActivity.this.selectedSubject = 5;
                                AddTicketActivity.this.subjectView.setText("AV Receiver Remote");
                                dialog.dismiss();
                                return;
                            case 6:
                                AddTicketActivity.this.selectedSubject = 6;
                                AddTicketActivity.this.subjectView.setText("DVD Remote");
                                dialog.dismiss();
                                return;
                            case 7:
                                AddTicketActivity.this.selectedSubject = 7;
                                AddTicketActivity.this.subjectView.setText("Fan Remote");
                                dialog.dismiss();
                                return;
                            case 8:
                                AddTicketActivity.this.selectedSubject = 8;
                                AddTicketActivity.this.subjectView.setText("Wifi Device Remote");
                                dialog.dismiss();
                                return;
                            default:
                                return;
                        }
                    }
                });
                builder.create().show();
            }
        });
        // The number input type and the digit filter work together: the first picks a numeric
        // keyboard and the second drops non-digits that are pasted.
        this.mobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.mobileInput.setFilters(new InputFilter[]{this.digitOnlyFilter});
        // Submitting does nothing without a connection, and with one it shows the success toast
        // and closes, either at once or after the interstitial's dismiss or error callback.
        this.submitTicketButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AddTicketActivity.this.hideKeyboard();
                if (NetworkUtils.isConnected(AddTicketActivity.this)) {
                    if (MainApplication.getInstance().showFacebookAd()) {
                        MainApplication.getInstance().facebookInterstitial.setAdListener(new InterstitialAdListener() {
                            public void onInterstitialDisplayed(Ad ad) {
                                Log.e("TAG", "--> onInterstitialDisplayed");
                            }

                            // The toast and finish come after the ad closes, and the ad is then
                            // replaced for later use.
                            public void onInterstitialDismissed(Ad ad) {
                                Toast.makeText(AddTicketActivity.this.hostActivity, "Submit Ticket Successfully.", Toast.LENGTH_LONG).show();
                                AddTicketActivity.this.finish();
                                AddTicketActivity.this.reloadInterstitialAd();
                            }

                            // A failed ad still completes the submit, so the user is never left on
                            // this screen.
                            public void onError(Ad ad, AdError adError) {
                                Toast.makeText(AddTicketActivity.this.hostActivity, "Submit Ticket Successfully.", Toast.LENGTH_LONG).show();
                                AddTicketActivity.this.finish();
                            }

                            public void onAdLoaded(Ad ad) {
                                Log.e("TAG", "--> onAdLoaded");
                            }

                            public void onAdClicked(Ad ad) {
                                Log.e("TAG", "--> onAdClicked");
                            }

                            public void onLoggingImpression(Ad ad) {
                                Log.e("TAG", "--> onLoggingImpression");
                            }
                        });
                    } else {
                        Toast.makeText(AddTicketActivity.this.hostActivity, "Submit Ticket Successfully.", Toast.LENGTH_LONG).show();
                        AddTicketActivity.this.finish();
                    }
                }
            }
        });
    }

    /**
     * Prepares an interstitial on each return to the screen when the shared one has not loaded, so
     * back or submit can show it.
     */
    protected void onResume() {
        super.onResume();
        if (!MainApplication.getInstance().isFacebookAdLoaded()) {
            MainApplication.getInstance().initFacebookInterstitial();
        }
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Any exception is swallowed, such as the one raised when no view has focus and
     * getCurrentFocus returns null, so calling this with no keyboard open is harmless.
     */
    public void hideKeyboard() {
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }
}
