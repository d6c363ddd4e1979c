/*
 * Keeps one IntervalEntry per package in the inherited tasks list, built from AppStayBean records.
 * App-run notices go to the IntervalTaskHandler base through onEvent. A record for a package
 * already held updates only that entry's name and key.
 */
package cn.m4399.offerwall.model.monitor;

import android.content.Context;

import cn.m4399.offerwall.model.bean.EventBean;
import cn.m4399.offerwall.model.task.TaskQueue;
import cn.m4399.offerwall.model.task.handler.IntervalEntry;
import cn.m4399.offerwall.model.task.handler.IntervalTaskHandler;

import java.util.List;

/**
 * 监控应用启动和停留时长上报任务;
 * 
 */
public class AppStayMonitor extends IntervalTaskHandler {

	public AppStayMonitor(Context context, TaskQueue queue) {
		super(context, queue);
	}

	private void addEntry(EventBean.AppStayBean bean) {
		IntervalEntry newAppRun = new IntervalEntry(this);
		newAppRun.appId = bean.appId;
		newAppRun.packageName = bean.packageName;
		newAppRun.appName = bean.appName;
		newAppRun.taskId = bean.taskId;
		newAppRun.intervalTime = bean.intervalTime;
		newAppRun.key = bean.key;

		tasks.add(newAppRun);
	}

	private IntervalEntry findEntry(String packageName) {
		for (IntervalEntry task : tasks) {
			// Packages are compared without case, and the first match wins.
			if (task.packageName.equalsIgnoreCase(packageName)) {
				return task;
			}
		}
		return null;
	}

	public void recordAppStay(EventBean.AppStayBean bean) {
		if (bean != null) {
			IntervalEntry task = findEntry(bean.packageName);
			if (task == null) {
				addEntry(bean);
			} else {
				// The entry's taskId, appId and intervalTime stay as first recorded. Only the name
				// and key follow the latest bean.
				task.appName = bean.appName;
				task.key = bean.key;
			}
		}
	}

	public void countAppRun(String packageName) {
		// The package goes in onEvent's first argument with a null second; what happens next is up
		// to the base handler.
		onEvent(packageName, null);
	}

	public void recordAll(List<EventBean.AppStayBean> beans) {
		// The list itself must be non-null. Null beans inside it are skipped by recordAppStay.
		for (EventBean.AppStayBean bean : beans) {
			recordAppStay(bean);
		}
	}

}
