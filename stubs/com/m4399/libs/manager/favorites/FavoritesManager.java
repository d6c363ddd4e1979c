// Stand-in for the host's favourites: kept in the host's preferences per kind and id; a change is told to
// the screens (intent.action.thread.collect with intent.extra.is.favorite.bool).
package com.m4399.libs.manager.favorites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.m4399.libs.ApplicationBase;

public class FavoritesManager {
    private static SharedPreferences prefs() {
        return ApplicationBase.getApplication().getSharedPreferences("host_favorites", Context.MODE_PRIVATE);
    }

    public void checkIsFavorites(CollectTypeEnum type, int id, FavoritesCheckListener listener) {
        listener.onChecked(prefs().getBoolean(type + ":" + id, false));
    }

    /** Toggles the favourite: a favourite (isFavorite) is removed, anything else is added. */
    public void setFavorite(CollectTypeEnum type, int id, boolean isFavorite, Activity activity, int forumsId, int quanId) {
        prefs().edit().putBoolean(type + ":" + id, !isFavorite).apply();
        Intent intent = new Intent("intent.action.thread.collect");
        intent.putExtra("intent.extra.is.favorite.bool", !isFavorite);
        LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(intent);
    }
}
