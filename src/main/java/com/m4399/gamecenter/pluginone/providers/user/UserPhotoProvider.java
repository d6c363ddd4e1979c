/*
 * Loads a user's photo list page by page from a fixed GET endpoint and keeps the results as
 * FileModel entries. Call setUid before loadData, because buildRequestParams sends the stored uid
 * with each request. The base class hands each response to parseResponseData, which appends to the
 * one list that isEmpty, clearAllData and getUserPhotoModelList all read.
 */
package com.m4399.gamecenter.pluginone.providers.user;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.models.file.FileModel;
import com.m4399.libs.models.file.FileModelCreator;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.ArrayListEx;
import com.m4399.libs.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户相册请求控制类
 */
public class UserPhotoProvider extends NetworkDataProvider implements IPageDataProvider {


    /**
     * 用户图片列表Model
     */
    private ArrayListEx<FileModel> mUserPhotoModelList;

    /**
     * 用户ID
     */
    private String mUid;

    public UserPhotoProvider() {
        TAG = "UserPhotoProvider";
        // The list is created once here and afterwards only cleared, never replaced, so a
        // reference from getUserPhotoModelList keeps reflecting later loads.
        mUserPhotoModelList = new ArrayListEx<FileModel>();
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.DynamicNoNeedCache;
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "app/android/v2.1.0/user-photo.html";
        super.loadData(url, HttpRequestMethod.GET, listener);
    }

    @Override
    protected void parseResponseData(JSONObject content) {
        JSONArray jsonArray = JSONUtils.getJSONArray("data", content);
        // Each element of data becomes one FileModel built from its imgurl with a null second
        // argument, then tagged with the element's id. Entries are appended, so successive pages
        // build up until clearAllData empties the list.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = JSONUtils.getJSONObject(i, jsonArray);
            int id = JSONUtils.getInt("id", jsonObject);
            String url = JSONUtils.getString("imgurl", jsonObject);

            FileModel fileModel = FileModelCreator.createFileModel(url, null);
            fileModel.setId(id);
            mUserPhotoModelList.add(fileModel);
        }
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        params.put("uid", mUid);
        // Each request sends n fixed at 20, and the start key comes from the base class, so paging
        // position is tracked there rather than in this class.
        params.put("n", 20);
        params.put("startKey", getStartKey());
    }

    @Override
    public boolean isEmpty() {
        return mUserPhotoModelList.isEmpty();
    }

    @Override
    protected void clearAllData() {
        mUserPhotoModelList.clear();
    }


    /**
     * 设置uid
     *
     * @param uid
     */
    public void setUid(String uid) {
        this.mUid = uid;
    }

    /**
     * 获取用户图集列表Model
     *
     * @return
     */
    public ArrayList<FileModel> getUserPhotoModelList() {
        return mUserPhotoModelList;
    }
}
