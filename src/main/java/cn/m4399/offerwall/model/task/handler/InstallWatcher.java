/*
 * Watches package add and remove broadcasts for the pending install tasks and reports each
 * matching install. The receiver is registered on the first onEvent and hands the broadcast's data
 * string back through dispatchPackageEvent. The first matching task goes to onInstalled, which
 * deletes the APK, broadcasts the finish intent and queues an upload. InstallCallback then drops
 * that task by id. release clears the list and unregisters the receiver.
 */
package cn.m4399.offerwall.model.task.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.m4399.offerwall.model.bean.TaskInfoBean;
import cn.m4399.offerwall.model.task.TaskQueue;
import cn.m4399.offerwall.util.PackageUtil;
import cn.m4399.offerwall.util.PackageUtils;
import cn.m4399.offerwall.util.StorageUtil;
import cn.m4399.offerwall.util.SystemUtils;
import cn.m4399.offerwall.view.widget.CustomToastUtils;

import java.util.ArrayList;

/**
 * 监听安装状态。
 */
public class InstallWatcher extends TaskListHandler<InstallTask> {

	private Context context;
	private InstallReceiver installReceiver;

	public InstallWatcher(Context context, TaskQueue queue) {
		super(queue);
		this.context = context;
		tasks = new ArrayList<InstallTask>();
	}

	/**
	 * Static bridge that lets the receiver, which sits in this package, reach the private handler
	 * method.
	 */
	static void dispatchPackageEvent(InstallWatcher watcher, String packageInfo) {
		watcher.handlePackageEvent(packageInfo);
	}

	private void handlePackageEvent(String packageInfo) {
        for (InstallTask task: tasks) {
            // Exact, case-sensitive match against the intent data string, e.g.
            // "package:com.example.app" for a task whose packageName is com.example.app. Only the
            // first match is handled.
            if (packageInfo.equals("package:" + task.packageName)) {
                onInstalled(task);
                break;
            }
        }
	}

	private void registerReceiver() {
		installReceiver = new InstallReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI as data, so without this scheme the filter would
		// match none of them.
		intentFilter.addDataScheme("package");
		SystemUtils.registerReceiver(context, installReceiver, intentFilter);
	}

	private void unregisterReceiver() {
		if (installReceiver != null) {
			try {
				context.unregisterReceiver(installReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			// Cleared so that a later onEvent can register a fresh receiver.
			installReceiver = null;
		}
	}

    /**
     * 删除下载的安装包。
     */
    protected void deleteApkInBackground(String apkPath) {
        new ApkDeleteThread(this, apkPath).start();
    }

    public void release() {
		clearTasks();
		unregisterReceiver();
	}

    /**
     * 安装完成之后的处理。
     */
    protected void onInstalled(InstallTask installTask) {

        String apkPath = installTask.apkPath;
        if (StorageUtil.fileExists(apkPath)) {
            CustomToastUtils.show(context, "安装成功，" + installTask.displayName + "安装包已删除");
            deleteApkInBackground(apkPath);
        }

        // 广播安装完毕。
        Intent intent = new Intent("com.xm4399.listenTask.install.finish");
        intent.putExtra("app_id", installTask.appId);
        context.sendBroadcast(intent);

        // 上传安装任务完成。
        if (!installTask.taskId.equalsIgnoreCase("-1")) {
            TaskInfoBean task = new TaskInfoBean(context, installTask.appId, installTask.appName);
            String versionCode = PackageUtil.getVersionCode(context, installTask.packageName);
            String signature = PackageUtils.getSignature(context, installTask.packageName);
            task.setApkInfo("2", installTask.taskId,
                    installTask.packageName, signature, versionCode);
            enqueueTask(context, task, new InstallCallback(this));
        }
	}

	public void onEvent(String packageName, String key) {
		// The receiver is registered once until release; the arguments are not used.
		if (installReceiver == null) {
			registerReceiver();
		}
	}

}
