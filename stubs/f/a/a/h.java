// Stand-in for the downloader: it keeps its configuration and listeners and downloads nothing.
package f.a.a;

import f.a.a.f_2.a_2;
import f.a.a.o.c_2;

import java.util.ArrayList;
import java.util.List;

public class h {

    private static a_2 configuration;
    private static final List<c_2> listeners = new ArrayList<>();

    /** Sets the configuration. */
    public static void a(a_2 config) {
        configuration = config;
    }

    /** Adds a listener. */
    public static void a(c_2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Removes a listener. */
    public static void b(c_2 listener) {
        listeners.remove(listener);
    }
}
