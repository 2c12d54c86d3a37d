// Stand-in for the Google Mobile Ads interstitial: it never loads, so it never shows.
package com.google.android.gms.ads;

import android.content.Context;

public class k {

    private String adUnitId;
    private AdListener listener;

    public k(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void a(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: there is none. */
    public void a(e_2 request) {
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return false;
    }

    /** Shows the loaded ad. */
    public void c() {
    }
}
