/*
 * Wraps Apache HttpClient and HttpURLConnection calls in static helpers that send GET, POST, PUT
 * and DELETE requests and return the response body as text. Other helpers save a response to a
 * file or download and shrink an image. Each request method builds a fresh client from
 * getHttpClient or getNewHttpClient and adds the caller's headers. When UserInfoUtils reports a
 * login, most methods also add token and user-id headers. The body is then read through
 * getResponse; status 200 yields the body, other statuses yield null, and timeouts yield a
 * sentinel string instead of an exception.
 */
package jalnolix.com.nahaor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import jalnolix.com.nahaor.ui.user.UserInfoUtils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class UtilHttp {

	final static String TAG = "UtilHttp";

	private BasicHttpParams httpParams;
	public static final String HTTP_STR = "http://";
	public static final String HTTPS_STR = "https://";
	/**
	 * Sentinel returned on a timeout by executeGet, executeHeaderGet, both NameValuePair GETs, the
	 * list form of executePost, and executeHeaderPost, executeHeaderPut and executeHeaderDelete.
	 * It lets callers tell a timeout apart from the null that every other failure produces.
	 */
	public static final String TIME_OUT_STR = "timeout";

	/**
	 * Builds a plain client with 10000 ms connect and socket timeouts from REQUEST_TIMEOUT and
	 * SO_TIMEOUT. Those are compile-time constants, so declaring them lower in the class is fine.
	 * Each call creates a new client, so nothing is pooled between requests.
	 */
	public static HttpClient getHttpClient() {
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, REQUEST_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
		HttpClient client = new DefaultHttpClient(params);
		return client;
	}

	/**
	 * Result holder for executePost(String, String), which puts the body in MsgData and the HTTP
	 * status in StatusData, or TIME_OUT in StatusData on a timeout.
	 */
	public static class ResponseData {

		/**
		 * 111 is the starting value and is left in place when executePost(String, String) fails
		 * with a non-timeout exception. So 111 means neither a response nor a timeout was
		 * recorded.
		 */
		public int StatusData = 111;
		public String MsgData = "";
		public String SuccessXml = "";

		/**
		 * Resets all three fields to the same values the field initialisers give, so one instance
		 * can be reused.
		 */
		public void init() {
			StatusData = 111;
			MsgData = "";
			SuccessXml = "";
		}
	}

	/**
	 * Stored in ResponseData.StatusData on a timeout; 0 cannot be confused with a real HTTP status
	 * code.
	 */
	public final static int TIME_OUT = 0;

	public final static int ERROR_EXCEPTION = 1;

	/**
	 * get http请求（返回字符串的标准Get）
	 */
	public static String executeGet(String url, List<BasicHeader> dataList) {
		String returnstr = null;
		try {
			StringBuffer buffer = new StringBuffer();
			HttpClient httpclient = getHttpClient();
			if (dataList != null && dataList.size() > 0) {
				url = url + "?";
				for (BasicHeader param : dataList) {
					url = url + param.getName() + "=" + param.getValue() + "&";
				}
			}
			HttpGet get = new HttpGet(url);
			// Token and user-id are attached only for a logged-in user; anonymous calls go out
			// without them.
			if (UserInfoUtils.checkIsLogin()) {
				get.addHeader("token", UserInfoUtils.getLoginToken());
				get.addHeader("user-id", "" + UserInfoUtils.getUserID());
			}
			HttpResponse response = httpclient.execute(get);
			// The body is read before the status is checked, so the stream is consumed and closed
			// for every response. For non-200 responses the text is read and then discarded.
			buffer = getResponse(buffer, response);

			Log.i(TAG, "executeGet url = " + url + "  StatusCode:"
					+ response.getStatusLine().getStatusCode());
			// Any status other than 200, including other 2xx codes such as 201 or 204, yields
			// null, the same result as a generic failure.
			if (response.getStatusLine().getStatusCode() != 200)
				returnstr = null;
			else
				returnstr = buffer.toString();
		} catch (TimeoutException t) {
			// The three timeout types all map to TIME_OUT_STR. They are caught before Exception
			// because the general catch turns every other failure into null.
			Log.i(TAG, "executeGet TimeoutException..");
			Log.i(TAG, "executeGet url = " + url);
			returnstr = TIME_OUT_STR;
		} catch (SocketTimeoutException s) {
			Log.i(TAG, "executeGet SocketTimeoutException..");
			Log.i(TAG, "executeGet url = " + url);
			returnstr = TIME_OUT_STR;
		} catch (ConnectTimeoutException c) {
			Log.i(TAG, "executeGet ConnectTimeoutException..");
			Log.i(TAG, "executeGet url = " + url);
			returnstr = TIME_OUT_STR;
		} catch (Exception e) {
			Log.i(TAG, "executeGet Exception.." + e.toString());
			Log.i(TAG, "executeGet url = " + url);
			returnstr = null;
		}

		return returnstr;
	}

	/**
	 * Sends a GET in which each map entry becomes a request header, not a query parameter; the url
	 * is used exactly as given. A null map skips the header step.
	 */
	public static String executeHeaderGet(String url,
			Map<String, String> dataList) {
		String returnstr = null;
		try {
			StringBuffer buffer = new StringBuffer();
			HttpClient httpclient = getHttpClient();
			HttpGet get = new HttpGet(url);
			if (dataList != null) {
				Set<String> keys = dataList.keySet();
				for (String key : keys) {
					get.addHeader(key, dataList.get(key));
				}
			}
			// Login headers are appended after the caller's headers. addHeader does not remove
			// existing headers, so a caller-supplied "token" or "user-id" is sent alongside the
			// login value rather than replaced.
			if (UserInfoUtils.checkIsLogin()) {
				get.addHeader("token", UserInfoUtils.getLoginToken());
				get.addHeader("user-id", "" + UserInfoUtils.getUserID());
			}
			HttpResponse response = httpclient.execute(get);
			buffer = getResponse(buffer, response);
			Log.i(TAG, "executeGet header url = " + url + "  StatusCode:"
					+ response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() != 200)
				returnstr = null;
			else
				returnstr = buffer.toString();
		} catch (TimeoutException t) {
			Log.i(TAG, "executeHeaderGet TimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (SocketTimeoutException s) {
			Log.i(TAG, "executeHeaderGet SocketTimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (ConnectTimeoutException c) {
			Log.i(TAG, "executeHeaderGet ConnectTimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (Exception e) {
			Log.i(TAG, "executeHeaderGet Exception.." + e.toString());
			returnstr = null;
		}

		return returnstr;
	}

	/**
	 * Builds the query string the same way executeGet does, from name/value pairs, and sends it
	 * with the plain client from getHttpClient.
	 */
	public static String executeGetNameValuePair(String url,
			List<BasicNameValuePair> dataList) {
		String returnstr = null;
		try {
			StringBuffer buffer = new StringBuffer();
			HttpClient httpclient = getHttpClient();
			if (dataList != null && dataList.size() > 0) {
				url = url + "?";
				for (BasicNameValuePair param : dataList) {
					url = url + param.getName() + "=" + param.getValue() + "&";
				}
			}
			HttpGet get = new HttpGet(url);
			if (UserInfoUtils.checkIsLogin()) {
				get.addHeader("token", UserInfoUtils.getLoginToken());
				get.addHeader("user-id", "" + UserInfoUtils.getUserID());
			}
			HttpResponse response = httpclient.execute(get);
			buffer = getResponse(buffer, response);
			Log.i(TAG, "executeGet url = " + url + "  StatusCode:"
					+ response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() != 200)
				returnstr = null;
			else
				returnstr = buffer.toString();
		} catch (TimeoutException t) {
			Log.i(TAG, "executeGetNameValuePair TimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (SocketTimeoutException s) {
			Log.i(TAG, "executeGetNameValuePair SocketTimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (ConnectTimeoutException c) {
			Log.i(TAG, "executeGetNameValuePair ConnectTimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (Exception e) {
			Log.i(TAG, "executeGetNameValuePair Exception.." + e.toString());
			returnstr = null;
		}

		return returnstr;
	}

	/**
	 * Differs from executeGetNameValuePair only in using getNewHttpClient, whose scheme registry
	 * covers both http and https. Its log messages reuse the other method's name.
	 */
	public static String executeGetHttpsNameValuePair(String url,
			List<BasicNameValuePair> dataList) {
		String returnstr = null;
		try {
			StringBuffer buffer = new StringBuffer();
			HttpClient httpclient = getNewHttpClient();
			if (dataList != null && dataList.size() > 0) {
				url = url + "?";
				for (BasicNameValuePair param : dataList) {
					url = url + param.getName() + "=" + param.getValue() + "&";
				}
			}
			HttpGet get = new HttpGet(url);
			if (UserInfoUtils.checkIsLogin()) {
				get.addHeader("token", UserInfoUtils.getLoginToken());
				get.addHeader("user-id", "" + UserInfoUtils.getUserID());
			}
			HttpResponse response = httpclient.execute(get);
			buffer = getResponse(buffer, response);

			Log.i(TAG, "executeGet url = " + url + "  StatusCode:"
					+ response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() != 200)
				returnstr = null;
			else
				returnstr = buffer.toString();
		} catch (TimeoutException t) {
			Log.i(TAG, "executeGetNameValuePair TimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (SocketTimeoutException s) {
			Log.i(TAG, "executeGetNameValuePair SocketTimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (ConnectTimeoutException c) {
			Log.i(TAG, "executeGetNameValuePair ConnectTimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (Exception e) {
			Log.i(TAG, "executeGetNameValuePair Exception.." + e.toString());
			returnstr = null;
		}

		return returnstr;
	}

	/**
	 * post http请求(返回字符串的标准post)
	 */
	public static String executePost(String url, List<BasicNameValuePair> params) {
		// Sends params form-encoded as UTF-8 in the body. Unlike most helpers here, it adds no
		// token or user-id headers.
		String returnstr = null;
		try {
			StringBuffer buffer = new StringBuffer();

			HttpClient httpclient = getHttpClient();
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(post);

			buffer = getResponse(buffer, response);
			Log.i(TAG, "executePost url = " + url + "StatusCode:"
					+ response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() != 200)
				returnstr = null;
			else
				returnstr = buffer.toString();
		} catch (TimeoutException t) {
			Log.i(TAG, "executePost TimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (SocketTimeoutException s) {
			Log.i(TAG, "executePost SocketTimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (ConnectTimeoutException c) {
			Log.i(TAG, "executePost ConnectTimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (Exception e) {
			Log.i(TAG, "executePost Exception.." + e.toString());
			returnstr = null;
		}

		return returnstr;
	}

	/**
	 * Posts form-encoded params plus extra headers from the map through the https-capable client.
	 * The entity is set before the login headers; that order has no effect, because headers and
	 * entity are stored separately on the request.
	 */
	public static String executeHeaderPost(String url,
			List<? extends org.apache.http.NameValuePair> params, Map<String, String> dataList) {
		String returnstr = null;
		try {
			StringBuffer buffer = new StringBuffer();

			HttpClient httpclient = getNewHttpClient();
			HttpPost post = new HttpPost(url);
			if (dataList != null) {
				Set<String> keys = dataList.keySet();
				for (String key : keys) {
					post.addHeader(key, dataList.get(key));
				}
			}
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			if (UserInfoUtils.checkIsLogin()) {
				post.addHeader("token", UserInfoUtils.getLoginToken());
				post.addHeader("user-id", "" + UserInfoUtils.getUserID());
			}
			HttpResponse response = httpclient.execute(post);

			buffer = getResponse(buffer, response);
			Log.i(TAG, "executePost url = " + url + "StatusCode:"
					+ response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() != 200)
				returnstr = null;
			else
				returnstr = buffer.toString();
		} catch (TimeoutException t) {
			Log.i(TAG, "executeHeaderPost TimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (SocketTimeoutException s) {
			Log.i(TAG, "executeHeaderPost SocketTimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (ConnectTimeoutException c) {
			Log.i(TAG, "executeHeaderPost ConnectTimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (Exception e) {
			Log.i(TAG, "executeHeaderPost Exception.." + e.toString());
			returnstr = null;
		}

		return returnstr;
	}

	/**
	 * Same request as executeHeaderPost but with PUT. Its log lines keep the executePost and
	 * executeHeaderPost names, so search the logs by those.
	 */
	public static String executeHeaderPut(String url,
			List<? extends org.apache.http.NameValuePair> params, Map<String, String> dataList) {
		String returnstr = null;
		try {
			StringBuffer buffer = new StringBuffer();

			HttpClient httpclient = getNewHttpClient();
			HttpPut put = new HttpPut(url);
			if (dataList != null) {
				Set<String> keys = dataList.keySet();
				for (String key : keys) {
					put.addHeader(key, dataList.get(key));
				}
			}
			put.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			if (UserInfoUtils.checkIsLogin()) {
				put.addHeader("token", UserInfoUtils.getLoginToken());
				put.addHeader("user-id", "" + UserInfoUtils.getUserID());
			}
			HttpResponse response = httpclient.execute(put);

			buffer = getResponse(buffer, response);
			Log.i(TAG, "executePost url = " + url + "StatusCode:"
					+ response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() != 200)
				returnstr = null;
			else
				returnstr = buffer.toString();
		} catch (TimeoutException t) {
			Log.i(TAG, "executeHeaderPost TimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (SocketTimeoutException s) {
			Log.i(TAG, "executeHeaderPost SocketTimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (ConnectTimeoutException c) {
			Log.i(TAG, "executeHeaderPost ConnectTimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (Exception e) {
			Log.i(TAG, "executeHeaderPost Exception.." + e.toString());
			returnstr = null;
		}

		return returnstr;
	}

	/**
	 * Sends a DELETE with no body. Here the login headers are added before the map's headers, the
	 * reverse of the other header helpers; this matters only if the server reads the first of two
	 * duplicate headers.
	 */
	public static String executeHeaderDelete(String url,
			Map<String, String> dataList) {
		String returnstr = null;
		try {
			StringBuffer buffer = new StringBuffer();

			HttpClient httpclient = getNewHttpClient();
			HttpDelete delete = new HttpDelete(url);
			if (UserInfoUtils.checkIsLogin()) {
				delete.addHeader("token", UserInfoUtils.getLoginToken());
				delete.addHeader("user-id", "" + UserInfoUtils.getUserID());
			}
			if (dataList != null) {
				Set<String> keys = dataList.keySet();
				for (String key : keys) {
					delete.addHeader(key, dataList.get(key));
				}
			}
			HttpResponse response = httpclient.execute(delete);

			buffer = getResponse(buffer, response);
			Log.i(TAG, "executePost url = " + url + "StatusCode:"
					+ response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() != 200)
				returnstr = null;
			else
				returnstr = buffer.toString();
		} catch (TimeoutException t) {
			Log.i(TAG, "executeHeaderPost TimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (SocketTimeoutException s) {
			Log.i(TAG, "executeHeaderPost SocketTimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (ConnectTimeoutException c) {
			Log.i(TAG, "executeHeaderPost ConnectTimeoutException..");
			returnstr = TIME_OUT_STR;
		} catch (Exception e) {
			Log.i(TAG, "executeHeaderPost Exception.." + e.toString());
			returnstr = null;
		}

		return returnstr;
	}

	/**
	 * Unlike the String-returning helpers, returns every status code in ResponseData together with
	 * the body, so a 4xx or 5xx body reaches the caller. The raw string is sent as a UTF-8 entity.
	 */
	public static ResponseData executePost(String url, String params) {
		ResponseData dataReturn = new ResponseData();
		try {
			StringBuffer buffer = new StringBuffer();
			HttpClient httpclient = getNewHttpClient();
			HttpPost postStr = new HttpPost(url);
			if (UserInfoUtils.checkIsLogin()) {
				postStr.addHeader("token", UserInfoUtils.getLoginToken());
				postStr.addHeader("user-id", "" + UserInfoUtils.getUserID());
			}
			postStr.setEntity(new StringEntity(params, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(postStr);
			buffer = getResponse(buffer, response);
			Log.i(TAG, "executePost url = " + url + "StatusCode:"
					+ response.getStatusLine().getStatusCode());
			dataReturn.MsgData = buffer.toString();
			dataReturn.StatusData = response.getStatusLine().getStatusCode();
		} catch (TimeoutException t) {
			Log.i(TAG, "executePost String dataList TimeoutException..");
			dataReturn.StatusData = TIME_OUT;
		} catch (SocketTimeoutException s) {
			Log.i(TAG, "executePost String dataList SocketTimeoutException..");
			dataReturn.StatusData = TIME_OUT;
		} catch (ConnectTimeoutException c) {
			Log.i(TAG, "executePost String dataList ConnectTimeoutException..");
			dataReturn.StatusData = TIME_OUT;
		} catch (Exception e) {
			// Other failures leave StatusData at 111 and MsgData empty.
			Log.i(TAG, "executePost String dataList Exception.." + e.toString());
		}

		return dataReturn;
	}

	/**
	 * Posts params as a UTF-8 JSON body through getNewHttpClient. Content-Type application/json is
	 * set on the entity rather than added as a request header.
	 */
	public static String executejson(String url, String params,
			Map<String, String> dataList) {
		String returnstr = null;
		try {
			StringBuffer buffer = new StringBuffer();

			HttpClient httpclient = getNewHttpClient();
			HttpPost post = new HttpPost(url);
			if (dataList != null) {
				Set<String> keys = dataList.keySet();
				for (String key : keys) {
					post.addHeader(key, dataList.get(key));
				}
			}
			if (UserInfoUtils.checkIsLogin()) {
				post.addHeader("token", UserInfoUtils.getLoginToken());
				post.addHeader("user-id", "" + UserInfoUtils.getUserID());
			}
			StringEntity entity = new StringEntity(params, HTTP.UTF_8);
			Header reqEntity = new BasicHeader("Content-Type",
					"application/json");
			entity.setContentType(reqEntity);
			post.setEntity(entity);

			HttpResponse response = httpclient.execute(post);

			buffer = getResponse(buffer, response);
			Log.i(TAG, "executejson url = " + url + "StatusCode:"
					+ response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() != 200)
				returnstr = null;
			else
				returnstr = buffer.toString();
		} catch (TimeoutException t) {
			// The JSON helpers and executeHttps return the simple name of the timeout exception
			// instead of TIME_OUT_STR: "TimeoutException", "SocketTimeoutException" or
			// "ConnectTimeoutException". A caller comparing the result with TIME_OUT_STR will not
			// match these.
			Log.i(TAG, "executejson TimeoutException..");
			returnstr = "TimeoutException";
		} catch (SocketTimeoutException s) {
			Log.i(TAG, "executejson SocketTimeoutException..");
			returnstr = "SocketTimeoutException";
		} catch (ConnectTimeoutException c) {
			Log.i(TAG, "executejson ConnectTimeoutException..");
			returnstr = "ConnectTimeoutException";
		} catch (Exception e) {
			Log.i(TAG, "executejson Exception.." + e.toString());
			returnstr = null;
		}

		return returnstr;
	}

	/**
	 * Same JSON POST as executejson, but uses the plain client from getHttpClient and adds no
	 * token or user-id headers, even for a logged-in user.
	 */
	public static String executejsonByComment(String url, String params,
			Map<String, String> dataList) {
		String returnstr = null;
		try {
			StringBuffer buffer = new StringBuffer();

			HttpClient httpclient = getHttpClient();
			HttpPost post = new HttpPost(url);
			if (dataList != null) {
				Set<String> keys = dataList.keySet();
				for (String key : keys) {
					post.addHeader(key, dataList.get(key));
				}
			}
			StringEntity entity = new StringEntity(params, HTTP.UTF_8);
			Header reqEntity = new BasicHeader("Content-Type",
					"application/json");
			entity.setContentType(reqEntity);
			post.setEntity(entity);

			HttpResponse response = httpclient.execute(post);

			buffer = getResponse(buffer, response);
			Log.i(TAG, "executejson url = " + url + "StatusCode:"
					+ response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() != 200)
				returnstr = null;
			else
				returnstr = buffer.toString();
		} catch (TimeoutException t) {
			Log.i(TAG, "executejson TimeoutException..");
			returnstr = "TimeoutException";
		} catch (SocketTimeoutException s) {
			Log.i(TAG, "executejson SocketTimeoutException..");
			returnstr = "SocketTimeoutException";
		} catch (ConnectTimeoutException c) {
			Log.i(TAG, "executejson ConnectTimeoutException..");
			returnstr = "ConnectTimeoutException";
		} catch (Exception e) {
			Log.i(TAG, "executejson Exception.." + e.toString());
			returnstr = null;
		}

		return returnstr;
	}

	/**
	 * Builds exactly the same request as executejson: same client builder, same header order, same
	 * JSON entity and same result mapping.
	 */
	public static String executejsonHttps(String url, String params,
			Map<String, String> dataList) {
		String returnstr = null;
		try {
			StringBuffer buffer = new StringBuffer();

			HttpClient httpclient = getNewHttpClient();
			HttpPost post = new HttpPost(url);
			if (dataList != null) {
				Set<String> keys = dataList.keySet();
				for (String key : keys) {
					post.addHeader(key, dataList.get(key));
				}
			}

			if (UserInfoUtils.checkIsLogin()) {
				post.addHeader("token", UserInfoUtils.getLoginToken());
				post.addHeader("user-id", "" + UserInfoUtils.getUserID());
			}

			StringEntity entity = new StringEntity(params, HTTP.UTF_8);
			Header reqEntity = new BasicHeader("Content-Type",
					"application/json");
			entity.setContentType(reqEntity);
			post.setEntity(entity);

			HttpResponse response = httpclient.execute(post);

			buffer = getResponse(buffer, response);
			Log.i(TAG, "executejson url = " + url + "StatusCode:"
					+ response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() != 200)
				returnstr = null;
			else
				returnstr = buffer.toString();
		} catch (TimeoutException t) {
			Log.i(TAG, "executejson TimeoutException..");
			returnstr = "TimeoutException";
		} catch (SocketTimeoutException s) {
			Log.i(TAG, "executejson SocketTimeoutException..");
			returnstr = "SocketTimeoutException";
		} catch (ConnectTimeoutException c) {
			Log.i(TAG, "executejson ConnectTimeoutException..");
			returnstr = "ConnectTimeoutException";
		} catch (Exception e) {
			Log.i(TAG, "executejson Exception.." + e.toString());
			returnstr = null;
		}

		return returnstr;
	}

	/**
	 * Sends the JSON body with PUT; the local named post holds an HttpPut.
	 */
	public static String executejsonPut(String url, String params,
			Map<String, String> dataList) {
		String returnstr = null;
		try {
			StringBuffer buffer = new StringBuffer();
			HttpClient httpclient = getNewHttpClient();
			HttpPut post = new HttpPut(url);
			if (dataList != null) {
				Set<String> keys = dataList.keySet();
				for (String key : keys) {
					post.addHeader(key, dataList.get(key));
				}
			}
			if (UserInfoUtils.checkIsLogin()) {
				post.addHeader("token", UserInfoUtils.getLoginToken());
				post.addHeader("user-id", "" + UserInfoUtils.getUserID());
			}
			StringEntity entity = new StringEntity(params, HTTP.UTF_8);
			Header reqEntity = new BasicHeader("Content-Type",
					"application/json");
			entity.setContentType(reqEntity);
			post.setEntity(entity);

			HttpResponse response = httpclient.execute(post);

			buffer = getResponse(buffer, response);
			Log.i(TAG, "executejson url = " + url + "StatusCode:"
					+ response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() != 200)
				returnstr = null;
			else
				returnstr = buffer.toString();
		} catch (TimeoutException t) {
			Log.i(TAG, "executejson TimeoutException..");
			returnstr = "TimeoutException";
		} catch (SocketTimeoutException s) {
			Log.i(TAG, "executejson SocketTimeoutException..");
			returnstr = "SocketTimeoutException";
		} catch (ConnectTimeoutException c) {
			Log.i(TAG, "executejson ConnectTimeoutException..");
			returnstr = "ConnectTimeoutException";
		} catch (Exception e) {
			Log.i(TAG, "executejson Exception.." + e.toString());
			returnstr = null;
		}

		return returnstr;
	}

	/**
	 * Sends a POST with headers only and no entity, so the request body is empty.
	 */
	public static String executeHttps(String url, Map<String, String> dataList) {
		String returnstr = null;
		try {
			StringBuffer buffer = new StringBuffer();
			HttpClient httpclient = getNewHttpClient();
			HttpPost post = new HttpPost(url);
			if (dataList != null) {
				Set<String> keys = dataList.keySet();
				for (String key : keys) {
					post.addHeader(key, dataList.get(key));
				}
			}
			if (UserInfoUtils.checkIsLogin()) {
				post.addHeader("token", UserInfoUtils.getLoginToken());
				post.addHeader("user-id", "" + UserInfoUtils.getUserID());
			}
			HttpResponse response = httpclient.execute(post);
			buffer = getResponse(buffer, response);
			Log.i(TAG, "executejson url = " + url + "StatusCode:"
					+ response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() != 200)
				returnstr = null;
			else
				returnstr = buffer.toString();
		} catch (TimeoutException t) {
			Log.i(TAG, "executejson TimeoutException..");
			returnstr = "TimeoutException";
		} catch (SocketTimeoutException s) {
			Log.i(TAG, "executejson SocketTimeoutException..");
			returnstr = "SocketTimeoutException";
		} catch (ConnectTimeoutException c) {
			Log.i(TAG, "executejson ConnectTimeoutException..");
			returnstr = "ConnectTimeoutException";
		} catch (Exception e) {
			Log.i(TAG, "executejson Exception.." + e.toString());
			returnstr = null;
		}

		return returnstr;
	}

	/**
	 * Sends a GET for the url as given, carrying only the login headers when logged in.
	 */
	public static String executeHttpsGet(String url) {
		String returnstr = null;
		try {
			StringBuffer buffer = new StringBuffer();
			HttpClient httpclient = getNewHttpClient();

			HttpGet post = new HttpGet(url);
			if (UserInfoUtils.checkIsLogin()) {
				post.addHeader("token", UserInfoUtils.getLoginToken());
				post.addHeader("user-id", "" + UserInfoUtils.getUserID());
			}
			HttpResponse response = httpclient.execute(post);

			buffer = getResponse(buffer, response);
			Log.i(TAG, "executeHttpsGet StatusCode:"
					+ response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() != 200)
				returnstr = null;
			else
				returnstr = buffer.toString();
		} catch (TimeoutException t) {
			Log.i(TAG, "executejson TimeoutException..");
			returnstr = "TimeoutException";
		} catch (SocketTimeoutException s) {
			Log.i(TAG, "executejson SocketTimeoutException..");
			returnstr = "SocketTimeoutException";
		} catch (ConnectTimeoutException c) {
			Log.i(TAG, "executejson ConnectTimeoutException..");
			returnstr = "ConnectTimeoutException";
		} catch (Exception e) {
			Log.i(TAG, "executejson Exception.." + e.toString());
			returnstr = null;
		}

		return returnstr;
	}

	/**
	 * Milliseconds; both client builders use it as the socket read timeout.
	 */
	private static final int SO_TIMEOUT = 10000;
	/**
	 * Milliseconds allowed to establish a connection; both client builders use it.
	 */
	private static final int REQUEST_TIMEOUT = 10000;

	/**
	 * Registers http on port 80 and https on port 443 with the default SSL socket factory, sets
	 * HTTP/1.1 and a UTF-8 content charset, and backs the client with a
	 * ThreadSafeClientConnManager. If any of that throws, it falls back to a plain client. The
	 * timeouts are set before the try block so the fallback client still has them.
	 */
	public static HttpClient getNewHttpClient() {
		BasicHttpParams params = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(params, REQUEST_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);
			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			Log.i(TAG, "e " + e.toString());
			return new DefaultHttpClient(params);
		}
	}

	/**
	 * get http请求(存为文件标准get)
	 */
	public static boolean execute(String url, File file) {
		// Uses its own 5000 ms connect and read timeouts. The file is written only for status 200,
		// and true is returned only after the copy completes; any other status or any exception
		// returns false.
		try {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			HttpConnectionParams.setSoTimeout(params, 5000);

			HttpClient client = new DefaultHttpClient(params);
			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == 200) {
				file.deleteOnExit();
				// createNewFile does nothing if the file already exists; FileOutputStream then
				// truncates it, so old content is overwritten.
				file.createNewFile();
				BufferedReader rd = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent(), HTTP.UTF_8));
				OutputStreamWriter writer = null;
				try {
					writer = new OutputStreamWriter(
							new FileOutputStream(file), HTTP.UTF_8);

					int c;
					// Copies one char at a time, decoding the body as UTF-8 and writing it back as
					// UTF-8. The BufferedReader keeps this from going to the network once per
					// character.
					while ((c = rd.read()) != -1) {
						writer.write(c);
					}
				} finally {
					// The nested finally closes the writer even when closing the reader throws.
					try {
						rd.close();
					} finally {
						if (writer != null) {
							writer.close();
						}
					}
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 获取http访问返回的StringBuffer
	 */
	public static StringBuffer getResponse(StringBuffer buffer,
			HttpResponse response) throws Exception {
		// Reads the entity line by line and appends each line without its terminator, so a body
		// "a\nb\n" becomes "ab". Lines are read only when the buffer starts empty, and every
		// caller here passes a new buffer. The same buffer object is returned.
		InputStream is = response.getEntity().getContent();
		BufferedReader rd = new BufferedReader(new InputStreamReader(is,
				HTTP.UTF_8));
		String line = "";
		if (buffer.toString().equalsIgnoreCase("")) {
			while ((line = rd.readLine()) != null) {
				buffer.append(line);
			}
		}
		is.close();
		return buffer;
	}

	public static StringBuffer getResponseGBK(StringBuffer buffer,
			HttpResponse response) throws Exception {
		// Identical to getResponse except that the bytes are decoded as GBK instead of UTF-8.
		InputStream is = response.getEntity().getContent();
		BufferedReader rd = new BufferedReader(new InputStreamReader(is,
				"GBK"));
		String line = "";
		if (buffer.toString().equalsIgnoreCase("")) {
			while ((line = rd.readLine()) != null) {
				buffer.append(line);
			}
		}
		is.close();
		return buffer;
	}

	/**
	 * Bounding box in pixels that getHttpBitmap shrinks to when showBitmap is true.
	 */
	private static final int IMAGE_WIDTH = 240;
	private static final int IMAGE_HEIGHT = 320;

	/**
	 * 获得网络的图片，返回图片的全部内容(down size).
	 * 
	 * @param url
	 *            图片路径
	 */
	public static Bitmap getHttpBitmap(String url, int timeout, Integer rCode,
			boolean showBitmap) {
		// Returns null for a malformed url, for data that BitmapFactory cannot decode, or on any
		// exception. timeout is in milliseconds and applies to both connecting and reading.
		URL myFileUrl = null;

		if (rCode != null) {
			rCode = -1;
		}
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {

			if (rCode != null) {
				rCode = -1;
			}
			Log.i(TAG, "url:" + url + " not exist!");
			return null;
		}

		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setDoInput(true);
			conn.setUseCaches(false);

			if (rCode != null) {
				rCode = conn.getResponseCode();
			}
			InputStream is = conn.getInputStream();
			Bitmap bitmapOrg;
			try {
				bitmapOrg = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
				conn.disconnect();
			}
			if (bitmapOrg == null) {
				return null;
			}
			// Scales only when showBitmap is true and either side exceeds 240x320. Each axis is
			// scaled separately, so the aspect ratio can change. 480x640 gives 0.5 and 0.5,
			// producing 240x320. 480x320 gives 0.5 and 1.0, producing 240x320 from a 3:2 image.
			if (showBitmap
					&& (bitmapOrg.getWidth() > IMAGE_WIDTH
							|| bitmapOrg.getHeight() > IMAGE_HEIGHT)) {
				float scaleW = (float) IMAGE_WIDTH / bitmapOrg.getWidth();
				float scaleH = (float) IMAGE_HEIGHT / bitmapOrg.getHeight();
				// Clamping to 1.0 keeps an axis that already fits from being enlarged; 480x200
				// gives scaleH 1.6, clamped to 1.0, so the result is 240x200.
				scaleW = scaleW >= 1.0 ? 1.0f : scaleW;
				scaleW = scaleW <= 0.0 ? 0.1f : scaleW;
				scaleH = scaleH >= 1.0 ? 1.0f : scaleH;
				scaleH = scaleH <= 0.0 ? 0.1f : scaleH;
				Log.i(TAG, "use scale ori w = " + bitmapOrg.getWidth()
						+ " ori h  = " + bitmapOrg.getHeight() + " scaleW = "
						+ scaleW + " scaleH = " + scaleH);
				Matrix matrix = new Matrix();
				matrix.postScale(scaleW, scaleH);
				// Passing true turns on filtering, which smooths the downscaled pixels.
				Bitmap bmp = Bitmap.createBitmap(bitmapOrg, 0, 0,
						bitmapOrg.getWidth(), bitmapOrg.getHeight(), matrix,
						true);
				// Recycles the original once the scaled copy exists, since only bmp is returned.
				bitmapOrg.recycle();
				is.close();
				is.close();
				return bmp;
			}
			Log.i(TAG, "getHttpBitmap " + " ori w = "
					+ bitmapOrg.getWidth() + " ori h  = "
					+ bitmapOrg.getHeight());
			// Returned unscaled when showBitmap is false or the image already fits within 240x320.
			return bitmapOrg;

		} catch (MalformedURLException e) {

			if (rCode != null) {
				rCode = -1;
			}
			Log.i(TAG, "url:" + url + " not exist!");
		} catch (Exception e) {
			if (rCode != null) {
				rCode = 0;
			}
			Log.e(TAG, "get url:" + url + " failed!");
		}

		return null;
	}
}
