/*
 * Measures traffic for tasks tied to recently recorded packages and uploads it when it passes a
 * threshold. Each event adds a byte-reading sample to a history of the latest 20. A switch away
 * from lastPackage shifts it into a two-slot record of current and previous packages. The first
 * repeat event of a package then checks tasks keyed to it and uploads the difference between the
 * sourceTag uid's reading now and a matching older sample.
 */
package cn.m4399.offerwall.model.task.handler;

import android.content.Context;

import cn.m4399.offerwall.model.bean.TaskInfoBean;
import cn.m4399.offerwall.model.task.TaskQueue;
import cn.m4399.offerwall.util.Logger;
import cn.m4399.offerwall.util.PackageUtils;
import cn.m4399.offerwall.util.TrafficUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

/**
 * 流量统计任务。
 */
public class TrafficTaskHandler extends TaskListHandler<TrafficTask> {
    private Context context;
    private final int maxHistory = 20;
    private Deque<TrafficSample> history;

    private String lastPackage;// 上一次的包名。
    private String currentPackage;// 当前记录的包名。
    private String previousPackage;// 当前记录的包名的前一个。
    private int sameCount;// 计算单个包未切换时的次数。

    public TrafficTaskHandler(Context context, TaskQueue queue) {
        super(queue);
        this.context = context;
        tasks = new ArrayList<TrafficTask>();
        // Sized for 21 because a new sample is added before the oldest is dropped.
        history = new ArrayDeque<TrafficSample>(maxHistory + 1);
    }

    /**
     * 记录流量样本，只保留最近的20个。
     */
    private void recordSample(int uid, long rxBytes, String packageName) {
        // Newest samples go to the front, so checkAndUpload walks them from newest to oldest.
        history.offerFirst(new TrafficSample(uid, rxBytes, packageName));
        if (history.size() > maxHistory) {
            history.pollLast();
        }
    }

    /**
     * 记录流量样本，并处理包名未切换与切换的情况。
     */
    private void checkTraffic(String packageName, String realPackage) {
        if (tasks == null || tasks.size() <= 0) {
            return;
        }
        // The uid comes from packageName, but the sample is tagged with realPackage.
        int uid = PackageUtils.getUid(context, packageName);
        long bytes = TrafficUtils.getUidRxBytes(uid);
        recordSample(uid, bytes, realPackage);

        if (isSamePackage(realPackage)) {
            sameCount++;
            // Only the event that takes sameCount to 1 checks tasks. Further events on the same
            // package just add samples until a switch resets the count.
            if (sameCount != 1) {
                return;
            }
            // 只在第一次未切换时匹配上传。
            uploadMatched(realPackage);
        } else {
            sameCount = 0;
            // The shifted name is lastPackage, not the incoming one. lastPackage itself changes
            // only through setLastPackage or the first seeding in isSamePackage.
            shiftPackage(lastPackage);
        }
    }

    private boolean isSamePackage(String packageName) {
        if (packageName == null) {
            return false;
        }
        if (lastPackage == null) {
            lastPackage = packageName;
        }
        return packageName.equalsIgnoreCase(lastPackage);
    }

    /**
     * 处理与当前包名及记录的包名都匹配的任务。
     */
    private void uploadMatched(String packageName) {
        if (packageName == null) {
            return;
        }
        for (TrafficTask task : tasks) {
            if (packageName.equalsIgnoreCase(task.key) &&
                    (task.packageName.equalsIgnoreCase(currentPackage) || task.packageName.equalsIgnoreCase(this.previousPackage))) {
                    checkAndUpload(task);

            }
        }
    }

    /**
     * 更切包名栈中的包名。
     */
    private void shiftPackage(String packageName) {
        previousPackage = currentPackage;
        currentPackage = packageName;
    }

    /**
     * 计算栈顶包名对应任务的流量，大于门限值的上传任务。
     */
    protected void checkAndUpload(TrafficTask task) {
        int uid = PackageUtils.getUid(context, task.sourceTag);
        long bytes = TrafficUtils.getUidRxBytes(uid);
        for (TrafficSample sample : history) {
            // Package names are compared case-sensitively here, unlike the case-insensitive match
            // in uploadMatched.
            if (uid == sample.uid && task.packageName.equals(sample.packageName)) {
                // retryCount carries across calls. After a fourth matching sample without enough
                // traffic, it is reset and the scan stops.
                task.retryCount++;
                if (task.retryCount > 3) {
                    // 匹配次数超过3次，则放弃。
                    task.retryCount = 0;
                    break;
                }
                // Example: a reading of 5200 now and matching samples of 5150, 5120 and 5000 give
                // 50, 80 and 200. The third match uploads 200 with retryCount at 3, which is still
                // allowed.
                long traffic = bytes - sample.rxBytes;
                if (traffic > 100L) {
                    uploadTraffic(task, traffic);
                    task.retryCount = 0;
                    break;
                }
            }
        }
    }

    /**
     * 上传匹配成功的流量任务。
     */
    protected void uploadTraffic(TrafficTask task, long traffic) {
        Logger.errorFormat("上传的流量 : %s", traffic);
        TaskInfoBean taskBean = new TaskInfoBean(context, task.appId, task.appName);
        taskBean.setPageTraffic("5",
                task.taskId, task.packageName, task.key, traffic + "", task.sourceTag);
        enqueueTask(context, taskBean, new TrafficCallback(this));
    }

    public void setLastPackage(String lastPackage) {
        this.lastPackage = lastPackage;
    }

    public void onEvent(String packageName, String realPackage) {
        checkTraffic(packageName, realPackage);
    }


}
