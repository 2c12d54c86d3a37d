// Stand-in for Unity Ads banners: no banner ever loads.
package com.unity3d.services.banners;

import android.app.Activity;

public class UnityBanners {

    private static IUnityBannerListener listener;

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    /**
     * This is empty: no banner ever loads, and the banner listener is never called.
     */
    public static void loadBanner(Activity activity, String placementId) {
    }
}
