package cn.m4399.offerwall.api;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.m4399.offerwall.model.service.server.ServerController;
import cn.m4399.offerwall.model.service.server.ServerImpl;

public class OfferwallPlugin implements ServerController {
	private ServerController plugin;

	public OfferwallPlugin(Context context) {
		plugin = new ServerImpl(context);
	}

	@Override
	public IBinder bindServer(Intent intent) {
		return plugin.bindServer(intent);
	}

	@Override
	public void createServer() {
		plugin.createServer();
	}

	@Override
	public void destroyServier() {
		plugin.destroyServier();
	}

	@Override
	public void startServer(Intent intent) {
		plugin.startServer(intent);
	}

}
