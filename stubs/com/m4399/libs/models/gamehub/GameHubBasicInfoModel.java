// Stand-in for the host's basic facts of a game hub: title, kind, members, whether the user joined, its
// tabs, the posting settings (config) and its game.
package com.m4399.libs.models.gamehub;

import com.m4399.libs.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class GameHubBasicInfoModel {

    public static class Config {
        private final JSONObject mJson;

        Config(JSONObject json) {
            mJson = json;
        }

        public boolean getPostThread() {
            return JSONUtils.getBoolean("postThread", mJson);
        }

        public String getPostKindId() {
            return JSONUtils.getString("postKindId", mJson);
        }

        public String getPostKindName() {
            return JSONUtils.getString("postKindName", mJson);
        }

        public boolean getIsMasterHall() {
            return JSONUtils.getBoolean("isMasterHall", mJson);
        }
    }

    public static class Game {
        private final JSONObject mJson;

        Game(JSONObject json) {
            mJson = json;
        }

        public String getPackage() {
            return JSONUtils.getString("package", mJson);
        }

        public int getId() {
            return JSONUtils.getInt("id", mJson);
        }

        public String getName() {
            return JSONUtils.getString("name", mJson);
        }

        public String getIcon() {
            return JSONUtils.getString("icon", mJson);
        }
    }

    private Config mConfig = new Config(new JSONObject());
    private Game mGame = new Game(new JSONObject());
    private GameHubCategoryType mType = GameHubCategoryType.GameHubForumGame;
    private final ArrayList<GameHubTab> mTabs = new ArrayList<>();
    private boolean mJoined;
    private int mNumUser;
    private String mTitle = "";

    public void parse(JSONObject json) {
        mConfig = new Config(JSONUtils.getJSONObject("config", json));
        mGame = new Game(JSONUtils.getJSONObject("game", json));
        mType = GameHubCategoryType.valueOf(JSONUtils.getInt("gameHubType", json));
        mTabs.clear();
        JSONArray tabs = JSONUtils.getJSONArray("tabs", json);
        for (int i = 0; i < tabs.length(); i++) {
            mTabs.add(new GameHubTab(JSONUtils.getJSONObject(i, tabs)));
        }
        mJoined = JSONUtils.getBoolean("joined", json);
        mNumUser = JSONUtils.getInt("numUser", json);
        mTitle = JSONUtils.getString("title", json);
    }

    public Config getConfig() {
        return mConfig;
    }

    public GameHubCategoryType getGameHubType() {
        return mType;
    }

    public ArrayList<GameHubTab> getTabs() {
        return mTabs;
    }

    public boolean getJoined() {
        return mJoined;
    }

    public void setJoined(boolean joined) {
        mJoined = joined;
    }

    public int getNumUser() {
        return mNumUser;
    }

    public void setNumUser(int numUser) {
        mNumUser = numUser;
    }

    public String getTitle() {
        return mTitle;
    }

    public Game getGame() {
        return mGame;
    }
}
