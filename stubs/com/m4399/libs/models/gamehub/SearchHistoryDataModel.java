// Stand-in for the host's search history row: the word and when it was searched.
package com.m4399.libs.models.gamehub;

import android.database.Cursor;

import com.m4399.libs.models.BaseModel;

public class SearchHistoryDataModel extends BaseModel {
    private String mSearchWord;
    private String mSearchTime;

    public void parseCursor(Cursor cursor) {
        mSearchWord = cursor.getString(cursor.getColumnIndexOrThrow("search_word"));
        mSearchTime = cursor.getString(cursor.getColumnIndexOrThrow("search_time"));
    }

    public String getSearchWord() {
        return mSearchWord;
    }

    public void setSearchWord(String searchWord) {
        mSearchWord = searchWord;
    }

    public String getSearchTime() {
        return mSearchTime;
    }

    public void setSearchTime(String searchTime) {
        mSearchTime = searchTime;
    }
}
