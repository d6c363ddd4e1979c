package cn.m4399.offerwall.presenter;

import android.content.Context;

import cn.m4399.offerwall.model.bean.DeviceInfo;
import cn.m4399.offerwall.model.http.HttpHelper;
import cn.m4399.offerwall.model.http.HttpRequest;
import cn.m4399.offerwall.model.task.TaskQueue;
import cn.m4399.offerwall.view.EventLoadListener;

public class TaskLoaderImpl implements TaskLoader {
    EventLoadListener view;

    public TaskLoaderImpl(EventLoadListener view) {
        this.view = view;
    }

    @Override public void loadTasks(Context context, TaskQueue queue) {
        HttpRequest request = new HttpRequest("https://api.offerwall.example/jifenqiang/task-taskList.html");
        DeviceInfo deviceInfo = new DeviceInfo(context,"","",true);
        deviceInfo.update(queue);
        request.addCommonParams(deviceInfo);
        HttpHelper.request(context, request, new TaskListCallback(this));
    }
}
