/*
 * Loads the must-have app list as titled groups through a GET to a fixed static endpoint, with no
 * extra request parameters. parseResponseData walks the "necessary" array and reads each group's
 * "title" and "data" items. It parses every item into a model, drops apps whose package is already
 * installed on the device, and appends a single-entry map from the title to the remaining list.
 * Groups pile up in mDataSource across loads until clearAllData empties it, and isEmpty looks only
 * at that outer list.
 */
package com.m4399.gamecenter.pluginone.providers.home;

import com.loopj.android.http.RequestParams;
import com.m4399.gamecenter.pluginone.models.home.NecessaryAppModel;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.helpers.ApkInstallHelper;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NecessaryAppDataProvider extends NetworkDataProvider implements
		IPageDataProvider {

	/**
	 * data array
	 */
	private ArrayList<HashMap<String, ArrayList<NecessaryAppModel>>> mDataSource;

	public NecessaryAppDataProvider() {
		TAG = "NecessaryAppDataProvider";

		mDataSource = new ArrayList<HashMap<String, ArrayList<NecessaryAppModel>>>();
	}

	public ArrayList<HashMap<String, ArrayList<NecessaryAppModel>>> getDataSource() {
		return mDataSource;
	}
	
	@Override
	protected ApiType getApiType() {
		return ApiType.Static;
	}

	@Override
	protected void parseResponseData(JSONObject content) {

		if (null != content) {

			JSONArray necessaryArr = JSONUtils.getJSONArray("necessary", content);

			int necessaryArrLength = necessaryArr.length();
			for (int i = 0; i < necessaryArrLength; i++) {
				JSONObject necessaryObj = JSONUtils.getJSONObject(i, necessaryArr);
				
				/**
				 * result list
				 */
				ArrayList<NecessaryAppModel> necessaryList = new ArrayList<NecessaryAppModel>();
				// Each group gets its own one-key map, so two groups with the same title stay as
				// separate entries in the outer list instead of overwriting each other.
				HashMap<String, ArrayList<NecessaryAppModel>> necessaryMap = new HashMap<String, ArrayList<NecessaryAppModel>>();
							
				/**
				 * data title
				 */
				String typeTitle = JSONUtils.getString("title", necessaryObj);
				
				/**
				 * data list
				 */
				JSONArray dataArr = JSONUtils.getJSONArray("data", necessaryObj);
				
				int dataArrLength = dataArr.length();
				for(int j = 0; j < dataArrLength; j++) {
					JSONObject dataObj = JSONUtils.getJSONObject(j, dataArr);
					
					NecessaryAppModel naModel = new NecessaryAppModel();
					naModel.parse(dataObj);
					
					// Installed apps are skipped, so a group can end up with an empty list. That
					// group is still added, which keeps isEmpty false even when every app in the
					// response is installed.
					if (ApkInstallHelper.checkInstalled(naModel.getPackageName(),
							ApplicationBase.getApplication())) {
						continue;
					}
					
					necessaryList.add(naModel);
				}
				
				necessaryMap.put(typeTitle, necessaryList);
				mDataSource.add(necessaryMap);
			}
		}
	}

	@Override
	protected void buildRequestParams(String url, RequestParams params) {
	}

	@Override
	public boolean isEmpty() {
		return mDataSource.isEmpty();
	}

	@Override
	public void clearAllData() {
		mDataSource.clear();
	}

	@Override
	public void loadData(ILoadPageEventListener listener) {
		String url = "app/android/v3.0/appRecommend-necessary.html";
		super.loadData(url, HttpRequestMethod.GET, listener);
	}

}
