// Stand-in for the host's content of a zone post: text, feeling, pictures, the friends it names (aim) and
// the game it is about (aimGame); the game entry is also what the user's game list reads.
package com.m4399.libs.models.zone;

import com.m4399.libs.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class ZoneFeedContentModel {

    public static class Aim {
        private final String mPtUid;
        private final String mNick;

        public Aim(String ptUid, String nick) {
            mPtUid = ptUid;
            mNick = nick;
        }

        public String getPtUid() {
            return mPtUid;
        }

        public String getNick() {
            return mNick;
        }
    }

    /** A game: id and package; in the user's game list also its name, icon, players, and when (seconds). */
    public static class AimGame {
        private int mGameId;
        private String mPackageName = "";
        private String mAppname = "";
        private String mIcopath = "";
        private String mNumPlay = "";
        private String mDateLine = "0";

        public AimGame() {
        }

        public AimGame(int gameId, String packageName) {
            mGameId = gameId;
            mPackageName = packageName;
        }

        public void parse(JSONObject json) {
            mGameId = JSONUtils.getInt("id", json);
            mPackageName = JSONUtils.getString("packag", json);
            mAppname = JSONUtils.getString("appname", json);
            mIcopath = JSONUtils.getString("icopath", json);
            mNumPlay = JSONUtils.getString("num_play", json);
            mDateLine = json.has("dateline") ? JSONUtils.getString("dateline", json) : "0";
        }

        public boolean isEmpty() {
            return mGameId == 0;
        }

        public int getGameId() {
            return mGameId;
        }

        public String getPackageName() {
            return mPackageName;
        }

        public String getAppname() {
            return mAppname;
        }

        public String getIcopath() {
            return mIcopath;
        }

        public String getNumPlay() {
            return mNumPlay;
        }

        public String getDateLine() {
            return mDateLine;
        }
    }

    private String mContent = "";
    private String mFell = "";
    private final ArrayList<String> mImgurlList = new ArrayList<>();
    private final ArrayList<Aim> mAimList = new ArrayList<>();
    private AimGame mAimGame = new AimGame(0, "");

    public void parse(JSONObject json) {
        mContent = JSONUtils.getString("content", json);
        mFell = JSONUtils.getString("fell", json);
        JSONArray images = JSONUtils.getJSONArray("imgUrl", json);
        for (int i = 0; i < images.length(); i++) {
            mImgurlList.add(images.optString(i));
        }
        JSONArray aims = JSONUtils.getJSONArray("aim", json);
        for (int i = 0; i < aims.length(); i++) {
            JSONObject aim = JSONUtils.getJSONObject(i, aims);
            mAimList.add(new Aim(JSONUtils.getString("ptUid", aim), JSONUtils.getString("nick", aim)));
        }
        mAimGame = new AimGame();
        mAimGame.parse(JSONUtils.getJSONObject("aimGame", json));
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getFell() {
        return mFell;
    }

    public ArrayList<String> getImgurlList() {
        return mImgurlList;
    }

    public String getImgurl() {
        return mImgurlList.isEmpty() ? "" : mImgurlList.get(0);
    }

    public ArrayList<Aim> getAimList() {
        return mAimList;
    }

    public AimGame getAimGame() {
        return mAimGame;
    }

    public void setAimGame(AimGame aimGame) {
        mAimGame = aimGame;
    }
}
