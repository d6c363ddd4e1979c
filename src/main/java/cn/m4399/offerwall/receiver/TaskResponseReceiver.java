/*
 * Maps download and install broadcasts to DownloadCallback methods, passing the app_id extra;
 * nothing happens until a callback is set.
 */
package cn.m4399.offerwall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.m4399.offerwall.util.Logger;

public class TaskResponseReceiver extends BroadcastReceiver {
    private DownloadCallback callback;

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a callback there is no one to notify, so the intent is not read.
        if (callback == null) return;

        // May be null when the extra is absent; it is passed through as is.
        String appId = intent.getStringExtra("app_id");
        String action = intent.getAction();
        if ("com.xm4399.listenTask.download.progress".equalsIgnoreCase(action)) {
            // Progress uses the action name as its extra key and defaults to 0 when absent.
            int progress = intent.getIntExtra("com.xm4399.listenTask.download.progress", 0);
            Logger.debug("广播：下载进度:%s", progress);
            callback.onDownloadProgress(appId, progress);
        } else if ("com.xm4399.listenTask.download.start".equalsIgnoreCase(action)) {
            Logger.debug("广播：开始下载！");
            callback.onDownloadStart(appId);
        } else if ("com.xm4399.listenTask.download.failed".equalsIgnoreCase(action)) {
            Logger.debug("广播：下载失败！");
            callback.onDownloadFailed(appId);
        } else if ("com.xm4399.listenTask.download.success".equalsIgnoreCase(intent.getAction())) {
            Logger.debug("广播：下载完成！");
            callback.onDownloadSuccess(appId);
        } else if ("com.xm4399.listenTask.install.finish".equalsIgnoreCase(action)) {
            Logger.debug("广播：安装完成！");
            callback.onInstallFinish(appId);
        }
    }
}
