/*
 * Loads one page of recommended apps, plus the gallery pictures shown with them, through a GET to
 * a fixed static endpoint. buildRequestParams asks for 20 items and passes the start key kept by
 * the base class. parseResponseData then appends models from "data", skipping apps that are
 * already installed, and appends every "gallary" entry without filtering. Both lists grow across
 * pages until clearAllData empties them together. The provider counts as empty only when both
 * lists are empty.
 */
package com.m4399.gamecenter.pluginone.providers.home;

import com.loopj.android.http.RequestParams;
import com.m4399.gamecenter.pluginone.models.home.RecommendAppModel;
import com.m4399.gamecenter.pluginone.models.home.RecommendAppShufflingPicModel;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.helpers.ApkInstallHelper;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendAppDataProvider extends NetworkDataProvider implements
		IPageDataProvider {

	private ArrayList<RecommendAppModel> mDataSource;
	
	private ArrayList<RecommendAppShufflingPicModel> mShufflingPicModelList;;

	public RecommendAppDataProvider() {
		TAG = "RecommendAppDataProvider";

		mDataSource = new ArrayList<RecommendAppModel>();
		
		mShufflingPicModelList = new ArrayList<RecommendAppShufflingPicModel>();
	}

	public ArrayList<RecommendAppShufflingPicModel> getShufflingPicModelList() {
		return mShufflingPicModelList;
	}

	public ArrayList<RecommendAppModel> getRecommendApps() {
		return mDataSource;
	}
	
	@Override
	protected ApiType getApiType() {
		return ApiType.Static;
	}

	@Override
	protected void parseResponseData(JSONObject content) {
		if (null != content) {
			JSONArray jsonArray = JSONUtils.getJSONArray("data", content);
			for(int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = JSONUtils.getJSONObject(i, jsonArray);
				
				RecommendAppModel recommendAppModel = new RecommendAppModel();
				recommendAppModel.parse(jsonObj);
				
				// Because installed apps are dropped here, a page can add fewer models than the
				// response held. For example, 20 items with 3 already installed add 17.
				if (ApkInstallHelper.checkInstalled(recommendAppModel.getPackageName(), 
						ApplicationBase.getApplication())) {
					continue;
				}
				
				mDataSource.add(recommendAppModel);
			}
			
			JSONArray shufflingArr = JSONUtils.getJSONArray("gallary", content);
			for (int i = 0; i < shufflingArr.length();i++) {
				JSONObject shufflingObj = JSONUtils.getJSONObject(i, shufflingArr);
				
				RecommendAppShufflingPicModel shufflingPicModel = new RecommendAppShufflingPicModel();
				shufflingPicModel.parse(shufflingObj);
				mShufflingPicModelList.add(shufflingPicModel);
			}
		}
	}

	@Override
	public boolean isEmpty() {
		// Pictures alone make the provider non-empty. For example, zero apps left after filtering
		// but three gallery entries still returns false.
		return mDataSource.isEmpty() && mShufflingPicModelList.isEmpty();
	}

	@Override
	public void clearAllData() {
		mDataSource.clear();
		mShufflingPicModelList.clear();
	}

	@Override
	public void loadData(ILoadPageEventListener listener) {
		String url = "app/android/v3.0/appRecommend-recommend.html";
		super.loadData(url, HttpRequestMethod.GET, listener);
	}
	
	@Override
	protected void buildRequestParams(String url, RequestParams params) {
		
		// The page size is fixed at 20, and the start key comes from the base class for paging.
		params.put("n", 20);
		params.put("startKey", getStartKey());
	}

}
