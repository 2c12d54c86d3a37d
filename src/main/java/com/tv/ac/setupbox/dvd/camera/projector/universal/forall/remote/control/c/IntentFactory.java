/*
 * Builds intents for other code. The billing intent sets a package as well as an action, because
 * Android binds services only through explicit intents.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.c;

import android.content.Intent;

public class IntentFactory {

    /**
     * The explicit intent that binds the Play Store's in-app billing service.
     */
    public static Intent getBillingServiceIntent() {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        return intent;
    }
}
