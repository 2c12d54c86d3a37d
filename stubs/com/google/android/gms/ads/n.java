// Stand-in for the Google Mobile Ads start-up call; it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class n {

    public static void a(Context context, String appId) {
    }
}
