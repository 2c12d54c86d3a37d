// Stand-in for the file downloader: it keeps its configuration and listeners and downloads nothing.
package org.wlf.filedownloader;

import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

import java.util.ArrayList;
import java.util.List;

public class FileDownloader {

    private static FileDownloadConfiguration configuration;
    private static final List<OnFileDownloadStatusListener> listeners = new ArrayList<>();

    /**
     * Only stores the configuration, unlike the library: no download starts and no listener is
     * called.
     */
    public static void init(FileDownloadConfiguration config) {
        configuration = config;
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        listeners.remove(listener);
    }
}
