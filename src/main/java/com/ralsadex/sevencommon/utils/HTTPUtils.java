/*
 * Sends HTTP and HTTPS requests that return strings, HttpReturn values and bitmaps, and sends
 * analytics reports from AsyncTasks. Most string request methods follow one path: rewrite the URL
 * from the NEED_REDIRECT system setting and the static isUseBackup flag, send the request, pass a
 * non-empty body to confirmToken, and on a refused connection or DNS failure possibly retry once
 * against a backup host. A non-empty reply from such a retry sets isUseBackup, and the rewrite
 * then applies to every later request. API_DOMAINAND_PORT and API_BACK_DOMAINAND_PORT are read
 * lazily from Settings.System and cached in static fields shared by all callers and threads.
 * Failures come back as an empty string rather than as exceptions, and may start a network-anomaly
 * service when showAnomaly is set; a ping run through executeCommand decides whether the formal
 * backup address is tried.
 */
package com.ralsadex.sevencommon.utils;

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

import com.ralsadex.sevencommon.app.AppUtils;
import com.ralsadex.sevencommon.utils.urlconfig.OuternetFormalUrl;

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
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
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
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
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
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used only through static members; the static fields below hold state shared by every caller and
 * every thread that uses these methods.
 */
public class HTTPUtils {

	/**
	 * Sixty seconds, used only by newInstance for the connect, read and SSL handshake timeouts.
	 */
	private final static int SOCKET_OPERATION_TIMEOUT = 60000;

	public static final int timeoutConnection = 10000;
	/**
	 * Ten seconds; the Apache-client methods use it for both connect and read timeouts, and
	 * several of them lower the connect part to 5000 ms afterwards.
	 */
	public static final int timeoutSocket = 10000;

	private static final String TAG = "HTTPUtil";

	/**
	 * GET endpoint for DataReportTask, which carries every report field in the query string.
	 */
	public static final String DATA_REPORT_URL = Const.SERVER_UPLOAD_ADDRESS;
	/**
	 * POST endpoint for the JSON report tasks, which send one form field named data that holds the
	 * JSON text.
	 */
	public static final String JSON_DATA_REPORT_URL = Const.SERVER_JSON_UPLOAD_ADDRESS;

	/**
	 * Pinged once before any fallback to OuternetFormalUrl.SERVER_IP_BACKUP, so that backup is
	 * tried only when this host answers.
	 */
	private static final String TEST_HOST_URL = "www.baidu.com"; // 用于检测能否上互联网
	/**
	 * httpPostStringForRetry makes at most this many attempts and stops at the first non-empty
	 * result.
	 */
	private static final int RETRY_COUNT = 5; // 最后一次重试时上报网络异常

	/**
	 * Set to true after a fallback request returns a non-empty body, and never set back to false
	 * in this class. From then on, every request is rewritten to the backup host before it is
	 * sent.
	 */
	private static boolean isUseBackup = false;
	/**
	 * Cleared by the first HttpsGet call, which also resets NEED_REDIRECT to 0; later calls leave
	 * the setting alone.
	 */
	private static boolean isFirstLogin = true;

