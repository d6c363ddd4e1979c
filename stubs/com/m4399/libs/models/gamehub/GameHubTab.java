// Stand-in for the host's game-hub tab; the upload tab's model: cover picture, notice topic, disclaimer URL.
package com.m4399.libs.models.gamehub;

import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class GameHubTab {

    public static class UploadModel {
        private String mCover = "";
        private String mThreadId = "";
        private String mDisclaimer = "";

        public void parse(JSONObject json) {
            mCover = JSONUtils.getString("cover", json);
            mThreadId = JSONUtils.getString("threadId", json);
            mDisclaimer = JSONUtils.getString("disclaimer", json);
        }

        public String getCover() {
            return mCover;
        }

        public String getThreadId() {
            return mThreadId;
        }

        public String getDisclaimer() {
            return mDisclaimer;
        }
    }
}
