/*
 * Hosts the necessary-app screen. The common activity layout holds an action bar, titled from a
 * string resource, and initView places one NecessaryAppFragment inside it. The activity registers
 * itself as a download-list listener in onCreate and removes itself in onDestroy. In between,
 * every task-list change reruns refreshDownloadingGamesNum, the same call initActionBar makes once
 * the download action has been added.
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
 * desc : 必备APP
 */
public class NecessaryAppActivity extends BaseActivity implements TaskListChangedListener {

    public NecessaryAppActivity() {
        TAG = "NecessaryAppActivity";
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_common;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes after super.onCreate and is paired with the removal in onDestroy.
        // Without that removal, the download manager would keep calling back into this activity
        // after it has closed.
        ApplicationBase.getApplication().getDownloadManager().addDownloadListChangedListener(this);
    }

    @Override
    protected void initActionBar() {
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        String title = getString(R.string.necessary_app_title);
        // 标题设置
        initActionBarBackItem(title);
        setTitle(title);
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
        // 显示必备APP列表Fragment
        NecessaryAppFragment necessaryAppFragment = new NecessaryAppFragment();
        showFragmentBy(getSupportFragmentManager(), necessaryAppFragment, "NecessaryAppFragment", null, false, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApplicationBase.getApplication().getDownloadManager().removeDownloadListChangedListener(this);
    }

    @Override
    public void onTaskListChanged(TaskListChangedKind kind, IDownloadTask task) {
        refreshDownloadingGamesNum();
    }
}
