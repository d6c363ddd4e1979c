// Stand-in for the host's tab of a forum-style game hub: its kind (type: all, essence, strategy, normal,
// upload), title, board id and, for the upload tab, the upload's cover, notice topic and disclaimer.
package com.m4399.libs.models.gamehub;

import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class GameHubTab {

    public enum GamehubTabType {
        GAMEHUB_KIND_ALL("all"), GAMEHUB_KIND_ESSENCE("essence"), GAMEHUB_KIND_STRATEGY("strategy"),
        GAMEHUB_KIND_NORMAL("normal"), GAMEHUB_GAME_UP_LOAD("upload");

        private final String mCode;

        GamehubTabType(String code) {
            mCode = code;
        }

        static GamehubTabType valueOfCode(String code) {
            for (GamehubTabType type : values()) {
                if (type.mCode.equals(code)) {
                    return type;
                }
            }
            return GAMEHUB_KIND_NORMAL;
        }
    }

    public static class UploadModel {
        private final String mCover;
        private final String mThreadId;
        private final String mDisclaimer;

        UploadModel(JSONObject json) {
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

    private final GamehubTabType mType;
    private final String mKindName;
    private final String mKindId;
    private final UploadModel mUploadModel;

    public GameHubTab(JSONObject json) {
        mType = GamehubTabType.valueOfCode(JSONUtils.getString("type", json));
        mKindName = JSONUtils.getString("kindName", json);
        mKindId = JSONUtils.getString("kindId", json);
        mUploadModel = new UploadModel(JSONUtils.getJSONObject("uploadModel", json));
    }

    public GamehubTabType getType() {
        return mType;
    }

    public String getKindName() {
        return mKindName;
    }

    public String getKindId() {
        return mKindId;
    }

    public UploadModel getUploadModel() {
        return mUploadModel;
    }
}
