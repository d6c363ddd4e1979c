/*
 * Android service that hands each lifecycle callback to an OfferwallPlugin built in onCreate, so
 * the plugin exists before onStartCommand, onBind or onDestroy reach it; the binder returned to
 * clients comes from the plugin.
 */
package cn.m4399.offerwall.model.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.m4399.offerwall.api.OfferwallPlugin;

/**
 * 指挥服务。
 * <p>
 * 在绑定服务时，如果服务未创建将依次调用{@link #onCreate()}、{@link #onBind(Intent)}
 */
public class MonitorService extends Service {
    /**
     * Created in onCreate; the other callbacks assume it is already set.
     */
    private OfferwallPlugin plugin;

    @Override
    public void onCreate() {
        super.onCreate();
        plugin = new OfferwallPlugin(this);
        plugin.createServer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        plugin.destroyServier();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        plugin.startServer(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return plugin.bindServer(intent);
    }
}
