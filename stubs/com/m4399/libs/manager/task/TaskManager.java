// Stand-in for the host's daily tasks (the host's own service): each check is recorded as a request
// (host.task.<name>).
package com.m4399.libs.manager.task;

import com.m4399.libs.manager.router.RouterManager;

public class TaskManager {
    public void checkAddTopicTask() {
        RouterManager.record("host.task.addTopic", null);
    }
}
