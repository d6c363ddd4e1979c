/*
 * Hosts the recommended-app screen, showing one RecommendAppFragment inside the common activity
 * layout and keeping it in mRecommendAppFragment. The action-bar title comes from the intent extra
 * "intent.extra.tag.circle.title", falling back to a string resource. The activity listens to the
 * download manager between onCreate and onDestroy and reruns refreshDownloadingGamesNum on every
 * task-list change.
 */
package com.m4399.gamecenter.pluginone.controllers.home;

import android.os.Bundle;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.manager.download.IDownloadTask;
import com.m4399.libs.manager.download.TaskListChangedKind;
import com.m4399.libs.manager.download.TaskListChangedListener;
import com.m4399.libs.router.IRouterManager;
import com.markupartist.android.widget.ActionBar;

/**
 * desc : 推荐APP列表页
 */
public class RecommendAppActivity extends BaseActivity implements TaskListChangedListener {

    private RecommendAppFragment mRecommendAppFragment;

    public RecommendAppActivity() {
        TAG = "RecommendAppActivity";
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_common;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationBase.getApplication().getDownloadManager().addDownloadListChangedListener(this);
    }

    @Override
    protected void initActionBar() {
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        String title = getIntent().getStringExtra("intent.extra.tag.circle.title");
        String defaultTitle = getString(R.string.recommend_app_activity_action_bar_title);
        // Only a null extra falls back to the default; any non-null value is used exactly as
        // given.
        title = (title == null) ? defaultTitle : title;
        setTitle(title);
        // The back item is labelled from getTitle() after setTitle, so it matches the title the
        // activity actually holds. Concatenating with "" turns the CharSequence into a String,
        // giving the text "null" if getTitle() returned null.
        title = "" + getTitle();
        initActionBarBackItem(title);
        // 添加下载按钮图标
        if (downloadAction == null) {
            IRouterManager router = ApplicationBase.getApplication().getRouterManager();
            downloadAction = new CommonAction(this, this, router.getDownloadUrl(),
                    R.drawable.m4399_png_actionbar_item_download);
        }
        actionBar.addActionWithNotice(downloadAction);
        // 更新下载提示
        refreshDownloadingGamesNum();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecommendAppFragment = new RecommendAppFragment();
        super.showFragmentBy(getSupportFragmentManager(), mRecommendAppFragment,
                "RecommendAppFragment", null, false, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal mirrors the registration in onCreate, so task-list changes stop reaching this
        // activity once it is destroyed.
        ApplicationBase.getApplication().getDownloadManager().removeDownloadListChangedListener(this);
    }

    @Override
    public void onTaskListChanged(TaskListChangedKind kind, IDownloadTask task) {
        refreshDownloadingGamesNum();
    }
}
