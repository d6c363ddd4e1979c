package cn.m4399.offerwall.presenter;

import android.content.Context;

import cn.m4399.offerwall.model.task.TaskQueue;

@SuppressWarnings("WeakerAccess")
public interface TaskLoader {

    void loadTasks(Context context, TaskQueue queue);
}
