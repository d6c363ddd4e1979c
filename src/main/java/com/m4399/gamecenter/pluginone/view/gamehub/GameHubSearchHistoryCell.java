/*
 * A LinearLayout row that builds its contents from the search history cell layout once, when
 * constructed, and afterwards only changes the text of one TextView through setWord.
 */
package com.m4399.gamecenter.pluginone.view.gamehub;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;

/**
 * 游戏圈搜索历史记录的一行
 */
public class GameHubSearchHistoryCell extends LinearLayout {

    private TextView mWordView;

    public GameHubSearchHistoryCell(Context context) {
        super(context);
        // With this as the root, inflate attaches the layout's views to the cell and returns the
        // cell itself, so findViewById searches the views just attached.
        mWordView = (TextView) LayoutInflater.from(context).inflate(R.layout.m4399_view_gamehub_search_history_cell, this)
                .findViewById(R.id.searchHistoryWordView);
    }

    public void setWord(String word) {
        mWordView.setText(word);
    }
}
