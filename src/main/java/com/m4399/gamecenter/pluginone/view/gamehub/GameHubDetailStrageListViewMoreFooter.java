/*
 * A LinearLayout that inflates the strategy list's "more" footer layout directly into itself, so
 * constructing it is all a caller needs to do.
 */
package com.m4399.gamecenter.pluginone.view.gamehub;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.m4399.gamecenter.pluginone.R;

public class GameHubDetailStrageListViewMoreFooter extends LinearLayout {

    public GameHubDetailStrageListViewMoreFooter(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.m4399_view_gamehub_detail_strage_listview_more_footer,
                this);
    }
}
