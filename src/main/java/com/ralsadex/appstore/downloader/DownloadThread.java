/*
 * Downloads one byte range of a file and writes it at the same offset of the shared save file, as
 * one worker of a FileDownloader. Thread n, numbered from 1, covers bytes block*(n-1) to block*n-1
 * and resumes after the downLength bytes already saved. Reads are gathered in a memory buffer and
 * flushed in chunks, and each flush reports the new total and the increment back to the
 * downloader. setStop ends the read loop; an exception sets downLength to -1 and makes errorCode
 * nonzero.
 */
package com.ralsadex.appstore.downloader;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {
	
	private static final String TAG = "DownloadThread";

	private File saveFile; // 保存用户请求资源的文件
	private URL downUrl; // 下载路径

	/**
	 * Range length assigned to each thread; it is also the stride used to locate this thread's
	 * range.
	 */
	private int block; // 每条线程下载的大小
	private int threadId = -1; // 线程id
	/**
	 * Bytes of this range already written; -1 after a failure, which also blocks further flushes.
	 */
	private int downLength = 0; // 该线程已下载的大小
	private int errorCode = 0;

	private FileDownloader downloader;
	private boolean finish = false; // 该线程是否完成下载的任务
	/**
	 * Default flush threshold of 64 KiB, replaced by any positive constructor argument.
	 */
	private int bufferSize = 64 * 1024;

	/**
	 * Volatile because setStop is called from another thread while run polls the flag after every
	 * read.
	 */
	private volatile boolean isStop = false;

	byte[] bufferData = null;

	/**
	 * 下载线程的构造方法
	 * 
	 * @param downloader 下载器
	 * @param downUrl 下载路径
	 * @param saveFile 保存文件
	 * @param block 每条线程下载的大小
	 * @param downLength 该线程已下载的大小
	 * @param threadId 当前线程id
	 * @param bufferSize 写文件前的内存缓冲大小，不大于0时使用默认值
	 */
	public DownloadThread(FileDownloader downloader, URL downUrl,
			File saveFile, int block, int downLength, int threadId,
			int bufferSize) {
		this.downUrl = downUrl;
		this.saveFile = saveFile;
		this.block = block;

		this.downloader = downloader;

		this.threadId = threadId;
		this.downLength = downLength;

		if (bufferSize > 0) {
			this.bufferSize = bufferSize;
		}
	}

	public void setStop() {
		isStop = true;
	}

	/**
	 * run sizes its memory buffer from this value when it starts.
	 */
	public void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}

	public void run() {

		// A range that is already fully downloaded makes no request.
		if (downLength < block) { // 未下载完成 if1
			byte[] buffer = new byte[1024];

			// 将下载的内容写入内存，若大于bufferSize,再写入文件，加快写文件的速度
			// 内存块大小为(bufferSize + 1024),使其在写入文件前不会溢出
			byte[] bufferData = new byte[(bufferSize + 1024)];

			HttpURLConnection http = null;
			InputStream inStream = null;
			RandomAccessFile threadfile = null;

			try {

				int bufSize = 0;
				http = (HttpURLConnection) downUrl.openConnection();

				http.setConnectTimeout(5 * 1000);
				http.setReadTimeout(15 * 1000);

				http.setRequestMethod("GET");
				// 设置HTTP请求头
				http.setRequestProperty(
						"Accept",
						"image/gif, image/jpeg, image/pjpeg, "
								+ "image/pjpeg, application/x-shockwave-flash, application/xaml+xml, "
								+ "application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, "
								+ "application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				http.setRequestProperty("Accept-Language", "zh-CN");
				http.setRequestProperty("Referer", downUrl.toString());
				http.setRequestProperty("Charset", "UTF-8");

				// 设置断点续传的开始位置
				int startPos = block * (threadId - 1) + downLength;
				int endPos = block * threadId - 1;

				// 设置断点续传的结束位置
				http.setRequestProperty("Range", "bytes=" + startPos + "-"
						+ endPos);

				http.setRequestProperty("User-Agent",
						"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322;" +
						" .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");

				http.setRequestProperty("Connection", "Keep-Alive");

				inStream = http.getInputStream();
				bufSize = 0;
				print("Thread " + this.threadId
						+ " start download from position " + startPos);
				threadfile = new RandomAccessFile(this.saveFile, "rw");
				// Seeking to startPos places this range's bytes at their true offset in the file.
				threadfile.seek(startPos);

				// 当字节全部读完或线程被要求停止时退出
				int readLength;
				while ((readLength = inStream.read(buffer, 0, buffer.length)) != -1) {
					// A stop discards the chunk just read; chunks buffered earlier are still
					// flushed after the loop.
					if (isStop) {
						break;
					}
					bufSize = writeToFile(buffer, readLength, threadfile,
							bufferData, bufSize);
				} // while

				// 最后一次提交
				updateDownloadData(threadfile, bufferData, bufSize);

				// 读完就释放系统资源
				inStream.close();

				print("Thread " + this.threadId + " download finish");
				// Set after the loop ends, whether by end of stream or by a stop request.
				this.finish = true;
			} catch (IOException e) {
				this.errorCode |= 1;
				e.printStackTrace();
				// The -1 marks failure for getDownLength and makes updateDownloadData skip
				// writing.
				this.downLength = -1;
				print("Thread " + this.threadId + ":" + e);
			} catch (Exception e) {
				this.errorCode |= -1;
				e.printStackTrace();
				this.downLength = -1;
				print("Thread " + this.threadId + ":" + e);
			} finally {
				try {
					if (threadfile != null) {
						threadfile.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (inStream != null) {
					try {
						inStream.close();
					} catch (Exception e) {
					}
				}

				if (http != null) {
					try {
						http.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}
	}

	/**
	 * Writes the buffered bytes, then reports the new total and the increment to the downloader.
	 * If the write throws, the exception is printed and rethrown unchecked; downLength is not advanced.
	 */
	private void updateDownloadData(RandomAccessFile threadfile,
			byte[] bufferData, int size) {
		// Skipped once a failure has set downLength to -1.
		if (this.downLength >= 0) {
			try {
				threadfile.write(bufferData, 0, size);
				downLength += size;
				// update receives this thread's cumulative length, and append receives only the
				// bytes just written.
				downloader.update(threadId, downLength);
				downloader.append(size);
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
	}

	private int writeToFile(byte[] data, int length, RandomAccessFile file,
			byte[] bufferData, int offset) throws Exception {

		// Flushes before appending when the chunk would pass the threshold: with bufferSize 65536,
		// offset 65000 and length 1024, 66024 > 65536, so 65000 bytes are written and the chunk
		// starts a new buffer at offset 1024.
		if ((offset + length) > bufferSize) {
			updateDownloadData(file, bufferData, offset);
			System.arraycopy(data, 0, bufferData, 0, length);
			offset = length;
		} else {
			System.arraycopy(data, 0, bufferData, offset, length);
			offset += length;
		}
		return offset;

	}

	private static void print(String msg) {
		Log.i(TAG, msg);
	}

	public boolean isFinish() {
		return finish;
	}

	public long getDownLength() {
		return downLength;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
