/*
 * Shows the "guess you like" screen by hosting a single GuessFragment under an action bar that
 * carries a download entry. The activity registers itself with the application's download manager
 * in onCreate and unregisters in onDestroy, and every task-list change in between refreshes the
 * downloading-games count on the action bar.
 */
package com.m4399.gamecenter.pluginone.controllers.mycenter;

import android.os.Bundle;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.manager.download.IDownloadTask;
import com.m4399.libs.manager.download.TaskListChangedKind;
import com.m4399.libs.manager.download.TaskListChangedListener;
import com.m4399.libs.router.IRouterManager;
import com.markupartist.android.widget.ActionBar;

public class GuessActivity extends BaseActivity implements TaskListChangedListener {
    public GuessActivity() {
        TAG = "GuessActivity";
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_common;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, so the listener is registered for exactly the
        // activity's lifetime; keep the two calls in step.
        ApplicationBase.getApplication().getDownloadManager().addDownloadListChangedListener(
                this);
    }

    protected void initActionBar() {
        setTitle("猜你喜欢");
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        initActionBarBackItem(getTitle().toString());
        // The download action is built once and reused if initActionBar runs again; it opens the
        // router's download URL.
        if (downloadAction == null) {
            IRouterManager router = ApplicationBase.getApplication().getRouterManager();
            downloadAction = new CommonAction(
                    this,
                    this,
                    router.getDownloadUrl(),
                    R.drawable.m4399_png_actionbar_item_download);
        }
        actionBar.addActionWithNotice(downloadAction);
        // Called here so the count is right as soon as the bar appears, not only after the first
        // download-list change.
        refreshDownloadingGamesNum();
    }

    protected void initView(Bundle savedInstanceState) {
        showFragmentBy(getSupportFragmentManager(),
                new GuessFragment(),
                GuessFragment.class.getSimpleName(),
                null,
                false,
                false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApplicationBase.getApplication().getDownloadManager().removeDownloadListChangedListener(
                this);
    }

    @Override
    public void onTaskListChanged(TaskListChangedKind kind, IDownloadTask task) {
        // Every kind of change, for any task, triggers the same full refresh; kind and task are
        // ignored.
        refreshDownloadingGamesNum();
    }
}
