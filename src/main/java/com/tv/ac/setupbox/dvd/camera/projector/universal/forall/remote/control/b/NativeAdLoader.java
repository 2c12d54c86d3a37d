/*
 * Requests one native ad for the configured ad unit and, when it arrives, inflates the ad layout,
 * fills it and shows it in the given container in place of whatever was there. The static
 * currentAd is shared by every loadAd call, so each newly loaded ad destroys the one shown before
 * it. populateAdView shows either a video media view or a still image, depending on whether the ad
 * carries video. It then fills the headline, body, call-to-action and icon, and binds the ad to
 * the view last. A failed load is only logged.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.b;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.R;

import java.util.List;

public class NativeAdLoader {

    /**
     * Holds the last ad put into a container so the next load can destroy it. It is null until the
     * first ad loads.
     */
    public static UnifiedNativeAd currentAd;
    public static String TAG = "Ads_123";


    /**
     * The context must be an Activity, because the loaded callback casts it to inflate the layout.
     * A wrong context only fails when an ad arrives, not when this is called.
     */
    public static void loadAd(final Context context, final FrameLayout mAdContainer) {
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.native_ad_unit_id));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                // Release the previously shown ad before replacing it
                if (currentAd != null) {
                    currentAd.destroy();
                }

                currentAd = unifiedNativeAd;

                UnifiedNativeAdView adView = (UnifiedNativeAdView) ((Activity) context).getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);

                populateAdView(unifiedNativeAd, adView);
                // Clearing the container first keeps exactly one ad view in it across repeated
                // loads.
                mAdContainer.removeAllViews();
                mAdContainer.addView(adView);
            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(TAG, "onAdFailedToLoad: " + errorCode);
            }
        });

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }


    private static void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        final MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        TextView textView = adView.findViewById(R.id.tv_ad);

        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Only one of the media view and the image view is registered with the ad view, and the
        // other is hidden.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeAd.getImages();
            // With no images, the image view stays registered but shows nothing.
            if (images.size() != 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon hides its view. An earlier state is reset by making the view visible
        // again in the other branch.
        if (nativeAd.getIcon() == null) {
            Log.e(TAG, "populateUnifiedNativeAdView: if");
            adView.getIconView().setVisibility(View.GONE);
        } else {
            Log.e(TAG, "populateUnifiedNativeAdView: else");
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // This comes last so the ad is bound only after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

}
