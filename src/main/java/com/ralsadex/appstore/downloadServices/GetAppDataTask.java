/*
 * Fetches one app's details from the server off the UI thread and reports the outcome to the
 * creating screen through its Handler. doInBackground posts a JSON body holding the app id and
 * device type, then maps the reply's "result" object onto an App. Any parse or I/O exception
 * leaves that result null. onPostExecute runs on the UI thread and sends one message: code 9 with
 * the App on success, or code 10 with the requested id on failure, which also shows a toast.
 */
package com.ralsadex.appstore.downloadServices;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.DeviceUtils;
import com.ralsadex.gamecenter.R;
import com.ralsadex.project7.boss.application.app.valueobject.App;
import com.ralsadex.sevencommon.utils.Const;
import com.ralsadex.sevencommon.utils.HTTPUtils;
import com.ralsadex.sevencommon.widget.MyToast;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAppDataTask extends AsyncTask<String, String, App> {
    private Context mContext = null;

    private String appId;

    private Handler mHandler;

    private String GET_APP_INFO_URL = Const.SERVER_IP_ADDRESS
            + "game/getGameAppDetail";
   

    private final int GET_APPINFRO_OK = 9;

    private final int GET_APPINFRO_FAILED = 10;

    private String TAG = "GetAppDataTask";

    /**
     * @param context 上下文
     * @param id      应用ID
     * @param handler 接收更新消息的创建当前对象的activity中的Handler对象
     * */
    GetAppDataTask(Context context, String id, Handler handler) {
        mContext = context;
        appId = id;
        mHandler = handler;
    }

    /**
     * 通过post请求获取应用详情
     **/
    @Override
    protected App doInBackground(String... arg0) {

        App myApp = null;
        String data = null;
        try {
            JSONObject temp = new JSONObject();
            temp.put("id", appId);
       
            JSONObject deviceinfo = new JSONObject();
            deviceinfo.put("devicetype", DeviceUtils.getDeviceType());
           
            temp.put("deviceinfo", deviceinfo);

            data = HTTPUtils.httpPostString(GET_APP_INFO_URL, temp.toString(),
                    true, mContext);
            GameLog.i(TAG, "data: " + data);
            // An empty or null reply skips parsing and returns null, which onPostExecute treats as
            // failure.
            if (StringUtils.isNotEmpty(data)) {
                // Throws JSONException if the reply is not JSON or has no "result" object; that is
                // caught below and also yields null.
                JSONObject result = new JSONObject(data)
                        .getJSONObject("result");

                ObjectMapper mapper = new ObjectMapper();
                // Unknown fields in the reply are ignored rather than failing the mapping, so
                // extra server fields don't turn a success into a failure.
                mapper.configure(
                        DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
                        false);
                TypeReference<App> tempdata = new TypeReference<App>() {
                };

                myApp = mapper.readValue(result.toString(), tempdata);
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return myApp;
    }

    @Override
    protected void onPostExecute(App result) {

        Message handleMsg = new Message();
        // Success also needs the returned id to equal the requested one; e.g. asking for "12" and
        // getting an App with id "13", or with no id, takes the failure path.
        if (result != null && result.getId() != null && result.getId().equals(appId)) {
            handleMsg.what = GET_APPINFRO_OK;
            handleMsg.obj = result;
            mHandler.sendMessage(handleMsg);
        } else {
            handleMsg.what = GET_APPINFRO_FAILED;
            // The failure message carries the requested id rather than an App, so the receiver can
            // tell which request failed.
            handleMsg.obj = appId;
            mHandler.sendMessage(handleMsg);
            
            MyToast.makePrompt(mContext, R.string.get_download_url_failed).show();
        }

        super.onPostExecute(result);
    }
}
