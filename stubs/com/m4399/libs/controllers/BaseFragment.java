// Stand-in for the host's base fragment. onCreate reads the screen's intent (initData) and registers the
// fragment's broadcast receiver on the local broadcast manager; onCreateView inflates getLayoutResID into
// mainView and calls initView. showEmptyUI puts the empty view over mainView.
package com.m4399.libs.controllers;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.m4399.libs.R;

public abstract class BaseFragment extends Fragment implements android.support.v4.app.LoaderManager.LoaderCallbacks<Object> {

    /** What the empty view shows. */
    public interface EmptyUIDataSource {
        int getMessage();

        // the rest of what the host's empty view can show; the stand-in shows the message
        default int getResultLogo() {
            return 0;
        }

        default int getButtonBackground() {
            return 0;
        }

        default int getButtonText() {
            return 0;
        }

        default int getButtonVisible() {
            return android.view.View.GONE;
        }

        default com.m4399.libs.ui.views.CommonLoadingView.OnLoadingViewClickListener getOnViewClickListener() {
            return null;
        }

        default boolean isBlankAreaClickable() {
            return false;
        }
    }

    protected String TAG = "BaseFragment";
    protected View mainView;
    private FrameLayout mRoot;
    private TextView mEmptyView;
    private BroadcastReceiver mReceiver;

    protected abstract int getLayoutResID();

    protected void initData(Intent intent) {
    }

    protected abstract void initView(ViewGroup container, Bundle savedInstanceState);

    protected BroadcastReceiver createBroadcastReceiver() {
        return null;
    }

    protected String[] createBroadcastReceiverActions() {
        return null;
    }

    protected EmptyUIDataSource getEmptyUIDataSource() {
        return new BaseEmptyUIDataSource();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            initData(getActivity().getIntent());
        }
        mReceiver = createBroadcastReceiver();
        String[] actions = createBroadcastReceiverActions();
        if (mReceiver != null && actions != null) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = new FrameLayout(inflater.getContext());
        mainView = inflater.inflate(getLayoutResID(), mRoot, false);
        mRoot.addView(mainView);
        initView(container, savedInstanceState);
        return mRoot;
    }

    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void showEmptyUI() {
        if (mRoot == null) {
            return;
        }
        if (mEmptyView == null) {
            mEmptyView = new TextView(mRoot.getContext());
            mEmptyView.setId(R.id.common_empty_view);
            mEmptyView.setGravity(Gravity.CENTER);
            mRoot.addView(mEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyView.setText(getEmptyUIDataSource().getMessage());
        mEmptyView.setVisibility(View.VISIBLE);
    }

    public void dismissEmptyUI() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public void finishActivity(boolean animated) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** The default empty view text; a screen overrides getMessage. */
    public static class BaseEmptyUIDataSource implements EmptyUIDataSource {
        public BaseEmptyUIDataSource() {
        }

        public BaseEmptyUIDataSource(BaseFragment fragment) {
        }

        @Override
        public int getMessage() {
            return R.string.common_empty_message;
        }
    }

    /** The fragment's title, as a tab shows it. */
    public String getTitle() {
        return "";
    }

    // loaders of the fragment: a subclass that starts one hands it out and takes its result
    @Override
    public android.support.v4.content.Loader<Object> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader<Object> loader, Object data) {
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader<Object> loader) {
    }
}
