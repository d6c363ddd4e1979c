/*
 * Keeps periodic page-monitor tasks, at most one per package and page pair compared without case.
 * Package events go to PeriodicTaskHandler.onEvent.
 */
package cn.m4399.offerwall.model.monitor;

import android.content.Context;

import cn.m4399.offerwall.model.bean.EventBean;
import cn.m4399.offerwall.model.task.TaskQueue;
import cn.m4399.offerwall.model.task.handler.PeriodicTask;
import cn.m4399.offerwall.model.task.handler.PeriodicTaskHandler;

import java.util.List;

/**
 * 监控页面便利任务上报;
 * 
 */
public class PageMonitorHandler extends PeriodicTaskHandler {
	public PageMonitorHandler(Context context, TaskQueue queue) {
		super(context, queue);
	}

	private void addPage(EventBean.PageMonitorBean bean) {
		PeriodicTask task = new PeriodicTask(this);
		task.appId = bean.appId;
		task.appName = bean.appName;
		task.taskId = bean.taskId;
		task.pageName = bean.pageName;
		task.packageName = bean.packageName;
		tasks.add(task);
	}

	private boolean hasPage(String packageName, String pageName) {
		for (PeriodicTask task : tasks) {
			// The bean's package and page names are the receivers here, so they must be non-null.
			if (packageName.equalsIgnoreCase(task.packageName)
					&& pageName.equalsIgnoreCase(task.pageName)) {
				return true;
			}
		}
		return false;
	}

	public void recordPageMonitor(EventBean.PageMonitorBean bean) {
		if (bean != null) {
			// A duplicate pair is dropped whole, so the later bean's taskId and app name never
			// replace the first.
			if (!hasPage(bean.packageName, bean.pageName)) {
				addPage(bean);
			}
		}
	}

	public void recordAll(List<EventBean.PageMonitorBean> beans) {
		// The list must be non-null. Null beans are skipped.
		for (EventBean.PageMonitorBean bean : beans) {
			recordPageMonitor(bean);
		}
	}

	public void onPackageEvent(String packageName) {
		// Unlike AppStayMonitor, the package goes in onEvent's second argument with a null first.
		onEvent(null, packageName);
	}
}
