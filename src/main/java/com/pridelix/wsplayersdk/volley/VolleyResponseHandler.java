/*
 * Turns Volley string results into calls on a Callback2, and every callback is posted to the main
 * looper. A body is parsed as a ReturnMessage envelope, and its return code picks either success
 * or an error. On success the content is AES-decrypted when its type is 1, then parsed by Gson
 * into the target type, or handed over raw when no type was given. Other codes map to callback
 * error codes. setRequest must be called before any response arrives, since every log line reads
 * the request's params and URL.
 */
package com.pridelix.wsplayersdk.volley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pridelix.wsplayersdk.account.AccountController;
import com.pridelix.wsplayersdk.log.Logger;
import com.pridelix.wsplayersdk.util.UrlHostUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 解析返回值
 */
class VolleyResponseHandler<T> implements Response.ErrorListener, Response.Listener {
	private final String TAG = "VolleyResponse";
	/**
	 * Target type for Gson; null means the content string is delivered unparsed.
	 */
	private Type type;
	private Callback2<T> callback;
	private Context context;
	private long startTime;
	/**
	 * Bound to the main looper, so posted callbacks run on the UI thread whichever thread Volley
	 * responds on.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private VmsRequest request;

	public void setRequest(VmsRequest request) {
		this.request = request;
	}

	public VolleyResponseHandler(Context context, Type type,
			Callback2<T> callback) {
		this.context = context;
		this.type = type;
		this.callback = callback;
		this.startTime = System.currentTimeMillis();
	}

	/**
	 * Dereferences request before checking the body, so it throws if setRequest was never called.
	 */
	public void handleResponse(String response) {
		Logger.info("volley", "response = " + response + ", mRequest = "
				+ request.getParams() + ", url =" + request.getRequestUrl());
		if (response != null) {
			try {
				Gson gson = new Gson();
				final ReturnMessage message = gson.fromJson(response,
						ReturnMessage.class);
				String data = message.getContent();
				String cdata = data;

				int returnCode = message.getReturnCode();
				String returnMsg = message.getReturnMsg();
				Exception exception = null;
				// Server codes map to callback codes as follows: -100060 to 8, -10002 to 7, -10001
				// to 3, -10 to 4, -100 to 5, -101 to 6, the video codes pass through unchanged,
				// and anything else maps to 1. The handler adds its own codes: -3 for a parse
				// failure, 2 for a null body, and -1 or -2 for Volley errors.
				switch (returnCode) {
				case 1:
					int type = message.getType();
					// type 1 means the content is encrypted
					if (data != null && type == 1) {
						data = AesUtil.decrypt(data);
						cdata = data;

					}

					final Object result;
					// Empty or null content yields onSuccess(null) rather than an error.
					if (!TextUtils.isEmpty(data)) {
						if (VolleyResponseHandler.this.type == null) {
							final Object result2 = cdata;
							handler.post(new Runnable() {

								@Override
								public void run() {
									callback.onSuccess((T) result2);
								}
							});

							// Leaves the switch so the Gson parse and second post below are
							// skipped.
							break;
						}
						// A Gson failure here falls to the catch and is reported as -3.
						result = gson
								.fromJson(data, VolleyResponseHandler.this.type);
					} else {
						result = null;
					}
					handler.post(new Runnable() {

						@Override
						public void run() {
							callback.onSuccess((T) result);
						}
					});

					break;
				case -100060:
					exception = returnMsg != null ? new Exception(returnMsg)
							: new Exception("invalid login token"
									+ VolleyResponseHandler.this.type);
					AccountController.clearAccountInfo(context);
					Logger.error(TAG, "returnCode = " + returnCode
							+ ", mRequest = " + request.getParams()
							+ ", url =" + request.getRequestUrl());
					// Like the other branches, this is posted to the main looper. Account info is
					// cleared before the callback sees the error.
					deliverError(8, exception);
					break;
				case -10002:
					exception = returnMsg != null ? new Exception(returnMsg)
							: new Exception("GUID_DUE"
									+ VolleyResponseHandler.this.type);
					Logger.error(TAG, "returnCode = " + returnCode
							+ ", mRequest = " + request.getParams()
							+ ", url =" + request.getRequestUrl());
					deliverError(7, exception);
					break;
				case -10001:
					exception = returnMsg != null ? new Exception(returnMsg)
							: new Exception("PARAM_ERROR"
									+ VolleyResponseHandler.this.type);
					Logger.error(TAG, "returnCode = " + returnCode
							+ ", mRequest = " + request.getParams()
							+ ", url =" + request.getRequestUrl());
					deliverError(3, exception);
					break;
				case -10:
					exception = returnMsg != null ? new Exception(returnMsg)
							: new Exception("ACCOUNT_FAIL"
									+ VolleyResponseHandler.this.type);
					Logger.error(TAG, "returnCode = " + returnCode
							+ ", mRequest = " + request.getParams()
							+ ", url =" + request.getRequestUrl());
					deliverError(4, exception);
					break;
				case -400:
				case -202:
				case -201:
				case -200:
					exception = returnMsg != null ? new Exception(returnMsg)
							: new Exception("VIDEO_INVALID"
									+ VolleyResponseHandler.this.type);
					Logger.error(TAG, "returnCode = " + returnCode
							+ ", mRequest = " + request.getParams()
							+ ", url =" + request.getRequestUrl());
					deliverError(returnCode, exception);
					break;
				case -100:
					// Unlike the other cases, the error text comes from the content rather than
					// returnMsg.
					exception = data != null ? new Exception(data)
							: new Exception("ILLEGALITY"
									+ VolleyResponseHandler.this.type);
					Logger.error(TAG, "returnCode = " + returnCode
							+ ", mRequest = " + request.getParams()
							+ ", url =" + request.getRequestUrl());
					deliverError(5, exception);
					break;
				case -101:
					// content holds the server time in seconds
					if (!TextUtils.isEmpty(data)) {
						// Stores server seconds minus seconds since boot for the host; for
						// example, server time 1,000,000 with 3,600 s of uptime stores 996,400. A
						// non-numeric content throws to the catch and becomes -3.
						long expireTime = Long.parseLong(data)
								- SystemClock.elapsedRealtime() / 1000l;
						String host = UrlHostUtils.getHost(request
								.getRequestUrl());
						if (host != null) {

							ExpireCache.getInstance().putCachedTime(host,
									expireTime);
						}
						exception = returnMsg != null ? new Exception(
								returnMsg) : new Exception("服务器时间不匹配"
								+ VolleyResponseHandler.this.type);
						deliverError(6, exception);
					}
					// With empty content this case ends without calling the callback at all.
					break;
				default:
					exception = returnMsg != null ? new Exception(returnMsg)
							: new Exception("UNKNOWN"
									+ VolleyResponseHandler.this.type);
					Logger.error(TAG, "returnCode = " + returnCode
							+ ", mRequest = " + request.getParams()
							+ ", url =" + request.getRequestUrl());
					deliverError(1, exception);
					break;
				}
			} catch (Exception e) {
				// Any exception above lands here, including malformed JSON, decryption failure and
				// number parsing. An empty body also lands here, because it parses to a null
				// message whose getContent throws. All of these are reported as -3 after the raw
				// body is logged.
				Logger.error("onResponse", response);
				Exception e1 = new Exception("解析出错!");
				Logger.error(TAG, "RESPONSE_NULL :" + ", mRequest = "
						+ request.getParams() + ", url ="
						+ request.getRequestUrl());
				deliverError(-3, e1);
				e.printStackTrace();
				Logger.error("解析出错", e.toString());

			}
		} else {
			Exception e = new Exception("Response is null!");
			Logger.error(TAG, "RESPONSE_NULL :" + ", mRequest = "
					+ request.getParams() + ", url ="
					+ request.getRequestUrl());
			deliverError(2, e);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("volley", "onErrorResponse = " + error.getMessage()
				+ ", url =" + request.getRequestUrl());
		// When Volley received an HTTP response, the error becomes -1 with the status code in its
		// message; otherwise the VolleyError itself is passed as -2.
		if (error.networkResponse != null) {
			deliverError(
					-1,
					new Exception("status code："
							+ error.networkResponse.statusCode + ", "
							+ error.toString()));
		} else {
			deliverError(-2, error);
		}
	}

	/**
	 * Posts like the success path does, so errors also reach the callback on the main thread,
	 * after any work queued earlier.
	 */
	private void deliverError(final int code, final Exception ex) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				callback.onError(code, ex);
			}
		});
	}

	@Override
	public void onResponse(Object response) {

		// Volley hands back an Object; the cast requires string bodies and throws
		// ClassCastException on anything else.
		handleResponse((String) response);
	}

}
