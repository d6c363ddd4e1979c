// Stand-in for the pull-to-refresh library's custom list (not served by any registry): a pull-to-refresh
// list that tells a listener the direction its content scrolls.
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PullToRefreshCustomListView extends PullToRefreshListView {

    public interface IScrollDirection {
        void scrollUp();

        void scrollDown();

        void scrollNone();
    }

    public PullToRefreshCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
