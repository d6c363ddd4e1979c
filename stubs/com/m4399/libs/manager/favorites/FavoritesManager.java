// Stand-in for the host's favourites: kept per kind and id for the session; each change is announced by
// the local broadcast intent.action.activity.collect (intent.action.thread.collect for a topic) {intent.extra.is.favorite.bool, intent.extra.favorite.id}.
package com.m4399.libs.manager.favorites;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashSet;
import java.util.Set;

public class FavoritesManager {
    public static final String ACTION_COLLECT = "intent.action.activity.collect";
    private final Set<String> mFavorites = new HashSet<String>();

    public void checkIsFavorites(CollectTypeEnum type, int id, FavoritesCheckListener listener) {
        listener.onChecked(mFavorites.contains(type + "/" + id));
    }

    /** Flips the favourite: one that is favourite now (isFavorite) is removed, otherwise added. */
    public void setFavorite(CollectTypeEnum type, int id, boolean isFavorite, Context context, int arg1, int arg2) {
        if (isFavorite) {
            mFavorites.remove(type + "/" + id);
        } else {
            mFavorites.add(type + "/" + id);
        }
        Intent intent = new Intent(type == CollectTypeEnum.CollectTypeThread ? ACTION_THREAD_COLLECT : ACTION_COLLECT);
        intent.putExtra("intent.extra.is.favorite.bool", !isFavorite);
        intent.putExtra("intent.extra.favorite.id", id);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    // --- game hub: a topic's favourite is announced to the topic page ---
    public static final String ACTION_THREAD_COLLECT = "intent.action.thread.collect";
}
