// Stand-in for the host's page of a forum-style game hub: its basic facts (basicInfo), the signed-in
// user's role (loginUser), the pinned topics (topList) and the topics (normalList), which each further
// page adds to.
package com.m4399.libs.models.gamehub;

import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class GameHubDetaiTopicAllModel extends ServerDataModel {

    public static class LoginUser {
        private boolean mAdmin;

        public boolean isAadmin() {
            return mAdmin;
        }
    }

    private GameHubBasicInfoModel mBasicInfo = new GameHubBasicInfoModel();
    private final LoginUser mLoginUser = new LoginUser();
    private ArrayList<GameHubTopicInfoModel> mTopList = new ArrayList<>();
    private ArrayList<GameHubTopicInfoModel> mNormalList = new ArrayList<>();
    private boolean mParsed;

    private static ArrayList<GameHubTopicInfoModel> topics(JSONArray array, ArrayList<GameHubTopicInfoModel> into) {
        for (int i = 0; i < array.length(); i++) {
            GameHubTopicInfoModel topic = new GameHubTopicInfoModel();
            topic.parse(JSONUtils.getJSONObject(i, array));
            into.add(topic);
        }
        return into;
    }

    @Override
    public void parse(JSONObject json) {
        if (json.has("basicInfo")) {
            mBasicInfo = new GameHubBasicInfoModel();
            mBasicInfo.parse(JSONUtils.getJSONObject("basicInfo", json));
            mParsed = true;
        }
        if (json.has("loginUser")) {
            mLoginUser.mAdmin = JSONUtils.getBoolean("isAdmin", JSONUtils.getJSONObject("loginUser", json));
        }
        if (json.has("topList")) {
            mTopList = topics(JSONUtils.getJSONArray("topList", json), new ArrayList<GameHubTopicInfoModel>());
        }
        topics(JSONUtils.getJSONArray("normalList", json), mNormalList);
    }

    @Override
    public boolean isEmpty() {
        return !mParsed;
    }

    @Override
    public void clear() {
        mBasicInfo = new GameHubBasicInfoModel();
        mLoginUser.mAdmin = false;
        mTopList = new ArrayList<>();
        mNormalList = new ArrayList<>();
        mParsed = false;
    }

    public GameHubBasicInfoModel getBasicInfoModel() {
        return mBasicInfo;
    }

    public LoginUser getLoginUser() {
        return mLoginUser;
    }

    public ArrayList<GameHubTopicInfoModel> getTopList() {
        return mTopList;
    }

    public ArrayList<GameHubTopicInfoModel> getNormalList() {
        return mNormalList;
    }

    public void setNormalList(ArrayList<GameHubTopicInfoModel> normalList) {
        mNormalList = normalList == null ? new ArrayList<GameHubTopicInfoModel>() : normalList;
    }
}
