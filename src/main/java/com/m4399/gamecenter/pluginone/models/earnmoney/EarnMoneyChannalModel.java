/*
 * Holds one earning channel parsed from JSON: a title, an image URL and a key converted into a
 * JifenQianChannal value. The isMore flag is not read from JSON and is set by the caller. An empty
 * title marks the model as empty.
 */
package com.m4399.gamecenter.pluginone.models.earnmoney;

import android.text.TextUtils;

import com.m4399.libs.manager.jifenqian.JifenQianChannal;
import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class EarnMoneyChannalModel extends ServerDataModel {

    private String mTitle;

    private JifenQianChannal mKey;

    private String mImageUrl;

    private boolean isMore;

    public void setIsMore(boolean isMore) {
        this.isMore = isMore;
    }

    public boolean getIsMore() {
        return isMore;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public JifenQianChannal getKey() {
        return mKey;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        mTitle = JSONUtils.getString("title", jsonObject);
        // The string "key" is turned into a JifenQianChannal through getTagValue rather than
        // stored as text.
        mKey = JifenQianChannal.getTagValue(JSONUtils.getString("key", jsonObject));
        mImageUrl = JSONUtils.getString("pic_url", jsonObject);
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(mTitle);
    }

    @Override
    public void clear() {
        mTitle = null;
        mKey = null;
        mImageUrl = null;
    }

}
