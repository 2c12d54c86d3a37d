// Stand-in for the Facebook Audience Network banner: an empty view that never loads an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Loads nothing here, unlike Audience Network.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
