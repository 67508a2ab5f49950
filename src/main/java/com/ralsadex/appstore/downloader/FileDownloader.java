/*
 * download does the coordinating on the calling thread. It probes the size, decides between
 * resuming and starting fresh, starts a DownloadThread for each unfinished block, then polls until
 * all of them exit. The threads call back into update and append, and setStop can arrive from
 * another thread, so data, downloadSize and the thread array are shared under this object's lock.
 */
package com.ralsadex.appstore.downloader;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 多线程下载器：先取文件长度，再按线程数把文件分块，每块由一条 DownloadThread 用 Range 请求下载。
 * 各线程已下载的长度以下载地址为键存入 FileService（downloader 表），停止后再次下载时从该处续传，
 * 下载完成后删除这些记录。进度约每秒通过 onDownloadSize 回报；savePath 原样回报，调用者按它找记录。
 */
public class FileDownloader {
	private static final String TAG = "FileDownloader";

	/** 进度回报间隔（毫秒） */
	private static final int REPORT_INTERVAL = 1000;

	private final FileService fileService;
	private final String downloadUrl;
	private final String savePath;
	private final DownloadThread[] threads;
	/** 线程 id（从 1 起）到该线程已下载的长度 */
	private final Map<Integer, Integer> data = new HashMap<Integer, Integer>();
	private int downloadSize = 0;
	private volatile boolean isStop = false;

	public FileDownloader(Context context, String downloadUrl, String savePath, int threadNum) {
		this.fileService = new FileService(context);
		this.downloadUrl = downloadUrl;
		this.savePath = savePath;
		this.threads = new DownloadThread[threadNum];
	}

	/**
	 * 下载到结束、失败或被停止为止（阻塞调用线程）。文件取不到长度时以 -2 报失败，网络或线程出错时以 -1 报失败；
	 * 停止时不回调。
	 */
	public void download(DownloadProgressListener listener) throws Exception {
		URL url;
		int fileSize;
		try {
			url = new URL(downloadUrl);
			fileSize = fileSize(url);
		} catch (IOException e) {
			Log.e(TAG, "get file size: " + e);
			listener.onDownloadFailed(savePath, -1);
			return;
		}
		if (fileSize <= 0) {
			listener.onDownloadFailed(savePath, -2);
			return;
		}
		File saveFile = new File(savePath);
		// Rounds up so the blocks cover the whole file. For example, fileSize 10 with 3 threads
		// gives block 4, that is blocks of 4, 4 and 2 bytes.
		int block = (fileSize + threads.length - 1) / threads.length;
		Map<Integer, Integer> saved = fileService.getData(downloadUrl);
		// Shares the lock with setStop, so a stop either lands before any thread starts or finds
		// every started thread already stored in the array.
		synchronized (this) {
			if (isStop) {
				return;
			}
			// 记录与线程数、文件长度都对得上才续传，否则从头下载
			boolean resume = saved.size() == threads.length && saveFile.length() == fileSize;
			data.clear();
			downloadSize = 0;
			for (int i = 1; i <= threads.length; i++) {
				// On a fresh start every thread begins at 0, even if old records exist.
				Integer done = resume ? saved.get(i) : null;
				data.put(i, done == null ? 0 : done);
				// Lengths already saved count toward the first progress report.
				downloadSize += data.get(i);
			}
			if (!resume) {
				try {
					fileService.createFileDir(savePath);
					RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
					try {
						// Preallocates the full length so each thread can write its own range at
						// any offset. This is also what lets saveFile.length() match on a later
						// resume.
						file.setLength(fileSize);
					} finally {
						file.close();
					}
				} catch (IOException e) {
					Log.e(TAG, "create file: " + e);
					listener.onDownloadFailed(savePath, -1);
					return;
				}
				// Stores the zeroed records, so a stop from here on can be resumed.
				fileService.save(downloadUrl, data);
			}
			for (int i = 0; i < threads.length; i++) {
				// Thread ids are 1-based and block indexes 0-based. Only unfinished blocks get a
				// thread; if every block is complete, none start, and the checks below pass at
				// once.
				if (data.get(i + 1) < blockLength(i, block, fileSize)) {
					threads[i] = new DownloadThread(this, url, saveFile, block, data.get(i + 1), i + 1, 0);
					threads[i].start();
				}
			}
		}
		long lastReport = 0;
		// Polls every 50 ms. The elapsed-time check keeps reports about one second apart, and the
		// first report goes out at once because lastReport starts at 0.
		while (!isStop && running()) {
			if (System.currentTimeMillis() - lastReport >= REPORT_INTERVAL) {
				lastReport = System.currentTimeMillis();
				listener.onDownloadSize(getDownloadSize(), fileSize, savePath);
			}
			Thread.sleep(50);
		}
		if (isStop) {
			// A stopped download keeps its records and gets no callback.
			return;
		}
		for (int i = 0; i < threads.length; i++) {
			// A thread that exits early leaves its block short, for example 3 of 4 bytes. That
			// fails the whole download with -1, while the records stay for a retry.
			if (data.get(i + 1) != blockLength(i, block, fileSize)) {
				listener.onDownloadFailed(savePath, -1);
				return;
			}
		}
		// Records are deleted only after every block checks out.
		fileService.delete(downloadUrl);
		// Sends a final full-size report, because polling may have ended before a report reached
		// the total.
		listener.onDownloadSize(fileSize, fileSize, savePath);
		listener.onDownloadFinished(savePath);
	}

	/** 停止各下载线程；已下载的长度留在记录中供续传。 */
	public synchronized void setStop() {
		isStop = true;
		for (DownloadThread thread : threads) {
			if (thread != null) {
				thread.setStop();
			}
		}
	}

	/** 线程写入文件后记下它已下载的长度。 */
	public synchronized void update(int threadId, int downLength) {
		data.put(threadId, downLength);
		// Passes the whole map on every call rather than just this thread's entry.
		fileService.update(downloadUrl, data);
	}

	/** 累计已下载的长度。 */
	public synchronized void append(int size) {
		downloadSize += size;
	}

	private synchronized int getDownloadSize() {
		return downloadSize;
	}

	/**
	 * True while any started thread is still alive.
	 */
	private boolean running() {
		for (DownloadThread thread : threads) {
			// Slots for threads never created stay null and count as finished.
			if (thread != null && thread.isAlive()) {
				return true;
			}
		}
		return false;
	}

	/** 第 index 块（从 0 起）的实际长度，最后一块可能不足 block。 */
	private static int blockLength(int index, int block, int fileSize) {
		// With fileSize 10 and block 4, index 2 gives min(4, 2) = 2. An index past the end, such
		// as 3, gives -2, which is clamped to 0.
		return Math.max(0, Math.min(block, fileSize - block * index));
	}

	/** 不带 Range 请求一次，取 Content-Length；非 200 时返回 -1。 */
	private static int fileSize(URL url) throws IOException {
		HttpURLConnection http = (HttpURLConnection) url.openConnection();
		try {
			http.setConnectTimeout(5 * 1000);
			http.setReadTimeout(15 * 1000);
			http.setRequestMethod("GET");
			// getContentLength yields -1 when the length is unknown, and any status other than
			// 200, including 206, also gives -1; download reports both as -2.
			return http.getResponseCode() == 200 ? http.getContentLength() : -1;
		} finally {
			http.disconnect();
		}
	}
}
