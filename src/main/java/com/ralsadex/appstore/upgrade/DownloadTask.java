/*
 * Background thread that fetches one URL with HTTP GET and writes the body to the path that
 * DownUtils.getFilePath(downloadUrl, packageName) gives. Another thread may call stopDownload at
 * any time, and the flag is checked between reads. A stopped, short or failed download has its
 * partial file closed and deleted by discardPartialFile. Setting fos to null after each discard
 * keeps the finally block from closing it a second time.
 */
package com.ralsadex.appstore.upgrade;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import com.ralsadex.appstore.utils.StorageUtils;

class DownloadTask extends Thread {

	/** 取消下载 */
    public final static int DOWNLOAD_CANCELED = -1;
    /** 准备下载 */
    public final static int DOWNLOAD_PREPARE = -2;
    /** 下载失败--断网了 */
    public final static int CONNECTED_ERROR=-3;
    /**
     * 定义下载总共的百分比为100
     */
    public final static int DOWNLOAD_SUCCESS = 0x00000064;	
    
	/**
	 * Written by stopDownload on another thread; volatile makes the change visible to the read
	 * loop.
	 */
	private volatile boolean stoped = false;	
    private String packageName;
    private String downloadUrl;
	
	public DownloadTask(String packageName, String downloadUrl) {
		this.packageName = packageName;
		this.downloadUrl = downloadUrl;
	}
	
	@Override
	public void run() {
		FileOutputStream  fos = null;
            BufferedInputStream in = null;
            
            try {                

                byte[] buf = new byte[2048];
                URL url = new URL(downloadUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Connect and read each time out after DOWNLOAD_TIME_OUT, which is 60 seconds.
                urlConnection.setConnectTimeout(DOWNLOAD_TIME_OUT);
                urlConnection.setReadTimeout(DOWNLOAD_TIME_OUT);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // A missing header gives -1, which turns off the length check after the loop.
                int filelen = urlConnection.getHeaderFieldInt (
                        "Content-length", -1);
                int code = urlConnection.getResponseCode();                
                // Only 200 counts as success; any other code just disconnects and writes no file.
                if (code == 200) {                    
                    in = new BufferedInputStream(urlConnection.getInputStream());                    
                    long readtotalcount = 0;                    
                    long readcount = 0;                    
                    long percent = 0;                    
                    // A chunk is read before the flag is tested, so the chunk in flight is dropped
                    // when the task is stopped.
                    while(((readcount = in.read(buf)) > 0) && (!stoped)) {
                        // The output file is opened on the first chunk, so an empty body creates
                        // no file.
                        if (fos == null) {
                            fos = new FileOutputStream(DownUtils.getFilePath(downloadUrl, packageName));                            
                        }
                        readtotalcount += readcount;
                        fos.write(buf, 0, (int)readcount);
                        if (filelen > 0 && (DOWNLOAD_SUCCESS * readtotalcount / filelen) > percent) {
                        	percent = DOWNLOAD_SUCCESS * readtotalcount / filelen;
                            if (percent > DOWNLOAD_SUCCESS) {
                                percent = DOWNLOAD_SUCCESS;
                            }
                        }
                    }
                    // For example, with Content-length 5000 and only 4096 bytes received, the
                    // counts differ and the file is deleted. With no header, only a stop causes
                    // deletion.
                    if (fos != null && (stoped || (filelen > 0 && readtotalcount != filelen))) {
                        discardPartialFile(fos);
                        fos = null;
                    }
                    
                } else {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception before the first chunk leaves fos null, so there is no file to
                // delete.
                if (fos != null) {
                    discardPartialFile(fos);
                    fos = null;
                }
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    
    /**
     * 停止下载线程任务
     */
    public void stopDownload(){
        stoped = true;
    }

    /**
     * Closes the stream before deleting the file. The path is rebuilt the same way run built it.
     */
    private void discardPartialFile(FileOutputStream out) {
        StorageUtils.closeQuietly(out);
        new File(DownUtils.getFilePath(downloadUrl, packageName)).delete();
    }

    /** 超时时间 */
    private final static int DOWNLOAD_TIME_OUT = 60000;
}
