/*
 * Hosts game hub search: a search box over three containers for history, suggestions and results.
 * Typing drives onAutoSearch: empty text shows history, and any other text shows suggestions for
 * the word. Pressing search, or picking an entry from history or suggestions, saves the keyword
 * with a timestamp, writes it into the box and shows results. Each fragment is created on first
 * use and added through showFragment; later uses update its keyword, reload it and only switch
 * visibility through showView. The result container stays visible in every state, and only history
 * and suggestions are toggled.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.gamehub.GameHubSearchHistoryDataModel;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubSearchHistoryDataProvider;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.ui.views.SearchView;
import com.m4399.libs.utils.DateUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.UMengEventUtils;
import com.markupartist.android.widget.ActionBar;

import java.util.Date;

/**
 * 游戏圈搜索
 *
 */
public class GameHubSearchActivity extends BaseActivity {
    /**
     * Each fragment stays null until first shown, and that null check decides between creating and
     * adding it or reloading the existing one.
     */
    private GameHubSearchHistoryFragment mGameHubSearchHistoryFragment;
    private GameHubSearchAssociateFragment mSearchAssociateFragment;
    private GameHubSearchResultFragment mSearchResultFragment;

    private GameHubSearchHistoryDataProvider mGameHubDataProvider;
    private SearchView mSearchView;
    private LinearLayout mAssociateLayout;
    private LinearLayout mResultLayout;
    private LinearLayout mHistoryLayout;

    public GameHubSearchActivity(){
        TAG = GameHubSearchActivity.class.getSimpleName();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_gamehub_search;
    }

    @Override
    protected void initActionBar() {
        setTitle("游戏圈搜索");
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        BackAction backAction = new BackAction(this, com.m4399.libs.R.drawable.m4399_png_actionbar_item_back);
        actionBar.setBackAction((String)getTitle(), backAction);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mResultLayout = (LinearLayout) findViewById(R.id.fragment_searchresult);
        mAssociateLayout = (LinearLayout) findViewById(R.id.fragment_associate);
        mHistoryLayout = (LinearLayout) findViewById(R.id.fragment_searchhistory);

        mSearchView = (SearchView) findViewById(R.id.mSearchView);
        mSearchView.setSearchViewStyle(SearchView.SearchViewStyle.GameHubSearch);
        mSearchView.setSearchViewListener(new SearchView.SearchViewListenerImpl(){

            @Override
            public void onAutoSearch(String word) {
                MyLog.d(TAG, "onAutoSearch word=" + word);
                // Clearing the box returns to the history list, and the event is recorded only for
                // non-empty words.
                if(TextUtils.isEmpty(word)){
                    showSearhHistoryFragment();
                }else{
                    UMengEventUtils.onEvent("ad_game_circle_search_btn");
                    showAssociateFragment(word);
                }
            }

            @Override
            public void onClickSearch(String word) {
                MyLog.d(TAG,"onClickSearch word="+word);
                showSearchResultFragment(word);
            }
        });

        // History is what shows when the activity opens.
        showSearhHistoryFragment();
    }

    private void showAssociateFragment(String associateWord){
        if(mSearchAssociateFragment == null){
            mSearchAssociateFragment = new GameHubSearchAssociateFragment();
            // The keyword is set before the fragment is added, so its first load, which starts
            // with the fragment, already uses it.
            mSearchAssociateFragment.setKeyWorld(associateWord);
            mSearchAssociateFragment.setGameHubSearchListener(new GameHubSearchListener(){

                @Override
                public void onSearch(String keyword) {
                    showSearchResultFragment(keyword);
                }

                @Override
                public void onSearchBlankAreaClick() {
                    // Tapping blank space hides suggestions and history, leaving only the result
                    // container shown.
                    showView(mResultLayout);
                }
            });
            showFragment(mSearchAssociateFragment);
        }else{
            mSearchAssociateFragment.setKeyWorld(associateWord);
            // reloadData runs the provider again for the new keyword instead of replacing the
            // fragment.
            mSearchAssociateFragment.reloadData();
            showView(mAssociateLayout);
        }
    }

