/*
 * Keeps counted page-stay tasks, at most one per package and page pair compared without case.
 * Package events go to CountedTaskHandler.onEvent.
 */
package cn.m4399.offerwall.model.monitor;

import android.content.Context;

import cn.m4399.offerwall.model.bean.EventBean;
import cn.m4399.offerwall.model.task.TaskQueue;
import cn.m4399.offerwall.model.task.handler.CountedTask;
import cn.m4399.offerwall.model.task.handler.CountedTaskHandler;

import java.util.List;

/**
 * 监控页面停留任务上报;
 * 
 */
public class PageStayHandler extends CountedTaskHandler {
	public PageStayHandler(Context context, TaskQueue queue) {
		super(context, queue);
	}

	private void addPage(EventBean.PageStayBean bean) {
		CountedTask task = new CountedTask(this);
		task.appId = bean.appId;
		task.appName = bean.appName;
		task.taskId = bean.taskId;
		task.pageName = bean.pageName;
		task.packageName = bean.packageName;
		tasks.add(task);
	}

	private boolean hasPage(String packageName, String pageName) {
		for (CountedTask task : tasks) {
			// The bean's package and page names are the receivers here, so they must be non-null.
			if (packageName.equalsIgnoreCase(task.packageName)
					&& pageName.equalsIgnoreCase(task.pageName)) {
				return true;
			}
		}
		return false;
	}

	public void recordStay(EventBean.PageStayBean bean) {
		if (bean != null) {
			// A duplicate pair is dropped whole, so the later bean's taskId and app name are
			// ignored.
			if (!hasPage(bean.packageName, bean.pageName)) {
				addPage(bean);
			}
		}
	}

	public void recordAll(List<EventBean.PageStayBean> beans) {
		// The list must be non-null. Null beans are skipped.
		for (EventBean.PageStayBean bean : beans) {
			recordStay(bean);
		}
	}

	public void onPackageEvent(String packageName) {
		// The package goes in onEvent's second argument with a null first.
		onEvent(null, packageName);
	}
}
