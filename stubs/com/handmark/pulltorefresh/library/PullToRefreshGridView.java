// Stand-in for the pull-to-refresh library's grid view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // Ignores attrs; the library builds its grid with them.
        GridView gridView = new GridView(context);
        gridView.setId(android.R.id.list);
        gridView.setNumColumns(GridView.AUTO_FIT);
        return gridView;
    }
}
