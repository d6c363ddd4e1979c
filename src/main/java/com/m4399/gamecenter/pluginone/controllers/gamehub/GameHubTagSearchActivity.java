/*
 * Shows the search results for one game-hub tag: the tag name from the intent becomes the action
 * bar title, a GameHubTagFragment fills the content, and a tool bar with a message-inbox button is
 * added to the right of the action bar. The tool bar's unread count is set once while the action
 * bar is built and again on each "intent_action_mark_message_button" broadcast.
 * refreshUnReadMessageNum relies on initActionBar having already created mForumToolBar.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.IConfigReader;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.ui.views.gamehub.GameHubDetailToolBar;
import com.m4399.libs.utils.UMengEventUtils;
import com.markupartist.android.widget.ActionBar;

/**
 * "游戏圈" + "搜索结果"
 */
public class GameHubTagSearchActivity extends BaseActivity {
    private GameHubDetailToolBar mForumToolBar;

    /**
     * Returns the tool bar created in initActionBar, so it is null before that method has run.
     */
    public GameHubDetailToolBar getToolBarView() {
        return mForumToolBar;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_game_hub_tag_search;
    }

    @Override
    protected void initActionBar() {

        //从intent中获取参数
        String title = getIntent().getStringExtra("intent.extra.game.hub.tag.name");
        setTitle(title);
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        // The back item is labelled with the title just set from the tag-name extra.
        initActionBarBackItem((String) getTitle());

        //隐藏关闭游戏圈按钮
        mForumToolBar = new GameHubDetailToolBar(this);
        // The tool bar is added while GONE, and nothing in this class makes it visible;
        // getToolBarView is the only outside access to it.
        mForumToolBar.setVisibility(View.GONE);
        mForumToolBar.hideExitGameHubButton();

        actionBar.addCustomView(mForumToolBar,
                ActionBar.ActionBarCustomViewAlign.Right);
        // Tapping the message box logs an analytics event and then opens the message center
        // through the app-wide message manager.
        mForumToolBar.setGameHubMessageBoxClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengEventUtils.onEvent(
                        "app_actionbar_gamehub_message_inbox",
                        "论坛版游戏圈详情页");
                //跳转到消息中心
                ApplicationBase.getApplication().getMessageAllManager().openMessageActivity(GameHubTagSearchActivity.this);
            }
        });

        refreshUnReadMessageNum();


    }


    /**
     * Reads the unread count from the message manager and zeroes it when the config says unread
     * messages are not marked, so 5 unread with marking off shows 0 on the tool bar.
     */
    private void refreshUnReadMessageNum() {
        int unreadNum = ApplicationBase.getApplication().getMessageAllManager().getUnreadNewMsgCount();
        IConfigReader configReader = ApplicationBase.getApplication().getConfigReader();
        boolean isMarkUnreadMessage = configReader.isMarkUnreadMessage();
        if (!isMarkUnreadMessage) {
            unreadNum = 0;
        }
        mForumToolBar.setMessageNumber(unreadNum);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        GameHubTagFragment gameHubTagFragment =
                new GameHubTagFragment();
        showFragmentBy(getSupportFragmentManager(), gameHubTagFragment, "GameHubTagFragment",
                null, false, true);
    }


    @Override
    protected BroadcastReceiver createBroadcastReceiver() {
        // Handles only the action listed in createBroadcastReceiverActions, so the two methods
        // must name the same string.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("intent_action_mark_message_button".equals(action)) {
                    refreshUnReadMessageNum();
                }
            }
        };
    }

    @Override
    protected String[] createBroadcastReceiverActions() {
        return new String[]{
                "intent_action_mark_message_button"
        };
    }
}
