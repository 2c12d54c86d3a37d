// Stand-in for the file downloader's configuration and its builder.
package org.wlf.filedownloader;

import android.content.Context;

public class FileDownloadConfiguration {

    public final String directory;
    public final int concurrentLimit;
    public final int retryCount;
    public final boolean logEnabled;
    public final int timeoutMillis;

    FileDownloadConfiguration(String directory, int concurrentLimit, int retryCount, boolean logEnabled, int timeoutMillis) {
        this.directory = directory;
        this.concurrentLimit = concurrentLimit;
        this.retryCount = retryCount;
        this.logEnabled = logEnabled;
        this.timeoutMillis = timeoutMillis;
    }

    public static class Builder {

        private String directory;
        private int concurrentLimit;
        private int retryCount;
        private boolean logEnabled;
        private int timeoutMillis;

        /**
         * Ignores the context, so any setting left unconfigured stays null, 0 or false, unlike the
         * library's builder, which starts from default settings.
         */
        public Builder(Context context) {
        }

        public Builder configFileDownloadDir(String directory) {
            this.directory = directory;
            return this;
        }

        public Builder configDownloadTaskSize(int concurrentLimit) {
            this.concurrentLimit = concurrentLimit;
            return this;
        }

        public Builder configRetryDownloadTimes(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder configDebugMode(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder configConnectTimeout(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public FileDownloadConfiguration build() {
            return new FileDownloadConfiguration(directory, concurrentLimit, retryCount, logEnabled, timeoutMillis);
        }
    }
}