	/**
	 * Looks up HttpsURLConnection's default verifier on each call, so it follows whatever default
	 * is installed when verification runs.
	 */
	static HostnameVerifier PLATFORM_HOSTNAME_VERIFIER = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(
					hostname, session);
		}
	};

	/**
	 * Builds a client with 60-second timeouts, followed redirects and an 8 KB socket buffer, and
	 * registers http on port 80 and https on port 443 behind one thread-safe connection manager.
	 * The caller owns the client and shuts its manager down when done, as httpGetBitmap does.
	 */
	public static HttpClient newInstance(String userAgent, Context context) {
		HttpParams params = new BasicHttpParams();
		// With stale checking off, no probe is made before a pooled connection is reused.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params,
				SOCKET_OPERATION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SOCKET_OPERATION_TIMEOUT);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpClientParams.setRedirecting(params, true);

		// Use a session cache for SSL sockets
		SSLSessionCache sessionCache = context == null ? null
				: new SSLSessionCache(context);

		HttpProtocolParams.setUserAgent(params, userAgent);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		// With a null context the session cache is null, so SSL sessions are not reused between
		// connections.
		schemeRegistry.register(new Scheme("https", SSLCertificateSocketFactory
				.getHttpSocketFactory(SOCKET_OPERATION_TIMEOUT, sessionCache),
				443));

		// The thread-safe manager lets this one client serve requests from several threads at
		// once.
		ClientConnectionManager manager = new ThreadSafeClientConnManager(
				params, schemeRegistry);

		return new DefaultHttpClient(manager, params);
	}

	/**
	 * Returns null for a URL that is neither http nor https, for any status other than 200, for a
	 * missing body, or when I/O or decoding fails. The caller gets no detail on which case
	 * happened.
	 */
	public static Bitmap httpGetBitmap(String url) {
		Bitmap bitmap = null;
		if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
			return bitmap;
		}
		if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
			// A fresh client is built for each call, and its connection manager is shut down in
			// the finally block, so no connection outlives the method.
			HttpClient client = newInstance("android", null);
			HttpGet request = new HttpGet(url);
			HttpEntity entity = null;
			InputStream inputStream = null;

			try {
				HttpResponse response = client.execute(request);
				final int statusCode = response.getStatusLine().getStatusCode();
				Log.e(TAG, "statusCode =========" + statusCode
						+ " while retrieving json str from " + url);
				if (statusCode != HttpStatus.SC_OK) {
					Log.e(TAG, "Error " + statusCode
							+ " while retrieving json str from " + url);
					return bitmap;
				}

				entity = response.getEntity();
				if (entity != null) {
					inputStream = entity.getContent();
					// decodeStream reads the whole body and returns null for data it cannot
					// decode.
					if (inputStream != null)
						bitmap = BitmapFactory.decodeStream(inputStream);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} finally {
				// This cleanup runs on every exit path, including the early return for a status
				// other than 200.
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
				client.getConnectionManager().shutdown();
			}
		}
		return bitmap;
	}

	/**
	 * Delegates with showAnomaly false, so a failure never starts the anomaly service.
	 */
	public static String httpGetString(String url, Context context) {
		return httpGetString(url, false, context);
	}

	/**
	 * Fetches url as a string and returns "" for a status other than 200, an empty body, an
	 * expired token or a failure. context must not be null, because Settings.System is read before
	 * anything else.
	 */
	public static String httpGetString(String url, boolean showAnomaly,
			Context context) {
		// When NEED_REDIRECT is 1, the first match of Const.SERVER_IP plus ":8080" is replaced by
		// API_DOMAINAND_PORT, and, once isUseBackup is set, that value is replaced in turn by
		// API_BACK_DOMAINAND_PORT. replaceFirst treats its search text as a regular expression, so
		// each dot in the address matches any character.
		if (Settings.System.getInt(context.getContentResolver(),
				"NEED_REDIRECT", 0) == 1) {
			// The value is read from Settings.System only while the cached field is empty; once it
			// is cached, later changes to the setting are not seen.
			if (TextUtils.isEmpty(API_DOMAINAND_PORT)) {
				API_DOMAINAND_PORT = Settings.System.getString(
						context.getContentResolver(), "API_DOMAINAND_PORT");
			}
			if (!TextUtils.isEmpty(API_DOMAINAND_PORT)) {
				url = url.replaceFirst(Const.SERVER_IP + ":8080",
						API_DOMAINAND_PORT);
				if (isUseBackup) {
					if (TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
						API_BACK_DOMAINAND_PORT = Settings.System.getString(
								context.getContentResolver(),
								"API_BACK_DOMAINAND_PORT");
					}
					if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT))
						url = url.replaceFirst(API_DOMAINAND_PORT,
								API_BACK_DOMAINAND_PORT);
				}
			}
		} else {
			// Without redirection, the backup flag only swaps OuternetFormalUrl.SERVER_IP for
			// SERVER_IP_BACKUP.
			if (isUseBackup) {
				url = url.replaceFirst(OuternetFormalUrl.SERVER_IP,
						OuternetFormalUrl.SERVER_IP_BACKUP);
			}
		}
		HttpParams httpParameters = new BasicHttpParams();
		// The connect and read timeouts both start at timeoutSocket, 10 s.
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutSocket);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpClient client = new DefaultHttpClient(httpParameters);
		Log.d(TAG, "http get url is :" + url);
		HttpGet httpgetRequest = new HttpGet(url);
		HttpEntity entity = null;
		// "http.connection.timeout" is the key that setConnectionTimeout writes, so this lowers
		// the connect timeout to 5 s while reads keep 10 s.
		client.getParams().setIntParameter("http.connection.timeout", 5000);
		try {
			HttpResponse response = client.execute(httpgetRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			Log.e(TAG, "statusCode =========" + statusCode
					+ " while retrieving json str from " + url);
			// The entity is stored before the early return, so the finally block consumes it and
			// releases the connection.
			if (statusCode != HttpStatus.SC_OK) {
				Log.e(TAG, "Error " + statusCode
						+ " while retrieving json str from " + url);
				entity = response.getEntity();
				return "";
			}

			entity = response.getEntity();
			if (entity != null) {
				// The body is decoded as UTF-8 unless the response declares another charset.
				String result = EntityUtils.toString(entity, HTTP.UTF_8);
				if (StringUtils.isNotEmpty(result)) { // 收到响应时判断是不是http
														// token过期了
					if (confirmToken(result, context)) { // 用户的http
															// token过期了，服务器(也可能是本地)要求用户重新登录，此时本次响应无效
						return "";
					}
					// Only a non-empty body that is not an expired-token reply reaches the caller;
					// a 200 with an empty body falls through to the final "".
					return result;
				}
			}
		} catch (HttpHostConnectException e) {
			// On a refused connection, the redirect backup is tried first, then the formal backup
			// IP. The anomaly is reported only when neither fallback applies.
			Log.e(TAG, "HttpHostConnectException Error " + e
					+ " httpGetString(url) " + url);
			Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP
					+ " Const.SERVER_IP_ADDRESS = "
					+ Const.SERVER_IP_ADDRESS);
			// This applies only when the URL was redirected to API_DOMAINAND_PORT. The retry goes
			// through the two-argument overload, so a second failure never starts the anomaly
			// service; a non-empty retry result sets isUseBackup.
			if (!TextUtils.isEmpty(API_DOMAINAND_PORT)
					&& url.startsWith("http://" + API_DOMAINAND_PORT)) {
				if (TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
					API_BACK_DOMAINAND_PORT = Settings.System.getString(
							context.getContentResolver(),
							"API_BACK_DOMAINAND_PORT");
				}
				if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
					String temp = httpGetString(url.replaceFirst(
							API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT),
							context);
					if (!TextUtils.isEmpty(temp)) {
						isUseBackup = true;
					}
					return temp;
				}
			}
			// The formal-IP fallback needs three things: Const.SERVER_IP is the formal address,
			// the URL starts with Const.SERVER_IP_ADDRESS, and one ping to the test host succeeds.
			// The ping can block for up to 10 s.
			if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP)
					&& url.startsWith(Const.SERVER_IP_ADDRESS)
					&& pingWithResult(1, TEST_HOST_URL)) { // Ping通表示能上互联网了
				String temp = httpGetString(
						url.replaceFirst(OuternetFormalUrl.SERVER_IP,
								OuternetFormalUrl.SERVER_IP_BACKUP),
						context);
				if (!TextUtils.isEmpty(temp)) {
					isUseBackup = true;
				}
				return temp;
			}
			// Reached only when no backup was tried; this is the only point where showAnomaly
			// matters, and the method then ends with "".
			if (showAnomaly) {
				startNetworkAnomalyService(context);
			}
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			// A connect timeout never falls back to a backup host; it can only report the anomaly.
			Log.e(TAG, "ConnectTimeoutException Error " + e
					+ " while retrieving json str from " + url);
			if (showAnomaly) {
				startNetworkAnomalyService(context);
			}
			e.printStackTrace();
		} catch (UnknownHostException e) {
			// A DNS failure gets the same two-stage fallback as a refused connection.
			Log.e(TAG, "UnknownHostException Error " + e
					+ " httpGetString(url) " + url);
			Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP
					+ " Const.SERVER_IP_ADDRESS = "
					+ Const.SERVER_IP_ADDRESS);
			if (!TextUtils.isEmpty(API_DOMAINAND_PORT)
					&& url.startsWith("http://" + API_DOMAINAND_PORT)) {
				if (TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
					API_BACK_DOMAINAND_PORT = Settings.System.getString(
							context.getContentResolver(),
							"API_BACK_DOMAINAND_PORT");
				}
				if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
					String temp = httpGetString(url.replaceFirst(
							API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT),
							context);
					if (!TextUtils.isEmpty(temp)) {
						isUseBackup = true;
					}
					return temp;
				}
			}
			if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP)
					&& url.startsWith(Const.SERVER_IP_ADDRESS)
					&& pingWithResult(1, TEST_HOST_URL)) { // Ping通表示能上互联网了
				String temp = httpGetString(
						url.replaceFirst(OuternetFormalUrl.SERVER_IP,
								OuternetFormalUrl.SERVER_IP_BACKUP),
						context);
				if (!TextUtils.isEmpty(temp)) {
					isUseBackup = true;
				}
				return temp;
			}
			if (showAnomaly) {
				startNetworkAnomalyService(context);
			}
			e.printStackTrace();
		} catch (IOException e) {
			// Any other I/O failure, a read timeout included, is only logged: there is no fallback
			// and no anomaly report.
			e.printStackTrace();
		} finally {
			// Consuming the entity releases the connection on every path that stored one,
			// including the return for a status other than 200.
			if (entity != null) {
				try {
					entity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	/**
	 * Uses the same rewrite and fallback flow as httpGetString, but codes the outcome in an
	 * HttpReturn: 0 with the body on success, 1 for a status other than 200 or an expired token,
	 * and 3 for an empty body or a failure that was not retried. A fallback's HttpReturn is passed
	 * back unchanged.
	 */
	public static HttpReturn httpGetStringWithStatusCode(String url,
			boolean showAnomaly, Context context) {
		if (Settings.System.getInt(context.getContentResolver(),
				"NEED_REDIRECT", 0) == 1) {
			if (TextUtils.isEmpty(API_DOMAINAND_PORT)) {
				API_DOMAINAND_PORT = Settings.System.getString(
						context.getContentResolver(), "API_DOMAINAND_PORT");
			}
			if (!TextUtils.isEmpty(API_DOMAINAND_PORT)) {
				url = url.replaceFirst(Const.SERVER_IP + ":8080",
						API_DOMAINAND_PORT);
				if (isUseBackup) {
					if (TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
						API_BACK_DOMAINAND_PORT = Settings.System.getString(
								context.getContentResolver(),
								"API_BACK_DOMAINAND_PORT");
					}
					if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT))
						url = url.replaceFirst(API_DOMAINAND_PORT,
								API_BACK_DOMAINAND_PORT);
				}
			}
		} else {
			if (isUseBackup) {
				url = url.replaceFirst(OuternetFormalUrl.SERVER_IP,
						OuternetFormalUrl.SERVER_IP_BACKUP);
			}
		}
		// Starts with code 0 and an empty result; the success path leaves the 0 in place.
		HttpReturn back = new HttpReturn(0, "");
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutSocket);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpClient client = new DefaultHttpClient(httpParameters);
		Log.d(TAG, "http get url is :" + url);
		HttpGet httpgetRequest = new HttpGet(url);
		HttpEntity entity = null;
		client.getParams().setIntParameter("http.connection.timeout", 5000);
		try {
			HttpResponse response = client.execute(httpgetRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			Log.e(TAG, "statusCode =========" + statusCode
					+ " while retrieving json str from " + url);
			if (statusCode != HttpStatus.SC_OK) {
				Log.e(TAG, "Error " + statusCode
						+ " while retrieving json str from " + url);
				back.setStatusCode(1);
				back.setResult("");
				entity = response.getEntity();
				return back;
			}

			entity = response.getEntity();
			if (entity != null) {
				String result = EntityUtils.toString(entity, HTTP.UTF_8);
				if (StringUtils.isNotEmpty(result)) { // 收到响应时判断是不是http
														// token过期了
					if (confirmToken(result, context)) { // 用户的http
															// token过期了，服务器(也可能是本地)要求用户重新登录，此时本次响应无效
						back.setStatusCode(1);
						back.setResult("");
						return back;
					}
					back.setResult(result);
					return back;
				}
			}
			// A 200 with a missing or empty body ends up as 3, the same code used for network
			// failures.
			back.setStatusCode(3);
			back.setResult("");
		} catch (HttpHostConnectException e) {
			Log.e(TAG, "HttpHostConnectException Error " + e
					+ " httpGetString(url) " + url);
			Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP
					+ " Const.SERVER_IP_ADDRESS = "
					+ Const.SERVER_IP_ADDRESS);
			if (!TextUtils.isEmpty(API_DOMAINAND_PORT)
					&& url.startsWith("http://" + API_DOMAINAND_PORT)) {
				if (TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
					API_BACK_DOMAINAND_PORT = Settings.System.getString(
							context.getContentResolver(),
							"API_BACK_DOMAINAND_PORT");
				}
				if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
					// Retries pass showAnomaly false, so only this outer call can start the
					// anomaly service.
					back = httpGetStringWithStatusCode(url.replaceFirst(
							API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT), false,
							context);
					if (!TextUtils.isEmpty(back.getResult())) {
						isUseBackup = true;
					}
					return back;
				}
			}
			if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP)
					&& url.startsWith(Const.SERVER_IP_ADDRESS)
					&& pingWithResult(1, TEST_HOST_URL)) { // Ping通表示能上互联网了
				back = httpGetStringWithStatusCode(
						url.replaceFirst(OuternetFormalUrl.SERVER_IP,
								OuternetFormalUrl.SERVER_IP_BACKUP), false,
						context);
				if (!TextUtils.isEmpty(back.getResult())) {
					isUseBackup = true;
				}
				return back;
			}
			if (showAnomaly) {
				startNetworkAnomalyService(context);
			}
			back.setStatusCode(3);
			back.setResult("");
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			Log.e(TAG, "ConnectTimeoutException Error " + e
					+ " while retrieving json str from " + url);
			if (showAnomaly) {
				startNetworkAnomalyService(context);
			}
			back.setStatusCode(3);
			back.setResult("");
			e.printStackTrace();
		} catch (UnknownHostException e) {
			Log.e(TAG, "UnknownHostException Error " + e
					+ " httpGetString(url) " + url);
			Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP
					+ " Const.SERVER_IP_ADDRESS = "
					+ Const.SERVER_IP_ADDRESS);
			if (!TextUtils.isEmpty(API_DOMAINAND_PORT)
					&& url.startsWith("http://" + API_DOMAINAND_PORT)) {
				if (TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
					API_BACK_DOMAINAND_PORT = Settings.System.getString(
							context.getContentResolver(),
							"API_BACK_DOMAINAND_PORT");
				}
				if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
					back = httpGetStringWithStatusCode(url.replaceFirst(
							API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT), false,
							context);
					if (!TextUtils.isEmpty(back.getResult())) {
						isUseBackup = true;
					}
					return back;
				}
			}
			if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP)
					&& url.startsWith(Const.SERVER_IP_ADDRESS)
					&& pingWithResult(1, TEST_HOST_URL)) { // Ping通表示能上互联网了
				back = httpGetStringWithStatusCode(
						url.replaceFirst(OuternetFormalUrl.SERVER_IP,
								OuternetFormalUrl.SERVER_IP_BACKUP), false,
						context);
				if (!TextUtils.isEmpty(back.getResult())) {
					isUseBackup = true;
				}
				return back;
			}
			if (showAnomaly) {
				startNetworkAnomalyService(context);
			}
			back.setStatusCode(3);
			back.setResult("");
			e.printStackTrace();
		} catch (IOException e) {
			back.setStatusCode(3);
			back.setResult("");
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
		return back;
	}

	/**
	 * Installs a process-wide TLS socket factory built from the platform's default managers,
	 * because null arrays tell SSLContext.init to use the installed defaults. Every later
	 * HttpsURLConnection that does not set its own factory uses it.
	 */
	private static void usePlatformTrust() {
		// Install an SSL context backed by the platform's default trust managers
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new java.security.SecureRandom());
			HttpsURLConnection
					.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Delegates with showAnomaly false.
	 */
	public static String HttpsGet(String path,
			LinkedList<BasicNameValuePair> params, Context context) {
		return HttpsGet(path, params, false, context);
	}

	/**
	 * 向指定的路径(path)发送get请求
	 * 
	 * @param path
	 *            请求路径
	 * @param params
	 *            请求参数
	 * @return 响应内容
	 */
	public static String HttpsGet(String path,
			LinkedList<BasicNameValuePair> params, boolean showAnomaly,
			Context context) {
		// Sends a GET over HttpsURLConnection and returns the body with a newline after each line,
		// or "" on failure. The first call in the process turns NEED_REDIRECT off for every method
		// that reads it, before any URL is rewritten.
		if (isFirstLogin) {
			Settings.System.putInt(context.getContentResolver(),
					"NEED_REDIRECT", 0);
			isFirstLogin = false;
		}
		// Only the formal backup swap applies here; NEED_REDIRECT and API_DOMAINAND_PORT are not
		// consulted.
		if (isUseBackup) {
			path = path.replaceFirst(OuternetFormalUrl.SERVER_IP,
					OuternetFormalUrl.SERVER_IP_BACKUP);
		}
		HttpURLConnection con = null;// 根据url建立HttpURLConnection对象
		BufferedReader input = null;
		StringBuilder sb = null;
		String tempPath = path;
		// Parameters become a UTF-8 query string; for example, [a=1, b=x y] gives path?a=1&b=x+y.
		if (params != null && !params.isEmpty()) { // 如果有请求参数，则将参数和url拼接成完整请求url
			tempPath = tempPath
					+ "?"
					+ URLEncodedUtils.format(params, HTTP.UTF_8);
		}

		Log.d("XmppManager", "HttpsGet.........tempPath=" + tempPath);
		try {
			// The path must be https, because the connection is cast to HttpsURLConnection.
			URL url = new URL(tempPath);
			// Runs on every request and replaces the default factory each time.
			usePlatformTrust();
			HttpsURLConnection https = (HttpsURLConnection) url
					.openConnection();
			https.setHostnameVerifier(PLATFORM_HOSTNAME_VERIFIER);
			con = https;
			// Only a connect timeout is set; no read timeout is set here.
			con.setConnectTimeout(5000);// 连接超时时间
			con.setRequestMethod("GET"); // 指定请求方式为GET
			// getResponseCode sends the request. A status of 400 or more makes getInputStream
			// throw, which ends in the IOException branch and an empty result.
			Log.d("XmppManager", "HttpsGet.........con.getResponseCode()="
					+ con.getResponseCode());
			// 读取返回内容
			input = new BufferedReader(new InputStreamReader(
					con.getInputStream()));
			String line = null;
			sb = new StringBuilder();
			// Each line, the last included, gets a trailing newline, and CR-LF endings become a
			// plain LF.
			while ((line = input.readLine()) != null) {
				sb.append(line).append("\n");
			}
		} catch (ConnectException e) {
			Log.e(TAG, "HttpHostConnectException Error " + e
					+ " HttpsGet(path, params) " + path);
			Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP
					+ " Const.SERVER_IP_ADDRESS = "
					+ Const.SERVER_IP_ADDRESS);
			if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP)
					&& path.startsWith("https://" + Const.SERVER_IP)) {
				boolean success = pingWithResult(1, TEST_HOST_URL); // Ping检测
				if (success) { // 表示能上互联网了
					// The retry uses the three-argument overload, so it cannot start the anomaly
					// service; a non-empty result sets isUseBackup.
					String temp = HttpsGet(
							path.replaceFirst(OuternetFormalUrl.SERVER_IP,
									OuternetFormalUrl.SERVER_IP_BACKUP), params,
							context);
					if (!TextUtils.isEmpty(temp)) {
						isUseBackup = true;
					}
					return temp;
				} else {
					if (showAnomaly) {
						startNetworkAnomalyService(context);
					}
					e.printStackTrace();
				}
			} else {
				if (showAnomaly) {
					startNetworkAnomalyService(context);
				}
				e.printStackTrace();
			}
		} catch (SocketTimeoutException e) {
			// Connect and read timeouts are not retried.
			Log.e(TAG, "ConnectTimeoutException Error " + e
					+ " while retrieving json str from " + path);
			if (showAnomaly) {
				startNetworkAnomalyService(context);
			}
			e.printStackTrace();
		} catch (UnknownHostException e) {
			Log.e(TAG, "UnknownHostException Error " + e
					+ " HttpsGet(path, params) " + path);
			Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP
					+ " Const.SERVER_IP_ADDRESS = "
					+ Const.SERVER_IP_ADDRESS);
			if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP)
					&& path.startsWith("https://" + Const.SERVER_IP)) {
				boolean success = pingWithResult(1, TEST_HOST_URL); // Ping检测
				if (success) { // 表示能上互联网了
					String temp = HttpsGet(
							path.replaceFirst(OuternetFormalUrl.SERVER_IP,
									OuternetFormalUrl.SERVER_IP_BACKUP), params,
							context);
					if (!TextUtils.isEmpty(temp)) {
						isUseBackup = true;
					}
					return temp;
				} else {
					if (showAnomaly) {
						startNetworkAnomalyService(context);
					}
					e.printStackTrace();
				}
			} else {
				if (showAnomaly) {
					startNetworkAnomalyService(context);
				}
				e.printStackTrace();
			}
		} catch (IOException e) {
			// Other I/O failures, HTTP error statuses included, are only logged, with no report.
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// disconnect runs after the reader is closed, on every path.
			if (con != null) {
				con.disconnect();
			}
		}
		// sb is null only when the failure happened before reading began; a failure during reading
		// returns the lines read so far.
		return sb == null ? "" : sb.toString();
	}

	/**
	 * Delegates with showAnomaly false.
	 */
	public static String sendPOSTRequestForInputStream(String path,
			LinkedList<BasicNameValuePair> params, Context context) {
		return sendPOSTRequestForInputStream(path, params, false, context);
	}

	/**
	 * Passes every check to the system default X509 trust manager, which defaultTrustManager
	 * builds anew on each call.
	 */
	private static X509TrustManager platformTrust = new X509TrustManager() {

		public X509Certificate[] getAcceptedIssuers() {
			try {
				return defaultTrustManager().getAcceptedIssuers();
			} catch (CertificateException e) {
				// With no default manager available, the accepted-issuer list is empty rather than
				// an exception.
				return new X509Certificate[0];
			}
		}

		public void checkClientTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			defaultTrustManager().checkClientTrusted(chain, authType);
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			defaultTrustManager().checkServerTrusted(chain, authType);
		}
	};

	/**
	 * Initialising the factory with a null KeyStore loads the platform's default CA set, and the
	 * first X509TrustManager it offers is returned. Any setup failure comes back as a
	 * CertificateException, so callers see one exception type.
	 */
	private static X509TrustManager defaultTrustManager()
			throws CertificateException {
		try {
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No X509TrustManager available");
	}
	/**
	 * Passed to SSLContext.init in sendPOSTRequestForInputStream, so HTTPS POSTs check certificate
	 * chains through platformTrust.
	 */
	private static javax.net.ssl.X509TrustManager[] trustManagers = new javax.net.ssl.X509TrustManager[] { platformTrust };

	/**
	 * 利用httpurlconnection发送post请求
	 * 
	 * @param path
	 * @param params
	 * @return
	 */
	public static String sendPOSTRequestForInputStream(String path,
			LinkedList<BasicNameValuePair> params, boolean showAnomaly,
			Context context) {
		// POSTs the URL-encoded params as a form body and returns the reply text only for status
		// 200, otherwise "". The URL rewrite follows the same rules as httpGetString.
		Log.d("XmppManager", "https:.......path" + "=" + path);
	     if (Settings.System.getInt(context.getContentResolver(), "NEED_REDIRECT", 0) == 1) {
            if (TextUtils.isEmpty(API_DOMAINAND_PORT)) {
                API_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_DOMAINAND_PORT");
            }
            if (!TextUtils.isEmpty(API_DOMAINAND_PORT)) {
                path = path.replaceFirst(Const.SERVER_IP + ":8080", API_DOMAINAND_PORT);
                if (isUseBackup) {
                    if (TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
                        API_BACK_DOMAINAND_PORT = Settings.System.getString(context.getContentResolver(), "API_BACK_DOMAINAND_PORT");
                    }
                    if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT))
                        path = path.replaceFirst(API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT);
                }
            }
        } else {
            if (isUseBackup) {
                path = path.replaceFirst(OuternetFormalUrl.SERVER_IP, OuternetFormalUrl.SERVER_IP_BACKUP);

            }
        }
		StringBuilder sb = new StringBuilder("");

		// Without parameters the body is empty and Content-Length is 0.
		if (params != null && !params.isEmpty()) { // 如果有请求参数，则编码后作为请求体
			sb = new StringBuilder(URLEncodedUtils.format(params,
					HTTP.UTF_8));
		}
		Log.d("XmppManager", "https:.......entityBuilder" + "=" + sb);
		// getBytes uses the platform default charset; URL-encoded text is ASCII, so the byte count
		// equals the character count.
		byte[] entity = sb.toString().getBytes();// 得到请求体的字节
		java.io.OutputStream outStream = null;
		HttpURLConnection conn = null;
		URL realUrl;
		try {
			realUrl = new URL(path);
			conn = (HttpURLConnection) realUrl.openConnection();
			// Only HTTPS connections get the TLS context and the verifier; plain http paths skip
			// this block.
			if (conn instanceof HttpsURLConnection) {
				SSLContext sslcontext = SSLContext.getInstance("TLS");
				sslcontext.init(null, trustManagers, new SecureRandom());
				SSLSocketFactory socketFactory = sslcontext.getSocketFactory();
				((HttpsURLConnection) conn).setSSLSocketFactory(socketFactory);
				((HttpsURLConnection) conn).setHostnameVerifier(PLATFORM_HOSTNAME_VERIFIER);
			}
			conn.setConnectTimeout(5000);// 连接超时时间
			conn.setRequestMethod("POST");// 设置以Post方式提交数据
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded"); // 设置请求头信息
			conn.setRequestProperty("Content-Length",
					String.valueOf(entity.length)); // 设置请求头Content-Length
			conn.setDoOutput(true);// 打开写入属性
			conn.setDoInput(true);// 打开读取属性
			conn.connect();// 连接，以上配置必须在connect之前完成
			// The body is written and the stream closed before getResponseCode, which waits for
			// the reply.
			outStream = conn.getOutputStream();
			outStream.write(entity);
			outStream.flush();
			outStream.close();
			// 请求体写入完毕之后，用输入流来处理服务器端的响应
			Log.d("XmppManager",
					"conn.getResponseCode()" + conn.getResponseCode());
			// Any other status falls through to the final "", and the error body is not read.
			if (conn.getResponseCode() == 200) { // 返回200时读取响应内容
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int len = -1;
				// Reads one byte at a time; toString decodes the bytes with the platform default
				// charset.
				while ((len = is.read()) != -1) {
					baos.write(len);
				}
				return baos.toString();
			}

		} catch (ConnectException e) {
			Log.e(TAG, "HttpHostConnectException Error " + e
					+ " sendPOSTRequestForInputStream(path, params) " + path);
			Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP
					+ " Const.SERVER_IP_ADDRESS = "
					+ Const.SERVER_IP_ADDRESS);
			if (!TextUtils.isEmpty(API_DOMAINAND_PORT)
					&& path.startsWith("http://" + API_DOMAINAND_PORT)) {
				if (TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
					API_BACK_DOMAINAND_PORT = Settings.System.getString(
							context.getContentResolver(),
							"API_BACK_DOMAINAND_PORT");
				}
				if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
					String temp = httpGetString(path.replaceFirst(
							API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT),
							context);
					if (!TextUtils.isEmpty(temp)) {
						isUseBackup = true;
					}
					return temp;
				}
			}
			// The formal-IP fallback resends the same POST to SERVER_IP_BACKUP with showAnomaly
			// false.
			if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP)
					&& path.startsWith(Const.SERVER_IP_ADDRESS)
					&& pingWithResult(1, TEST_HOST_URL)) { // Ping通表示能上互联网了
				String temp = sendPOSTRequestForInputStream(
						path.replaceFirst(OuternetFormalUrl.SERVER_IP,
								OuternetFormalUrl.SERVER_IP_BACKUP),
						params, context);
				if (!TextUtils.isEmpty(temp)) {
					isUseBackup = true;
				}
				return temp;
			}
			if (showAnomaly) {
				startNetworkAnomalyService(context);
			}
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			// Timeouts are not retried.
			Log.e(TAG, "ConnectTimeoutException Error " + e
					+ " while retrieving json str from " + path);
			if (showAnomaly) {
				startNetworkAnomalyService(context);
			}
			e.printStackTrace();
		} catch (MalformedURLException e) {
			// The remaining failures, TLS setup included, are only logged and end in "".
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} finally {
			// The output stream is closed inside the try, so only the connection is released here.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return "";
	}

	/**
	 * Delegates with showAnomaly false.
	 */
	public static String httpPostString(String url, String params,
			Context context) {
		return httpPostString(url, params, false, context);
	}

	/**
	 * Calls httpPostString up to RETRY_COUNT times and returns the first non-empty reply, or ""
	 * after the fifth attempt. For example, failures on attempts 1 to 4 stay silent, and only the
	 * fifth can start the anomaly service. There is no delay between attempts.
	 */
	public static String httpPostStringForRetry(String url, String params,
			Context context) {
		boolean showAnomaly = false;
		String data = "";
		for (int i = 0; i < RETRY_COUNT; i++) {
			if (i == RETRY_COUNT - 1)
				showAnomaly = true;
			Log.d(TAG, "开始请求,第" + (i + 1) + "次,showAnomaly is " + showAnomaly);
			data = httpPostString(url, params, showAnomaly, context); // 成功的就返回，不成功就继续
			if (StringUtils.isNotEmpty(data))
				break;
		}
		return data;
	}

	/**
	 * POSTs params unchanged as a UTF-8 JSON body. The URL rewrite, token check and fallback
	 * follow httpGetString, and the method returns "" for a status other than 200, an empty body,
	 * an expired token or a failure.
	 */
	public static String httpPostString(String url, String params,
			boolean showAnomaly, Context context) {
		Log.e(TAG, " while retrieving json str from " + url);

		if (Settings.System.getInt(context.getContentResolver(),
				"NEED_REDIRECT", 0) == 1) {
			if (TextUtils.isEmpty(API_DOMAINAND_PORT)) {
				API_DOMAINAND_PORT = Settings.System.getString(
						context.getContentResolver(), "API_DOMAINAND_PORT");
			}
			if (!TextUtils.isEmpty(API_DOMAINAND_PORT)) {
				url = url.replaceFirst(Const.SERVER_IP + ":8080",
						API_DOMAINAND_PORT);
				if (isUseBackup) {
					if (TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
						API_BACK_DOMAINAND_PORT = Settings.System.getString(
								context.getContentResolver(),
								"API_BACK_DOMAINAND_PORT");
					}
					if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT))
						url = url.replaceFirst(API_DOMAINAND_PORT,
								API_BACK_DOMAINAND_PORT);
				}
			}
		} else {
			if (isUseBackup) {
				url = url.replaceFirst(OuternetFormalUrl.SERVER_IP,
						OuternetFormalUrl.SERVER_IP_BACKUP);
			}
		}
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutSocket);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpClient client = new DefaultHttpClient(httpParameters);
		HttpPost httpRequest = new HttpPost(url);
		HttpEntity entity = null;
		try {
			// The JSON content type is set as a header rather than on the entity, and the charset
			// goes in a separate Charset header.
			httpRequest.setHeader("Content-Type", "application/json");
			httpRequest.setHeader("Charset", HTTP.UTF_8);
			// 添加需要提交到服务器的数据
			StringEntity str = new StringEntity(params, HTTP.UTF_8);

			httpRequest.setEntity(str);
			Log.d(TAG, "url post =" + String.valueOf(httpRequest.getURI()));
			HttpResponse response = client.execute(httpRequest);

			// 检索状态行以获取请求的结果
			final int statusCode = response.getStatusLine().getStatusCode();
			Log.e(TAG, "statusCode =========" + statusCode
					+ " while retrieving json str from " + url);
			if (statusCode != HttpStatus.SC_OK) {
				Log.e(TAG, "Error " + statusCode
						+ " while retrieving json str from " + url);
				entity = response.getEntity();
				return "";
			}
			entity = response.getEntity();

			if (entity != null) {
				String result = EntityUtils.toString(entity, HTTP.UTF_8);
				if (StringUtils.isNotEmpty(result)) { // 收到响应时判断是不是http
														// token过期了
					if (confirmToken(result, context)) { // 用户的http
															// token过期了，服务器(也可能是本地)要求用户重新登录，此时本次响应无效
						return "";
					}
					return result;
				}
			}
		} catch (HttpHostConnectException e) {
			Log.e(TAG, "HttpHostConnectException Error " + e
					+ " httpPostString(url, params) " + url);
			Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP
					+ " Const.SERVER_IP_ADDRESS = "
					+ Const.SERVER_IP_ADDRESS);
			if (!TextUtils.isEmpty(API_DOMAINAND_PORT)
					&& url.startsWith("http://" + API_DOMAINAND_PORT)) {
				if (TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
					API_BACK_DOMAINAND_PORT = Settings.System.getString(
							context.getContentResolver(),
							"API_BACK_DOMAINAND_PORT");
				}
				if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
					// A fallback resends the same params to the backup with showAnomaly false.
					String temp = httpPostString(url.replaceFirst(
							API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT),
							params, context);
					if (!TextUtils.isEmpty(temp)) {
						isUseBackup = true;
					}
					return temp;
				}
			}
			if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP)
					&& url.startsWith(Const.SERVER_IP_ADDRESS)
					&& pingWithResult(1, TEST_HOST_URL)) { // Ping通表示能上互联网了
				String temp = httpPostString(
						url.replaceFirst(OuternetFormalUrl.SERVER_IP,
								OuternetFormalUrl.SERVER_IP_BACKUP),
						params, context);
				if (!TextUtils.isEmpty(temp)) {
					isUseBackup = true;
				}
				return temp;
			}
			if (showAnomaly) {
				startNetworkAnomalyService(context);
			}
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			// Connect timeouts are not retried.
			Log.e(TAG, "ConnectTimeoutException Error " + e
					+ " while retrieving json str from " + url);
			if (showAnomaly) {
				startNetworkAnomalyService(context);
			}
			e.printStackTrace();
		} catch (UnknownHostException e) {
			Log.e(TAG, "UnknownHostException Error " + e
					+ " httpPostString(url, params) " + url);
			Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP
					+ " Const.SERVER_IP_ADDRESS = "
					+ Const.SERVER_IP_ADDRESS);
			if (!TextUtils.isEmpty(API_DOMAINAND_PORT)
					&& url.startsWith("http://" + API_DOMAINAND_PORT)) {
				if (TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
					API_BACK_DOMAINAND_PORT = Settings.System.getString(
							context.getContentResolver(),
							"API_BACK_DOMAINAND_PORT");
				}
				if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
					String temp = httpPostString(url.replaceFirst(
							API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT),
							params, context);
					if (!TextUtils.isEmpty(temp)) {
						isUseBackup = true;
					}
					return temp;
				}
			}
			if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP)
					&& url.startsWith(Const.SERVER_IP_ADDRESS)
					&& pingWithResult(1, TEST_HOST_URL)) { // Ping通表示能上互联网了
				String temp = httpPostString(
						url.replaceFirst(OuternetFormalUrl.SERVER_IP,
								OuternetFormalUrl.SERVER_IP_BACKUP),
						params, context);
				if (!TextUtils.isEmpty(temp)) {
					isUseBackup = true;
				}
				return temp;
			}
			if (showAnomaly) {
				startNetworkAnomalyService(context);
			}
			e.printStackTrace();
		} catch (IOException e) {
			// Read timeouts also land here: they are logged, with no fallback and no anomaly
			// report.
			Log.e(TAG, "IOException Error " + e + " while retrieving json str from " + url);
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
		return "";
	}

	/**
	 * 启动网络异常服务
	 * 
	 * @param context
	 */
	private static void startNetworkAnomalyService(Context context) {
		Intent mNetworkAnomalyIntent = new Intent(
				"com.ralsadex.settings.network.StartNetworkAnomalyService");
		// The action and the anomaly code are fixed; the service is the box settings app's.
		mNetworkAnomalyIntent.setPackage("com.ralsadex.settings");
		mNetworkAnomalyIntent.putExtra("anomalyCode", 101);
		Log.e("NetTrace", "startNetworkAnomalyService-------------");
		// The package set above makes the intent explicit, which startService requires for
		// services on Android 5.0 and later.
		context.startService(mNetworkAnomalyIntent);
	}

	/**
	 * Delegates with showAnomaly false.
	 */
	public static String httpGetString(String url,
			LinkedList<BasicNameValuePair> params, Context context) {
		return httpGetString(url, params, false, context);
	}

	/**
	 * Works like httpGetString, but appends the pairs as a UTF-8 query string after the rewrite,
	 * so only the base URL is matched against server addresses. On a refused connection it also
	 * logs both cached host values.
	 */
	public static String httpGetString(String url,
			LinkedList<BasicNameValuePair> params, boolean showAnomaly,
			Context context) {
		if (Settings.System.getInt(context.getContentResolver(),
				"NEED_REDIRECT", 0) == 1) {
			if (TextUtils.isEmpty(API_DOMAINAND_PORT)) {
				API_DOMAINAND_PORT = Settings.System.getString(
						context.getContentResolver(), "API_DOMAINAND_PORT");
			}
			if (!TextUtils.isEmpty(API_DOMAINAND_PORT)) {
				url = url.replaceFirst(Const.SERVER_IP + ":8080",
						API_DOMAINAND_PORT);
				if (isUseBackup) {
					if (TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
						API_BACK_DOMAINAND_PORT = Settings.System.getString(
								context.getContentResolver(),
								"API_BACK_DOMAINAND_PORT");
					}
					if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT))
						url = url.replaceFirst(API_DOMAINAND_PORT,
								API_BACK_DOMAINAND_PORT);
				}
			}
		} else {
			if (isUseBackup) {
				url = url.replaceFirst(OuternetFormalUrl.SERVER_IP,
						OuternetFormalUrl.SERVER_IP_BACKUP);
			}
		}
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutSocket);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpClient client = new DefaultHttpClient(httpParameters);
		HttpEntity entity = null;
		HttpGet httpgetRequest;
		try {
			// The query is built after the rewrite; a null or empty list sends url unchanged.
			if (params != null && !params.isEmpty()) {
				String str = URLEncodedUtils.format(params, HTTP.UTF_8);
				httpgetRequest = new HttpGet(url + "?" + str);
			} else {
				httpgetRequest = new HttpGet(url);
			}
			Log.d(TAG, "url get=" + String.valueOf(httpgetRequest.getURI()));
			HttpResponse response = client.execute(httpgetRequest);

			// 检索状态行以获取请求的结果
			final int statusCode = response.getStatusLine().getStatusCode();
			Log.e(TAG, "statusCode =========" + statusCode
					+ " while retrieving json str from " + url);
			if (statusCode != HttpStatus.SC_OK) {
				Log.e(TAG, "Error " + statusCode
						+ " while retrieving json str from " + url);
				entity = response.getEntity();
				return "";
			}
			entity = response.getEntity();
			if (entity != null) {
				String result = EntityUtils.toString(entity, HTTP.UTF_8);
				if (StringUtils.isNotEmpty(result)) { // 收到响应时判断是不是http
														// token过期了
					if (confirmToken(result, context)) { // 用户的http
															// token过期了，服务器(也可能是本地)要求用户重新登录，此时本次响应无效
						return "";
					}
					return result;
				}
			}
		} catch (HttpHostConnectException e) {
			Log.e(TAG, "HttpHostConnectException Error " + e
					+ " httpGetString(url, params) " + url);
			Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP
					+ " Const.SERVER_IP_ADDRESS = "
					+ Const.SERVER_IP_ADDRESS);
			Log.e(TAG, "API_DOMAINAND_PORT = " + API_DOMAINAND_PORT
					+ " API_BACK_DOMAINAND_PORT = "
					+ API_BACK_DOMAINAND_PORT);
			if (!TextUtils.isEmpty(API_DOMAINAND_PORT)
					&& url.startsWith("http://" + API_DOMAINAND_PORT)) {
				if (TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
					API_BACK_DOMAINAND_PORT = Settings.System.getString(
							context.getContentResolver(),
							"API_BACK_DOMAINAND_PORT");
				}
				if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
					// The retry passes the same params; they were never part of url, so the query
					// is appended once and not twice.
					String temp = httpGetString(url.replaceFirst(
							API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT),
							params, context);
					if (!TextUtils.isEmpty(temp)) {
						isUseBackup = true;
					}
					return temp;
				}
			}
			if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP)
					&& url.startsWith(Const.SERVER_IP_ADDRESS)
					&& pingWithResult(1, TEST_HOST_URL)) { // Ping通表示能上互联网了
				String temp = httpGetString(url.replaceFirst(
						OuternetFormalUrl.SERVER_IP,
						OuternetFormalUrl.SERVER_IP_BACKUP), params,
						context);
				if (!TextUtils.isEmpty(temp)) {
					isUseBackup = true;
				}
				return temp;
			}
			if (showAnomaly) {
				startNetworkAnomalyService(context);
			}
			e.printStackTrace();
		} catch (UnknownHostException e) {
			Log.e(TAG, "UnknownHostException Error " + e
					+ " httpGetString(url, params) " + url);
			Log.e(TAG, "Const.SERVER_IP = " + Const.SERVER_IP
					+ " Const.SERVER_IP_ADDRESS = "
					+ Const.SERVER_IP_ADDRESS);
			if (!TextUtils.isEmpty(API_DOMAINAND_PORT)
					&& url.startsWith("http://" + API_DOMAINAND_PORT)) {
				if (TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
					API_BACK_DOMAINAND_PORT = Settings.System.getString(
							context.getContentResolver(),
							"API_BACK_DOMAINAND_PORT");
				}
				if (!TextUtils.isEmpty(API_BACK_DOMAINAND_PORT)) {
					String temp = httpGetString(url.replaceFirst(
							API_DOMAINAND_PORT, API_BACK_DOMAINAND_PORT),
							params, context);
					if (!TextUtils.isEmpty(temp)) {
						isUseBackup = true;
					}
					return temp;
				}
			}
			if (Const.SERVER_IP.equals(OuternetFormalUrl.SERVER_IP)
					&& url.startsWith(Const.SERVER_IP_ADDRESS)
					&& pingWithResult(1, TEST_HOST_URL)) { // Ping通表示能上互联网了
				String temp = httpGetString(url.replaceFirst(
						OuternetFormalUrl.SERVER_IP,
						OuternetFormalUrl.SERVER_IP_BACKUP), params,
						context);
				if (!TextUtils.isEmpty(temp)) {
					isUseBackup = true;
				}
				return temp;
			}
			if (showAnomaly) {
				startNetworkAnomalyService(context);
			}
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			Log.e(TAG, "ConnectTimeoutException Error " + e
					+ " while retrieving json str from " + url);
			if (showAnomaly) {
				startNetworkAnomalyService(context);
			}
			e.printStackTrace();
		} catch (IOException e) {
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
		return "";
	}

	/**
	 * 判断返回的json是否请求成功
	 * 
	 * @param result
	 * @return
	 */
	public static boolean isSucceed(String result) {
		// Returns true only for JSON whose errcode reads as "0"; getString turns a numeric 0 into
		// "0", so both {"errcode":0} and {"errcode":"0"} pass. A missing or null errcode, any
		// other code, or text that is not a JSON object gives false.
		try {
			JSONObject mainObj = null;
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
	 * Host and port for redirected requests, loaded lazily from Settings.System by the request
	 * methods and never cleared.
	 */
	private static String API_DOMAINAND_PORT;
	/**
	 * Backup host and port, loaded only when the backup is first needed.
	 */
	private static String API_BACK_DOMAINAND_PORT;

	/**
	 * token过期了，服务器(也可能是本地)要求用户重新登录
	 * 
	 * @param result
	 *            响应json串
	 * @return true表示用户的token过期了
	 */
	public static boolean confirmToken(String result, Context context) {
		// "100108" is the only errcode acted on: the connection service is started with the flag
		// false, and the caller treats the reply as invalid. A parse error gives false, so a body
		// that is not JSON is passed through.
		boolean flag = false;
		try {
			JSONObject mainObj = null;
			mainObj = new JSONObject(result);
			if (!mainObj.isNull("errcode")) {
				String errCode = mainObj.getString("errcode");
				if ("100108".equals(errCode)) {
					Log.e("XmppManager", "设备TOKEN失效，重新登陆设备");
					startService(false, context);
					flag = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 启动服务
	 * 
	 * @param isStartFromActivity
	 */
	public static void startService(boolean isStartFromActivity, Context context) {
		// The package makes the service intent explicit, and the boolean is passed through as the
		// isStartFromActivityFlag extra.
		Intent serviceIntent = new Intent(
				"com.ralsadex.xmppmanager.im.xmpp.ConnectionService");
		serviceIntent.setPackage("com.ralsadex.xmppmanager");
		serviceIntent
				.putExtra("isStartFromActivityFlag", isStartFromActivity);
		context.startService(serviceIntent);
	}

	/**
	 * Sends a GET through httpGetString with showAnomaly false and does not wait for it.
	 * AsyncTask.execute queues it on the shared serial executor, and the result is dropped because
	 * the task has no onPostExecute.
	 */
	public static void httpGetTask(final String url,
			final LinkedList<BasicNameValuePair> params, final Context context) {
		ApiReportTask mApiReportTask = new ApiReportTask(url, params, context);
		mApiReportTask.execute("");
	}

	/**
	 * Holds the inputs of one background GET; the string passed to execute is ignored.
	 */
	private static class ApiReportTask extends AsyncTask<String, String, String> {
		String url;
		LinkedList<BasicNameValuePair> params;
		Context context;

		ApiReportTask(final String url,
				final LinkedList<BasicNameValuePair> params, final Context context) {
			this.url = url;
			this.params = params;
			this.context = context;
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Runs on the background thread; failures stay silent because showAnomaly is false.
			return HTTPUtils.httpGetString(url, params, context);
		}
	}

	/**
	 * 0xffffff marks all three path parts as unchanged, so the report carries the stored path.
	 */
	public static void dataReportWithPath(Context context,
			final String action, final JSONObject... value) {
		dataReportWithPath(context, 0xffffff, action, value);
	}

	/**
	 * 行为数据埋点上报数据的封装，与服务器返回不需要作判断
	 * 
	 * @param context
	 * @param action
	 *            行为码
	 * @param value
	 *            参数
	 */
	public static void dataReportWithPath(Context context, int pathCode,
			final String action, final JSONObject... value) {
		// Each call builds a new cached thread pool, so reports run in parallel with no ordering
		// between them.
		DataReportWithPathTask mDataReportTask = new DataReportWithPathTask(
				context, pathCode, action);
		mDataReportTask.executeOnExecutor(Executors.newCachedThreadPool(),
				value);
	}

	private static class DataReportWithPathTask extends
			AsyncTask<JSONObject, String, String> {

		/**
		 * Fixed action and module names, sent with every path report.
		 */
		private String action = "path_action";
		private String module = "page_action";
		private Context context;
		private String actionCode;
		private int pathCode;

		DataReportWithPathTask(Context context, int pathCode,
				final String actionCode) {
			this.context = context;
			this.pathCode = pathCode;
			this.actionCode = actionCode;
		}

		@Override
		protected String doInBackground(JSONObject... value) {
			// With no values and an empty action code, nothing is sent; the call only stores the
			// page path parts in Settings.System.
			if ((value == null || value.length == 0)
					&& TextUtils.isEmpty(actionCode)) {
				//当上报数据为空时，只更新页面跳转后字段存入system中
				int pathCode1 = pathCode >> 16;
				int pathCode2 = (pathCode & 0xff00) >> 8;
				int pathCode3 = pathCode & 0xff;
				// A part equal to 0xff keeps the stored value; any other part is saved as two
				// lowercase hex digits, so 0x03 becomes "03".
				if (pathCode1 != 0xff) {
					String pathCodeTemp = String.format("%02x", pathCode1);
					Settings.System.putString(context.getContentResolver(),
							"BI_PATH_CODE_1", pathCodeTemp);
				}
				if (pathCode2 != 0xff) {
					String pathCodeTemp = String.format("%02x", pathCode2);
					Settings.System.putString(context.getContentResolver(),
							"BI_PATH_CODE_2", pathCodeTemp);
				}
				if (pathCode3 != 0xff) {
					String pathCodeTemp = String.format("%02x", pathCode3);
					Settings.System.putString(context.getContentResolver(),
							"BI_PATH_CODE_3", pathCodeTemp);
				}
				return "";
			} else {
				//pathCode按16进制拆分，分别存储在system中
				String pathCodeStr = "";
				int pathCode1 = pathCode >> 16;
				int pathCode2 = (pathCode & 0xff00) >> 8;
				int pathCode3 = pathCode & 0xff;
				//当pathCode中某一码设置为0xff时，则取原值不改变
				if (pathCode1 != 0xff) {
					String pathCodeTemp = String.format("%02x", pathCode1);
					//完整的页面路径用于数据上报分析，分散的页面路径码用于重启后还原上一个页面码
					Settings.System.putString(context.getContentResolver(),
							"BI_PATH_CODE_1", pathCodeTemp);
					// pathCodeStr collects the three parts in order; 0x0312ff with a stored third
					// part "0a" gives "03120a".
					pathCodeStr += pathCodeTemp;
				} else {
					// A part left at 0xff uses the stored digits, or "ff" when none were ever
					// stored.
					pathCodeStr += StringUtils.defaultString(Settings.System.getString(
							context.getContentResolver(), "BI_PATH_CODE_1"), "ff");
				}
				if (pathCode2 != 0xff) {
					String  pathCodeTemp = String.format("%02x", pathCode2);
					Settings.System.putString(context.getContentResolver(),
							"BI_PATH_CODE_2", pathCodeTemp);
					pathCodeStr += pathCodeTemp;
				} else {
					pathCodeStr += StringUtils.defaultString(Settings.System.getString(
							context.getContentResolver(), "BI_PATH_CODE_2"), "ff");
				}
				if (pathCode3 != 0xff) {
					String pathCodeTemp = String.format("%02x", pathCode3);
					Settings.System.putString(context.getContentResolver(),
							"BI_PATH_CODE_3", pathCodeTemp);
					pathCodeStr += pathCodeTemp;
				} else {
					pathCodeStr += StringUtils.defaultString(Settings.System.getString(
							context.getContentResolver(), "BI_PATH_CODE_3"), "ff");
				}
				Log.d(TAG, "pathCodeStr = " + pathCodeStr);
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutSocket);
				HttpConnectionParams
						.setSoTimeout(httpParameters, timeoutSocket);
				HttpClient client = new DefaultHttpClient(httpParameters);
				// The JSON goes to JSON_DATA_REPORT_URL as the text of a form field named data,
				// not as a raw JSON body.
				HttpPost httpRequest = new HttpPost(JSON_DATA_REPORT_URL);
				HttpEntity entity = null;
				try {
					JSONObject dataJson = new JSONObject();
					dataJson.put("deviceId",
							CertificationUtil.getDeviceId(context));
					dataJson.put("token",
							CertificationUtil.getDeviceToken(context));
					dataJson.put("deviceVersion", AppUtils.getVersion());
					dataJson.put("deviceType", getDeviceType());
					dataJson.put("action", action);
					dataJson.put("module", module);
					dataJson.put("platform", "android");
					// values always starts with the pageid object and then the actid object,
					// followed by each caller object in order.
					JSONArray arrays = new JSONArray();
					JSONObject path = new JSONObject();
					path.put("pageid", pathCodeStr);
					arrays.put(path);
					JSONObject actid = new JSONObject();
					actid.put("actid", actionCode);
					arrays.put(actid);
					if (value != null) {
						for (int i = 0; i < value.length; i++) {
							arrays.put(value[i]);
						}
					}
					dataJson.put("values", arrays);
					// 日志中不输出token
					Log.i("bi_report", "dataJson values are " + arrays);
					BasicNameValuePair pair = new BasicNameValuePair("data",
							dataJson.toString());
					List<NameValuePair> nvps = new ArrayList<NameValuePair>();
					nvps.add(pair);

					httpRequest.setEntity(new UrlEncodedFormEntity(nvps,
							HTTP.UTF_8));

					Log.d(TAG,
							"url post ="
									+ String.valueOf(httpRequest.getURI()));
					HttpResponse response = client.execute(httpRequest);

					final int statusCode = response.getStatusLine()
							.getStatusCode();
					// A reply with a status other than 200 still has its entity consumed in the
					// finally block.
					if (statusCode != HttpStatus.SC_OK) {
						entity = response.getEntity();
						return "";
					}
					entity = response.getEntity();
					if (entity != null) {
						String result = EntityUtils.toString(entity, HTTP.UTF_8);
						if (StringUtils.isNotEmpty(result)) { // 收到响应时判断是不是http
																// token过期了
							if (confirmToken(result, context)) { // 用户的http
																	// token过期了，服务器(也可能是本地)要求用户重新登录，此时本次响应无效
								return "";
							}
							return result;
						}
					}
				} catch (Exception e) {
					// Any failure, JSON or network, is swallowed, and the task returns "".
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
				return "";
			}
		}
	}

	/**
	 * Sends a GET report on a new cached thread pool without waiting for it; the value strings go
	 * out as value, value1, value2 and so on.
	 */
	public static void dataReport(Context context, final String action,
			final String module, final String... value) {
		DataReportTask mDataReportTask = new DataReportTask(context,
				action, module);
		mDataReportTask.executeOnExecutor(Executors.newCachedThreadPool(),
				value);
	}

	private static class DataReportTask extends
			AsyncTask<String, String, String> {

		private Context context;
		private String action;
		private String module;

		DataReportTask(Context context, final String action,
				final String module) {
			this.context = context;
			this.action = action;
			this.module = module;
		}

		@Override
		protected String doInBackground(String... value) {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutSocket);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			DefaultHttpClient client = new DefaultHttpClient(httpParameters);
			HttpGet httpgetRequest;
			HttpEntity entity = null;
			LinkedList<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("action", action));
			params.add(new BasicNameValuePair("module", module));
			params.add(new BasicNameValuePair("platform", "android"));
			if (value != null) {
				for (int i = 0; i < value.length; i++) {
					// The first value is sent as value and each later one carries its index:
					// ["a","b","c"] gives value=a, value1=b, value2=c.
					if (i == 0) {
						params.add(new BasicNameValuePair("value", value[i]));
					} else {
						params.add(new BasicNameValuePair("value" + i,
								value[i]));
					}
				}
			}
			try {
				if (params != null && !params.isEmpty()) {
					String str = URLEncodedUtils.format(params, HTTP.UTF_8);
					httpgetRequest = new HttpGet(DATA_REPORT_URL + "?" + str);
				} else {
					httpgetRequest = new HttpGet(DATA_REPORT_URL);
				}
				// Device identity travels in a Cookie header rather than in the query string.
				httpgetRequest.setHeader(
						"Cookie",
						"deviceId="
								+ CertificationUtil.getDeviceId(context)
								+ ";deviceVersion="
								+ AppUtils.getVersion()
								+ ";token="
								+ CertificationUtil.getDeviceToken(context)
								+ ";deviceType=" + getDeviceType());
				Log.d(TAG, "url get=" + String.valueOf(httpgetRequest.getURI()));
				HttpResponse response = client.execute(httpgetRequest);

				// 检索状态行以获取请求的结果
				final int statusCode = response.getStatusLine().getStatusCode();
				Log.e(TAG, "statusCode =========" + statusCode
						+ " while retrieving json str from "
						+ String.valueOf(httpgetRequest.getURI()));
				if (statusCode != HttpStatus.SC_OK) {
					entity = response.getEntity();
					return "";
				}
				entity = response.getEntity();
				if (entity != null) {
					String result = EntityUtils.toString(entity, HTTP.UTF_8);
					// Unlike the JSON tasks, the reply is checked with isSucceed rather than
					// confirmToken, so an expired token does not start the connection service
					// here.
					if (StringUtils.isNotEmpty(result) && isSucceed(result)) {
						return result;
					}
				}
			} catch (HttpHostConnectException e) {
				e.printStackTrace();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
			} catch (IOException e) {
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
			return "";

		}

		@Override
		protected void onPostExecute(String result) {
			// Logs "" for every failure or unsuccessful reply.
			Log.d(TAG, result);
			super.onPostExecute(result);
		}

	}

	/**
	 * Waits for a process on its own thread so that executeCommand can bound the wait with join.
	 * exit stays null until waitFor returns, and stays null if the thread is interrupted.
	 */
	private static class Worker extends Thread {
		private final Process process;
		private Integer exit;

		private Worker(Process process) {
			this.process = process;
		}

		public void run() {
			try {
				exit = process.waitFor();
			} catch (InterruptedException ignore) {
				return;
			}
		}
	}

	public static String getDeviceType() {
		return CertificationUtil.getDeviceType();
	}

	/**
	 * Runs the system ping binary with pingNum echo requests and waits at most 10 s, returning
	 * true only for exit status 0. Any exception, the TimeoutException included, leaves status at
	 * -1 and gives false.
	 */
	public static Boolean pingWithResult(int pingNum, String host) {
		Log.e(TAG, "pingWithResult host:" + host);
		int status = -1;

		try {
			// 执行ping命令
			String cmd = "/system/bin/ping -c " + pingNum + " " + host;
            status = executeCommand(cmd,10000);
		} catch (Exception ex) {
			Log.e("NetTrace", "Exception : " + ex);
			ex.printStackTrace();
		}

		return status == 0 ? true : false;
	}
	
	/**
     * 这个调用可能会阻塞挂起,所以应该在后台调用
     */
    public static int executeCommand(String command, long timeout) throws IOException, InterruptedException, TimeoutException {
        // exec splits the command on whitespace, so no single argument may contain a space.
        Process process = Runtime.getRuntime().exec(command);
        Worker worker = new Worker(process);
        worker.start();
        try {
            // If the worker has not recorded an exit value within timeout ms, the command counts
            // as timed out.
            worker.join(timeout);
            if (worker.exit != null) {
                return worker.exit;
            } else {
                throw new TimeoutException();
            }
        } catch (InterruptedException ex) {
            // Interrupting the worker stops its wait, and the caller's interrupt flag is restored
            // before the exception is rethrown.
            worker.interrupt();
            Thread.currentThread().interrupt();
            throw ex;
        } finally {
            process.destroy();
        }
    }
	
	/**
	 * Posts the caller's JSON objects under values, together with device identity, action and
	 * module, in the form field data. Unlike DataReportWithPathTask, it adds no page path.
	 */
	public static class JsonDataReportTask extends
			AsyncTask<JSONObject, String, String> {

		private Context context;
		private String action;
		private String module;

		JsonDataReportTask(Context context, final String action,
				final String module) {
			this.context = context;
			this.action = action;
			this.module = module;
		}

		@Override
		protected String doInBackground(JSONObject... value) {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutSocket);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			HttpClient client = new DefaultHttpClient(httpParameters);
			HttpPost httpRequest = new HttpPost(JSON_DATA_REPORT_URL);
			HttpEntity entity = null;
			try {
				JSONObject dataJson = new JSONObject();
				dataJson.put("deviceId",
						CertificationUtil.getDeviceId(context));
				dataJson.put("token", CertificationUtil.getDeviceToken(context));
				dataJson.put("deviceVersion", AppUtils.getVersion());
				dataJson.put("deviceType", getDeviceType());
				dataJson.put("action", action);
				dataJson.put("module", module);
				dataJson.put("platform", "android");
				JSONArray arrays = new JSONArray();
				// The objects go into values in call order; a null array sends an empty list.
				if (value != null) {
					for (int i = 0; i < value.length; i++) {
						arrays.put(value[i]);
					}
				}
				dataJson.put("values", arrays);
				BasicNameValuePair pair = new BasicNameValuePair("data",
						dataJson.toString());
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				nvps.add(pair);

				httpRequest.setEntity(new UrlEncodedFormEntity(nvps,
						HTTP.UTF_8));

				Log.d(TAG,
						"url post =" + String.valueOf(httpRequest.getURI()));
				HttpResponse response = client.execute(httpRequest);

				final int statusCode = response.getStatusLine()
						.getStatusCode();
				if (statusCode != HttpStatus.SC_OK) {
					entity = response.getEntity();
					return "";
				}
				entity = response.getEntity();
				if (entity != null) {
					String result = EntityUtils.toString(entity, HTTP.UTF_8);
					// An expired-token reply starts the connection service, and the task returns
					// "".
					if (StringUtils.isNotEmpty(result)) { // 收到响应时判断是不是http
															// token过期了
						if (confirmToken(result, context)) { // 用户的http
																// token过期了，服务器(也可能是本地)要求用户重新登录，此时本次响应无效
							return "";
						}
						return result;
					}
				}
			} catch (Exception e) {
				// Any failure ends in ""; nothing reads the result, because the task has no
				// onPostExecute.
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
			return "";
		}

	}

}
