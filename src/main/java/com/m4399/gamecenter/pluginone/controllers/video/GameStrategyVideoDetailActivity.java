/*
 * Hosts the video detail fragment under an action bar and passes activity results on to it.
 * onActivityResult sends the result intent back out as a local broadcast with the action the
 * fragment listens for, and adds the request and result codes as extras so the fragment can handle
 * them.
 */
package com.m4399.gamecenter.pluginone.controllers.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseActivity;
import com.markupartist.android.widget.ActionBar;

/**
 * 游戏攻略的视频详情页
 *
 */
public class GameStrategyVideoDetailActivity extends BaseActivity {

    //构造方法
    public GameStrategyVideoDetailActivity() {
        TAG = "GameStrategyVideoDetailActivity";
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_game_strategy_video_detail;
    }

    @Override
    protected void initActionBar() {
        setTitle("视频详情");
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        initActionBarBackItem("视频详情");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        GameStrategyVideoDetailFragment fragment = new GameStrategyVideoDetailFragment();
        // The tag gives the fragment a name in the support fragment manager.
        super.showFragmentBy(getSupportFragmentManager(), fragment, "GameStrategyVideoDetailFragment", null, false, false);
    }

    /**
     * 重载之，传递返回值用
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that carry no intent are dropped, since the fragment needs the intent's extras.
        if (data != null) {
            // The result intent itself is reused, and its action is overwritten so that it matches
            // the fragment's receiver filter.
            data.setAction("intent.action.video.detail");
            data.putExtra("requestCode",requestCode);
            data.putExtra("resultCode",resultCode);
            LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(data);
        }
    }
}
