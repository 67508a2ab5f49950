/*
 * Singleton that fetches hall metadata for the TENCENT_HALL code and downloads its APK into the
 * app's private files directory. init starts requestHallData on a worker thread, which queries the
 * server, maps the JSON result into a GameHall with Jackson and passes the APK URL to downloadApk.
 * downloadApk names the file by the URL's MD5 and either reports an existing file or starts a
 * second thread that streams the download and updates progress. The downloading flag, error code,
 * progress and apk path are shared between these threads and callers that poll the getters,
 * alongside listener callbacks.
 */
package com.ralsadex.appstore.utils;

import android.content.Context;
import android.util.Log;

import com.ralsadex.project7.boss.common.util.MD5;
import com.ralsadex.project7.boss.gameapplication.thirdparty.gamehall.GameHall;
import com.ralsadex.sevencommon.utils.Const;
import com.ralsadex.sevencommon.utils.HTTPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.LinkedList;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

public class OtherHallManager {
	
	private static final String TAG = "OtherHallManager";
	private Context mContext;
    
    public static String TENCENT_HALL = "GAME_TENCENT";
    /**
     * Set by init and the download thread while work runs; cleared when the request fails, when
     * the file already exists and when the download thread ends, which lets init refuse to start a
     * second request.
     */
    private boolean tencentHallDownloading = false;
    /**
     * -1 means no error recorded; ERROR_RQUEST_FAILED is stored when the request, its errcode
     * check or parsing fails, while download failures leave it unchanged.
     */
    private int tencentErrorCode = -1;
    private DownloadListener downloadListener;
    
    public void setOnDownloadListener(DownloadListener listener){
    	downloadListener = listener;
    }
    
    public int getTencentErrorCode(){
    	Log.e("hall-trace", "tencentErrorCode: " + tencentErrorCode);
    	return tencentErrorCode;
    }
    
    private static final String REQUEST_URL = Const.SERVER_IP_ADDRESS + "game/getGameHallByCode";

    private GameHall tencentGameHall;
    
    public static final int ERROR_RQUEST_FAILED = 1;
    
