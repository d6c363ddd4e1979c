/*
 * Hosts the earn-money channel list inside the common activity layout and prepares the 4399 offer
 * wall for the signed-in user. onCreate schedules the offer-wall setup 300 ms later on the main
 * thread. initView shows the list fragment at once if the remote config is already loaded.
 * Otherwise it loads the config behind a loading dialog and shows the fragment whether the load
 * succeeds or fails, repeating the setup on success. onDestroy cancels any pending setup, tears
 * down offer-wall channels through the JiFenQian manager, and closes AppConnect when that channel
 * was flagged open.
 */
package com.m4399.gamecenter.pluginone.controllers.earnmoney;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import cn.m4399.offerwall.api.FtnnOfferWall;
import cn.waps.AppConnect;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.IConfigReader;
import com.m4399.libs.controllers.BaseLoginActivity;
import com.m4399.libs.manager.config.IRemoteConfigManager;
import com.m4399.libs.manager.jifenqian.JifenQianChannal;
import com.m4399.libs.manager.user.IUserCenterSession;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.ui.widget.dialog.CommonLoadingDialog;
import com.m4399.libs.utils.MyLog;
import com.markupartist.android.widget.ActionBar;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 赚钱途径
 *
 */
public class EarnMoneyListActivity extends BaseLoginActivity {
    public EarnMoneyListActivity() {
        TAG = "EarnMoneyListActivtity";
    }

    private Handler mInitHandler;
    private Runnable mInitRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyLog.i(TAG, "OnCreate");
        // Created in onCreate, so it posts to the main thread. The runnable is kept in a field so
        // onDestroy can remove it if the activity closes before the 300 ms delay runs out.
        mInitHandler = new Handler();
        mInitRunnable = new Runnable() {
            @Override
            public void run() {
                initJiFenQian();
            }
        };
        mInitHandler.postDelayed(mInitRunnable, 300);
    }

    /**
     * Does nothing unless the remote config enables JFQ4399 and a session exists. In that case it
     * initialises FtnnOfferWall with the user's pt uid and an extra map holding only the device
     * UDID, then flags the JFQ4399 channel as open.
     */
    private void initJiFenQian() {
        IRemoteConfigManager configManager = ApplicationBase.getApplication().getRemoteConfigManager();
        if (configManager.isOpenJifenqianChannel(JifenQianChannal.JFQ4399)) {
            IUserCenterSession user = ApplicationBase.getApplication().getUserCenterManager().getSession();
            if (user != null) {
                // 用户ID
                String userID = user.getUserPtUid();
                // 开发者可传一些其它参数，以区别不同用户
                HashMap<String, String> extra = new HashMap<String, String>();
                IConfigReader configReader = ApplicationBase.getApplication().getConfigReader();
                String udid = configReader.getUDID();
                extra.put("udid", udid);
                FtnnOfferWall.getInstance().init(this, userID, "YOUR_APP_ID", "YOUR_APP_KEY", extra);
                JifenQianChannal.JFQ4399.setOpen(true);

            }
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_common;
    }

    @Override
    protected void initActionBar() {
        setTitle(getString(R.string.mycenter_earn_money_title));
        actionBar = (ActionBar) this.findViewById(R.id.actionbar);
        initActionBarBackItem(getTitle().toString());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        IRemoteConfigManager configManager = ApplicationBase.getApplication().getRemoteConfigManager();
        // When the config is not loaded yet, the delayed setup from onCreate may find the channel
        // disabled, which is why onSuccess runs initJiFenQian again.
        if (configManager.isLoaded()) {
            showEarnMoneyListFragment();
        } else {
            final CommonLoadingDialog dialog = new CommonLoadingDialog(this);
            configManager.loadConfig(new ILoadPageEventListener() {

                @Override
                public void onBefore() {
                    dialog.show("加载中...");
                }

                @Override
                public void onSuccess() {
                    dialog.dismiss();
                    // The callback can arrive after the user has left the screen.
                    // showEarnMoneyListFragment makes its own isFinishing check.
                    if (!isFinishing()) {
                        initJiFenQian();
                    }
                    showEarnMoneyListFragment();
                }

                @Override
                public void onFailure(Throwable error, String content, HttpRequestFailureType failureType,
                                      JSONObject result) {
                    dialog.dismiss();
                    showEarnMoneyListFragment();
                }
            });
        }

    }

    private EarnMoneyListFragment mEarnMoneyListFragment;

    /**
     * Builds a new fragment on each call and hands it to showFragmentBy. Nothing happens once the
     * activity is finishing.
     */
    private void showEarnMoneyListFragment() {
        if (!this.isFinishing()) {
            mEarnMoneyListFragment = new EarnMoneyListFragment();
            showFragmentBy(getSupportFragmentManager(), mEarnMoneyListFragment, "EarnMoneyListFragment", null, false, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInitHandler != null) {
            mInitHandler.removeCallbacks(mInitRunnable);
        }
        ApplicationBase.getApplication().getJiFenQianManager().destoryJiFenQian(this, JifenQianChannal.UNKNOW);

        IRemoteConfigManager configManager = ApplicationBase.getApplication().getRemoteConfigManager();
        // WANPU is closed only when the config enables it, the fragment's click handler has
        // flagged it open, and the SDK level is 14 or higher; the list uses the same floor to show
        // it. The flag is then reset to closed.
        if (configManager.isOpenJifenqianChannel(JifenQianChannal.WANPU)&&JifenQianChannal.WANPU.isOpen()&& Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){//wanpu sdk 支持API14以上的版本
            AppConnect appConnect = AppConnect.getInstance(this);
            if (appConnect != null) {
                appConnect.close();//结束程序退出所有积分墙
                JifenQianChannal.WANPU.setOpen(false);
            }
        }



    }


}
