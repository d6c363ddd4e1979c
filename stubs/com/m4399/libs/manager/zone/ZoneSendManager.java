// Stand-in for the host's sender of zone posts. The host's sending (an upload to its zone server) is not
// rebuilt: a post handed to send() stays local, in the sending state, and its listeners are told; fail()
// marks it failed. Local posts are kept per place (the create position: 3 = a game hub) and game.
package com.m4399.libs.manager.zone;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.m4399.libs.ApplicationBase;
import com.m4399.libs.models.zone.LocalZoneFeedModel;
import com.m4399.libs.models.zone.ZoneSendState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZoneSendManager {
    private final List<IZoneSendChangeListener> mListeners = new ArrayList<>();
    private final Map<LocalZoneFeedModel, Integer> mLocal = new LinkedHashMap<>();

    public void addListener(IZoneSendChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(IZoneSendChangeListener listener) {
        mListeners.remove(listener);
    }

    public void send(LocalZoneFeedModel model, int createPosition) {
        mLocal.put(model, createPosition);
        for (IZoneSendChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onZoneSendBefore(model, createPosition);
        }
    }

    public void fail(LocalZoneFeedModel model) {
        changeState(model, ZoneSendState.FAIL);
    }

    private void changeState(LocalZoneFeedModel model, ZoneSendState state) {
        Integer position = mLocal.get(model);
        model.setZoneMessageState(state);
        for (IZoneSendChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onUploadStatesChange(model.getId(), state, position == null ? 0 : position);
        }
    }

    /** The local posts written at the place for the game, newest first. */
    public ArrayList<LocalZoneFeedModel> getLocalZoneModelList(int createPosition, int gameId) {
        ArrayList<LocalZoneFeedModel> list = new ArrayList<>();
        for (Map.Entry<LocalZoneFeedModel, Integer> entry : mLocal.entrySet()) {
            if (entry.getValue() == createPosition
                    && entry.getKey().getFeedContentModel().getAimGame().getGameId() == gameId) {
                list.add(0, entry.getKey());
            }
        }
        return list;
    }

    /** Drops the local post, and tells the screens (intent.action.zone.local.delete). */
    public void deleteLocalZone(LocalZoneFeedModel model) {
        mLocal.remove(model);
        Intent intent = new Intent("intent.action.zone.local.delete");
        intent.putExtra("intent.extra.local.delete.zone.id", String.valueOf(model.getId()));
        LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(intent);
    }

    /** Sends a failed local post again: it is sending once more. */
    public void AgainZoneSendMessage(long localId) {
        for (LocalZoneFeedModel model : mLocal.keySet()) {
            if (model.getId() == localId) {
                changeState(model, ZoneSendState.SENDING);
                return;
            }
        }
    }
}
