// Stand-in for the host's paged-data fragment: it loads the page provider when configured to
// (OnFragmentStart: when the fragment starts, once), then calls notifyUIUpdateWhenDataSetChanged, or shows
// the empty view when the provider holds nothing.
package com.m4399.libs.controllers;

import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;

import org.json.JSONObject;

public abstract class PageDataFragment extends BaseFragment {

    public enum PageDataLoadWhen {
        OnFragmentStart, OnFragmentVisible, DoNothing
    }

    protected PageDataLoadWhen pageDataLoadWhen = PageDataLoadWhen.OnFragmentStart;

    protected abstract IPageDataProvider getPagePageDataProvider();

    protected abstract void configurePageDataLoadWhen();

    protected abstract void notifyUIUpdateWhenDataSetChanged();

    @Override
    public void onStart() {
        super.onStart();
        configurePageDataLoadWhen();
        IPageDataProvider provider = getPagePageDataProvider();
        if (pageDataLoadWhen == PageDataLoadWhen.OnFragmentStart && provider != null && !provider.isDataLoaded()) {
            onLoadData();
        }
    }

    protected void onLoadData() {
        getPagePageDataProvider().loadData(getPageEventListener());
    }

    protected void onReloadData() {
        getPagePageDataProvider().reloadData(getPageEventListener());
    }

    protected ILoadPageEventListener getPageEventListener() {
        return new ILoadPageEventListener() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onSuccess() {
                onPageDataLoaded();
            }

            @Override
            public void onFailure(Throwable error, String content, HttpRequestFailureType failureType, JSONObject result) {
            }
        };
    }

    /** After each page: the UI is told, and an empty provider shows the empty view. */
    protected void onPageDataLoaded() {
        if (getActivity() == null) {
            return;
        }
        notifyUIUpdateWhenDataSetChanged();
        if (getPagePageDataProvider().isEmpty()) {
            showEmptyUI();
        } else {
            dismissEmptyUI();
        }
    }

    // --- game hub ---
    /** Shows the loading view while the first page loads; a fragment with its own overrides it. */
    protected void attachLoadingView() {
    }

    /** OnFragmentVisible: the provider loads, once, when the fragment is resumed and shown to the user. */
    private boolean mVisibleLoadStarted;

    private void loadWhenVisible() {
        configurePageDataLoadWhen();
        IPageDataProvider provider = getPagePageDataProvider();
        if (pageDataLoadWhen == PageDataLoadWhen.OnFragmentVisible && isResumed() && getUserVisibleHint()
                && provider != null && !provider.isDataLoaded() && !mVisibleLoadStarted) {
            mVisibleLoadStarted = true;
            onLoadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadWhenVisible();
        if (getUserVisibleHint()) {
            isFragmentVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadWhenVisible();
        if (isResumed()) {
            isFragmentVisible(isVisibleToUser);
        }
    }

    /** The fragment was shown to (true) or hidden from (false) the user: on resume and pause, and as a pager page. */
    protected void isFragmentVisible(boolean isVisibleToUser) {
    }

    @Override
    public void onPause() {
        super.onPause();
        isFragmentVisible(false);
    }
}
