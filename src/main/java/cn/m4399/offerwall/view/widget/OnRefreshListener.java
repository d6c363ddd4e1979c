/*
 * Callback that MySwipeRefreshLayout's runnables call when a refresh should begin.
 */
package cn.m4399.offerwall.view.widget;

/**
 * 下拉刷新监听
 */
public interface OnRefreshListener {
    void onRefresh();
}
