/*
 * Listens for the close-system-dialogs broadcast and uploads one report for every listed task.
 * Each onEvent unregisters any earlier receiver and registers a new one. release clears the tasks
 * and unregisters the receiver. dispatchCloseEvent ignores its argument and walks the whole list.
 */
package cn.m4399.offerwall.model.task.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.m4399.offerwall.model.bean.TaskInfoBean;
import cn.m4399.offerwall.model.task.TaskQueue;

import cn.m4399.offerwall.util.SystemUtils;

import java.util.ArrayList;

/**
 * 监听关闭系统对话框的广播。
 */
public class ScreenReceiverHandler extends TaskListHandler<ScreenTask> {

	private Context context;
	private ScreenReceiver screenReceiver;

	public ScreenReceiverHandler(Context context, TaskQueue queue) {
		super(queue);
		this.context = context;
		tasks = new ArrayList<ScreenTask>();
	}

	private void registerScreenReceiver() {
		unregisterScreenReceiver();
		screenReceiver = new ScreenReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        SystemUtils.registerReceiver(context, screenReceiver, intentFilter);
	}

	private void unregisterScreenReceiver() {
		if (screenReceiver != null) {
			// The field keeps its value after unregistering, so a repeat call on the same receiver
			// raises IllegalArgumentException, which is caught and printed here.
			try {
				context.unregisterReceiver(screenReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	public void release() {
		clearTasks();
		unregisterScreenReceiver();
	}

	/**
	 * 为所有任务上传关闭系统对话框的事件。
	 */
	protected void dispatchCloseEvent(ScreenTask task) {

        // Each upload gets a fresh ScreenCallback that takes no action, so the tasks stay and
        // report again on the next broadcast.
        for (ScreenTask screenTask : tasks) {

        	TaskInfoBean taskBean = new TaskInfoBean(context, screenTask.appId, screenTask.appName);
			taskBean.setBase("7", screenTask.taskId);
    		enqueueTask(context, taskBean, new ScreenCallback(this));
        }
	}

	public void onEvent(String packageName, String key) {
		// Each event replaces the previous receiver with a new one.
		registerScreenReceiver();
    }

}
