/*
 * Sends a string body as an HTTP POST with Commons HttpClient and returns the reply decoded as
 * UTF-8. postSubmit builds a new client for each call and applies socket and connection timeouts
 * from PropertiesStaticConstant before sending. Only status 200 yields a body; any other status
 * throws a RuntimeException. I/O failures are logged and then turned into an HttpException, after
 * the connection has been released. main posts an empty body to a local address and prints the
 * reply.
 */
package com.meltavan.xstream.helper;

import com.meltavan.common.util.PropertiesStaticConstant;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.log4j.Logger;

public class HttpClientHelper {
	private static final Logger LOGGER = Logger.getLogger(HttpClientHelper.class);

	/**
	 * No client or connection manager is shared between calls, so each call pays its own
	 * connection setup and no state crosses threads.
	 */
	public static String postSubmit(String url, String requestXml) throws HttpException {
		PostMethod postMethod = null;
		try {
			HttpClient httpClient = new HttpClient();
			postMethod = new PostMethod(url);
			httpClient.getHttpConnectionManager().getParams()
					.setSoTimeout(PropertiesStaticConstant.HTTP_TIMEOUT_REQUEST);
			httpClient.getHttpConnectionManager().getParams()
					.setConnectionTimeout(PropertiesStaticConstant.HTTP_TIMEOUT_CONNECT);
			// The library's default retry handler retries a failed request up to three times
			// before the IOException reaches the catch blocks below.
			postMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler());
			httpClient.getParams().setContentCharset("UTF-8");
			// The body is sent with content type text/html, and both the body and the client
			// content charset are UTF-8.
			RequestEntity request = new StringRequestEntity(requestXml, "text/html", "UTF-8");
			postMethod.setRequestEntity(request);

			int statusCode = httpClient.executeMethod(postMethod);
			// Permanent and temporary redirects (301, 302) are rejected with the same message as
			// every other non-200 status, so they are never followed.
			if (statusCode == HttpStatus.SC_MOVED_PERMANENTLY || statusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
				throw new RuntimeException("请求[" + url + "]地址失败,状态代码:" + statusCode);
			}
			// 200表示请求成功
			if (statusCode != HttpStatus.SC_OK) {
				throw new RuntimeException("请求[" + url + "]地址失败,状态代码:" + statusCode);
			} else {
				// The whole body is read into memory here, before the finally block releases the
				// connection.
				byte[] responseBody = postMethod.getResponseBody();
				String respXML = new String(responseBody, "UTF-8");
				return respXML;
			}
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("调用" + url + "出错", e);
		} catch (IOException e) {
			LOGGER.error("调用" + url + "出错", e);
		} finally {
			// Runs on the return path as well, so the connection goes back to the manager after
			// every call.
			postMethod.releaseConnection();
		}
		// Reached only after an UnsupportedEncodingException or IOException has been logged; the
		// caller gets an HttpException with no cause attached.
		throw new HttpException();
	}

	public static void main(String[] args) throws Exception {
		String resp = HttpClientHelper.postSubmit("http://127.0.0.1:8080/zzs_balance/fpkjsuccess", "");
		System.out.println(resp);
		// Encodes the reply as GBK and reads those bytes back as UTF-8, printing this to stderr
		// next to the plain reply.
		System.err.println(new String(resp.getBytes("GBK"), "UTF-8"));
	}
}
