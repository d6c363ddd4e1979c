/*
 * Keeps the game-hub search history in the IGameHubSearchTable content table through the inherited
 * database provider. The base calls read the inherited query fields projection, selection,
 * selectionArgs and sortOrder. Each public method sets all four before its call, so values from an
 * earlier call cannot leak into the next one. loadData reads up to five of the newest words into
 * mSearchHistoryList, saveGameHubSearchHistory writes one word, and clearSearchHistory deletes
 * with no selection.
 */
package com.m4399.gamecenter.pluginone.providers.gamehub;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.m4399.gamecenter.pluginone.models.gamehub.GameHubSearchHistoryDataModel;
import com.m4399.libs.database.tables.IGameHubSearchTable;
import com.m4399.libs.models.BaseModel;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.DatabaseDataProvider;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.utils.MyLog;

import java.util.ArrayList;

public class GameHubSearchHistoryDataProvider extends DatabaseDataProvider implements IPageDataProvider {
    private ArrayList<GameHubSearchHistoryDataModel> mSearchHistoryList;

    public GameHubSearchHistoryDataProvider() {
        TAG = "GameHubSearchHistoryDataProvider";
        mSearchHistoryList = new ArrayList<>();
    }

    public ArrayList<GameHubSearchHistoryDataModel> getSearchHistoryList() {
        return mSearchHistoryList;
    }

    /**
     * Walks the cursor from its first row until it is past the last one. On an empty cursor
     * isAfterLast is already true, so the loop is skipped and nothing is added. Rows are appended
     * to the list.
     */
    @Override
    protected void parseCursorData(Cursor cursor) {
        MyLog.d(TAG, cursor.getCount());
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            GameHubSearchHistoryDataModel historyDataModel = new GameHubSearchHistoryDataModel();
            historyDataModel.parseCursor(cursor);
            mSearchHistoryList.add(historyDataModel);
            cursor.moveToNext();
        }
    }

    @Override
    public boolean isEmpty() {
        return mSearchHistoryList.isEmpty();
    }

    @Override
    protected void clearAllData() {
        mSearchHistoryList.clear();
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        projection = null;
        Uri uri = IGameHubSearchTable.CONTENT_URI;
        selection = null;
        selectionArgs = null;
        // The limit rides on the ORDER BY clause, so at most five rows come back, newest
        // search_time first. For example, with eight saved words only the five most recent load.
        sortOrder = "search_time DESC limit 0,5";
        super.loadData(uri, listener);
    }

    @Override
    public void reloadData(ILoadPageEventListener listener) {
        // Signals the reload to the base before running the same query as loadData.
        super.notifyBeginReloading();
        loadData(listener);
    }

    @Override
    protected ContentValues buildContentValues(BaseModel model) {
        // The cast means only GameHubSearchHistoryDataModel instances can be passed here. Any
        // other model type throws ClassCastException.
        GameHubSearchHistoryDataModel gameHubSearchHistoryDataModel = (GameHubSearchHistoryDataModel) model;
        ContentValues values = new ContentValues();
        values.put("search_word", gameHubSearchHistoryDataModel.getSearchWord());
        values.put("search_time", gameHubSearchHistoryDataModel.getSearchTime());
        return values;
    }

    public void saveGameHubSearchHistory(GameHubSearchHistoryDataModel model) {
        projection = null;
        Uri uri = IGameHubSearchTable.CONTENT_URI;
        // Matches stored rows by the exact search word, so insertOrUpdateTo has a row to look for.
        selection = "search_word = ?";
        selectionArgs = new String[]{model.getSearchWord()};
        sortOrder = null;

        insertOrUpdateTo(uri, model);
    }

    /**
     * Nulls every query field, so deleteFrom receives no selection and no arguments.
     */
    public void clearSearchHistory(){
        projection = null;
        Uri uri = IGameHubSearchTable.CONTENT_URI;
        selection = null;
        selectionArgs = null;
        sortOrder = null;
        deleteFrom(uri);
    }

}
