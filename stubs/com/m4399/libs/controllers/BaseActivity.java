// Stand-in for the host's base screen. onCreate reads the intent (initData), sets the layout
// (getLayoutResID), then calls initActionBar and initView; the screen's broadcast receiver listens on the
// local broadcast manager for the actions it names, for the screen's life.
package com.m4399.libs.controllers;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.m4399.libs.R;
import com.markupartist.android.widget.ActionBar;

public abstract class BaseActivity extends FragmentActivity {
    protected String TAG = "BaseActivity";
    protected ActionBar actionBar;
    private String mStatTitle;
    private BroadcastReceiver mReceiver;

    protected abstract int getLayoutResID();

    protected void initData(Intent intent) {
    }

    protected void initActionBar() {
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected BroadcastReceiver createBroadcastReceiver() {
        return null;
    }

    protected String[] createBroadcastReceiverActions() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(getIntent());
        setContentView(getLayoutResID());
        if (actionBar == null) {
            View bar = findViewById(R.id.actionbar);
            if (bar instanceof ActionBar) {
                actionBar = (ActionBar) bar;
            }
        }
        initActionBar();
        initView(savedInstanceState);
        mReceiver = createBroadcastReceiver();
        String[] actions = createBroadcastReceiverActions();
        if (mReceiver != null && actions != null) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    /** The title kept for the host's statistics. */
    public void setStatTitle(String title) {
        mStatTitle = title;
    }

    public String getStatTitle() {
        return mStatTitle;
    }

    /** Shows the title in the action bar, with a back item that closes the screen. */
    public void initActionBarBackItem(String title) {
        if (actionBar != null) {
            actionBar.setBackAction(title, new BackAction(this, R.drawable.m4399_png_actionbar_item_back));
        }
    }

    /** Puts the fragment into the screen's content view. */
    public void showFragmentBy(FragmentManager manager, Fragment fragment, String tag, Bundle args,
                               boolean addToBackStack, boolean animated) {
        if (args != null) {
            fragment.setArguments(args);
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.contentview, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    public void popActivity(boolean animated) {
        finish();
    }

    // --- QR codes ---
    /** Whether the host wraps the screen in its swipe-to-go-back layout (the stand-in has no such layout). */
    public boolean isAddSwipeBackLayout() {
        return true;
    }

    // --- game hub ---
    /** The back item: closes the screen it belongs to. */
    public static class BackAction extends ActionBar.AbstractAction {
        private final android.content.Context mContext;

        public BackAction(android.content.Context context, int drawable) {
            super(drawable);
            mContext = context;
        }

        @Override
        public void performAction(View view) {
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).popActivity(true);
            } else if (mContext instanceof android.app.Activity) {
                ((android.app.Activity) mContext).finish();
            }
        }
    }

    /** The share item of the action bar: a tap asks its listener to open the share. */
    public static class ShareAction extends ActionBar.AbstractAction {
        private com.m4399.libs.controllers.OnShareActionListener mListener;

        public ShareAction(android.app.Activity activity, int drawable) {
            super(drawable);
        }

        public void setListener(com.m4399.libs.controllers.OnShareActionListener listener) {
            mListener = listener;
        }

        @Override
        public void performAction(View view) {
            if (mListener != null) {
                mListener.openShare();
            }
        }
    }

    /** The back item's title. */
    public void setActionBarBackTitle(String title) {
        initActionBarBackItem(title);
    }

    /** The transition of the screen that opens or closes. */
    public void applyOverrideAnim(int enterAnim, int exitAnim, boolean isFinishing, boolean animated) {
        overridePendingTransition(enterAnim, exitAnim);
    }

    /** The action bar's download item (made by the screens that show one). */
    protected CommonAction downloadAction;

    /** A bar item that opens one of the host's screens by its URL. */
    public static class CommonAction extends ActionBar.AbstractAction {
        private final String mUrl;
        private final android.content.Context mContext;

        public CommonAction(BaseActivity activity, android.content.Context context, String url, int drawable) {
            super(drawable);
            mUrl = url;
            mContext = context;
        }

        @Override
        public void performAction(View view) {
            com.m4399.libs.ApplicationBase.getApplication().getRouterManager().getPublicRouter().open(mUrl, null, mContext);
        }
    }

    /** The download item's count of running downloads (the stand-in's bar shows no count). */
    public void refreshDownloadingGamesNum() {
    }
}
