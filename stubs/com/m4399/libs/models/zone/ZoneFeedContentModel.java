// Stand-in for the host's feed model: only the game entry that the user's game list reads.
package com.m4399.libs.models.zone;

import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class ZoneFeedContentModel {

    /** A game the user played: id, name, icon, players, and when (seconds). */
    public static class AimGame {
        private int mGameId;
        private String mAppname = "";
        private String mIcopath = "";
        private String mNumPlay = "";
        private String mDateLine = "0";

        public void parse(JSONObject json) {
            mGameId = JSONUtils.getInt("id", json);
            mAppname = JSONUtils.getString("appname", json);
            mIcopath = JSONUtils.getString("icopath", json);
            mNumPlay = JSONUtils.getString("num_play", json);
            mDateLine = json.has("dateline") ? JSONUtils.getString("dateline", json) : "0";
        }

        public int getGameId() {
            return mGameId;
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
}