    private void showSearchResultFragment(String searchResultKeyWord){
        // Every search is saved, including repeats and ones picked from history.
        recordGameHubSearchHistory(searchResultKeyWord);
        // Writes the chosen keyword into the box, so a picked suggestion or history entry appears
        // there.
        mSearchView.setSearchKey(searchResultKeyWord);
        if(mSearchResultFragment == null) {
            mSearchResultFragment = new GameHubSearchResultFragment();
            mSearchResultFragment.setSearchKey(searchResultKeyWord);
            showFragment(mSearchResultFragment);
        }else{
            mSearchResultFragment.setSearchKey(searchResultKeyWord);
            mSearchResultFragment.reloadData();
            showView(mResultLayout);
        }
    }

    private void recordGameHubSearchHistory(String keyword){
        // The history provider is created on the first save and reused afterwards.
        if(mGameHubDataProvider==null)mGameHubDataProvider = new GameHubSearchHistoryDataProvider();
        GameHubSearchHistoryDataModel gameHubModel = new GameHubSearchHistoryDataModel();
        //保存的时间 日期格式为 yyyy-MM-dd HH:mm:ss
        Date currentDate = new Date();
        // The timestamp is formatted from the current time in milliseconds with the pattern shown.
        String searchTime = DateUtils.getDateFormatStr(currentDate.getTime(), "yyyy-MM-dd HH:mm:ss");
        MyLog.d(TAG, "搜索日期是：" + searchTime);
        //保存搜索记录
        gameHubModel.setSearchWord(keyword);
        gameHubModel.setSearchTime(searchTime);
        mGameHubDataProvider.saveGameHubSearchHistory(gameHubModel);
    }

    private void showSearhHistoryFragment(){
        if(mGameHubSearchHistoryFragment==null){
            mGameHubSearchHistoryFragment = new GameHubSearchHistoryFragment();
            mGameHubSearchHistoryFragment.setGameHubSearchListener(new GameHubSearchListener(){

                @Override
                public void onSearchBlankAreaClick() {
                    showView(mResultLayout);
                }

                @Override
                public void onSearch(String keyword) {
                    showSearchResultFragment(keyword);
                }
            });
            showFragment(mGameHubSearchHistoryFragment);
        }else{
            // History is reloaded each time it is shown, so it can pick up keywords saved since it
            // was last visible.
            mGameHubSearchHistoryFragment.reloadData();
            showView(mHistoryLayout);
        }
    }

    private void showView(View view){
        // The result container is made visible in every case; views are matched by identity, and
        // any other view leaves the other two unchanged.
        mResultLayout.setVisibility(View.VISIBLE);
        if(view == mAssociateLayout){
            mAssociateLayout.setVisibility(View.VISIBLE);
            mHistoryLayout.setVisibility(View.GONE);
        }else if(view == mResultLayout){
            mAssociateLayout.setVisibility(View.GONE);
            mHistoryLayout.setVisibility(View.GONE);
        }else if(view == mHistoryLayout){
            mHistoryLayout.setVisibility(View.VISIBLE);
            mAssociateLayout.setVisibility(View.GONE);
        }
    }

    private void showFragment(Fragment fragment){
        // id stays 0 for any other fragment type, so nothing is committed for it.
        int id = 0;
        if(fragment instanceof GameHubSearchAssociateFragment){
            id = R.id.fragment_associate;
            showView(mAssociateLayout);
        }else if(fragment instanceof GameHubSearchResultFragment){
            id = R.id.fragment_searchresult;
            showView(mResultLayout);
        }else if(fragment instanceof GameHubSearchHistoryFragment){
            id = R.id.fragment_searchhistory;
            showView(mHistoryLayout);
        }
        if(id != 0) {
            // commitAllowingStateLoss lets the replace run even after the activity saved its
            // state, at the cost of it being lost if that state is restored.
            getSupportFragmentManager().beginTransaction().replace(id, fragment).commitAllowingStateLoss();
        }
    }
}
