/*
 * Router callback that uploads one local image and reports the result through local broadcasts.
 * run reads the file path and two page scripts from the params and starts the upload through
 * FileUploaderRouterCallBack. GameHubUploadImageDataProvider does the transfer. The success and
 * failure hooks attach the stored scripts to the broadcasts so a receiver can run the matching
 * one.
 */
package com.m4399.gamecenter.pluginone.controllers;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.m4399.gamecenter.pluginone.PluginApplication;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubUploadImageDataProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.FileUploaderRouterCallBack;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.providers.UploadFileDataProvider;

import java.util.Map;

/**
 * <br/>
 * 文件描述：路由回调，上传本地图片并通过本地广播通知上传结果
 */

public class ImageUploaderImplRouterCallBack extends FileUploaderRouterCallBack {

	/**
	 * Set in run before the upload starts, so the result hooks can attach them.
	 */
	private String mSuccessJs;
	private String mFailedJs;

	/**
	 * 
	 * 从params中取出本地图片路径以及上传成功、失败后的回调js，然后开始上传
	 */
	@Override
	public void run(Map<String, String> params) {
		super.run(params);
		String filepath = params.get("intent.extra.icon.local");
		mSuccessJs = params.get("intent.extra.upload.image.success.js");
		mFailedJs = params.get("intent.extra.upload.image.failed.js");
		// Any of the three values is null if its key is absent.
		super.doUpload(filepath);
	}

	@Override
	protected UploadFileDataProvider getImageUploader() {
		return new GameHubUploadImageDataProvider();
	}

	@Override
	protected void onImageUploadBefore() {
		
	}

	@Override
	protected void onImageUploadSuccess(Object retry) {
		Intent intent = new Intent("intent.action.upload.image.success");
		// retry is cast to String, which throws ClassCastException for any other non-null type.
		intent.putExtra("intent.extra.upload.image.retry", (String) retry);
		intent.putExtra("intent.extra.upload.image.success.js", mSuccessJs);
		LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(intent);
	}

	@Override
	protected void onImageUploadFailure() {
		Intent intent = new Intent("intent.action.upload.image.failed");
		// The failure broadcast carries both scripts, plus the base class's error flag and JSON
		// result.
		intent.putExtra("intent.extra.upload.image.success.js", mSuccessJs);
		intent.putExtra("intent.extra.upload.image.failed.js", mFailedJs);
		intent.putExtra("intent.extra.upload.image.failed.iserror", isError());
		intent.putExtra("intent.extra.upload.image.failed.content", getJsonResult());
		LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(intent);
	}

	@Override
	protected String getErrorMessage() {
		return PluginApplication.getPluginContext().getString(R.string.gamehub_add_topic_failture);
	}

	@Override
	protected void postAction(String tag, Throwable throwable, String content, HttpRequestFailureType type) {
		// The base class builds the intent; this override only delivers it inside the process.
		Intent intent = createActionIntent(tag, throwable, content, type);
		LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(intent);
	}
}
