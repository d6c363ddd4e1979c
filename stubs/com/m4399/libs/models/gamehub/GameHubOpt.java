// Stand-in for the host's game-hub operations, with the op value each one is sent as.
package com.m4399.libs.models.gamehub;

public enum GameHubOpt {
    JOIN("join"), QUIT("quit");

    private final String mOp;

    GameHubOpt(String op) {
        mOp = op;
    }

    public String getOp() {
        return mOp;
    }

    public static GameHubOpt valueOfOp(String op) {
        return QUIT.mOp.equals(op) ? QUIT : JOIN;
    }
}
