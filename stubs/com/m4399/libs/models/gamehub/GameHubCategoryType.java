// Stand-in for the host's game-hub kinds, by the code the server gives (1 colligate, 2 forum game).
package com.m4399.libs.models.gamehub;

public enum GameHubCategoryType {
    GameHubColligate(1), GameHubForumGame(2);

    private final int mCode;

    GameHubCategoryType(int code) {
        mCode = code;
    }

    public int getCategoryTypeCode() {
        return mCode;
    }

    /** The kind with this code, or null for none. */
    public static GameHubCategoryType valueOf(int code) {
        for (GameHubCategoryType type : values()) {
            if (type.mCode == code) {
                return type;
            }
        }
        return null;
    }
}
