package cn.m4399.offerwall.presenter;

import android.content.Context;

import cn.m4399.offerwall.R;
import cn.m4399.offerwall.core.TaskPresenter;
import cn.m4399.offerwall.model.bean.DeviceInfo;
import cn.m4399.offerwall.model.http.HttpHelper;
import cn.m4399.offerwall.model.http.HttpRequest;
import cn.m4399.offerwall.view.AppListView;

public class AppListPresenter extends TaskPresenter implements AppListLoader {


    AppListView view;
    AppListLoadTask loadTask;

    public AppListPresenter(AppListView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadAppList(Context context) {
        if(context == null){
            return;
        }
        //检测当前设备是否支持
        if(this.runningOnEmulator){
            view.showError(-43991,"当前设备不支持此功能，请使用手机操作");
            return;
        }

        if(this.loadTask==null){
            loadTask = new AppListLoadTask(this, context);
        }

        if (!loadTask.isCancelled()) {
            loadTask.cancel(true);
        }

        loadTask = new AppListLoadTask(this, context);

        final String message = context.getResources().getString(R.string.m4399_offer_wall_no_network);
        HttpRequest request = new HttpRequest("https://api.offerwall.example/jifenqiang/task-adList.html");
        DeviceInfo deviceInfo = new DeviceInfo(context);
        request.addCommonParams(deviceInfo);
        if(HttpHelper.request(context, request, new AppListCallback(this, message)) == -1) {
            view.showError(-43990, message);
        }
    }
}
