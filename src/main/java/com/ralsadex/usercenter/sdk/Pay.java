/*
 * Starts a payment on a background thread and reports the outcome through mHandler,
 * NotifyPayStatus or a broadcast. The WeChat and Alipay paths RSA-sign the plain order string,
 * post the URL-encoded string plus signature and certificate to URLConfig.HYT_SERVICE_URL, and
 * read a QR address from the &-separated reply. The credit path signs in UTF-8, posts to a test or
 * formal T-cloud address, and parses a comma-separated reply. qr_code_url and payTime are instance
 * fields written by the parsers and read afterwards, so two payments running on one Pay object
 * share them.
 */
package com.ralsadex.usercenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.huan.util.Base64;

import com.ralsadex.usercenter.sdk.util.Methods;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * 支付部分
 * 微信，支付宝及信用卡还款支付入口。
 */
public class Pay {
    private Context mContext = null;
    /**
     * Last QR address parsed from an HYT reply. getQRFromHytResponse clears it to null before
     * parsing, so null after a call means no address was found.
     */
    private String qr_code_url = null;
    private static String TAG = "userCenterLog..sdk..Pay";
    private CheckPayStatus checkPayStatus = null;
    private NotifyPayStatus notifyPayStatus = null;
    private OrderData data = null;
    /**
     * When true, QR results go out as QRCodeSuccess/QRCodeFail broadcasts; when false, a Drawable
     * message or message 4014 goes to mHandler.
     */
    private boolean isDirectPay = false;
    private Handler mHandler = null;
    /**
     * Written by getRstFromTCloudResponse from the pay-time segment and copied into the order data
     * on credit success. It keeps its previous value when a reply has no such segment.
     */
    private String payTime;

    /**
     * 构造方法
     * 支付部分初始化
     * @param context
     * @param data：保存商品App的信息
     * @param isDirectPay：直接支付标志，为true时通过广播返回二维码结果
     * @param mHandler
     */
    public Pay(Context context, OrderData data, boolean isDirectPay,
            Handler mHandler) {
        // Only stores the arguments; no network work happens until one of the pay entry points
        // runs.
        this.mContext = context;
        this.data = data;
        this.isDirectPay = isDirectPay;
        this.mHandler = mHandler;

    }

