// Stand-in for the pelnetia ad-wall SDK's queue of calls made before the SDK works (not rebuilt): process
// hands each call, in order, to the engine.
package net.pelnetia.SDK.c;

import net.pelnetia.SDK.b.SdkEngine;

import java.util.ArrayList;
import java.util.List;

public class TaskQueue {
    private static final TaskQueue sInstance = new TaskQueue();
    private final List<PendingTask> mTasks = new ArrayList<>();

    public static TaskQueue getInstance() {
        return sInstance;
    }

    public synchronized void add(PendingTask task) {
        mTasks.add(task);
    }

    public synchronized int size() {
        return mTasks.size();
    }

    public synchronized void process() {
        for (PendingTask task : mTasks) {
            SdkEngine.getInstance().run(task.name, task.data, task.notifier);
        }
        mTasks.clear();
    }
}
