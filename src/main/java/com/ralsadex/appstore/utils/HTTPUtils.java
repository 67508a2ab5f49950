/*
 * Static helpers for the app's HTTP and HTTPS calls. They return a response body as a string, a
 * bitmap, or an HttpReturn with a status code, and they log network errors instead of throwing
 * them. Before most requests the URL is rewritten: when the NEED_REDIRECT system setting is 1, the
 * Const.SERVER_IP:8080 part is swapped for a host read from system settings, and once the static
 * isUseBackup flag is on, the host is swapped again for a backup host. On a refused connection or
 * a failed DNS lookup, the helpers retry once against a backup host and set isUseBackup when that
 * retry returns a non-empty body. The default-server retry first needs a successful ping. Bodies
 * pass through confirmToken, and the HTTPS helpers build SSL contexts from a trust manager that
 * delegates to the platform default.
 */
package com.ralsadex.appstore.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.ralsadex.appstore.utils.urlconfig.OuternetFormalUrl;
import com.ralsadex.sevencommon.utils.HttpReturn;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.LinkedList;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 提供通用的HTTP操作
 *
 */
public class HTTPUtils {

    private static final String TAG = "HTTPUtil";
    /**
     * Used only by newInstance, where the same 60 seconds bounds the connect, the socket read and
     * the SSL handshake.
     */
    private final static int SOCKET_OPERATION_TIMEOUT = 60000;
    /**
     * Redirect host, read lazily from the system setting of the same name. Once it holds a
     * non-empty value it is never read again, so a later change to the setting is not seen for the
     * rest of the process.
     */
    private static String API_DOMAINAND_PORT;
    /**
     * Backup redirect host, cached the same way as API_DOMAINAND_PORT. It is read only when the
     * backup switch or a fallback retry needs it.
     */
    private static String API_BACK_DOMAINAND_PORT;
    /**
     * Process-wide switch. It is set true only after a fallback retry against a backup host
     * returned a non-empty body, and nothing in this class sets it back. From then on most helpers
     * rewrite their URLs to the backup host before sending.
     */
    private static boolean isUseBackup = false;
    /**
     * Host pinged before a fallback to the backup server, so a failure is only blamed on the
     * server when the network itself answers.
     */
    private static final String TEST_HOST_URL = "www.baidu.com";
    /**
     * Number of attempts httpPostStringForRetry makes before it gives up.
     */
    private static final int RETRY_COUNT = 5;
    /**
     * Lets HttpsGet reset the NEED_REDIRECT setting only on its first call in this process.
     */
    private static boolean isFirstLogin = true;

    public static final int timeoutConnection = 10000;
    public static final int timeoutSocket = 10000;
    
    /**
     * Builds a pooled client: plain sockets on port 80 for http and SSLCertificateSocketFactory on
     * port 443 for https, both behind a ThreadSafeClientConnManager created for this call. The
     * caller owns the client and must shut its connection manager down when finished, as
     * httpGetBitmap does. A null context only means there is no SSL session cache, so every HTTPS
     * connection makes a full handshake.
     */
    public static HttpClient newInstance(String userAgent, Context context) {

        HttpParams params = new BasicHttpParams();

        // With stale checking off, a pooled connection is reused without first probing whether the
        // server has closed it.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);

        HttpConnectionParams.setConnectionTimeout(params, SOCKET_OPERATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SOCKET_OPERATION_TIMEOUT);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        // Redirects are followed automatically, so a 3xx answer reaches the caller as the response
        // of the final target.
        HttpClientParams.setRedirecting(params, true);

        SSLSessionCache sessionCache = context == null ? null : new SSLSessionCache(context);

        HttpProtocolParams.setUserAgent(params, userAgent);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // The same 60-second value is also the handshake timeout of the SSL socket factory.
        schemeRegistry.register(new Scheme("https", SSLCertificateSocketFactory.getHttpSocketFactory(
                SOCKET_OPERATION_TIMEOUT, sessionCache), 443));
        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);

