/*
 * A LinearLayout holding the strategy list's search header. The constructor logs the context's
 * class name under TAG and then inflates the header layout into this view.
 */
package com.m4399.gamecenter.pluginone.view.gamehub;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.utils.MyLog;

public class GameHubDetailStrageListViewSearchHeader extends LinearLayout {
    private final static String TAG = "GameHubDetailStrageListViewSearchHeader";

    public GameHubDetailStrageListViewSearchHeader(Context context) {
        super(context);
        MyLog.i(TAG, "context:" + context.getClass().getCanonicalName()) ;
        LayoutInflater.from(context).inflate(R.layout.m4399_view_gamehub_detail_strage_listview_search_header,
                this);

    }
}
