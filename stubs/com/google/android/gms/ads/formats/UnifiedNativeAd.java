// Stand-in for the Google Mobile Ads native ad; none is ever loaded.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class UnifiedNativeAd {

    /** Destroys the ad. */
    public abstract void a();

    /** Body text. */
    public abstract String c();

    /** Call to action. */
    public abstract String d();

    /** Headline. */
    public abstract String e();

    /** Icon, or null. */
    public abstract NativeAd.Image f();

    /** Images. */
    public abstract List<NativeAd.Image> g();

    public abstract VideoController k();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
