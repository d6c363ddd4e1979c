// Stand-in for the host's strategy search row: one news item found for a word.
package com.m4399.libs.models.gamehub;

import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class GameHubDetailStrategySearchModel extends ServerDataModel {
    private String mId;
    private String mTitle;
    private String mLitpic;
    private String mPubdate;

    @Override
    public void parse(JSONObject json) {
        mId = JSONUtils.getString("id", json);
        mTitle = JSONUtils.getString("title", json);
        mLitpic = JSONUtils.getString("litpic", json);
        mPubdate = JSONUtils.getString("pubdate", json);
    }

    @Override
    public boolean isEmpty() {
        return mId == null || mId.isEmpty();
    }

    @Override
    public void clear() {
        mId = mTitle = mLitpic = mPubdate = null;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getLitpic() {
        return mLitpic;
    }

    public String getPubdate() {
        return mPubdate;
    }
}
