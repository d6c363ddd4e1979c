/*
 * Hosts the topic-posting screen: an action bar with a custom publish text view, and one
 * GameHubDetailTopicAddFragment holding the title and content editors. Saved fragment state is
 * discarded when the activity is re-created, and initView adds a fresh fragment. The typed title
 * and content are instead saved under the activity's own keys and written back into the new
 * fragment's edit fields during restore.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.BaseLoginActivity;
import com.m4399.libs.ui.views.ActionBarItemTextView;
import com.markupartist.android.widget.ActionBar;

/**
 * 游戏圈发布话题页面
 * 
 */
public class GameHubDetailTopicAddActivity extends BaseLoginActivity {
    
    /**
     * 内容Bundle key值
     */
    private static String B_KEY_CONTENT = "b.key.content";
    /**
     * 标题Bundle Key值
     */
    private static String B_KEY_TITLE = "b.key.title";
    /**
     * 自定义actionbar的“发布”
     */
    private ActionBarItemTextView mTextBarView;
    /**
     * 包含标题和内容编辑框
     */
    private GameHubDetailTopicAddFragment mTopicAddFragment;


    /**
     * TAG is set in the constructor, so it has a value before any lifecycle callback runs.
     */
    public GameHubDetailTopicAddActivity() {
        TAG = "GameHubDetailTopicAddActivity";
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_common;
    }

    @Override
    protected void initActionBar() {
        setTitle("发布话题");
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        // 设置返回按钮
        initActionBarBackItem("" + getTitle());
        // 设置右侧自定义view
        mTextBarView = new ActionBarItemTextView(this);
        // 设置"发布"按钮的样式
        mTextBarView.setBarStyle(ActionBarItemTextView.ActionBarTextStyle.Publish);
        // 设置"发布"按钮的尺寸
        mTextBarView.setHeightAndWidth(60, 32);
        // getTextActionBarView returns this view to callers, and returns null if it is called
        // before initActionBar has run.
        actionBar.addCustomView(mTextBarView, ActionBar.ActionBarCustomViewAlign.Right);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the editors stay
        // visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mTopicAddFragment = new GameHubDetailTopicAddFragment();
        // The instance is kept in mTopicAddFragment. onActivityResult, onSaveInstanceState and
        // onRestoreInstanceState all call through it without a null check.
        super.showFragmentBy(getSupportFragmentManager(), mTopicAddFragment, "GameHubDetail_TopicAdd_Fragment", null, false, false);
    }

    public ActionBarItemTextView getTextActionBarView() {
        return mTextBarView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes straight to the fragment and super is not called, so nothing else in
        // the activity sees it.
        mTopicAddFragment.onActivityResult(requestCode, resultCode, data);
    }
    // start：onSaveInstanceState()和onRestoreInstanceState()
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the support-library fragments entry before super.onCreate stops the framework
        // from re-attaching the old fragment beside the one initView adds.
        if(savedInstanceState != null) {
            // 移除保存的Fragment状态，防止fragment的重叠
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // A null title or content from the fragment is stored as it is; the restore step skips
            // null values.
            outState.putString(B_KEY_CONTENT, mTopicAddFragment.getUserWritedContent());
            outState.putString(B_KEY_TITLE, mTopicAddFragment.getUserWritedTitle());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String strContent = savedInstanceState.getString(B_KEY_CONTENT);
            // If an edit field does not exist yet or no text was saved, that value is skipped and
            // the field keeps its current text.
            if (mTopicAddFragment.getAddZoneEditText() != null
                    && strContent != null) {
                mTopicAddFragment.getAddZoneEditText().setText(strContent);
            }
            String strTitle = savedInstanceState.getString(B_KEY_TITLE);
            if (mTopicAddFragment.getAddTitleEditText() != null
                    && strTitle != null) {
                mTopicAddFragment.getAddTitleEditText().setText(strTitle);
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
    // end：onSaveInstanceState()和onRestoreInstanceState()
}
