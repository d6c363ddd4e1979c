/*
 * Search screen for one game's strategy guides, switching between a suggestion fragment and a
 * result fragment as the user types or submits. Typing a non-empty word shows suggestions.
 * Submitting, or picking a suggestion, shows results. Each fragment is created lazily once and
 * then reused. mCurrentFragment records which one is on screen, so showing it again only passes
 * the new keyword instead of swapping fragments. The game id read from the intent is handed to
 * both fragments.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.BaseLoginActivity;
import com.m4399.libs.controllers.search.IOnSearchListener;
import com.m4399.libs.ui.views.SearchView;
import com.m4399.libs.utils.MyLog;
import com.markupartist.android.widget.ActionBar;

/**
 * 游戏攻略一级页面搜索Activity
 */
public class GameHubDetailStrategySearchActivity extends BaseLoginActivity {


    private String mGameId;

    /**
     * 搜索联想Fragment
     */
    private GameHubStrategySearchAssociateFragment mAssociateFragment;
    /**
     * 搜索结果Fragment
     */
    private GameHubDetailStrategySearchResultFragment mSearchResultFragment;
    /**
     * 当前界面的Fragment
     */
    private Fragment mCurrentFragment;

    public GameHubDetailStrategySearchActivity() {
        TAG = "GameHubDetailStrategySearchActivity";
    }

    @Override
    protected void initData(Intent intent) {
        // Read as a string extra, so it is null when the intent lacks it. It is passed on
        // unchanged to both fragments.
        mGameId = intent.getStringExtra("intent.extra.gamehub.game.id");
        MyLog.d(TAG, "mGameId=" + mGameId);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_gamehub_detail_searchstragegy;
    }

    @Override
    protected void initActionBar() {
        this.setTitle(getString(R.string.gamehub_detail_forum_strategy_dir_listview_header_search));
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        // Concatenating with "" turns the CharSequence title into a String.
        initActionBarBackItem("" + getTitle());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SearchView searchBox = (SearchView) findViewById(R.id.mSearchView);
        searchBox.setSearchViewStyle(SearchView.SearchViewStyle.StrategySearch);
        searchBox.setSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onLeftIconClick() {
            }

            @Override
            public void onAutoSearch(String word) {
                MyLog.d(TAG, "onSearch word=" + word);
                // An empty word, as after clearing the box, keeps whatever fragment is currently
                // shown.
                if (TextUtils.isEmpty(word)) {
                    return;
                }
                showAssociateFragment(word);
            }

            /**
             * 点击搜索后的回调
             * @param word 关键词
             */
            @Override
            public void onClickSearch(String word) {
                showSearchResultFragment(word);
            }
        });
    }

    /**
     * 显示联想Fragment
     * @param word 关键词
     */
    private void showAssociateFragment(String word) {
        // Built and configured only once. Its search listener routes a picked suggestion into the
        // same result path as the search button.
        if (mAssociateFragment == null) {
            mAssociateFragment = new GameHubStrategySearchAssociateFragment();
            mAssociateFragment.setGameId(mGameId);
            mAssociateFragment.setSearchListener(new IOnSearchListener() {
                @Override
                public void onSearch(String word) {
                    showSearchResultFragment(word);
                }
            });
        }
        mAssociateFragment.setKeyWorld(word);
        // Fragment equality is identity, so this only checks whether the suggestion fragment is
        // already on screen. If it is, it reloads with the new word instead of being shown again.
        if (!mAssociateFragment.equals(mCurrentFragment)) {
            showFragmentBy(getSupportFragmentManager(), mAssociateFragment, "GameHubStrategySearchAssociateFragment", null, false, true);
            mCurrentFragment = mAssociateFragment;
        } else {
            mAssociateFragment.resetReloadData();
        }
    }

    /**
     * 显示搜索结果Fragment
     * @param word 关键词
     */
    private void showSearchResultFragment(String word) {

        if (mSearchResultFragment == null) {
            mSearchResultFragment = new GameHubDetailStrategySearchResultFragment();
        }
        // Game id and word are set on every call. setKeyWorld reloads by itself once results have
        // loaded, so no reload is needed in the already-shown branch.
        mSearchResultFragment.setGameId(mGameId);
        mSearchResultFragment.setKeyWorld(word);

        if (!mSearchResultFragment.equals(mCurrentFragment)) {
            showFragmentBy(getSupportFragmentManager(), mSearchResultFragment, "GameHubDetailStrategySearchResultFragment", null, false, true);
            mCurrentFragment = mSearchResultFragment;
        }
    }
}
