package cn.m4399.offerwall.core.callback;

import android.content.Context;

/**
 * Starts a task: requests its event from the server for the given app (label) and task
 * (instruction).
 */
public interface LaunchCallback {
    void launch(Context context, String label, String instruction, int taskType);
}
