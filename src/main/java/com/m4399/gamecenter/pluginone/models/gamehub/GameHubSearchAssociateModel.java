/*
 * Holds one search suggestion from JSON with an id and a title, of which only the title has a
 * getter.
 */
package com.m4399.gamecenter.pluginone.models.gamehub;

import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

/**
 * 搜索联想词Model
 */
public class GameHubSearchAssociateModel extends ServerDataModel {
    private String mId;
    private String mTitle;

    public String getTitle() {
        return mTitle;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        mId = JSONUtils.getString("id", jsonObject);
        mTitle = JSONUtils.getString("title", jsonObject);
    }

    @Override
    public boolean isEmpty() {
        // Only the id decides emptiness; the title plays no part.
        return mId == null;
    }

    @Override
    public void clear() {
        mId = null;
        mTitle = null;
    }
}
