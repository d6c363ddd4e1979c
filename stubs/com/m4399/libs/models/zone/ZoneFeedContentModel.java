// Stand-in for the host's content of a zone post: text, feeling, pictures, the friends it names (aim) and
// the game it is about (aimGame).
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

    public static class AimGame {
        private final int mGameId;
        private final String mPackageName;

        public AimGame(int gameId, String packageName) {
            mGameId = gameId;
            mPackageName = packageName;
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
        JSONObject game = JSONUtils.getJSONObject("aimGame", json);
        mAimGame = new AimGame(JSONUtils.getInt("id", game), JSONUtils.getString("packag", game));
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
