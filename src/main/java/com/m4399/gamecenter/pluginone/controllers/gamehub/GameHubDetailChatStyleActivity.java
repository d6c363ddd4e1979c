/*
 * Shows the chat-style game hub detail page. The activity puts a hidden message-box toolbar at the
 * right of its action bar and hosts one fragment, which gets the game id the activity was started
 * with.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.os.Bundle;
import android.view.View;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.ui.views.gamehub.GameHubDetailToolBar;
import com.m4399.libs.utils.UMengEventUtils;
import com.markupartist.android.widget.ActionBar;

/**
 * 聊天版游戏圈详情页：显示 GameHubDetailChatStyleFragment，标题栏右边是消息盒子和退出圈子的工具条。
 */
public class GameHubDetailChatStyleActivity extends BaseActivity {
    private GameHubDetailToolBar mToolBar;

    public GameHubDetailChatStyleActivity() {
        TAG = "GameHubDetailChatStyleActivity";
    }

    public GameHubDetailToolBar getToolBarView() {
        return mToolBar;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_common;
    }

    @Override
    protected void initActionBar() {
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        initActionBarBackItem(getString(R.string.gamehub_detail_default_title));
        // The toolbar starts hidden and without its exit button. Nothing here makes it visible, so
        // whoever gets it through getToolBarView decides when it shows.
        mToolBar = new GameHubDetailToolBar(this);
        mToolBar.setVisibility(View.GONE);
        mToolBar.hideExitGameHubButton();
        mToolBar.setGameHubMessageBoxClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the message box logs an analytics event naming this page before it
                // opens the message screen.
                UMengEventUtils.onEvent("app_actionbar_gamehub_message_inbox", "聊天版游戏圈详情页");
                ApplicationBase.getApplication().getMessageAllManager().openMessageActivity(GameHubDetailChatStyleActivity.this);
            }
        });
        actionBar.addCustomView(mToolBar, ActionBar.ActionBarCustomViewAlign.Right);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle args = new Bundle();
        // The game id is copied from the intent into the fragment's arguments; an intent without
        // it gives 0.
        args.putInt("intent.extra.gamehub.game.id", getIntent().getIntExtra("intent.extra.gamehub.game.id", 0));
        showFragmentBy(getSupportFragmentManager(), new GameHubDetailChatStyleFragment(),
                "GameHubDetailChatStyleFragment", args, false, false);
    }
}
