/*
 * Keeps traffic tasks built from SkipTrafficBean records, one per taskId, package and key. Traffic
 * notices with a package and source are handed to TrafficTaskHandler.onEvent.
 */
package cn.m4399.offerwall.model.monitor;

import android.content.Context;

import cn.m4399.offerwall.model.bean.EventBean;
import cn.m4399.offerwall.model.task.TaskQueue;
import cn.m4399.offerwall.model.task.handler.TrafficTask;
import cn.m4399.offerwall.model.task.handler.TrafficTaskHandler;

import java.util.List;

/**
 * 监控自运行流量奖励任务上报;
 * 
 */
public class SkipTrafficHandler extends TrafficTaskHandler {

	public SkipTrafficHandler(Context context, TaskQueue queue) {
		super(context, queue);
	}

	private boolean hasTraffic(String taskId, String packageName, String key) {
		for (TrafficTask task : tasks) {
			// Package and key match without case, but taskId must match exactly. The same package
			// and key under another taskId becomes a second task.
			if (packageName.equalsIgnoreCase(task.packageName)
					&& key.equalsIgnoreCase(task.key)
					&& taskId.equals(task.taskId)) {
				return true;
			}
		}
		return false;
	}

	private void addTraffic(EventBean.SkipTrafficBean bean) {
		TrafficTask task = new TrafficTask(this);
		task.appId = bean.appId;
		task.appName = bean.appName;
		task.taskId = bean.taskId;
		task.packageName = bean.packageName;
		task.key = bean.key;
		// sourceTag is copied from the bean but plays no part in the duplicate check.
		task.sourceTag = bean.sourceTag;
		tasks.add(task);
	}

	public void recordTraffic(EventBean.SkipTrafficBean bean) {
		if (bean != null) {
			if (!hasTraffic(bean.taskId, bean.packageName, bean.key)) {
				addTraffic(bean);
			}
		}
	}

	public void recordAll(List<EventBean.SkipTrafficBean> beans) {
		// The list must be non-null. Null beans are skipped.
		for (EventBean.SkipTrafficBean bean : beans) {
			recordTraffic(bean);
		}
	}

	public void notifyTraffic(String packageName, String source) {
		onEvent(packageName, source);
	}
}
