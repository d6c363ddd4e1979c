/*
 * Tracks install tasks keyed by taskId in the inherited tasks list. Each task is built from an
 * InstallBean, with its APK path derived from the bean's file name. A task whose package is
 * already installed is passed to onInstalled at once. registerReceiver calls onEvent with two
 * nulls and leaves the rest to InstallWatcher.
 */
package cn.m4399.offerwall.model.monitor;

import android.content.Context;

import cn.m4399.offerwall.model.bean.EventBean;
import cn.m4399.offerwall.model.task.TaskQueue;
import cn.m4399.offerwall.model.task.handler.InstallTask;
import cn.m4399.offerwall.model.task.handler.InstallWatcher;
import cn.m4399.offerwall.util.PackageUtils;
import cn.m4399.offerwall.util.StorageUtil;

/**
 * 监控应用安装上报任务
 * 
 */
public class InstallMonitor extends InstallWatcher {
	private Context context;

	public InstallMonitor(Context context, TaskQueue queue) {
		super(context, queue);
		this.context = context;
	}

	private InstallTask findByTaskId(String taskId) {
		for (InstallTask task : tasks) {
			// taskId is compared without case.
			if (task.taskId.equalsIgnoreCase(taskId)) {
				return task;
			}
		}
		return null;
	}

	private void addInstall(EventBean.InstallBean bean) {
		InstallTask task = new InstallTask(this);
		task.appId = bean.appId;
		task.appName = bean.appName;
		task.taskId = bean.taskId;
		task.packageName = bean.packageName;
		task.timestamp = bean.timestamp;
		task.apkPath = StorageUtil.buildApkName(context, bean.fileName);
		task.displayName = bean.displayName;
		tasks.add(task);

		// The check runs after the task is added, so onInstalled finds it in the list.
		if (PackageUtils.isInstalled(context, task.packageName)) {
			onInstalled(task);
		}
	}

	public void recordInstall(EventBean.InstallBean bean) {
		if (bean != null) {
			InstallTask task = findByTaskId(bean.taskId);
			if (task != null) {
				// A repeated taskId replaces the earlier task; its APK is deleted unless the new task uses the same file.
				tasks.remove(task);
				if (task.apkPath != null && !task.apkPath.equals(StorageUtil.buildApkName(context, bean.fileName))) {
					deleteApkInBackground(task.apkPath);
				}
			}
			// A non-null bean is always added, whether or not it replaced an earlier task.
			addInstall(bean);
		}
	}

	public void registerReceiver() {
		onEvent(null, null);
	}

}
