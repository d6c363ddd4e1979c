/*
 * Keeps at most one ScreenTask per package, built from VkbMonitorBean records.
 * registerScreenReceiver hands control to ScreenReceiverHandler.onEvent with two nulls.
 */
package cn.m4399.offerwall.model.monitor;

import android.content.Context;

import cn.m4399.offerwall.model.bean.EventBean;
import cn.m4399.offerwall.model.task.TaskQueue;
import cn.m4399.offerwall.model.task.handler.ScreenReceiverHandler;
import cn.m4399.offerwall.model.task.handler.ScreenTask;

import java.util.List;

/**
 * 监控手动关闭虚拟键盘上报任务
 * 
 */
public class VkbMonitorHandler extends ScreenReceiverHandler {
	public VkbMonitorHandler(Context context, TaskQueue queue) {
		super(context, queue);
	}

	private boolean hasVkb(String packageName) {
		for (ScreenTask task : tasks) {
			// Only the package is compared, ignoring case. taskId is not checked.
			if (packageName.equalsIgnoreCase(task.packageName)) {
				return true;
			}
		}
		return false;
	}

	private void addVkb(EventBean.VkbMonitorBean bean) {
		ScreenTask task = new ScreenTask(this);
		task.appId = bean.appId;
		task.packageName = bean.packageName;
		task.appName = bean.appName;
		task.taskId = bean.taskId;
		tasks.add(task);
	}

	public void recordVkb(EventBean.VkbMonitorBean bean) {
		if (bean != null) {
			// A later bean for the same package is dropped even if its taskId differs, so the
			// first task recorded stands.
			if (!hasVkb(bean.packageName)) {
				addVkb(bean);
			}
		}
	}

	public void recordAll(List<EventBean.VkbMonitorBean> beans) {
		// The list must be non-null. Null beans are skipped.
		for (EventBean.VkbMonitorBean bean : beans) {
			recordVkb(bean);
		}
	}

	public void registerScreenReceiver() {
		onEvent(null, null);
	}
}
