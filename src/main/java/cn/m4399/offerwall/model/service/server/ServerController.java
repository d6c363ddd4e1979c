package cn.m4399.offerwall.model.service.server;

import android.content.Intent;
import android.os.IBinder;

public interface ServerController {
    /** 创建服务。 */
    void createServer();

    /**
     * 销毁服务。
     */
    void destroyServier();

    /**
     * 开启服务。
     */
    void startServer(Intent intent);

    /**
     * 绑定服务。
     *
     * @param intent - 启动服务的intent
     * @return 返回服务接口。
     */
    IBinder bindServer(Intent intent);
}
