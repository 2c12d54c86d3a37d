// Stand-in for the in-app billing processor: it initializes, but a purchase never completes.
package b.b.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class c_2 {

    private final c_3 handler;

    public c_2(Context context, String licenseKey, c_3 handler) {
        this.handler = handler;
    }

    /** Initializes and reports it through n(). */
    public void c() {
        if (handler != null) {
            handler.n();
        }
    }

    /** Starts a purchase: it never completes. */
    public boolean a(Activity activity, String productId, String developerPayload) {
        return false;
    }

    /** Handles an activity result: none is this processor's. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public interface c_3 {

        /** A product was purchased. */
        void a(String productId, h details);

        /** Billing failed. */
        void a(int errorCode, Throwable error);

        /** Billing is initialized. */
        void n();

        /** Purchase history was restored. */
        void o();
    }
}
