/*
 * Fetches the detail record of one externally recommended app. The caller sets an app ID and calls
 * loadData, which sends a GET to a fixed path on the static API. The buildRequestParams hook adds
 * that ID as "id", and parseResponseData fills a single model that the caller reads back through
 * getExternAppDetailModel. setAppID has to come before loadData because the ID is read only when
 * the request is built, and an ID that was never set goes out as "0".
 */
package com.m4399.gamecenter.pluginone.providers.home;

import com.loopj.android.http.RequestParams;
import com.m4399.gamecenter.pluginone.models.home.ExternalAppDetailModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;

import org.json.JSONObject;

public class ExternalAppDetailDataProvider extends NetworkDataProvider
		implements IPageDataProvider {

	private int mAppID;

	private ExternalAppDetailModel mExternAppDetailModel;

	public ExternalAppDetailDataProvider() {
		TAG = "ExternalAppDetailDataProvider";

		// The model is created once here and refilled in place. A reference taken earlier from
		// getExternAppDetailModel therefore points at the same object after each load, and
		// clearAllData empties it rather than replacing it.
		mExternAppDetailModel = new ExternalAppDetailModel();
	}

	public void setAppID(int appID) {
		mAppID = appID;
	}

	public ExternalAppDetailModel getExternAppDetailModel() {
		return mExternAppDetailModel;
	}

	@Override
	protected ApiType getApiType() {
		return ApiType.Static;
	}

	@Override
	protected void parseResponseData(JSONObject content) {
		if (null != content) {
			mExternAppDetailModel.parse(content);
		}
	}

	@Override
	protected void buildRequestParams(String url, RequestParams params) {

		params.put("id", String.valueOf(mAppID));
	}

	@Override
	public boolean isEmpty() {
		return mExternAppDetailModel.isEmpty();
	}

	@Override
	public void clearAllData() {
		mExternAppDetailModel.clear();
	}

	@Override
	public void loadData(ILoadPageEventListener listener) {

		String url = "app/android/v3.0/appRecommend-info.html";
		super.loadData(url, HttpRequestMethod.GET, listener);
	}

}
