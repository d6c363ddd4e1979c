// Stand-in for the host's zone post that the user wrote and that is not yet on the server: its local id,
// its sending state, the poster (the signed-in user) and the game it was written in.
package com.m4399.libs.models.zone;

public class LocalZoneFeedModel extends ZoneFeedModel {
    private ZoneSendState mState = ZoneSendState.SENDING;
    private final String mLocalPtUid;
    private final String mLocalNick;

    public LocalZoneFeedModel(long localId, String ptUid, String nick, String content, int gameId) {
        mId = localId;
        mLocalPtUid = ptUid;
        mLocalNick = nick;
        mContent.setContent(content);
        mContent.setAimGame(new ZoneFeedContentModel.AimGame(gameId, ""));
    }

    @Override
    public String getPtUid() {
        return mLocalPtUid;
    }

    @Override
    public String getNick() {
        return mLocalNick;
    }

    public ZoneSendState getZoneMessageState() {
        return mState;
    }

    public void setZoneMessageState(ZoneSendState state) {
        mState = state;
    }
}
