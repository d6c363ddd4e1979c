package cn.m4399.offerwall.model.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import cn.m4399.offerwall.core.TaskUploader;
import cn.m4399.offerwall.model.bean.EventBean;
import cn.m4399.offerwall.model.bean.TaskInfoBean;
import cn.m4399.offerwall.model.monitor.AppStayMonitor;
import cn.m4399.offerwall.model.monitor.InstallMonitor;
import cn.m4399.offerwall.model.monitor.PageMonitorHandler;
import cn.m4399.offerwall.model.monitor.PageStayHandler;
import cn.m4399.offerwall.model.monitor.SkipTrafficHandler;
import cn.m4399.offerwall.model.monitor.VkbMonitorHandler;
import cn.m4399.offerwall.util.PackageUtils;

/**
 * Hands the monitor service's task events to the six task monitors by type, polls the foreground
 * app for them once a second, and sends the reports that failed (the queue) again.
 */
public class EventDispatcher {
    /** The server's time offset, as the last successful report gave it (seconds). */
    public static long timeOffset;

    private static final long POLL_MS = 1000;
    /** Failed reports are sent again every this many polls, and on each new event. */
    private static final int RETRY_POLLS = 30;

    private final Context context;
    private final TaskQueue queue;
    private final InstallMonitor installMonitor;
    private final PageStayHandler pageStayHandler;
    private final AppStayMonitor appStayMonitor;
    private final SkipTrafficHandler trafficHandler;
    private final PageMonitorHandler pageMonitorHandler;
    private final VkbMonitorHandler vkbMonitorHandler;
    private final Resender resender;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poller = new Poller(this);
    private boolean receiversRegistered;
    private boolean polling;
    private int pollCount;

    public EventDispatcher(Context context, TaskQueue queue) {
        this.context = context;
        this.queue = queue;
        installMonitor = new InstallMonitor(context, queue);
        pageStayHandler = new PageStayHandler(context, queue);
        appStayMonitor = new AppStayMonitor(context, queue);
        trafficHandler = new SkipTrafficHandler(context, queue);
        pageMonitorHandler = new PageMonitorHandler(context, queue);
        vkbMonitorHandler = new VkbMonitorHandler(context, queue);
        resender = new Resender(queue);
    }

    public void dispatch(EventBean event) {
        if (event == null) {
            return;
        }
        if (event.getDownload() != null) {
            ApkDownload.start(context, event.getDownload());
        }
        installMonitor.recordInstall(event.getInstall());
        pageStayHandler.recordAll(event.getPageStays());
        appStayMonitor.recordAll(event.getAppStays());
        trafficHandler.recordAll(event.getSkipTraffics());
        pageMonitorHandler.recordAll(event.getPageMonitors());
        vkbMonitorHandler.recordAll(event.getVkbMonitors());
        if (!receiversRegistered) {
            receiversRegistered = true;
            installMonitor.registerReceiver();
            vkbMonitorHandler.registerScreenReceiver();
        }
        resendQueued();
        if (!polling) {
            polling = true;
            handler.postDelayed(poller, POLL_MS);
        }
    }

    /** One poll: the foreground app goes to the monitors that follow it. */
    void poll() {
        String top = PackageUtils.getTopActivityPackage(context);
        if (top != null && top.length() > 0) {
            appStayMonitor.countAppRun(top);
            pageStayHandler.onPackageEvent(top);
            pageStayHandler.setLastPackage(top);
            pageMonitorHandler.onPackageEvent(top);
            pageMonitorHandler.setLastPackage(top);
            trafficHandler.notifyTraffic(top, top);
            trafficHandler.setLastPackage(top);
        }
        if (++pollCount % RETRY_POLLS == 0) {
            resendQueued();
        }
        handler.postDelayed(poller, POLL_MS);
    }

    private void resendQueued() {
        List<TaskInfoBean> pending = new ArrayList<>();
        queue.getTasks().drainTo(pending);
        for (TaskInfoBean task : pending) {
            resender.resend(context, task);
        }
    }

    /** Drops every watched task. */
    public void clearAll() {
        installMonitor.clearTasks();
        pageStayHandler.clearTasks();
        appStayMonitor.clearTasks();
        trafficHandler.clearTasks();
        pageMonitorHandler.clearTasks();
        vkbMonitorHandler.clearTasks();
    }

    /** Stops polling and listening, and drops the tasks. */
    public void stop() {
        handler.removeCallbacks(poller);
        polling = false;
        clearAll();
        installMonitor.release();
        vkbMonitorHandler.release();
        receiversRegistered = false;
    }

    private static class Poller implements Runnable {
        final EventDispatcher dispatcher;

        Poller(EventDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        @Override
        public void run() {
            dispatcher.poll();
        }
    }

    /** Sends a queued report again, as the monitors send theirs. */
    private static class Resender extends TaskUploader {
        Resender(TaskQueue queue) {
            super(queue);
        }

        void resend(Context context, TaskInfoBean task) {
            enqueueTask(context, task, null);
        }
    }
}
