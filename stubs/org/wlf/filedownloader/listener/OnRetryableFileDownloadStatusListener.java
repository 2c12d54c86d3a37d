// Stand-in for the file downloader's listener base class.
package org.wlf.filedownloader.listener;

public abstract class OnRetryableFileDownloadStatusListener implements OnFileDownloadStatusListener {
}
