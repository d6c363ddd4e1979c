// Stand-in for the host's list cell with a download button: the button follows the state of the package's
// download task (each state has its show... hook that the cell fills in).
package com.m4399.libs.ui.views;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.m4399.libs.ApplicationBase;
import com.m4399.libs.manager.download.IDownloadTask;

public abstract class DownloadListViewCell extends LinearLayout {
    protected Context mContext;

    public DownloadListViewCell(Context context) {
        super(context);
        mContext = context;
    }

    protected abstract Button getDownloadBtn();

    public void bindDownloadCellView(String packageName) {
        IDownloadTask task = ApplicationBase.getApplication().getDownloadManager().getDownloadTask(packageName);
        if (task == null) {
            com.m4399.libs.helpers.DownloadHelper.onDownloadStatusChanged(getContext(), packageName, this);
        } else {
            bindDownloadCellView(task);
        }
    }

    /** The button for the task's state; nothing for no task. */
    public void bindDownloadCellView(IDownloadTask task) {
        if (task == null) {
            return;
        }
        commUIUpdate(task);
        switch (task.getStatus()) {
            case Runing:
                showRunning();
                break;
            case Pending:
                showPending();
                break;
            case Paused:
            case Pausing:
                showPaused();
                break;
            case WaitNetwork:
                onWaitNetwork(task);
                break;
            case NetworkError:
                onFailure(task);
                break;
            case Success:
                showInstall();
                break;
            case IsInstalling:
                onInstalling();
                break;
            case Installed:
            case InstalledAndNoFile:
                showPlay();
                break;
            default:
                showDownload();
                break;
        }
    }

    /** No task: play for an installed package, else download. */
    public void showWithoutTask(boolean installed) {
        if (installed) {
            showPlay();
        } else {
            showDownload();
        }
    }

    protected void showDownloadButton(int text, int background) {
        Button button = getDownloadBtn();
        if (button != null) {
            button.setText(text);
            button.setBackgroundResource(background);
            button.setEnabled(true);
        }
    }

    /** The progress part of the cell (the stand-in's cells show none). */
    protected void commUIUpdate(IDownloadTask task) {
    }

    public void onInstalling() {
        showInstalling();
    }

    public void onFailure(IDownloadTask task) {
        showRetry();
    }

    public void onWaitNetwork(IDownloadTask task) {
        showWaitNetwork();
    }

    protected void showDownload() {
    }

    protected void showInstalling() {
    }

    protected void showPlay() {
    }

    protected void showInstall() {
    }

    protected void showRetry() {
    }

    protected void showOnPatch() {
    }

    protected void showRunning() {
    }

    protected void showPending() {
    }

    protected void showPaused() {
    }

    protected void showUnpackPPKing() {
    }

    protected void showWaitNetwork() {
    }

    protected void showRequestGameDownloadInfo() {
    }
}
