/*
 * Describes one slide of an image slider: parse reads the title, picture URL, target app id and
 * slide type, and getImageUrl hands the picture URL to the slider. A slide without a picture URL
 * counts as empty, whatever its other fields hold.
 */
package com.m4399.gamecenter.pluginone.models.home;

import android.text.TextUtils;

import com.m4399.libs.models.IImageSliderModel;
import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class RecommendAppShufflingPicModel extends ServerDataModel implements IImageSliderModel {

    private String mTitle;

    private String mPicUrl;

    private int mAppId;

    //1为推荐游戏详情，2为必备应用列表
    private int mType;

    public enum ShufflingPicType {
        RecommendAppDetail(1), NecessaryApp(2);

        private int mType;

        ShufflingPicType(int type) {
            this.mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * Overloads the built-in name lookup with an integer one: 1 gives RecommendAppDetail and 2
         * gives NecessaryApp. Any other code, such as -1 after clear, returns null, so callers
         * must handle null.
         */
        public static ShufflingPicType valueOf(int type){
            ShufflingPicType spt=null;
            switch(type){
                case 1:
                    spt=ShufflingPicType.RecommendAppDetail;
                break;
                case 2:
                    spt=ShufflingPicType.NecessaryApp;
                break;
            }
            return spt;
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public int getAppId() {
        return mAppId;
    }

    public int getType() {
        return mType;
    }

    @Override
    public void parse(JSONObject json) {
        mTitle = JSONUtils.getString("title", json);
        mPicUrl = JSONUtils.getString("pic_url", json);
        mAppId = JSONUtils.getInt("tid", json);
        mType = JSONUtils.getInt("type", json);
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(mPicUrl);
    }

    @Override
    public void clear() {
        mTitle = "";
        mPicUrl = "";
        mAppId = 0;
        // -1 matches neither ShufflingPicType code, so a cleared slide maps to null.
        mType = -1;
    }

    @Override
    public String getImageUrl() {
        return mPicUrl;
    }
}
