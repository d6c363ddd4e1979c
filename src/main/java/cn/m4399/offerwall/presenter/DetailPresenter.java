package cn.m4399.offerwall.presenter;

import android.content.Context;

import cn.m4399.offerwall.R;
import cn.m4399.offerwall.core.TaskPresenter;
import cn.m4399.offerwall.model.bean.DeviceInfo;
import cn.m4399.offerwall.model.http.HttpHelper;
import cn.m4399.offerwall.model.http.HttpRequest;
import cn.m4399.offerwall.view.DetailView;

public class DetailPresenter extends TaskPresenter implements DetailLoader {
    DetailView view;
    DetailLoadTask loadTask;


    public DetailPresenter(DetailView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadDetail(Context context, String appId, String taskId) {

        if (context == null) {
            return;
        }
        if(this.loadTask==null){
            loadTask = new DetailLoadTask(this, context);
        }

        if (!loadTask.isCancelled()) {
            loadTask.cancel(true);
        }

        loadTask = new DetailLoadTask(this, context);

        final String message = context.getResources().getString(R.string.m4399_offer_wall_no_network);
        HttpRequest request = new HttpRequest("https://api.offerwall.example/jifenqiang/task-taskDetail.html");
        DeviceInfo deviceInfo = new DeviceInfo(context, appId, taskId);
        request.addCommonParams(deviceInfo);
        if (HttpHelper.request(context, request, new DetailCallback(this, message)) == -1) {
            view.showError(-43990, message);
        }

    }
}
