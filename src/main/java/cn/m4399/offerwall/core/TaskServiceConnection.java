/*
 * Links a bound event service to either a TaskListFragment or a DetailTaskInfoActivity, depending
 * on which constructor was used. On connect, the binder is wrapped by EventBeanStub.asInterface
 * and stored in the owner, and serviceBound is set. On disconnect, only serviceBound is cleared.
 */
package cn.m4399.offerwall.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.m4399.offerwall.model.bean.EventBeanStub;
import cn.m4399.offerwall.view.DetailTaskInfoActivity;

public class TaskServiceConnection implements ServiceConnection {

    final TaskListFragment outer;
    final DetailTaskInfoActivity detail;


    TaskServiceConnection(TaskListFragment taskListFragment) {
        outer = taskListFragment;
        detail = null;
    }

    public TaskServiceConnection(DetailTaskInfoActivity detailActivity) {
        outer = null;
        detail = detailActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A non-null detail decides the owner; otherwise the fragment is used.
        if (detail != null) {
            detail.eventListener = EventBeanStub.asInterface(service);
            detail.serviceBound = true;
            return;
        }
        outer.taskService = EventBeanStub.asInterface(service);
        // Runs after taskService is assigned, since notifyPendingEvent does nothing while that
        // field is null.
        outer.notifyPendingEvent();
        outer.serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (detail != null) {
            detail.serviceBound = false;
            return;
        }
        outer.serviceBound = false;
    }
}