    private void requestHallData(){
    	new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					tencentHallDownloading = true;
					// The device type is split on '-' and its third segment becomes chiep, e.g.
					// "a-b-c" gives "c"; with fewer than three segments chiep stays null and is
					// sent that way.
					String[] arr = DeviceUtils.getDeviceType().split("-");
					String chiep = null;
					if(arr.length > 2){
						chiep = arr[2];
					}
					LinkedList<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
					// LinkedList.push adds at the head, so the chiep pair ends up ahead of cpcode
					// in the parameter list.
					params.push(new BasicNameValuePair("cpcode", TENCENT_HALL));
			        params.push(new BasicNameValuePair("chiep", chiep));
			        String result = HTTPUtils.httpGetString(REQUEST_URL, params, mContext);
			        Log.i("hall-trace", "gamehall result: " + result);
			        if(StringUtils.isNotEmpty(result)){
			        	JSONObject mainObj = new JSONObject(result);
			            // result is read before errcode is checked, so a response lacking either
			            // key throws a JSONException that the catch below turns into
			            // ERROR_RQUEST_FAILED.
			            String errorCode = mainObj.getString("errcode");
			            JSONObject resultObj = mainObj.getJSONObject("result");
			            Log.i("hall-trace", "errCode:" + errorCode);
			            if(!StringUtils.equals(errorCode, "0")){
			            	tencentHallDownloading = false;
			            	tencentErrorCode = ERROR_RQUEST_FAILED;
			            	return;
			            }
			            ObjectMapper mapper = new ObjectMapper();
			            // Unknown JSON fields are ignored so extra server fields do not fail the
			            // mapping into GameHall.
			            mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			            tencentGameHall = mapper.readValue(resultObj.toString(),
			                    new TypeReference<GameHall>() {
			                    });
			            // Runs on this worker thread with tencentHallDownloading still true, so
			            // pollers see no gap between request and download.
			            downloadApk(tencentGameHall.getTencentGameHall().getHallApkUrl());
			        }else{
			        	tencentErrorCode = ERROR_RQUEST_FAILED;
			        	tencentHallDownloading = false;
			        }
				}catch(Exception e){
					e.printStackTrace();
					tencentErrorCode = ERROR_RQUEST_FAILED;
					tencentHallDownloading = false;
				}
			}
		}).start();
    }
    
    public boolean isTencentHallDownloading(){
    	Log.i("hall-trace", "tencentHallDownloading: " + tencentHallDownloading);
    	return tencentHallDownloading;
    }
    
    /**
     * Percentage from 0 to 100 written by the download thread; it is not reset between downloads
     * and only changes when the content length is known.
     */
    private int tencentHallDownloadProgress;
    
    public int getTencentDownloadProgress(){
    	return tencentHallDownloadProgress;
    }
    
    /**
     * Set as soon as downloadApk runs, so it may point at a file that is still being written or
     * was deleted after a failure.
     */
    private String tencentHallApkPath;
    
    public String getTencentHallApkPath(){
    	Log.i("hall-trace", "tencentHallApkPath: " + tencentHallApkPath);
    	return tencentHallApkPath;
    }
    
    private void downloadApk(String url) {
    	// The same URL always yields the same name, so a file from an earlier finished download is
    	// found and reused instead of fetched again.
    	final String md5 = MD5.MD5(url);
        String filename = md5 + ".apk";
        // openFileOutput in the download thread writes into the same getFilesDir() directory, so
        // this path names the file that thread creates.
        tencentHallApkPath = mContext.getFilesDir() + "/" +  filename;
        try {
            File apkFile = new File(tencentHallApkPath);
            // An existing file counts as already downloaded: the flag is cleared, onFileExistsed
            // fires and no network request is made.
            if(apkFile.exists()){
            	tencentHallDownloading = false;
            	if(downloadListener != null){
            		downloadListener.onFileExistsed();
            	}
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        startUpdateThread(url, tencentHallApkPath, filename);
    }
    
    private void startUpdateThread(final String apk_download_url,
            final String apk_save_path, final String apk_name) {
        Log.d(TAG, "start_update_thread->" + apk_download_url + "&"
                + apk_save_path);
        tencentHallDownloading = true;
        Thread thread = new Thread() {
            @Override
            public void run() {
                int s_apk_total = 0;
                Runtime runtime;
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    runtime = Runtime.getRuntime();
                    runtime.exec("chmod 777 " + apk_save_path);
                    
                    int lProgress = 0;
                    URL url = new URL(apk_download_url);
                    conn = (HttpURLConnection) url
                            .openConnection();
                    // Connect timeout 60 s and read timeout 120 s; a timeout raises
                    // SocketTimeoutException, handled below by deleting the file.
                    conn.setConnectTimeout(1000 * 60);
                    conn.setReadTimeout(1000 * 60 * 2);
                    // getContentLength returns -1 when the server sends no length; the guard below
                    // then skips the progress update to avoid dividing by it.
                    s_apk_total = conn.getContentLength();
                    Log.d(TAG, "the apk filelength = " + s_apk_total);
                    is = conn.getInputStream();

                    fos = mContext.openFileOutput(apk_name, Context.MODE_PRIVATE);
                    byte[] buffer = new byte[1024];
                    int len = is.read(buffer);
                    int total = 0;

                    while (len > 0) {
                        total += len;
                        if (s_apk_total > 0)
                            tencentHallDownloadProgress = Double.valueOf( 1.0 * total / s_apk_total * 100).intValue();
                 
                        if (tencentHallDownloadProgress != lProgress) { 
                            lProgress = tencentHallDownloadProgress;
                        }
                        fos.write(buffer, 0, len);
                        len = is.read(buffer);
                        // Called on this worker thread after each 1024-byte read, so listener code
                        // runs off the main thread.
                        if (downloadListener!=null)
                        	downloadListener.onProgressChanged(tencentHallDownloadProgress);
                    }
                    
                    fos.flush();
                    is.close();
                    fos.close();
                    
                    
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    // The partial file is deleted so downloadApk will not mistake it for a
                    // finished download on the next attempt.
                    new File(apk_save_path).delete();
                    if (downloadListener != null)
                        downloadListener.onDownloadFailed();
                } catch (Exception e) {
                    Log.d(TAG, "download faild:download err");
                    e.printStackTrace();
                    new File(apk_save_path).delete();
                    if (downloadListener != null)
                        downloadListener.onDownloadFailed();
                } finally {
                    // Also reached on the failure paths, where the streams were not closed in the
                    // try block.
                    StorageUtils.closeQuietly(is);
                    StorageUtils.closeQuietly(fos);
                    if (conn != null) conn.disconnect();
                }

                // Cleared after success or failure alike, allowing init to start a new request.
                tencentHallDownloading = false;
            }
        };
        thread.start();
    }

    private static OtherHallManager instance;
    private String categoryListPackageName;
    private String necessaryPackageName;

    /**
     * Lazily creates the single instance with the first context passed; contexts given on later
     * calls are ignored.
     */
    public static OtherHallManager getInstance(Context context) {
        if(instance == null) {
            instance = new OtherHallManager(context);
        }
        return instance;
    }
    
    private OtherHallManager(Context context){
    	mContext = context;
    }
    
    /**
     * Resets the error code to -1 only when idle and no apk path has been set yet, then starts a
     * request unless one is already running.
     */
    public void init(){
    	if(!tencentHallDownloading && StringUtils.isEmpty(tencentHallApkPath)){
        	tencentErrorCode = -1;
        }
    	if(tencentHallDownloading){
    		return;
    	}
    	// Set on the caller's thread before the worker starts, so an immediate
    	// isTencentHallDownloading call already returns true.
    	tencentHallDownloading = true;
    	requestHallData();
    }

    public void setCategoryListPackageName(String packageName) {
        this.categoryListPackageName = packageName;
    }

    public String getNecessaryPackageName() {
        return necessaryPackageName;
    }

    public void setNecessaryPackageName(String necessaryPackageName) {
        this.necessaryPackageName = necessaryPackageName;
    }

    public String getCategoryListPackageName() {
        return categoryListPackageName;
    }
    
    /**
     * Callbacks arrive on worker threads: onFileExistsed when the MD5-named file is present,
     * onProgressChanged with 0 to 100 after each chunk, onDownloadFailed after the partial file is
     * deleted.
     */
    public interface DownloadListener{
    	public void onFileExistsed();
    	public void onProgressChanged(int progress);
    	public void onDownloadFailed();
    }
}
