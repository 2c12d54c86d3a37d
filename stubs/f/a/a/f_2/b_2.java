// Stand-in for the downloader's configuration builder.
package f.a.a.f_2;

import android.content.Context;

public class b_2 {

    private String directory;
    private int concurrentLimit;
    private int retryCount;
    private boolean logEnabled;
    private int timeoutMillis;

    public b_2(Context context) {
    }

    /** Download folder. */
    public b_2 a(String directory) {
        this.directory = directory;
        return this;
    }

    /** Downloads at once. */
    public b_2 c(int concurrentLimit) {
        this.concurrentLimit = concurrentLimit;
        return this;
    }

    /** Retries. */
    public b_2 b_5(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /** Logging. */
    public b_2 a(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    /** Timeout in milliseconds. */
    public b_2 a_6(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    /** Builds the configuration. */
    public a_2 a() {
        return new a_2(directory, concurrentLimit, retryCount, logEnabled, timeoutMillis);
    }
}
