package cn.m4399.offerwall.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.m4399.offerwall.model.bean.EventBeanStub;

class TaskServiceConnection implements ServiceConnection {

    final TaskListFragment outer;


    TaskServiceConnection(TaskListFragment taskListFragment) {
        outer = taskListFragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // notifyPendingEvent runs before serviceBound is set, using the taskService just assigned.
        outer.taskService = EventBeanStub.asInterface(service);
        outer.notifyPendingEvent();
        outer.serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the flag is cleared; taskService keeps the old reference, and unbindTaskService
        // will now skip unbinding.
        outer.serviceBound = false;
    }
}
