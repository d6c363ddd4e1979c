// Stand-in for the host's favourite check callback.
package com.m4399.libs.manager.favorites;

public interface FavoritesCheckListener {
    void onChecked(boolean isFavorites);
}
