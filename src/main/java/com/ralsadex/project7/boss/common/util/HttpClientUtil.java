/*
 * Sends HTTP GET and POST requests and returns the response body, using two client libraries: the
 * blocking Commons HttpClient 3 API in getHttpBytes, getHttp and postHttp, and Apache
 * HttpAsyncClient in getAsynHttp and postAsynHttp. Every method builds its own client per call,
 * sends one request with a Connection: close header, and reads the body only on status 200. Most
 * failures are logged and swallowed: getHttpBytes then returns null and the others an empty
 * string, so an empty body and a failed call look alike. The async methods block on their future,
 * so callers see them as synchronous calls with a longer wait.
 */
package com.ralsadex.project7.boss.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.nio.client.CloseableHttpAsyncClient;
import org.apache.http.impl.nio.client.HttpAsyncClients;
import org.apache.http.nio.reactor.IOReactorException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpClientUtil {

	private static final Logger logger = LoggerFactory.getLogger(HttpClientUtil.class);

	/**
	 * 
	 * @Title: getHttpBytes
	 * @Description: 根据URL返回对应字节数组
	 * @param url
	 * @return byte[] 返回类型
	 */
	public static byte[] getHttpBytes(String url) {
		// 创建HttpClient实例
		HttpClient httpClient = new HttpClient();
		// 设置http连接超时5s
		httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(5000);

		// Create a method instance.
		GetMethod getMethod = new GetMethod(url);

		// The 8000 ms socket read timeout is set per method, while the 5000 ms connect timeout
		// above sits on the connection manager; the handler retries up to 5 times but not once the
		// request has been fully sent.
		getMethod.getParams().setParameter(HttpMethodParams.SO_TIMEOUT, 8000);
		getMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(5, false));
		// 连接关闭
		getMethod.setRequestHeader("Connection", "close");
		// Stays null on a non-200 status or a body read error, so null is the one failure signal a
		// caller can test.
		byte[] responseBody = null;
		try {
			// Execute the method.
			int statusCode = httpClient.executeMethod(getMethod);

			// A non-200 status is only logged at info level; the body of an error page is not
			// returned.
			if (statusCode != HttpStatus.SC_OK) {
				logger.info("HTTP: 请求返回状态：" + statusCode);
			} else {
				// Read the response body.
				try {
					responseBody = getMethod.getResponseBody();
				} catch (IOException e) {
					responseBody = null;
					logger.error(e.getLocalizedMessage());
				}
			}

		} catch (Exception e) {
			logger.error("Error in get method." + e.getLocalizedMessage());
			// Execution errors such as a refused connection or a timeout return null, and the
			// finally block still releases the connection first.
			return null;
		} finally {
			// Release the connection.
			getMethod.releaseConnection();
		}
		return responseBody;
	}

	/**
	 * 根据url返回字符串
	 * 
	 * @param url
	 * @return
	 */
	public static String getHttp(String url) {
		HttpClient httpClient = new HttpClient();
		// Same flow as getHttpBytes with shorter limits: 3000 ms to connect and a 5000 ms socket
		// timeout, set on the client params rather than the method.
		httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(3000);
		httpClient.getParams().setSoTimeout(5000);
		GetMethod getMethod = new GetMethod(url);
		getMethod.setRequestHeader("Connection", "close");
		getMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(5, false));// 重试
		// Starts empty, so a non-200 status also ends in returning "".
		String responseMsg = "";
		try {
			// Execute the method.
			int statusCode = httpClient.executeMethod(getMethod);

			if (statusCode != HttpStatus.SC_OK) {
				logger.error("HTTP: 请求返回状态：" + statusCode);
			} else {
				// Read the response body.
				try {
					byte[] responseBody = getMethod.getResponseBody();
					// Decoded as UTF-8, not the charset the response
					// declares.
					responseMsg = new String(responseBody, "UTF-8");
				} catch (IOException e) {
					responseMsg = "";
					logger.error(e.getLocalizedMessage());
				}

			}

		} catch (Exception e) {
			logger.error("Error in get method." + e.getLocalizedMessage());
			return "";
		} finally {
			// Release the connection.
			getMethod.releaseConnection();
			// Close idle connections
			httpClient.getHttpConnectionManager().closeIdleConnections(0);
		}
		return responseMsg;
	}
	
	
	/** 
	* @Title: getAsynHttp 
	* @Description: 创建异步httpclient调用get方法
	* @param url
	* @throws UnsupportedEncodingException
	* @return String    返回类型 
	*/
	public static String getAsynHttp(String url) throws UnsupportedEncodingException {
		//设置请求超时时间
		RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(5 * 1000).setConnectionRequestTimeout(15 * 1000)
		       .build();
		//httpclient配置，池最大连接数等
		CloseableHttpAsyncClient httpClient = HttpAsyncClients.custom().setMaxConnTotal(256)
			.setMaxConnPerRoute(256).setDefaultRequestConfig(requestConfig)
		    .build();
		//get方法
		HttpGet request = new HttpGet(url);
		//连接关闭
		request.setHeader("Connection", "close");
		request.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(5, false));
		String responseMsgString = "";
		// start() must come before execute(); it starts the client's own I/O threads, which live
		// only until close() in the finally block, so every call pays that setup.
		httpClient.start();
		//异步执行请求方法
		Future<HttpResponse> future = httpClient.execute(request, null);
		try {
			//等待返回结果
			HttpResponse response = future.get(2 * 60, TimeUnit.SECONDS);
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream inStream = response.getEntity().getContent();
				BufferedReader br = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
				StringBuffer stringBuffer = new StringBuffer();
				String str = null;
				// readLine drops line terminators and nothing is put between lines, so a body of
				// "a\nb" comes back as "ab".
				while ((str = br.readLine()) != null) {
					stringBuffer.append(str);
				}
				responseMsgString = stringBuffer.toString();
			}else {
				logger.error(" --- getAsynHttp " + response.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			logger.error("---postAsynHttp()   " + e.getLocalizedMessage());
		} finally {
			// Aborting cancels the exchange if it is still running, for example after a timeout,
			// before the client is shut down.
			if (!request.isAborted()) {
				request.abort();
			}
			try {
				httpClient.close();
			} catch (IOException e) {
				logger.error("---postAsynHttp()   " + e.getLocalizedMessage());
			}
		}
		
		return responseMsgString;
	}


	/**
	 * 发送post请求
	 * 
	 * @param url
	 *            post的地址
	 * @param parameters
	 *            post的参数
	 * @return http返回
	 */
	public static String postAsynHttp(String url, NameValuePair[] parameters) throws UnsupportedEncodingException,
			IOReactorException {
		// Same limits as getAsynHttp: 5000 ms to connect, 15000 ms to lease a pooled connection,
		// and a pool of up to 256 connections in total and per route.
		RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(5 * 1000)
				.setConnectionRequestTimeout(15 * 1000).build();
		CloseableHttpAsyncClient httpClient = HttpAsyncClients.custom().setMaxConnTotal(256).setMaxConnPerRoute(256)
				.setDefaultRequestConfig(requestConfig).build();

		HttpPost request = new HttpPost(url);
		request.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(5, false));
		// Form-encodes the pairs as UTF-8 into an application/x-www-form-urlencoded body, e.g.
		// name="a b" and id="1" become name=a+b&id=1.
		HttpEntity entity = new UrlEncodedFormEntity(Arrays.asList(parameters), "UTF-8");
		request.setHeader("Connection", "close");
		request.setEntity(entity);
		String responseMsgString = "";
		httpClient.start();
		Future<HttpResponse> future = httpClient.execute(request, null);
		try {
			// Same 120 second wait, line-joining read and empty result on any failure as
			// getAsynHttp.
			HttpResponse response = future.get(2 * 60, TimeUnit.SECONDS);
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream inStream = response.getEntity().getContent();
				BufferedReader br = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
				StringBuffer stringBuffer = new StringBuffer();
				String str = null;
				while ((str = br.readLine()) != null) {
					stringBuffer.append(str);
				}
				responseMsgString = stringBuffer.toString();
			}else {
				logger.error(" --- postAsynHttp " + response.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			logger.error("---postAsynHttp()   " + e.getLocalizedMessage());
		} finally {
			if (!request.isAborted()) {
				request.abort();
			}
			try {
				httpClient.close();
			} catch (IOException e) {
				logger.error("---postAsynHttp()   " + e.getLocalizedMessage());
			}
		}
		return responseMsgString;
	}

	/**
	 * 发送post请求
	 * 
	 * @param url
	 *            post的地址
	 * @param parameters
	 *            post的参数
	 * @return http返回
	 */
	public static String postHttp(String url, org.apache.commons.httpclient.NameValuePair[] parameters) {
		HttpClient httpClient = new HttpClient();
		// UTF-8 is the content charset used when the parameters added below are encoded into the
		// body.
		httpClient.getParams().setContentCharset("utf-8");
		PostMethod postMethod = new PostMethod(url);
		postMethod.setRequestHeader("ContentType","application/json;utf-8");
		// This limits the wait for a connection from the manager, not the TCP connect itself;
		// reads get a 5000 ms socket timeout.
		httpClient.getParams().setConnectionManagerTimeout(5000);
		httpClient.getParams().setSoTimeout(5000);
		postMethod.setRequestHeader("Connection", "close");
		postMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(5, false));
		// Execute the method.
		String responseMsg = "";
		
		try {
			// Parameters are added inside the try, so a failure here is logged and turns into an
			// empty result like any other error.
			postMethod.addParameters(parameters);
			int statusCode = httpClient.executeMethod(postMethod);
			if (statusCode == HttpStatus.SC_OK) {
				try {
					// The body is decoded with the charset the response reports, unlike getHttp,
					// which always uses UTF-8.
					String charSet = postMethod.getResponseCharSet();
					InputStream inStream = postMethod.getResponseBodyAsStream();
					BufferedReader br = new BufferedReader(new InputStreamReader(inStream, charSet));
					StringBuffer stringBuffer = new StringBuffer();
					String str = null;
					while ((str = br.readLine()) != null) {
						stringBuffer.append(str);
					}
					responseMsg = stringBuffer.toString();

				} catch (IOException e) {
					responseMsg = "";
					logger.error(e.getLocalizedMessage());
				}

			} else {
				logger.error("请求返回状态：" + statusCode);
			}
		} catch (Exception e) {
			logger.error("Error in post method.", e);
			return "";
		} finally {
			// Release the connection.
			postMethod.releaseConnection();
			// An idle timeout of 0 closes every idle connection, after this request's connection
			// has been released above.
			httpClient.getHttpConnectionManager().closeIdleConnections(0);
		}

		return responseMsg;
	}

}