    /**
     * 微信支付入口
     */
    public void wechatPay() {

        // Android forbids network I/O on the main thread, so the order is built and posted on a
        // new thread. Exceptions are only printed, so a failure thrown before a reply is handled
        // sends no message to the handler.
        Thread mWorkerThread = new Thread() {
            @Override
            public void run() {
                try {
                    BuildData.getRealDeviceInfo(mContext);
                    Map<String, String> dataMap = BuildData.buildWechatOrderDataMap(data);
                    wechatOrder(dataMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mWorkerThread.start();
    }

    /**
     * 支付宝支付入口.
     */
    public void aliPay() {
        // Same thread pattern as wechatPay, with the Alipay order map passed to alipayOrder.
        Thread mWorkerThread = new Thread() {
            @Override
            public void run() {
                try {
                    BuildData.getRealDeviceInfo(mContext);
                    Map<String, String> dataMap = BuildData.buildAlipayOrderDataMap(data);
                    alipayOrder(dataMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mWorkerThread.start();
    }

    /**
     * 信用卡支付入口
     */
    public void creditPay() {
        // Same pattern, but the map goes to creditPayTCloud, which posts to T-cloud instead of the
        // HYT service.
        Thread mWorkerThread = new Thread() {
            @Override
            public void run() {
                try {
                    BuildData.getRealDeviceInfo(mContext);
                    Map<String, String> dataMap = BuildData.buildCreditPayMap(data);
                    creditPayTCloud(dataMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mWorkerThread.start();
    }

    /**
     * 恒宇通微信下单接口：
     * @param dataMap
     * @throws UnsupportedEncodingException
     */
    public void wechatOrder(Map<String, String> dataMap) throws UnsupportedEncodingException {

        // HYT signing object; the credit path uses getRSASignObjectOfTCloud instead.
        RSASign util = ServerUtils.getRSASignObject(mContext);

        String url = URLConfig.HYT_SERVICE_URL;
        // 获取商户订单信息
        String reqData = HytPacketUtils.map2Str(dataMap);

        // 将属性值做URLEncode编码
        dataMap.put(HytParamKeys.PRODUCT_NAME,
                URLEncoder.encode(dataMap.get(HytParamKeys.PRODUCT_NAME), ServerConstants.CHARSET_GBK));
        dataMap.put(HytParamKeys.PRODUCT_DESC,
                URLEncoder.encode(dataMap.get(HytParamKeys.PRODUCT_DESC), ServerConstants.CHARSET_GBK));

        // Rebuilt after the two put calls changed dataMap in place. The signature (over reqData)
        // therefore covers the raw product name and description, while the posted body carries
        // their GBK URL-encoded forms. Both encodes run outside the try, so their exceptions reach
        // the thread's catch in wechatPay.
        String reqData2 = HytPacketUtils.map2Str(dataMap);

        Log.d(TAG, "wechatOrder  reqData:" + reqData);

        Log.d(TAG, "wechatOrder  当前字符集：" + Charset.defaultCharset());
        try {

            // Set by either failure branch below; when true, message 4014 is sent once after the
            // branching.
            boolean isLoadQrCodeFail = false;
            // 商户签名
            String merchant_sign = util.sign(reqData, ServerConstants.CHARSET_GBK);
            // 商户证书信息字段
            String merchant_cert = util.getCertInfo();

            // Body becomes reqData2 followed by &signKey=signature&certKey=cert, using the
            // HytParamKeys names.
            StringBuffer buf = new StringBuffer(reqData2);
            buf.append(ServerConstants.SYMBOL_AND).append(HytParamKeys.MERCHANT_SIGN)
                    .append(ServerConstants.SYMBOL_EQUAL).append(merchant_sign).append(ServerConstants.SYMBOL_AND)
                    .append(HytParamKeys.MERCHANT_CERT).append(ServerConstants.SYMBOL_EQUAL).append(merchant_cert);



            Log.d(TAG, "wechatOrder  ================request===============>>>>" + buf.toString());

            Log.i(TAG, "wechatOrder request===============>>>>url:" + url);

            HttpsURLConnection httpsURLConnection = HytHttpsClient.getHttpsURLConnection(url);

            // Posted in GBK, the same charset used for signing.
            String response = HytHttpsClient.doHttpsPost(httpsURLConnection, buf.toString(),
                    ServerConstants.CHARSET_GBK);

            Log.d(TAG, "wechatOrder  ================response===============>>>>" + response);

            qr_code_url = null;
            // Null when the reply is null, has no QR field, or parsing throws.
            qr_code_url = getQRFromHytResponse(response);
            if (qr_code_url != null) {// 上传支付信息到T 云服务
                // The QR code is shown only after the bill is uploaded with PAY_STATUS_UNKNOW. If
                // the upload returns false, message 4014 is sent even though an address was
                // received.
                boolean flag = CheckPayStatus.uploadTCloud(
                        BuildData.buildUploadBillMap(data, ServerConstants.PAY_STATUS_UNKNOW), mContext);

                if (flag) {
                    // Direct pay gives receivers the raw address under extra "qraddress".
                    // Otherwise the address is rendered to a bitmap here and posted as what=1008.
                    if (isDirectPay) {
                        Log.i(TAG, "DirectPay...sendBroadcast  QRCodeSuccess ...");
                        Intent intent = new Intent();
                        intent.putExtra("qraddress", qr_code_url);
                        intent.setAction(LoginPayTask.QRCodeSuccess);
                        mContext.sendBroadcast(intent);
                        Log.i(TAG, "==================DirectPay...sendBroadcast  QRCodeSuccess ... out===============>>>>");
                    } else {

                        Bitmap qr_code = Methods.createQRCode(qr_code_url);
                        Drawable drawableScanImage = new BitmapDrawable(qr_code);

                        Message msg = new Message();
                        msg.obj = drawableScanImage;
                        msg.what = 1008;
                        mHandler.sendMessage(msg);
                    }
                    // Created only after a successful upload, so no status checker exists on
                    // either failure path.
                    checkPayStatus = new CheckPayStatus(mContext, data, mHandler, isDirectPay);
                } else {
                    isLoadQrCodeFail = true;
                }// 上传T 云失败，提示二维码获取失败
            } else {
                // With direct pay, a missing address is reported only by the QRCodeFail broadcast
                // and 4014 is not sent. Without direct pay, the flag triggers 4014 below.
                if (isDirectPay) {
                    Log.i(TAG, "DirectPay...sendBroadcast  QRCodeFail ...");
                    Intent intent = new Intent();
                    intent.putExtra("reason", "get qr code error..");//二维码获取失败
                    intent.setAction(LoginPayTask.QRCodeFail);
                    mContext.sendBroadcast(intent);
                    Log.i(TAG, "==================DirectPay...sendBroadcast  QRCodeFail ... out===============>>>>");
                } else {
                    isLoadQrCodeFail = true;
                }
            }

            if (isLoadQrCodeFail) {
                Log.d(TAG, "wechatOrder  LoadQrCodeFail...");
                mHandler.sendEmptyMessage(4014);//提示给用户 二维码获取失败
            }

        } catch (UnsupportedEncodingException e) {
            // Both catch branches only print, so neither the handler nor any receiver hears of an
            // exception thrown here.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs str and the hex of its bytes, encoded with the platform default charset.
     */
    public void saveString( String str) {

Log.d(TAG, "hexdump   str:"+str);
        byte[] bytes = str.getBytes();
        String strnew=bytesToHexString(bytes);
        Log.d(TAG, "hexdump   strnew:"+strnew);


    }

    /**
     * Returns lowercase hex, two digits per byte, or null for null or empty input. For example,
     * {0x0A, (byte)0xFF} gives 10 → "a" padded to "0a", then 255 → "ff", for a result of "0aff".
     */
    public static String bytesToHexString(byte[] src) {

        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking drops sign extension, so negative bytes become 128..255 instead of negative
            // ints with long hex strings.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 恒宇通支付宝下单接口。
     * @param dataMap
     * @throws UnsupportedEncodingException
     */
    private void alipayOrder(Map<String, String> dataMap) throws UnsupportedEncodingException {
        // Same steps and branching as wechatOrder; only the order map and the handler code (1009
        // instead of 1008) differ.
        Log.i(TAG, "==================alipayOrder in ===============>>>>");

        RSASign util = ServerUtils.getRSASignObject(mContext);

        String url = URLConfig.HYT_SERVICE_URL;
        // 获取商户订单信息
        String reqData = HytPacketUtils.map2Str(dataMap);

        // 将属性值做URLEncode编码
        dataMap.put(HytParamKeys.PRODUCT_NAME,
                URLEncoder.encode(dataMap.get(HytParamKeys.PRODUCT_NAME), ServerConstants.CHARSET_GBK));
        dataMap.put(HytParamKeys.PRODUCT_DESC,
                URLEncoder.encode(dataMap.get(HytParamKeys.PRODUCT_DESC), ServerConstants.CHARSET_GBK));

        String reqData2 = HytPacketUtils.map2Str(dataMap);

        try {

            boolean isLoadQrCodeFail = false;
            // 商户签名
            String merchant_sign = util.sign(reqData, ServerConstants.CHARSET_GBK);
            // 商户证书信息字段
            String merchant_cert = util.getCertInfo();

            StringBuffer buf = new StringBuffer(reqData2);

            buf.append(ServerConstants.SYMBOL_AND).append(HytParamKeys.MERCHANT_SIGN)
                    .append(ServerConstants.SYMBOL_EQUAL).append(merchant_sign).append(ServerConstants.SYMBOL_AND)
                    .append(HytParamKeys.MERCHANT_CERT).append(ServerConstants.SYMBOL_EQUAL).append(merchant_cert);



            Log.i(TAG, "alipayOrder request===============>>>>buf:" + buf.toString());

            Log.i(TAG, "alipayOrder request===============>>>>url:" + url);

            HttpsURLConnection httpsURLConnection = HytHttpsClient.getHttpsURLConnection(url);

            String response = HytHttpsClient.doHttpsPost(httpsURLConnection, buf.toString(),
                    ServerConstants.CHARSET_GBK);

            Log.i(TAG, "==================alipayOrder response===============>>>>" + response);


            qr_code_url = null;
            qr_code_url = getQRFromHytResponse(response);


            Log.i(TAG, "==================qr_code_url===============>>>>" + qr_code_url);

            if (qr_code_url != null) {

                boolean flag = CheckPayStatus.uploadTCloud(
                        BuildData.buildUploadBillMap(data, ServerConstants.PAY_STATUS_UNKNOW), mContext);

                if (flag) {
                    if (isDirectPay) {
                        Log.i(TAG, "DirectPay...sendBroadcast  QRCodeSuccess ...");
                        Intent intent = new Intent();
                        intent.putExtra("qraddress", qr_code_url);
                        intent.setAction(LoginPayTask.QRCodeSuccess);
                        mContext.sendBroadcast(intent);
                        Log.i(TAG, "==================DirectPay...sendBroadcast  QRCodeSuccess ... out===============>>>>");
                    } else {
                        Bitmap qr_code = Methods.createQRCode(qr_code_url);

                        Drawable drawableScanImage = new BitmapDrawable(qr_code);

                        Message msg = new Message();
                        msg.obj = drawableScanImage;
                        // 1009 marks an Alipay QR code for the handler, while wechatOrder uses
                        // 1008.
                        msg.what = 1009;
                        mHandler.sendMessage(msg);
                    }
                    checkPayStatus = new CheckPayStatus(mContext, data, mHandler, isDirectPay);
                } else {
                    isLoadQrCodeFail = true;
                }// 上传T 云失败，提示二维码获取失败
            } else {
                if (isDirectPay) {
                    Log.i(TAG, "DirectPay...sendBroadcast  QRCodeFail ...");
                    Intent intent = new Intent();
                    intent.putExtra("reason", "get qr code error..");
                    intent.setAction(LoginPayTask.QRCodeFail);
                    mContext.sendBroadcast(intent);
                    Log.i(TAG, "==================DirectPay...sendBroadcast  QRCodeFail ... out===============>>>>");
                } else {
                    isLoadQrCodeFail = true;
                }
            }

            if (isLoadQrCodeFail) {
                Log.d(TAG, "alipayOrder  LoadQrCodeFail...");
                mHandler.sendEmptyMessage(4014);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     *
     * 信用卡支付
     * @param dataMap
     *            T 云服务支付接口所需参数
     */
    public void creditPayTCloud(Map<String, String> dataMap) {
        Log.i(TAG, "==================creditPayTCloud in ===============>>>>");
        // T-cloud signing object. This path signs in UTF-8, unlike the GBK-signed HYT paths.
        RSASign util = ServerUtils.getRSASignObjectOfTCloud(mContext);

        String payUrl = URLConfig.TCLOUD_PAY;
        // No fields are URL-encoded here, so the same string is signed and posted.
        String reqData = HytPacketUtils.map2Str(dataMap);

        Log.i(TAG, "=========reqData===============>>>>" + reqData);

        Boolean isCreditPayFail = false;

        try {

            // 商户签名
            String merchant_sign_unencode = util.sign(reqData, ServerConstants.CHARSET_UTF8);
            // The signer's string output is converted to bytes in the platform default charset and
            // Base64-encoded before it is appended.
            String merchant_sign = new String(Base64.encode(merchant_sign_unencode.getBytes()));


            // 商户证书信息字段
            String merchant_cert = util.getCertInfo();

            StringBuffer buf = new StringBuffer(reqData);

            buf.append(ServerConstants.SYMBOL_AND).append(TCloudParamKeys.MERCHANT_SIGN)
                    .append(ServerConstants.SYMBOL_EQUAL).append(merchant_sign).append(ServerConstants.SYMBOL_AND)
                    .append(TCloudParamKeys.MERCHANT_CERT).append(ServerConstants.SYMBOL_EQUAL).append(merchant_cert);

            Log.i(TAG, "creditPayTCloud request===============>>>>" + buf.toString());

            String url, response;
            // URLConfig.checkIsTest chooses plain HTTP to TCLOUD_PAY_TEST or HTTPS to TCLOUD_PAY;
            // both post the same UTF-8 body.
            if (URLConfig.checkIsTest()) {// 测试版本走HttpURLConnection
                url = URLConfig.TCLOUD_PAY_TEST;
                Log.d(TAG, "creditPayTCloud  is test...url:" + url);
                HttpURLConnection httpURLConnection = TCloudHttpClient.getHttpURLConnection(url);
                response = TCloudHttpClient.doHttpPost(httpURLConnection, buf.toString(), ServerConstants.CHARSET_UTF8);
            } else {// 正式版本走HttpsURLConnection
                url = URLConfig.TCLOUD_PAY;
                Log.d(TAG, "creditPayTCloud  is formal...url:" + url);
                HttpsURLConnection httpsURLConnection = TCloudHttpsClient.getHttpsURLConnection(url);

                response = TCloudHttpsClient.doHttpsPost(httpsURLConnection, buf.toString(),
                        ServerConstants.CHARSET_UTF8);
            }

            Log.i(TAG, "creditPayTCloud response = ..." + response);

            // Marks failure, but parsing still runs. For a null reply getRstFromTCloudResponse
            // returns null, so the failure branch is taken either way.
            if (response == null || response == "" || response.isEmpty()) {
                isCreditPayFail = true;
            }

            // Also sets payTime as a side effect, which the success branch reads on the next
            // lines.
            String creditPayResult = getRstFromTCloudResponse(response);
            // The compared value is the trimmed text after the first colon of the last segment
            // containing the RETURN_CODE key.
            if (creditPayResult != null && creditPayResult.equals(ServerConstants.RETURN_CODE_SUCCESS)) {// 信用卡还款成功
                Log.d(TAG, "creditPaySuccess ...");

                data.getOrderData().put(HytParamKeys.PAY_TIME, payTime);
                // Success passes 1 with false and a null message. The failure call below passes 0
                // with true and the parsed message.
                NotifyPayStatus.notifyPayStatus(mContext, mHandler, 1,
                        11, false, null);
                checkPayStatus = new CheckPayStatus(mContext, data, mHandler, isDirectPay);
            } else {// 信用卡还款失败 跳转到信用卡还款失败页面
                isCreditPayFail = true;
            }

            if (isCreditPayFail) {// 信用卡还款失败
                Log.d(TAG, "creditPayFailed ...");
                String message = null;
                // Extracts the message the same way the code is parsed: split on commas, then take
                // the text after the first colon. The last matching segment wins; with no match
                // the message stays null.
                String[] responseArray = response == null ? new String[0]
                        : response.split(ServerConstants.SYMBOL_COMMA);
                for (int i = 0; i < responseArray.length; i++) {
                    if (responseArray[i].contains(HytParamKeys.RETURN_MESSAGE)) {
                        message = responseArray[i].substring(
                                responseArray[i].indexOf(ServerConstants.SYMBOL_COLON) + 1).trim().trim();
                        Log.i(TAG, "  message  = " + message);
                    }
                }
                
                NotifyPayStatus.notifyPayStatus(mContext, mHandler, 0,
                        11, true, message);
                return;
            }

        } catch (UnsupportedEncodingException e) {
            // Exceptions skip NotifyPayStatus entirely, so neither a success nor a failure is
            // reported.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 解析T 云支付返回的信息
     * @param text :
     * result={"return_code":"1000", "return_message":"Thailfailed",
     * "pay_time":"20140711163819"}
     * @return return_code
     */
    private String getRstFromTCloudResponse(String text) {
        // Splits on commas and, for each segment containing the RETURN_CODE or PAY_TIME key, keeps
        // the trimmed text after its first colon. A later match overwrites an earlier one.
        String loginTCloudReturnCode = null;

        if (text != null) {
            try {
                String[] responseArray = text.split(ServerConstants.SYMBOL_COMMA);
                for (int i = 0; i < responseArray.length; i++) {
                    if (responseArray[i].contains(HytParamKeys.RETURN_CODE)) {
                        loginTCloudReturnCode = responseArray[i]
                                .substring(responseArray[i].indexOf(ServerConstants.SYMBOL_COLON) + 1).trim().trim();
                        Log.i(TAG, "getRstFromTCloudResponse  = " + loginTCloudReturnCode);
                    }
                    if (responseArray[i].contains(HytParamKeys.PAY_TIME)) {
                        payTime = responseArray[i].substring(responseArray[i].indexOf(ServerConstants.SYMBOL_COLON) + 1)
                                .trim().trim();
                        // In a reply shaped like the one in the doc comment, the pay-time segment
                        // is last and carries the closing brace. For example, "123"} becomes 123
                        // once quotes and brace are removed.
                        payTime = deletSign(payTime);
                        Log.i(TAG, "getRstFromTCloudResponse   payTime= " + payTime);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "parseHytResponse error ...");
            }
        }

        return loginTCloudReturnCode;
    }

    /**
     * 解析恒宇通支付，得到二维码地址。
     * @param text
     *             以"&"分隔的key=value串，取二维码地址字段的值
     * @return 二维码地址，未找到时为null
     */
    private String getQRFromHytResponse(String text) {
        // Cleared first so a null reply or a reply without the field yields null rather than a
        // stale address.
        qr_code_url = null;

        if (text != null) {
            try {
                // Takes the text after the first '=' in any segment containing the QR_CODE_URL
                // key. For example, "a=1&<key>=X" gives X. Splitting only at the first '=' keeps
                // any '=' inside the address, and a later match overwrites an earlier one.
                String[] responseArray = text.split(ServerConstants.SYMBOL_AND);
                for (int i = 0; i < responseArray.length; i++) {
                    if (responseArray[i].contains(HytParamKeys.QR_CODE_URL)) {
                        qr_code_url = responseArray[i]
                                .substring(responseArray[i].indexOf(ServerConstants.SYMBOL_EQUAL) + 1).trim().trim();
                        Log.i(TAG, "qr_code_url  = " + qr_code_url);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "parseHytResponse error ...");
            }
        }

        return qr_code_url;
    }

    /**
     * 将"}"和"""删除
     * @param text 例：返回的pay-time 后面带有"}"和引号
     * @return 新的pay-time
     */
    private String deletSign(String text) {
        Log.i(TAG, "deletSign in ... ");
        try {
            // replaceAll takes a regex, so the brace is escaped; the quote needs no escaping. For
            // example, "123"} becomes 123.
            text = text.replaceAll("\\}", "");// 将“}”字符串删除
            text = text.replaceAll("\"", "");// 将“"”字符串删除
        } catch (Exception e) {
            Log.i(TAG, "deletSign Exception ... ");
            e.printStackTrace();
        }
        return text;
    }
}
