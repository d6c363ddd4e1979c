/*
 * Shows the forum-style game hub detail page and owns its action bar. The title switches between a
 * default text and the hub's name, and a more button, added once, opens a menu for the hub's
 * talent list and for leaving the hub. The fragment created in initView receives the menu choices,
 * while membership, the hub name and the title choice are pushed in through initMoreActionButton,
 * setGameHubName and showDefaultTitle.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.BaseActivity;
import com.markupartist.android.widget.ActionBar;

/**
 * 论坛版游戏圈详情页：显示 GameHubDetailForumStyleFragment；标题栏的“更多”里有圈子达人和退出圈子。
 */
public class GameHubDetailForumStyleActivity extends BaseActivity {

    private static final int MENU_TALENT = 1;
    private static final int MENU_EXIT = 2;

    private GameHubDetailForumStyleFragment mFragment;
    private String mGameHubName;
    /**
     * mJoined and mMasterHall keep the latest values passed to initMoreActionButton and are read
     * each time the menu opens.
     */
    private boolean mJoined;
    private boolean mMasterHall;
    private boolean mMoreActionAdded;

    public GameHubDetailForumStyleActivity() {
        TAG = "GameHubDetailForumStyleActivity";
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_gamehub_detail_forum_style;
    }

    @Override
    protected void initActionBar() {
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        mGameHubName = getIntent().getStringExtra("intent.extra.gamehub.name");
        initActionBarBackItem(getString(R.string.gamehub_detail_default_title));
        // The bar starts on the default title; the name from the intent shows only after
        // showDefaultTitle(false).
        showDefaultTitle(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mFragment = new GameHubDetailForumStyleFragment();
        showFragmentBy(getSupportFragmentManager(), mFragment, "GameHubDetailForumStyleFragment", null, false, false);
    }

    /** The more-menu follows the hub: a member may quit it, unless it is the master hall. */
    public void initMoreActionButton(boolean joined, boolean isMasterHall) {
        // The flags are stored on every call, even repeated ones, so the next menu reflects the
        // newest membership.
        mJoined = joined;
        mMasterHall = isMasterHall;
        // The action is added only once. While there is no action bar yet, the flag stays false,
        // so a later call can still add it.
        if (mMoreActionAdded || actionBar == null) {
            return;
        }
        mMoreActionAdded = true;
        actionBar.addAction(new ActionBar.AbstractAction(R.drawable.m4399_png_actionbar_item_more) {
            @Override
            public void performAction(View view) {
                showMoreMenu(view);
            }
        });
    }

    private void showMoreMenu(View anchor) {
        PopupMenu popup = new PopupMenu(this, anchor);
        popup.getMenu().add(Menu.NONE, MENU_TALENT, Menu.NONE, R.string.gamehub_detail_menu_talent);
        // Leaving is offered only to members of a hub that is not the master hall; the talent item
        // is always there.
        if (mJoined && !mMasterHall) {
            popup.getMenu().add(Menu.NONE, MENU_EXIT, Menu.NONE, R.string.gamehub_detail_menu_exit);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == MENU_TALENT) {
                    mFragment.intoTalent();
                } else {
                    mFragment.exitGamehub();
                }
                return true;
            }
        });
        popup.show();
    }

    public void setGameHubName(String name) {
        mGameHubName = name;
    }

    /** While the header shows the hub's title the bar shows the default title, else the hub's name. */
    public void showDefaultTitle(boolean showDefault) {
        if (actionBar != null) {
            actionBar.setTitle(showDefault || TextUtils.isEmpty(mGameHubName)
                    ? getString(R.string.gamehub_detail_default_title) : mGameHubName);
        }
    }
}
