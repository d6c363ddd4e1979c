/*
 * Base class for API callbacks that turns a raw response into one of three results: onResult for
 * code 100, onDataError for any other code or unparsable JSON, and onError for a transport failure
 * or timeout. The no-arg constructor starts a 15-second timer through TimeoutHandler, and
 * onSuccess and onFailure cancel it once a reply or a failure arrives.
 */
package cn.m4399.offerwall.model.http;

import android.os.Looper;

import cn.m4399.offerwall.util.Logger;
import cn.m4399.offerwall.util.TimeUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiResponseHandler extends AsyncHttpResponseHandler {

	// 需要将服务端message回传的错误码
	private final int[] errorCodes = { 81, 83, 84, 85, 86, 88, 94 };
	private TimeoutHandler timeoutHandler;

	/**
	 * 构造方法,设置超时处理[15s]
	 */
	public ApiResponseHandler() {
		// 超时后取消网络请求并回调超时错误
		timeoutHandler = new TimeoutHandler(this);
		// The TimeoutHandler is built with Handler's default constructor, so this constructor must
		// run on a thread that has a Looper.
		timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(1), 15000L);
	}

	/**
	 * This constructor schedules no timeout and leaves timeoutHandler null; the null checks in
	 * onFailure and onSuccess rely on that.
	 */
	public ApiResponseHandler(Looper looper) {
		super(looper);
	}

	private boolean isErrorCode( int code ) {
		boolean isErrorCode = false;
		// Linear scan of the seven codes whose server message is passed on to onDataError.
		int j = errorCodes.length;
		for( int i = 0; i < j; i++ ) {
			if( code == errorCodes[ i ] ) {
				isErrorCode = true;
				break;
			}
		}
		
		return isErrorCode;
	}

	/**
	 * 网络错误或超时
	 * 
	 * @param code
	 * @param message
	 */
	public abstract void onError(int code, String message);
	
	/**
	 * 数据错误
	 * 
	 * @param code
	 * @param message
	 * @param result 
	 */
	public abstract void onDataError(int code, String message, String result);

	/**
	 * 请求成功
	 * 
	 * @param msgTime 本地时间与服务端时间之差
	 * @param message
	 * @param parser
	 */
	public abstract void onResult(long msgTime, String message, ResponseParser parser);

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if (timeoutHandler != null) {
			timeoutHandler.removeCallbacksAndMessages(null);
		}
		onError(statusCode, error.getMessage());
		Logger.errorFormat("[网络错误] : %s", error.getMessage());
	}

	/**
	 * 将响应数据进行解析
	 * 
	 * @param statusCode
	 * @param headers
	 * @param responseBody
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if (timeoutHandler != null) {
			timeoutHandler.removeCallbacksAndMessages(null);
		}
		String result = new String(responseBody);
		Logger.verboseLong(result);
		try {
			JSONObject jsonObjectHead = new JSONObject(result);
			ResponseParser parser = new ResponseParser(jsonObjectHead.optString("result"));
			long lastTime = jsonObjectHead.optLong("time");
			// Seconds by which the local clock is ahead of the server's time field; for example,
			// 1000 locally against 990 from the server gives 10, and a missing time gives the
			// whole local time.
			long msgTime = TimeUtils.getCurrentTimeSeconds() - lastTime;
			int code = jsonObjectHead.optInt("code");
			String message = jsonObjectHead.optString("message");
			// code为100时表示成功
			if (code == 100) {
				onResult(msgTime, message, parser);
			} else {
				if (isErrorCode(code)) {
					onDataError(code, message, result);
					Logger.errorFormat("[数据错误] %s: %s", message, result);
				} else {
					onDataError(code, "", result);
					Logger.errorFormat("[数据错误] %s: %s", message, result);
				}

			}

		} catch (JSONException e) {
			onDataError(-111, "", result);
			Logger.errorFormat("[数据错误] json解析错误: %s", result);
		}

	}
}
