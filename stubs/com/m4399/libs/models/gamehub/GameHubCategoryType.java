// Stand-in for the host's kinds of game hub: a general hub, or a game's forum; the server sends the code.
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

    /** The kind with the code; a game's forum for any code not known. */
    public static GameHubCategoryType valueOf(int code) {
        return code == GameHubColligate.mCode ? GameHubColligate : GameHubForumGame;
    }
}
