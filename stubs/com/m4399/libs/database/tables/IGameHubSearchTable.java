// Stand-in for the host's game-hub search history table (search_word, search_time).
package com.m4399.libs.database.tables;

import android.net.Uri;

public interface IGameHubSearchTable {
    String TABLE_NAME = "gamehub_search_history";
    Uri CONTENT_URI = Uri.parse("content://com.m4399.libs.database/" + TABLE_NAME);
    String CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, search_word TEXT, search_time TEXT)";
}
