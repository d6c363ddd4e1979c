/*
 * Holds one page of a news listing parsed from a server JSON object. The paging fields are kept as
 * raw strings, and each element of the "data" array becomes a DataNewsModel appended to the list.
 * parse only appends, so call clear between parses to keep items from building up. isEmpty looks
 * only at the list, not at the paging fields.
 */
package com.m4399.gamecenter.pluginone.models.gamehub;

import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsModel extends ServerDataModel {

    private String mCount;

    private String mPerpage;

    private String mPagecount;

    private String mPage;

    private String mStart;

    private String mMore;

    private String mStartKey;

    /**
     * Created once and never replaced, so getDataList hands out the same instance that parse and
     * clear change.
     */
    private ArrayList<DataNewsModel> dataList = new ArrayList<DataNewsModel>();

    public ArrayList<DataNewsModel> getDataList() {
        return dataList;
    }

    @Override
    public void parse(JSONObject json) {
        mCount = JSONUtils.getString("count", json);
        mPerpage = JSONUtils.getString("perpage", json);
        mPagecount = JSONUtils.getString("pagecount", json);
        mPage = JSONUtils.getString("page", json);
        mStart = JSONUtils.getString("start", json);
        mMore = JSONUtils.getString("more", json);
        mStartKey = JSONUtils.getString("startKey", json);

        JSONArray jsonArray = JSONUtils.getJSONArray("data", json);
        // Each index gets a fresh DataNewsModel, so a three-element array adds three entries after
        // any already in the list.
        for (int i = 0; i < jsonArray.length(); i++) {
            DataNewsModel dataListModel = new DataNewsModel();
            dataListModel.parse(JSONUtils.getJSONObject(i, jsonArray));
            dataList.add(dataListModel);
        }
    }

    @Override
    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    @Override
    public void clear() {
        mCount = null;
        mPerpage = null;
        mPagecount = null;
        mPage = null;
        mStart = null;
        mMore = null;
        mStartKey = null;

        dataList.clear();
    }

    public String getCount() {
        return mCount;
    }

    public String getPerpage() {
        return mPerpage;
    }

    public String getPagecount() {
        return mPagecount;
    }

    public String getPage() {
        return mPage;
    }

    public String getStart() {
        return mStart;
    }

    public String getMore() {
        return mMore;
    }

    public String getStartKey() {
        return mStartKey;
    }

}
