// Stand-in for the host's listener of a favourite check.
package com.m4399.libs.manager.favorites;

public interface FavoritesCheckListener {
    void onChecked(boolean isFavorite);
}
