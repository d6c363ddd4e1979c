package cn.m4399.offerwall.model.task;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import cn.m4399.offerwall.model.bean.EventBean;
import cn.m4399.offerwall.model.http.DownloadCallback;
import cn.m4399.offerwall.model.http.HttpHelper;
import cn.m4399.offerwall.util.StorageUtil;
import cn.m4399.offerwall.view.widget.DownloadNotification;

/**
 * A task's APK download: the progress notification, and the download broadcasts that the task
 * lists and the detail page follow (com.xm4399.listenTask.download.*, with the app id).
 */
class ApkDownload implements DownloadCallback {
    private static final String ACTION = "com.xm4399.listenTask.download.";
    private final Context context;
    private final EventBean.DownloadBean bean;
    private DownloadNotification notification;

    private ApkDownload(Context context, EventBean.DownloadBean bean) {
        this.context = context;
        this.bean = bean;
    }

    static void start(Context context, EventBean.DownloadBean bean) {
        File file = new File(StorageUtil.buildApkName(context, bean.url));
        file.getParentFile().mkdirs();
        HttpHelper.downloadFile(context, bean.url, file, bean.appId, new ApkDownload(context, bean));
    }

    private void broadcast(String what, int progress) {
        Intent intent = new Intent(ACTION + what);
        intent.putExtra("app_id", bean.appId);
        intent.putExtra(ACTION + "progress", progress);
        context.sendBroadcast(intent);
    }

    @Override
    public void onStart2() {
        notification = new DownloadNotification(context, bean.displayName, bean.iconUrl);
        broadcast("start", 0);
    }

    @Override
    public void onProgress2(int progress) {
        notification.setProgress(progress);
        broadcast("progress", progress);
    }

    @Override
    public void onFinish2() {
    }

    @Override
    public void onSuccess2() {
        notification.setStatusText("下载完成");
        broadcast("success", 100);
    }

    @Override
    public void onFailure2() {
        notification.setStatusText("下载失败");
        broadcast("failed", 0);
    }

    @Override
    public void onCancel2() {
        notification.cancel();
    }
}
