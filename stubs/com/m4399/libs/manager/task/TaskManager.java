// Stand-in for the host's task centre (the user's coin tasks, checked by the host's server, not rebuilt):
// each check is recorded as a request to the host (host://task/check with the task).
package com.m4399.libs.manager.task;

import android.os.Bundle;

import com.m4399.libs.manager.router.RouterManager;

public class TaskManager {
    public static final String CHECK_ROUTE = "host://task/check";

    private static void check(String task) {
        Bundle extras = new Bundle();
        extras.putString("task", task);
        RouterManager.record(CHECK_ROUTE, extras);
    }

    public void checkViewTask(int page) {
        check("view:" + page);
    }

    public void checkAddTopicCommentTask() {
        check("topic.comment");
    }
}
