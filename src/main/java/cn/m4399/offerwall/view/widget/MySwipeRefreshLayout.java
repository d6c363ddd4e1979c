package cn.m4399.offerwall.view.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * A SwipeRefreshLayout that reports pulls and programmatic refreshes to one OnRefreshListener.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    cn.m4399.offerwall.view.widget.OnRefreshListener refreshListener;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    public void setOnMyRefreshListener(cn.m4399.offerwall.view.widget.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** A pull by the user. */
    @Override
    public void onRefresh() {
        if (refreshListener != null) refreshListener.onRefresh();
    }

    /** Shows the indicator, then reloads. */
    public void autoRefresh() {
        post(new RefreshStarter(this));
    }

    /** Reloads at once, without the indicator. */
    public void refresh() {
        post(new NotifyListenerRunnable(this));
    }

    public void finishRefresh() {
        post(new StopRefreshRunnable(this));
    }
}
