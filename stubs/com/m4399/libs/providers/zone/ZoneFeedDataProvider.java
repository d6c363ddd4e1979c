// Stand-in for the host's zone post list: each page's "data" adds its posts to mZoneList.
package com.m4399.libs.providers.zone;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.models.zone.ZoneFeedModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.ArrayListEx;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ZoneFeedDataProvider extends NetworkDataProvider implements IPageDataProvider {
    protected ArrayListEx<ZoneFeedModel> mZoneList = new ArrayListEx<>();

    public ArrayListEx<ZoneFeedModel> getZoneList() {
        return mZoneList;
    }

    public void deleteZone(String id) {
        for (int i = 0; i < mZoneList.size(); i++) {
            if (String.valueOf(mZoneList.get(i).getId()).equals(id)) {
                mZoneList.remove(i);
                return;
            }
        }
    }

    public ZoneFeedModel getZoneFeedModel(long id) {
        for (ZoneFeedModel model : mZoneList) {
            if (model.getId() == id) {
                return model;
            }
        }
        return null;
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
    }

    @Override
    protected void parseResponseData(JSONObject content) {
        JSONArray data = JSONUtils.getJSONArray("data", content);
        for (int i = 0; i < data.length(); i++) {
            ZoneFeedModel model = new ZoneFeedModel();
            model.parse(JSONUtils.getJSONObject(i, data));
            mZoneList.add(model);
        }
    }
}
