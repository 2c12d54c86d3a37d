// Stand-in for the file downloader's download status listener type.
package org.wlf.filedownloader.listener;

public interface OnFileDownloadStatusListener {
}
