// Stand-in for the host's task service.
package com.m4399.libs.manager.task;

public interface ITaskManager {
    void checkViewTask(int type);

    void checkJFPTask();
}
