/*
 * Carries the title and content of a help dialog, plus a flag saying whether the content is shown
 * in a WebView.
 */
package com.m4399.gamecenter.pluginone.models.earnmoney;

import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class HebiHelpDialogContentModel extends ServerDataModel {

	private String mTitle;
	private String mContent;
	private boolean mIsShowByWebView; // 是否以webview形式展示目标内容

	public String getTitle() {
		return mTitle;
	}

	public String getContent() {
		return mContent;
	}

	public boolean isShowByWebView() {
		return mIsShowByWebView;
	}

	@Override
	public void parse(JSONObject jsonObject) {
		mTitle = JSONUtils.getString("title", jsonObject);
		mContent = JSONUtils.getString("content", jsonObject);
		try {
			// The flag is true only when "webview_show" parses to the integer 1, so "1" or "01"
			// give true. Text that is not a number lands in the catch and gives false.
			mIsShowByWebView = Integer.valueOf(JSONUtils.getString("webview_show", jsonObject)) == 1;
		} catch (NumberFormatException e) {
			mIsShowByWebView = false;
		}
	}

	@Override
	public boolean isEmpty() {
		// Never reports empty, whatever was parsed.
		return false;
	}

	@Override
	public void clear() {
		mTitle = null;
		mContent = null;
	}

}
