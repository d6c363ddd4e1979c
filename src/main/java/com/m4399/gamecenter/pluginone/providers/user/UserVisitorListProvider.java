/*
 * Loads the visitor list for the user set by setUid, page by page from a fixed GET endpoint.
 * buildRequestParams sends the uid, an n of 20 and the base class's start key. Each response's
 * data array is parsed element by element into UserVisitorModel entries appended to one list.
 * getVisitorList returns that list, and isEmpty and clearAllData read and empty it.
 */
package com.m4399.gamecenter.pluginone.providers.user;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.models.user.UserVisitorModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.ArrayListEx;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <pre>访客列表加载类类</pre>
 */
public class UserVisitorListProvider extends NetworkDataProvider implements IPageDataProvider {

    /**用户ID**/
    private String mUid;

    /**
     * Created once in the constructor and only cleared afterwards, so the list returned by
     * getVisitorList keeps reflecting later loads.
     */
    private ArrayListEx<UserVisitorModel> visitorList;

    public UserVisitorListProvider(){
        TAG = "UserVisitorListProvider";
        visitorList = new ArrayListEx<UserVisitorModel>();
    }

    /**
     * 设置id
     * @param uid
     */
    public void setUid(String uid){
        // Must be set before loadData, because buildRequestParams reads it for every request.
        this.mUid = uid;
    }

    /**
     * 获取访客列表
     *
     * @return
     */
    public ArrayListEx<UserVisitorModel> getVisitorList() {
        return visitorList;
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    @Override
    protected void parseResponseData(JSONObject content) {
        JSONArray jsonArray = JSONUtils.getJSONArray("data", content);

        for (int i = 0; i < jsonArray.length(); i++) {
            UserVisitorModel model = new UserVisitorModel();
            // Parsing of each visitor's fields is left to UserVisitorModel.parse. Successive pages
            // append until clearAllData runs.
            model.parse(JSONUtils.getJSONObject(i, jsonArray));
            visitorList.add(model);
        }
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        params.put("uid", mUid);
        params.put("n", 20);
        params.put("startKey", getStartKey());
    }

    @Override
    public boolean isEmpty() {
        return visitorList.isEmpty();
    }

    @Override
    protected void clearAllData() {
        visitorList.clear();
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "app/android/v2.1.1/friend-visitor.html";
        super.loadData(url, HttpRequestMethod.GET, listener);
    }
}
