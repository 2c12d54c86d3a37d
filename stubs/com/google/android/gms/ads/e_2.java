// Stand-in for the Google Mobile Ads ad request and its builder.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class e_2 {

    private final List<String> testDevices;

    private e_2(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class a_2 {

        private final List<String> testDevices = new ArrayList<>();

        /** Adds a test device id. */
        public a_2 b(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        /** Builds the request. */
        public e_2 a() {
            return new e_2(new ArrayList<>(testDevices));
        }
    }
}
