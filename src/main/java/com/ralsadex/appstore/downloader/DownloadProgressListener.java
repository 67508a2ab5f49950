/*
 * Receives progress, completion and failure events for a download, each naming the file by its
 * save path.
 */
package com.ralsadex.appstore.downloader;

public interface DownloadProgressListener {

	public abstract void onDownloadFinished(String downFilePath);

	public abstract void onDownloadSize(int size, int totalSize, String downFilePath);

	public abstract void onDownloadFailed(String downFilePath, int errCode);

}
