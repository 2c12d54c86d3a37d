// Stand-in for the downloader's configuration.
package f.a.a.f_2;

public class a_2 {

    public final String directory;
    public final int concurrentLimit;
    public final int retryCount;
    public final boolean logEnabled;
    public final int timeoutMillis;

    a_2(String directory, int concurrentLimit, int retryCount, boolean logEnabled, int timeoutMillis) {
        this.directory = directory;
        this.concurrentLimit = concurrentLimit;
        this.retryCount = retryCount;
        this.logEnabled = logEnabled;
        this.timeoutMillis = timeoutMillis;
    }
}
