/*
 * Sends a task request for a given task type and reports the outcome to an EventCallback through
 * TaskRequestCallback. It also marks tasks whose downloaded package is complete and has a matching
 * signature as selected. runningOnEmulator is set once, at construction, from
 * ShellUtil.isEmulator.
 */
package cn.m4399.offerwall.core;

import android.content.Context;
import android.content.res.Resources;

import cn.m4399.offerwall.R;
import cn.m4399.offerwall.core.callback.EventCallback;
import cn.m4399.offerwall.core.callback.LaunchCallback;
import cn.m4399.offerwall.model.bean.DeviceInfo;
import cn.m4399.offerwall.model.http.HttpHelper;
import cn.m4399.offerwall.model.http.HttpRequest;
import cn.m4399.offerwall.util.ApkSignatureUtil;
import cn.m4399.offerwall.util.Logger;
import cn.m4399.offerwall.util.PackageUtils;
import cn.m4399.offerwall.util.ShellUtil;
import cn.m4399.offerwall.util.StorageUtil;

import java.util.List;

public class TaskPresenter implements LaunchCallback {
    EventCallback listener;
    protected boolean runningOnEmulator;

    public TaskPresenter(EventCallback listener) {
        this.listener = listener;
        this.runningOnEmulator = ShellUtil.isEmulator();
    }

    /**
     * Checks only tasks in state 4 or 5 whose package is not installed. It only ever sets selected
     * to true, so a task already marked keeps the mark.
     */
    public <T extends TaskInfo> void checkInstalled(Context context, T taskInfo) {
        if ((taskInfo.getTaskState() == 4 || taskInfo.getTaskState() == 5 )
                && !PackageUtils.isInstalled(context, taskInfo.getPackageName())) {

            // The local APK path is derived from the download URL, and that file's signature MD5
            // is compared with the apkSign sent by the server.
            final String appApkLocalPath = StorageUtil.buildApkName(context, taskInfo.getApkUrl());
            String localSign = ApkSignatureUtil.loadApkSignatureMd5(appApkLocalPath);
            Logger.errorFormat("应用 : %s,本地签名: %s ,服务端签名: %s", taskInfo.getAppName(),localSign,taskInfo.getApkSign());
            // All three must hold: the file is complete for packageSize, the local signature is
            // not empty, and it equals the server signature ignoring case.
            if (StorageUtil.isFileComplete(appApkLocalPath, taskInfo.getPackageSize())
                    && !"".equals(localSign)
                    && (localSign.equalsIgnoreCase(taskInfo.getApkSign()) )) {
                taskInfo.setSelected(true);
            }
        }

    }

    @Override
    public void launch(Context context, String label, String instruction, int taskType) {
        // A null context ends the call without any callback.
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        final String errorMsg = resources.getString(R.string.m4399_offer_wall_no_network);

        String urlStr;
        // Types 2, 4 and 5 use the getTask endpoint, and every other type uses the joinTask
        // endpoint.
        if (taskType == 4 || taskType == 5 || taskType ==2) {
            urlStr = "https://api.offerwall.example/jifenqiang/task-getTask.html";
        } else {
            urlStr = "https://api.offerwall.example/jifenqiang/task-joinTask.html";
        }
        HttpRequest req = new HttpRequest(urlStr);
        req.addCommonParams(new DeviceInfo(context, label, instruction));
        // A return of -1 is reported at once as -43990 with the no-network message, the same code
        // TaskRequestCallback uses for transport errors.
        if (HttpHelper.request(context, req, new TaskRequestCallback(this, errorMsg)) == -1) {
            listener.onError(-43990, errorMsg);
        }
    }

    public <T extends TaskInfo> void checkAllInstalled(Context context, List<T> tasks) {
        for (T item : tasks) {
            checkInstalled(context, item);
        }
    }
}