        return new DefaultHttpClient(manager, params);
    }
    
    /**
     * 根据url获取图像
     *
     * @param url
     * @return
     */
    public static Bitmap httpGetBitmap(String url) {
        // Returns null in four cases: a URL that is neither http nor https, a status other than
        // 200, a response without a body, or bytes that cannot be decoded as an image. IOException
        // and IllegalStateException are printed rather than thrown.
        Bitmap result = null;
        // Other schemes are rejected before any client exists, so this early return has nothing to
        // shut down.
        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
            return result;
        }

        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
            return result;
        }
        
        // No context is passed, so this client has no SSL session cache, and its user agent is the
        // literal string android.
        HttpClient httpClient = newInstance("android",null);
        HttpGet get = new HttpGet(url);
        HttpEntity entity = null;
        InputStream inputStream = null;
        HttpResponse response;
        try {
            response = httpClient.execute(get);
            int statusCode =  response.getStatusLine().getStatusCode();
            Log.e(TAG, "statusCode =========" + statusCode + " while retrieving json str from "+ url );
            // A non-200 answer returns null, and the finally block still releases everything.
            if (statusCode != HttpStatus.SC_OK) {
                Log.e(TAG, "Error " + statusCode + " while retrieving json str from " + url);
                return result;
            }

            entity = response.getEntity();
            if (entity != null) {
                inputStream = entity.getContent();
                if (inputStream != null) {
                    // BitmapFactory returns null when the bytes are not a decodable image, which
                    // the caller cannot tell apart from a failed request.
                    result = BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            // Clean-up runs in this order: close the content stream, consume the entity so the
            // connection is released, then shut the manager down, which closes every connection
            // this one-off client opened.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (entity != null) {
                try {
                    entity.consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            httpClient.getConnectionManager().shutdown();
        }

        return result;
    }

    /**
     * Same as the three-argument form with showAnomaly false, so a failure never starts the
     * network-anomaly service.
     */
    public static String httpGetString(String url, Context context) {
        return httpGetString(url, false, context);
    }

    /**
     * Sends a GET and returns the body decoded as UTF-8. It returns an empty string on a non-200
     * status, an empty body, an expired token or a network failure; exceptions are logged, not
     * thrown. The context must be non-null because the redirect settings are read through its
     * content resolver before anything else. Host and DNS failures get one fallback retry against
     * a backup host.
     */
    public static String httpGetString(String url, boolean showAnomaly, Context context) {
        // With NEED_REDIRECT set to 1 the server part is swapped for the configured redirect host.
        // Otherwise only the backup switch can change the URL.
        if (Settings.System.getInt(context.getContentResolver(), "NEED_REDIRECT", 0) == 1) {
            //需要地址重定向
            if (TextUtils.isEmpty(API_DOMAINAND_PORT)) {
                API_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_DOMAINAND_PORT");
            }
            if (!TextUtils.isEmpty(API_DOMAINAND_PORT)) {
                url = url.replaceFirst(Const.SERVER_IP + ":8080", API_DOMAINAND_PORT);
                 
                // Once isUseBackup is on, the already rewritten redirect host is swapped again for
                // the backup redirect host, so the primary redirect host is no longer contacted.
                if (isUseBackup) {
                    if ( TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                        API_BACK_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_BACK_DOMAINAND_PORT");
                    }
                    if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                        url = url.replaceFirst(API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT);
                    }
                }
            }
        } else {
            if (isUseBackup) {
                // Without redirection, the backup switch maps the default server address onto its
                // backup address.
                url = url.replaceFirst(OuternetFormalUrl.SERVER_IP, OuternetFormalUrl.SERVER_IP_BACKUP);
            }
        }
        String result = "";

        // A fresh DefaultHttpClient with 10-second connect and read timeouts is built for every
        // call. Its connection is given back by consuming the entity in the finally block.
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        HttpConnectionParams.setSoTimeout(httpParams, 10000);

        HttpClient httpClient = new DefaultHttpClient(httpParams);

        Log.d(TAG, "http get url is :" + url);

        HttpGet get = new HttpGet(url);
        HttpEntity entity = null;
        HttpResponse response;
        try {
            // http.connection.timeout is the key behind setConnectionTimeout, so this lowers the
            // connect timeout to 5 seconds while the 10-second read timeout stays.
            httpClient.getParams().setIntParameter("http.connection.timeout", 5000);
            response = httpClient.execute(get);
            int statusCode = response.getStatusLine().getStatusCode();
            Log.e(TAG, "statusCode =========" + statusCode + " while retrieving json str from " + url);
            if (statusCode != HttpStatus.SC_OK) {
                Log.e(TAG, "Error " + statusCode + " while retrieving json str from " + url);
                // The entity is stored before returning so the finally block still consumes it and
                // frees the connection.
                entity = response.getEntity();
                return "";
            }
            entity = response.getEntity();
            if (entity != null) {
                result = EntityUtils.toString(entity, HTTP.UTF_8);
                if (StringUtils.isNotEmpty(result)) {
                    // The body is dropped when confirmToken reports the re-login error code; by
                    // then confirmToken has already started the re-login service.
                    boolean isTokenExpired = confirmToken(result, context);
                    if (isTokenExpired) {
                        return "";
                    }
                } else {
                    // An empty body is treated like a failure. A null entity skips this block and
                    // also yields the empty initial result.
                    return "";
                }
            }
        } catch (HttpHostConnectException  e1) {
            // Refused connections land here rather than in the generic IOException handler because
            // catch order picks the first match. The fallbacks below run only for this exception
            // and UnknownHostException, not for timeouts.
            Log.e(TAG, "HttpHostConnectException Error " + e1 + " httpGetString(url) " + url);
            Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP + " Const.SERVER_IP_ADDRESS = " + Const.SERVER_IP_ADDRESS);
            
            // First fallback, taken only when the URL was rewritten to the redirect host. The
            // retry swaps in the backup redirect host and calls the two-argument overload, so the
            // nested call never starts the anomaly service. Its result is returned as it is, empty
            // or not.
            if ((!TextUtils.isEmpty(API_DOMAINAND_PORT) && url.startsWith("http://" + API_DOMAINAND_PORT))) {
                if ( TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                    API_BACK_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_BACK_DOMAINAND_PORT");
                }
                if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                    url = url.replaceFirst(API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT );
                    result =  httpGetString(url, context);
                    if (!TextUtils.isEmpty(result)) {
                        isUseBackup = true;
                    }
                    return result;
                }
            }
            // Second fallback, taken only when the app is configured for the default server and
            // the URL targets it. One ping of the test host must succeed first, which can hold
            // this thread for up to 10 seconds. If the ping fails, no retry is made and the code
            // falls through to the anomaly handling.
            if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP) && url.startsWith(Const.SERVER_IP_ADDRESS)) {
                if (pingWithResult(1, TEST_HOST_URL)) {
                        url = url.replaceFirst(OuternetFormalUrl.SERVER_IP, OuternetFormalUrl.SERVER_IP_BACKUP );
                        result =  httpGetString(url, context);
                        if (!TextUtils.isEmpty(result)) {
                            isUseBackup = true;
                        }
                        return result;
                }
            }
            
            // Only callers that passed showAnomaly true start the anomaly service. result is still
            // empty here, so the method returns an empty string.
            if (showAnomaly) {
                startNetworkAnomalyService(context);
            }
            e1.printStackTrace();
           
        } catch (ConnectTimeoutException e) {
            // A connect timeout gets no fallback retry, only the optional anomaly service.
            Log.e(TAG, "ConnectTimeoutException Error " + e + " while retrieving json str from " + url);
            if (showAnomaly) {
                startNetworkAnomalyService(context);
            }
            e.printStackTrace();
        } catch (UnknownHostException e1) {
            Log.e(TAG, "UnknownHostException Error " + e1 + " httpGetString(url) " + url);
            Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP + " Const.SERVER_IP_ADDRESS = " + Const.SERVER_IP_ADDRESS);

            // The same two fallbacks as for a refused connection, applied to a failed DNS lookup.
            if ((!TextUtils.isEmpty(API_DOMAINAND_PORT) && url.startsWith("http://" + API_DOMAINAND_PORT))) {
                if ( TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                    API_BACK_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_BACK_DOMAINAND_PORT");
                }
                if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                    url = url.replaceFirst(API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT );
                    result =  httpGetString(url, context);
                    if (!TextUtils.isEmpty(result)) {
                        isUseBackup = true;
                    }
                    return result;
                }
            }
            if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP) && url.startsWith(Const.SERVER_IP_ADDRESS)) {
                if (pingWithResult(1, TEST_HOST_URL)) {
                    url = url.replaceFirst(OuternetFormalUrl.SERVER_IP, OuternetFormalUrl.SERVER_IP_BACKUP );
                    result =  httpGetString(url, context);
                    if (!TextUtils.isEmpty(result)) {
                        isUseBackup = true;
                    }
                    return result;
                }
            }

            if (showAnomaly) {
                startNetworkAnomalyService(context);
            }
            e1.printStackTrace();
        } catch (IOException e) {
            // Any other I/O error, including a read timeout, is only printed, and the empty result
            // is returned without the anomaly service.
            e.printStackTrace();
        } finally {
            // This also runs after the early returns above, so the connection is freed on those
            // paths too.
            if (entity != null) {
                try {
                    entity.consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

     /**
      * Same request path as httpGetString, but the outcome comes back in an HttpReturn. Status 0
      * carries the body; 1 means a non-200 answer or an expired token; 3 means an empty body, a
      * missing entity or any network failure. Every non-zero case has an empty result. Fallback
      * retries use showAnomaly false and return the nested HttpReturn unchanged, so it can carry
      * any of these codes.
      */
     public static HttpReturn httpGetStringWithStatusCode(String url, boolean showAnomaly, Context context) {
        if (Settings.System.getInt(context.getContentResolver(), "NEED_REDIRECT", 0) == 1) {
            //需要地址重定向
            if (TextUtils.isEmpty(API_DOMAINAND_PORT)) {
                API_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_DOMAINAND_PORT");
            }
            if (!TextUtils.isEmpty(API_DOMAINAND_PORT)) {
                url = url.replaceFirst(Const.SERVER_IP + ":8080", API_DOMAINAND_PORT);
                if (isUseBackup) {
                    if ( TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                        API_BACK_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_BACK_DOMAINAND_PORT");
                    }
                    if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                        url = url.replaceFirst(API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT);
                    }
                }
            }
        } else {
            if (isUseBackup) {
                url = url.replaceFirst(OuternetFormalUrl.SERVER_IP, OuternetFormalUrl.SERVER_IP_BACKUP);
            }
        }
        // Initial value only. Every path below that returns it sets both status and result
        // explicitly, so the constructor arguments never reach the caller.
        HttpReturn httpReturn = new HttpReturn(0, "");
       
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        HttpConnectionParams.setSoTimeout(httpParams, 10000);

        HttpClient httpClient = new DefaultHttpClient(httpParams);

        Log.d(TAG, "http get url is :" + url);

        HttpGet get = new HttpGet(url);
        HttpEntity entity = null;
        HttpResponse response;

        try {
            // As in httpGetString, this lowers only the connect timeout to 5 seconds.
            httpClient.getParams().setIntParameter("http.connection.timeout", 5000);
            response = httpClient.execute(get);
            int statusCode = response.getStatusLine().getStatusCode();
            Log.e(TAG, "statusCode =========" + statusCode + " while retrieving json str from " + url);
            if (statusCode != HttpStatus.SC_OK) {
                Log.e(TAG, "Error " + statusCode + " while retrieving json str from " + url);
                //返回statu   1表示返回错误
                httpReturn.setStatusCode(1);
                httpReturn.setResult("");
                entity = response.getEntity();
                return httpReturn;
            }
            entity = response.getEntity();
            if (entity != null) {
                String result = EntityUtils.toString(entity, HTTP.UTF_8);
                if (StringUtils.isNotEmpty(result)) {
                    // The token check runs before status 0 is set, so a re-login response is
                    // reported as 1, not as a success.
                    boolean isTokenExpired = confirmToken(result, context);
                    if (isTokenExpired) {
                        //返回statu 1表示返回错误
                        httpReturn.setStatusCode(1);
                        httpReturn.setResult("");
                        return httpReturn;
                    }
                    //返回statu   0表示正常返回
                    httpReturn.setStatusCode(0);
                    httpReturn.setResult(result);
                } else {
                    // 无内容时返回statu 3
                    httpReturn.setStatusCode(3);
                    httpReturn.setResult("");
                }
            }
            else {
                // A response without an entity counts as empty and gets code 3, the same as an
                // empty body.
                httpReturn.setStatusCode(3);
                httpReturn.setResult("");
            }
        } catch (HttpHostConnectException  e1) {
            Log.e(TAG, "HttpHostConnectException Error " + e1 + " httpGetString(url) " + url);
            Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP + " Const.SERVER_IP_ADDRESS = " + Const.SERVER_IP_ADDRESS);
            
            if ((!TextUtils.isEmpty(API_DOMAINAND_PORT) && url.startsWith("http://" + API_DOMAINAND_PORT))) {
                if ( TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                    API_BACK_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_BACK_DOMAINAND_PORT");
                }
                if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                    url = url.replaceFirst(API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT );
                    // Whether isUseBackup is turned on depends on the nested call's result text
                    // being non-empty, not on its status code.
                    httpReturn = httpGetStringWithStatusCode(url, false, context);
                    if (!TextUtils.isEmpty(httpReturn.getResult())) {
                        isUseBackup = true;
                    }
                    return httpReturn;
                }
            }
            if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP) && url.startsWith(Const.SERVER_IP_ADDRESS)) {
                if (pingWithResult(1, TEST_HOST_URL)) {
                        url = url.replaceFirst(OuternetFormalUrl.SERVER_IP, OuternetFormalUrl.SERVER_IP_BACKUP );
                        httpReturn = httpGetStringWithStatusCode(url, false, context);
                        if (!TextUtils.isEmpty(httpReturn.getResult())) {
                            isUseBackup = true;
                        }
                        return httpReturn;
                }
            }
            
            if (showAnomaly) {
                startNetworkAnomalyService(context);
            }
            e1.printStackTrace();
            // After a failed or skipped fallback, a refused connection is reported as 3, like
            // every other network failure.
            httpReturn.setStatusCode(3);
            httpReturn.setResult("");
           
        } catch (ConnectTimeoutException e) {
            Log.e(TAG, "ConnectTimeoutException Error " + e + " while retrieving json str from " + url);
            if (showAnomaly) {
                startNetworkAnomalyService(context);
            }
            e.printStackTrace();
            httpReturn.setStatusCode(3);
            httpReturn.setResult("");
        } catch (UnknownHostException e1) {
            Log.e(TAG, "UnknownHostException Error " + e1 + " httpGetString(url) " + url);
            Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP + " Const.SERVER_IP_ADDRESS = " + Const.SERVER_IP_ADDRESS);

            if ((!TextUtils.isEmpty(API_DOMAINAND_PORT) && url.startsWith("http://" + API_DOMAINAND_PORT))) {
                if ( TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                    API_BACK_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_BACK_DOMAINAND_PORT");
                }
                if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                    url = url.replaceFirst(API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT );
                    httpReturn = httpGetStringWithStatusCode(url, false, context);
                    if (!TextUtils.isEmpty(httpReturn.getResult())) {
                        isUseBackup = true;
                    }
                    return httpReturn;
                }
            }
            if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP) && url.startsWith(Const.SERVER_IP_ADDRESS)) {
                if (pingWithResult(1, TEST_HOST_URL)) {
                    url = url.replaceFirst(OuternetFormalUrl.SERVER_IP, OuternetFormalUrl.SERVER_IP_BACKUP );
                    httpReturn = httpGetStringWithStatusCode(url, false, context);
                    if (!TextUtils.isEmpty(httpReturn.getResult())) {
                        isUseBackup = true;
                    }
                    return httpReturn;
                }
            }

            if (showAnomaly) {
                startNetworkAnomalyService(context);
            }
            e1.printStackTrace();
            httpReturn.setStatusCode(3);
            httpReturn.setResult("");
        } catch (IOException e) {
            e.printStackTrace();
            // Other I/O errors, read timeouts among them, are reported as 3 without starting the
            // anomaly service.
            httpReturn.setStatusCode(3);
            httpReturn.setResult("");
        } finally {
            if (entity != null) {
                try {
                    entity.consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return httpReturn;
    }

    /**
     * Replaces the process-wide default SSLSocketFactory of HttpsURLConnection with one whose
     * trust checks go to platformTrust. The default only affects connections created afterwards,
     * and it applies to every later HttpsURLConnection in the process that does not set its own
     * factory. On failure the exception is printed and the previous default stays in place.
     */
    private static void usePlatformTrust() {
        // Install a socket factory backed by the platform trust manager
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // trustManagers holds platformTrust, and the null key managers mean no client
            // certificate is offered.
            sc.init(null, trustManagers, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc
                    .getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the default verifier at every check rather than capturing it once, so a later
     * change to HttpsURLConnection's default verifier is honoured.
     */
    final static HostnameVerifier PLATFORM_HOSTNAME_VERIFIER = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * Delegates with showAnomaly false.
     */
    public static String HttpsGet(String path,
                                  LinkedList<BasicNameValuePair> params, Context context) {
        return HttpsGet(path, params, false, context);
    }

    /**
     * Sends an HTTPS GET with the parameters as a query string and returns the body with a newline
     * after every line, or an empty string when the request fails. The path must be an https URL:
     * any other scheme makes the cast to HttpsURLConnection throw a ClassCastException, which is
     * not caught here. Unlike the other helpers, it never applies the NEED_REDIRECT rewrite, only
     * the backup switch.
     */
    public static String HttpsGet(String path,
                                  LinkedList<BasicNameValuePair> params, boolean showAnomaly,
                                  Context context) {
        // On the first call in the process, NEED_REDIRECT is written as 0 into the system
        // settings. That turns off redirect rewriting in the other helpers until something stores
        // 1 again; later calls leave the setting alone.
        if ( isFirstLogin ){
            Settings.System.putInt(context.getContentResolver(), "NEED_REDIRECT", 0);

            isFirstLogin = false;
        }

        if (isUseBackup) {
            path = path.replaceFirst(OuternetFormalUrl.SERVER_IP, OuternetFormalUrl.SERVER_IP_BACKUP);
        }
        String result = "";
        BufferedReader input = null;
        HttpURLConnection con = null;
        StringBuilder sb = null;

        {
            String tempPath = path;
            if (params != null && !params.isEmpty()) {
                // Example: params (a, 1) and (b, x y) become a=1&b=x+y, so the request goes to
                // path?a=1&b=x+y. A null or empty list sends the path unchanged.
                String strParam = URLEncodedUtils.format(params, HTTP.UTF_8);
                // strParam = name1=value1&name=value2&...
                tempPath = path + "?" + strParam;
            }

            Log.d("XmppManager", "HttpsGet.........tempPath=" + tempPath);
            try {
                URL url = new URL(tempPath);
                // The default factory has to be installed before openConnection, because a new
                // HttpsURLConnection picks up the default when it is created.
                usePlatformTrust();
                HttpsURLConnection https = (HttpsURLConnection) url
                        .openConnection();
                https.setHostnameVerifier(PLATFORM_HOSTNAME_VERIFIER);
                con = https;
                // Only the connect timeout is set, to 5 seconds; reads use the connection's
                // default timeout.
                con.setConnectTimeout(5000);
                con.setRequestMethod("GET");

                // getResponseCode sends the request, so this log line already performs the network
                // exchange. For an error status, getInputStream then throws an IOException, which
                // reaches the generic handler and gives an empty result.
                Log.d("XmppManager",
                        "HttpsGet.........con.getResponseCode()="
                                + con.getResponseCode());

                // InputStreamReader without a charset uses the platform default, which is UTF-8 on
                // Android.
                input = new BufferedReader(new InputStreamReader(
                        con.getInputStream()));

                // sb is only created once the response stream is open, so any failure before that
                // leaves it null and the method returns an empty string.
                sb = new StringBuilder();
                String line;
                while ((line = input.readLine()) != null) {
                    sb.append(line).append("\n");
                }

            } catch (SocketTimeoutException e) {
                // Timeouts of this connection arrive as SocketTimeoutException, and this handler
                // must stay ahead of the IOException handler to be reached.
                Log.e(TAG, "ConnectTimeoutException Error " + e + " while retrieving json str from " + path);
                if (showAnomaly) {
                    startNetworkAnomalyService(context);
                }
                e.printStackTrace();
            } catch (ConnectException e1) {
                Log.e(TAG, "HttpHostConnectException Error " + e1 + " HttpsGet(path, params) " + path);
                Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP + " Const.SERVER_IP_ADDRESS = " + Const.SERVER_IP_ADDRESS);
                if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP) && path.startsWith("https://" + Const.SERVER_IP)) {
                    if (pingWithResult(1, TEST_HOST_URL)) {
                        path = path.replaceFirst(OuternetFormalUrl.SERVER_IP, OuternetFormalUrl.SERVER_IP_BACKUP );
                        result =  HttpsGet(path, params, context);
                        if (!TextUtils.isEmpty(result)) {
                            isUseBackup = true;
                        }
                        return result;
                    }
                }

                if (showAnomaly) {
                    startNetworkAnomalyService(context);
                }
                e1.printStackTrace();
            } catch (UnknownHostException e1) {
                Log.e(TAG, "UnknownHostException Error " + e1 + " HttpsGet(path, params) " + path);
                Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP + " Const.SERVER_IP_ADDRESS = " + Const.SERVER_IP_ADDRESS);

                if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP) && path.startsWith("https://" + Const.SERVER_IP)) {
                    if (pingWithResult(1, TEST_HOST_URL)) {
                        path = path.replaceFirst(OuternetFormalUrl.SERVER_IP, OuternetFormalUrl.SERVER_IP_BACKUP );
                        result =  HttpsGet(path, params, context);
                        if (!TextUtils.isEmpty(result)) {
                            isUseBackup = true;
                        }
                        return result;
                    }
                }

                if (showAnomaly) {
                    startNetworkAnomalyService(context);
                }
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The reader and the connection are released on every path, including the return
                // after a fallback retry.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (con != null) {
                    con.disconnect();
                }
            }
        }
        if (sb == null) {
            result = "";
        } else {
            result = sb.toString();
        }
        return result;
    }

    /**
     * Delegates with showAnomaly false.
     */
    public static String sendPOSTRequestForInputStream(String path,
                                                       LinkedList<BasicNameValuePair> params, Context context) {
        return sendPOSTRequestForInputStream(path, params, false, context);
    }

    /**
     * Posts the parameters as a form-encoded body and returns the response text for status 200, or
     * an empty string for any other status and any failure. It works with both http and https
     * URLs. For https it sets its own SSL factory and hostname verifier on this connection only,
     * leaving the process default alone. Its response is not passed through confirmToken.
     */
    public static String sendPOSTRequestForInputStream(String path,
                                                       LinkedList<BasicNameValuePair> params, boolean showAnomaly,
                                                       Context context) {
        Log.d("XmppManager", "https:.......path=" + path);
        if (Settings.System.getInt(context.getContentResolver(), "NEED_REDIRECT", 0) == 1) {
            //需要地址重定向
            if (TextUtils.isEmpty(API_DOMAINAND_PORT)) {
                API_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_DOMAINAND_PORT");
            }
            if (!TextUtils.isEmpty(API_DOMAINAND_PORT)) {
                // The same redirect and backup rewriting as the GET helpers, applied to the path
                // before the body is built.
                path = path.replaceFirst(Const.SERVER_IP + ":8080", API_DOMAINAND_PORT);

                if (isUseBackup) {
                    if ( TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                        API_BACK_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_BACK_DOMAINAND_PORT");
                    }
                    if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                        path = path.replaceFirst(API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT);
                    }
                }
            }
        } else {
            if (isUseBackup) {
                path = path.replaceFirst(OuternetFormalUrl.SERVER_IP, OuternetFormalUrl.SERVER_IP_BACKUP);
            }
        }

        StringBuilder entityBuilder = new StringBuilder("");
        if (params != null && !params.isEmpty()) {
            entityBuilder = new StringBuilder(URLEncodedUtils.format(params,
                    HTTP.UTF_8));
        }
        Log.d("XmppManager", "https:.......entityBuilder=" + entityBuilder);
        // getBytes uses the platform default charset. The Content-Length header below is taken
        // from this byte array, so it matches what is written.
        byte[] entity = entityBuilder.toString().getBytes();
        HttpURLConnection conn = null;

        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            if (conn instanceof HttpsURLConnection) {
                SSLContext sslcontext = SSLContext.getInstance("TLS");
                // A new SSLContext is built for each request, and trust still comes from
                // platformTrust.
                sslcontext.init(null, trustManagers, new java.security.SecureRandom());
                SSLSocketFactory socketFactory = sslcontext.getSocketFactory();
                ((HttpsURLConnection) conn).setSSLSocketFactory(socketFactory);
                ((HttpsURLConnection) conn).setHostnameVerifier(PLATFORM_HOSTNAME_VERIFIER);
            }

            conn.setConnectTimeout(5000);
            conn.setRequestMethod("POST");

            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            conn.setRequestProperty("Content-Length", String
                    .valueOf(entity.length));

            // Output has to be enabled before connect, otherwise getOutputStream cannot be used
            // for the body.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.connect();

            // The body is written and the stream closed before getResponseCode, which then reads
            // the reply.
            OutputStream outStream = conn.getOutputStream();
            outStream.write(entity);
            outStream.flush();

            outStream.close();


            Log.d("XmppManager", "conn.getResponseCode()" + conn.getResponseCode());
            // Only exactly 200 counts as success; for any other code the body is not read.
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int i = -1;
                // The reply is copied into memory one byte at a time and decoded by toString with
                // the platform default charset.
                while ((i = is.read()) != -1) {
                    out.write(i);
                }
                return out.toString();
            } else {
                return "";
            }
        } catch (ConnectException e1) {
            Log.e(TAG, "HttpHostConnectException Error " + e1 + " sendPOSTRequestForInputStream(path, params) " + path);
            Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP + " Const.SERVER_IP_ADDRESS = " + Const.SERVER_IP_ADDRESS);

            if ((!TextUtils.isEmpty(API_DOMAINAND_PORT) && path.startsWith("http://" + API_DOMAINAND_PORT))) {
                if ( TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                    API_BACK_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_BACK_DOMAINAND_PORT");
                }
                if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                    path = path.replaceFirst(API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT );
                    String result = httpGetString(path, context);
                    if (!TextUtils.isEmpty(result)) {
                        isUseBackup = true;
                    }
                    return result;
                }
            }
            // Default-server fallback: after a successful ping, the same parameters are posted
            // again to the backup address through the three-argument overload.
            if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP) && path.startsWith(Const.SERVER_IP_ADDRESS)) {
                if (pingWithResult(1, TEST_HOST_URL)) {
                        path = path.replaceFirst(OuternetFormalUrl.SERVER_IP, OuternetFormalUrl.SERVER_IP_BACKUP );
                        String result =  sendPOSTRequestForInputStream(path, params, context);
                        if (!TextUtils.isEmpty(result)) {
                            isUseBackup = true;
                        }
                        return result;
                }
            }
            
            if (showAnomaly) {
                startNetworkAnomalyService(context);
            }
            e1.printStackTrace();
        } catch (SocketTimeoutException e) {
            // Timeouts are not retried; only the optional anomaly service is started.
            Log.e(TAG, "ConnectTimeoutException Error " + e + " while retrieving json str from " + path);
            if (showAnomaly) {
                startNetworkAnomalyService(context);
            }
            e.printStackTrace();
        } catch (MalformedURLException e) {
            // Malformed URLs, other I/O errors and SSL setup failures are printed and end in the
            // empty string returned after the finally block.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return "";
    }

    /**
     * Trust manager that looks up the platform's default X509TrustManager on every call and
     * delegates to it. A lookup failure surfaces as a CertificateException from the two check
     * methods, so the handshake is rejected rather than accepted. getAcceptedIssuers returns an
     * empty array instead of throwing.
     */
    private static X509TrustManager platformTrust = new X509TrustManager() {
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[]{};
            }
        }
    };

    /**
     * Initialising the factory with a null KeyStore selects the system's default trust store, and
     * the first X509TrustManager it offers is returned. A security-provider failure is wrapped in
     * a CertificateException, and a factory without any X509 manager also throws one.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }
    /**
     * Static fields are initialised in textual order. This array must stay below the declaration
     * of platformTrust; if it were moved above it, the array would capture null and every
     * SSLContext.init that uses it would get a null trust manager.
     */
    private static X509TrustManager[] trustManagers = {platformTrust};

    /**
     * Delegates with showAnomaly false.
     */
    public static String httpPostString(String url, String params, Context context) {
        return httpPostString(url, params, false, context);
    }

    /**
     * Calls httpPostString up to RETRY_COUNT times in a row with no pause and returns the first
     * non-empty body. Only the last attempt passes showAnomaly true, so this loop starts the
     * anomaly service at most once: with RETRY_COUNT 5, attempts k = 0 to 3 run silently and k = 4
     * may start it. An expired token also yields an empty body, so it is retried too and starts
     * the re-login service again on each attempt.
     */
    public static String httpPostStringForRetry(String url, String params, Context context) {
        boolean showAnomaly = false;
        // 最多请求5次
        for (int k = 0; k < RETRY_COUNT; k++) {
            if ( k == RETRY_COUNT - 1 ) {
                showAnomaly = true;
            }
            Log.d(TAG, "开始请求,第" + (k+1) + "次,showAnomaly is " + showAnomaly);
            String result = httpPostString(url, params, showAnomaly, context);
            if (StringUtils.isNotEmpty(result)) {
                return result;
            }
        }
        return "";
    }

    /**
     * Posts params as a UTF-8 JSON body and returns the response decoded as UTF-8. It returns an
     * empty string on a non-200 status, an empty body, an expired token or a network failure. URL
     * rewriting, the two fallbacks and isUseBackup work as in httpGetString. Fallback retries go
     * through the three-argument overload and send the same body again.
     */
    public static String httpPostString(String url, String params, boolean showAnomaly, Context context) {
        Log.e(TAG, " while retrieving json str from " + url );

        if (Settings.System.getInt(context.getContentResolver(), "NEED_REDIRECT", 0) == 1) {
            //需要地址重定向
            if (TextUtils.isEmpty(API_DOMAINAND_PORT)) {
                API_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_DOMAINAND_PORT");
            }
            if (!TextUtils.isEmpty(API_DOMAINAND_PORT)) {
                url = url.replaceFirst(Const.SERVER_IP + ":8080", API_DOMAINAND_PORT);
                if (isUseBackup) {
                    if ( TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                        API_BACK_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_BACK_DOMAINAND_PORT");
                    }
                    if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                        url = url.replaceFirst(API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT);
                    }
                }
            }
        } else {
            if (isUseBackup) {
                url = url.replaceFirst(OuternetFormalUrl.SERVER_IP, OuternetFormalUrl.SERVER_IP_BACKUP);
            }
        }

        String result = "";

        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        HttpConnectionParams.setSoTimeout(httpParams, 10000);
        HttpClient httpClient = new DefaultHttpClient(httpParams);
        HttpPost httppost = new HttpPost(url);
        HttpEntity entity = null;
        HttpResponse response;
        try {
            // Content-Type is set on the request as application/json, and the Charset header names
            // the encoding separately.
            httppost.setHeader("Content-Type", "application/json");
            httppost.setHeader("Charset", HTTP.UTF_8);
            // params is sent exactly as given, so the caller must pass already serialized JSON.
            httppost.setEntity(new StringEntity(params, HTTP.UTF_8));
            Log.d(TAG, "url post =" + httppost.getURI());
            // Execute HTTP Post Request
            response = httpClient.execute(httppost);
            int statusCode = response.getStatusLine().getStatusCode();
            Log.e(TAG, "statusCode =========" + statusCode + " while retrieving json str from " + url);
            if (statusCode != HttpStatus.SC_OK) {
                Log.e(TAG, "Error " + statusCode + " while retrieving json str from " + url);
                entity = response.getEntity();
                return "";
            }
            entity = response.getEntity();
            if (entity != null) {
                result = EntityUtils.toString(entity, HTTP.UTF_8);
                if (StringUtils.isNotEmpty(result)) {
                    boolean isTokenExpired = confirmToken(result, context);
                    if (isTokenExpired) {
                        return "";
                    }
                } else {
                    return "";
                }
            }
        } catch (HttpHostConnectException e1) {
        	Log.e(TAG, "HttpHostConnectException Error " + e1 + " httpPostString(url, params) " + url );
            Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP + " Const.SERVER_IP_ADDRESS = " + Const.SERVER_IP_ADDRESS );

            // Redirect-host fallback: one retry against the backup redirect host through the
            // three-argument overload, whose result is returned as it is.
            if ((!TextUtils.isEmpty(API_DOMAINAND_PORT) && url.startsWith("http://" + API_DOMAINAND_PORT))) {
                if ( TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                    API_BACK_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_BACK_DOMAINAND_PORT");
                }
                if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                    url = url.replaceFirst(API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT );
                    result = httpPostString(url, params, context );
                    if (!TextUtils.isEmpty(result)) {
                        isUseBackup = true;
                    }
                    return result;
                }
            }
            // Default-server fallback, gated by one successful ping of the test host.
            if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP) && url.startsWith(Const.SERVER_IP_ADDRESS)) {
                if (pingWithResult(1, TEST_HOST_URL)) {
                    url = url.replaceFirst(OuternetFormalUrl.SERVER_IP, OuternetFormalUrl.SERVER_IP_BACKUP );
                    result =  httpPostString(url, params, context);
                    if (!TextUtils.isEmpty(result)) {
                        isUseBackup = true;
                    }
                    return result;
                }
            }

            if (showAnomaly) {
                startNetworkAnomalyService(context);
            }
            e1.printStackTrace();
        } catch (ConnectTimeoutException e) {
            Log.e(TAG, "ConnectTimeoutException Error " + e + " while retrieving json str from " + url );
            if (showAnomaly) {
                startNetworkAnomalyService(context);
            }
            e.printStackTrace();
        } catch (UnknownHostException e1) {
            Log.e(TAG, "UnknownHostException Error " + e1 + " httpPostString(url, params) " + url );
            Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP + " Const.SERVER_IP_ADDRESS = " + Const.SERVER_IP_ADDRESS );

            if ((!TextUtils.isEmpty(API_DOMAINAND_PORT) && url.startsWith("http://" + API_DOMAINAND_PORT))) {
                if ( TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                    API_BACK_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_BACK_DOMAINAND_PORT");
                }
                if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                    url = url.replaceFirst(API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT );
                    result = httpPostString(url, params, context );
                    if (!TextUtils.isEmpty(result)) {
                        isUseBackup = true;
                    }
                    return result;
                }
            }
            if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP) && url.startsWith(Const.SERVER_IP_ADDRESS)) {
                if (pingWithResult(1, TEST_HOST_URL)) {
                    url = url.replaceFirst(OuternetFormalUrl.SERVER_IP, OuternetFormalUrl.SERVER_IP_BACKUP );
                    result =  httpPostString(url, params, context);
                    if (!TextUtils.isEmpty(result)) {
                        isUseBackup = true;
                    }
                    return result;
                }
            }

            if (showAnomaly) {
                startNetworkAnomalyService(context);
            }
            e1.printStackTrace();
        } catch (IOException e) {
        	// Other I/O errors, including read timeouts, are logged and give the empty initial
        	// result without the anomaly service.
        	Log.e(TAG, "IOException Error " + e + " while retrieving json str from " + url );
            e.printStackTrace();
        } finally {
            if (entity != null) {
                try {
                    entity.consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Starts the network-anomaly service through an intent made explicit by setPackage, carrying a
     * fixed anomalyCode extra. Every call site sits behind a showAnomaly check.
     */
    private static void startNetworkAnomalyService(Context context) {
        Intent networkAnomalyIntent = new Intent("com.ralsadex.settings.network.StartNetworkAnomalyService");
        networkAnomalyIntent.setPackage("com.ralsadex.settings");
        networkAnomalyIntent.putExtra("anomalyCode", 101);
        Log.e("cedar", "startNetworkAnomalyService-------------");
        context.startService(networkAnomalyIntent);
    }

    /**
     * Delegates with showAnomaly false.
     */
    public static String httpGetString(String url, LinkedList<BasicNameValuePair> params, Context context) {
        return httpGetString(url, params , false, context);
    }

    /**
     * GET variant that appends the parameters as a form-encoded query string. Rewriting, status
     * and token checks, both fallbacks and the empty-string result on failure all follow
     * httpGetString.
     */
    public static String httpGetString(String url,
                                       LinkedList<BasicNameValuePair> params, boolean showAnomaly,
                                       Context context) {
        if (Settings.System.getInt(context.getContentResolver(), "NEED_REDIRECT", 0) == 1) {
            //需要地址重定向
            if (TextUtils.isEmpty(API_DOMAINAND_PORT)) {
                API_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_DOMAINAND_PORT");
            }
            if (!TextUtils.isEmpty(API_DOMAINAND_PORT)) {
                url = url.replaceFirst(Const.SERVER_IP + ":8080", API_DOMAINAND_PORT);
                 if (isUseBackup) {
                    if ( TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                        API_BACK_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_BACK_DOMAINAND_PORT");
                    }
                    if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                        url = url.replaceFirst(API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT);
                    }
                }
            }
        } else {
            if (isUseBackup) {
                url = url.replaceFirst(OuternetFormalUrl.SERVER_IP, OuternetFormalUrl.SERVER_IP_BACKUP);
            }
        }
        String result = "";

        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        HttpConnectionParams.setSoTimeout(httpParams, 10000);

        HttpClient httpClient = new DefaultHttpClient(httpParams);

        HttpEntity entity = null;
        HttpResponse response;

        try {
            HttpGet httpGet;
            // The query is added only to the request, not to url. The fallback checks below
            // therefore compare the bare URL, and each retry rebuilds the query from the same
            // params.
            if (params != null && !params.isEmpty()) {
                String urlparams = URLEncodedUtils.format(params, HTTP.UTF_8);
                httpGet = new HttpGet(url + "?" + urlparams);
            } else {
                httpGet = new HttpGet(url);
            }

            Log.d(TAG, "url get=" + httpGet.getURI());

            response = httpClient.execute(httpGet);

            int statusCode = response.getStatusLine().getStatusCode();
            Log.e(TAG, "statusCode =========" + statusCode + " while retrieving json str from " + url);
            if (statusCode != HttpStatus.SC_OK) {
                Log.e(TAG, "Error " + statusCode + " while retrieving json str from " + url);
                entity = response.getEntity();
                return "";
            }
            entity = response.getEntity();
            if (entity != null) {
                result = EntityUtils.toString(entity, HTTP.UTF_8);
                if (StringUtils.isNotEmpty(result)) {
                    boolean isTokenExpired = confirmToken(result, context);
                    if (isTokenExpired) {
                        return "";
                    }
                } else {
                    return "";
                }
            }

        } catch (HttpHostConnectException e1) {
            Log.e(TAG, "HttpHostConnectException Error " + e1 + " httpGetString(url, params) "+ url);
            Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP + " Const.SERVER_IP_ADDRESS = " + Const.SERVER_IP_ADDRESS);
            // Also logs both cached redirect hosts, which are still null if NEED_REDIRECT has
            // never been 1 in this process.
            Log.e(TAG, "API_DOMAINAND_PORT = " + API_DOMAINAND_PORT + " API_BACK_DOMAINAND_PORT = " + API_BACK_DOMAINAND_PORT);

            if ((!TextUtils.isEmpty(API_DOMAINAND_PORT) && url.startsWith("http://" + API_DOMAINAND_PORT))) {
                if ( TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                    API_BACK_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_BACK_DOMAINAND_PORT");
                }
                if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                    url = url.replaceFirst(API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT );
                    result = httpGetString(url, params, context );
                    if (!TextUtils.isEmpty(result)) {
                        isUseBackup = true;
                    }
                    return result;
                }
            }
            if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP) && url.startsWith(Const.SERVER_IP_ADDRESS)) {
                if (pingWithResult(1, TEST_HOST_URL)) {
                        url = url.replaceFirst(OuternetFormalUrl.SERVER_IP, OuternetFormalUrl.SERVER_IP_BACKUP );
                        result =  httpGetString(url, params, context);
                        if (!TextUtils.isEmpty(result)) {
                            isUseBackup = true;
                        }
                        return result;
                }
            }

            if (showAnomaly) {
                startNetworkAnomalyService(context);
            }
            e1.printStackTrace();
        } catch (UnknownHostException e1) {
            Log.e(TAG, "UnknownHostException Error " + e1 + " httpGetString(url, params) " + url);
            Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP + " Const.SERVER_IP_ADDRESS = " + Const.SERVER_IP_ADDRESS);
             if ((!TextUtils.isEmpty(API_DOMAINAND_PORT) && url.startsWith("http://" + API_DOMAINAND_PORT))) {
                if ( TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                    API_BACK_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_BACK_DOMAINAND_PORT");
                }
                if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                    url = url.replaceFirst(API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT );
                    result = httpGetString(url, params, context);
                    if (!TextUtils.isEmpty(result)) {
                        isUseBackup = true;
                    }
                    return result;
                }
            }
            if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP) && url.startsWith(Const.SERVER_IP_ADDRESS)) {
                if (pingWithResult(1, TEST_HOST_URL)) {
                    url = url.replaceFirst(OuternetFormalUrl.SERVER_IP, OuternetFormalUrl.SERVER_IP_BACKUP );
                    result =  httpGetString(url, params, context);
                    if (!TextUtils.isEmpty(result)) {
                        isUseBackup = true;
                    }
                    return result;
                }
            }
             
            if (showAnomaly) {
                startNetworkAnomalyService(context);
            }
            e1.printStackTrace();
        } catch (ConnectTimeoutException e) {
            Log.e(TAG, "ConnectTimeoutException Error " + e + " while retrieving json str from " + url);
            if (showAnomaly) {
                startNetworkAnomalyService(context);
            }
            e.printStackTrace();
        } catch (IOException e) {
            // Read timeouts and other I/O errors end here without the anomaly service.
            e.printStackTrace();
        } finally {
            if (entity != null) {
                try {
                    entity.consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns true only when result parses as a JSON object whose errcode is present, not null and
     * equal to 0 as text. getString turns a number into its text, so both {"errcode":0} and
     * {"errcode":"0"} pass. Unparsable input or a missing errcode gives false.
     */
    public static boolean isSucceed(String result) {
        JSONObject mainObj;
        try {
            mainObj = new JSONObject(result);
            if (!mainObj.isNull("errcode")) {
                String errCode = mainObj.getString("errcode");
                if ("0".equals(errCode)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true when the body is a JSON object with errcode 100108. In that case it first
     * starts the connection service with isStartFromActivity false, and the request helpers then
     * replace the body with an empty string. Bodies that are not JSON objects, or that carry any
     * other errcode, return false and pass through unchanged.
     */
    public static boolean confirmToken(String result, Context context) {
        boolean isTokenExpired = false;
        JSONObject mainObj;
        try {
            mainObj = new JSONObject(result);
            if (!mainObj.isNull("errcode")) {
                String errCode = mainObj.getString("errcode");
                // 设备需要重新登陆的错误码
                if ("100108".equals(errCode)) {
                    Log.e("XmppManager", "设备TOKEN失效，重新登陆设备");
                    startService(false, context);
                    isTokenExpired = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isTokenExpired;
    }

    /**
     * Starts the connection service through an intent made explicit by setPackage, passing
     * isStartFromActivity as the isStartFromActivityFlag extra.
     */
    public static void startService(boolean isStartFromActivity, Context context) {
        Intent intent = new Intent("com.ralsadex.xmppmanager.im.xmpp.ConnectionService");
        intent.setPackage("com.ralsadex.xmppmanager");
        intent.putExtra("isStartFromActivityFlag", isStartFromActivity);
        context.startService(intent);
    }

    /**
     * Runs the parameterised GET on the AsyncTask background thread with showAnomaly false. The
     * body returned from doInBackground has no onPostExecute to receive it, so the request is
     * fire-and-forget.
     */
    private static class ApiReportTask extends AsyncTask<String, String, String> {
        String url;
        LinkedList<BasicNameValuePair> params;
        Context context;

        ApiReportTask(String url, LinkedList<BasicNameValuePair> params, Context context) {
            this.url = url;
            this.params = params;
            this.context = context;
        }

        @Override
        protected String doInBackground(String... arg0) {
            return httpGetString(url, params ,context);
        }
    }

    /**
     * Starts one ApiReportTask and returns at once; doInBackground ignores the empty string
     * argument. AsyncTask.execute has to be called from the main thread.
     */
    public static void httpGetTask(String url, LinkedList<BasicNameValuePair> params, Context context) {
        ApiReportTask mApiReportTask = new ApiReportTask(url, params, context);
        mApiReportTask.execute("");
    }

    /**
     * Runs the system ping binary pingNum times against host and returns true only when it exits
     * with code 0 within 10 seconds. A timeout, an interruption, a failure to start the process or
     * any other throwable leaves result at -1 and gives false. The calling thread is blocked for
     * the whole wait, so the fallback paths that use it can stall a request by up to 10 seconds.
     */
    public static Boolean pingWithResult(int pingNum, String host) {
        Log.e(TAG, "pingWithResult host:" + host );
        int result = -1;
        try {
            try {
                // Runtime.exec splits this command on whitespace, so host has to be a single
                // token.
                result = executeCommand("/system/bin/ping -c "+ pingNum + " " + host, 10000);
            } catch (Exception ex) {
                Log.e("cedar", "Exception : " + ex);
                ex.printStackTrace();
            }
        } catch (Throwable throwable) {
        }
        if (result == 0) {
            return true;
        }
        return false;
    }

    /**
     * Starts shellCmd and waits up to milliSecondsTimeout for it on a Worker thread, returning the
     * exit code. If the worker has not recorded an exit code when join returns, a TimeoutException
     * is thrown. If the caller is interrupted, the worker is interrupted, the caller's interrupt
     * flag is restored and the exception rethrown. The process is destroyed in finally on every
     * path.
     */
    public static int executeCommand(String shellCmd, long milliSecondsTimeout) throws IOException, InterruptedException, TimeoutException {
        Process process = Runtime.getRuntime().exec(shellCmd);
        Worker worker = new Worker(process);
        worker.start();
        try {
            // join returns when the worker ends or the timeout elapses, whichever comes first, and
            // a null exit is what tells the two apart.
            worker.join(milliSecondsTimeout);
            if (worker.exit == null) {
                throw new TimeoutException();
            } else {
                return worker.exit;
            }
        } catch (InterruptedException ex) {
            worker.interrupt();
            Thread.currentThread().interrupt();
            throw ex;
        } finally {
            process.destroy();
        }
    }



    /**
     * Blocks in waitFor on its own thread so the caller can bound the wait with join. exit stays
     * null until the process has ended.
     */
    private static class Worker extends Thread {
        private final Process process;
        private Integer exit;

        private Worker(Process process) {
            this.process = process;
        }

        public void run() {
            try {
                // If this thread is interrupted, exit keeps null and the thread simply ends.
                exit = process.waitFor();
            } catch (InterruptedException ignore) {
                // exiting because we are interrupted
            }
        }
    }
}
