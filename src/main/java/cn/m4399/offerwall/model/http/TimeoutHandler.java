/*
 * Fires the timeout for an ApiResponseHandler: message 1 cancels the request and reports error
 * -100. Only a weak reference is kept, so nothing happens if the handler has already been garbage
 * collected.
 */
package cn.m4399.offerwall.model.http;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class TimeoutHandler extends Handler {
	
	private WeakReference<ApiResponseHandler> ref;

	TimeoutHandler(ApiResponseHandler handler) {
		ref = new WeakReference<ApiResponseHandler>(handler);
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
		case 1: // 请求超时
			ApiResponseHandler handler = ref.get();
			if (handler != null) {
				handler.sendCancelMessage();
				handler.onError(-100, "网络请求超时");
			}
			break;
		default:
			break;
		}

	}
}
