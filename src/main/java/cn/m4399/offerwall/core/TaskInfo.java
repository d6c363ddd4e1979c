/*
 * Holds one offer task as parsed from a JSON object, plus client-side fields that other classes
 * change later. parseJson fills the server fields. TaskListFragment rewrites taskState and
 * progress, and TaskPresenter.checkInstalled sets selected once a downloaded package checks out.
 */
package cn.m4399.offerwall.core;

import cn.m4399.offerwall.util.SizeFormatter;

import org.json.JSONObject;

public class TaskInfo {
    private String appId;
    private String appIcon;
    private String appName;
    private String taskId;
    private String achievablePoints;
    /**
     * State code read from app_task_state; TaskListFragment.onEvent moves 1 to 4 here, while the
     * download callbacks record their states in the adapter's states map instead.
     */
    private int taskState;
    /**
     * Read from package_size; StorageUtil.isFileComplete checks the local file against it in
     * TaskPresenter.
     */
    private long packageSize;
    private String packageSizeText;
    private String packageName;
    private String apkUrl;
    private String pointUnit;
    private String packageMd5;
    /**
     * Download progress set by the fragment during state 9.
     */
    private int progress;
    private boolean simpleTask;  // 是否简单任务
    private String apkSign;
    /**
     * TaskPresenter.checkInstalled sets this true once the local APK is complete and its signature
     * matches apkSign.
     */
    private boolean selected = false;


    public void setTaskState(int status) {
        taskState = status;
    }

    /**
     * Lets callers replace the unit that parseJson read.
     */
    public void setPointUnit(String pointUnit) {
        this.pointUnit = pointUnit;
    }

    /**
     * Each value uses an opt getter, so a missing key gives an empty string, 0 or false instead of
     * throwing. Every field listed is overwritten, whether or not its key is present.
     */
    public void parseJson(JSONObject jsonObject) {
        this.appId = jsonObject.optString("app_id");
        this.taskId = jsonObject.optString("task_id");
        this.appIcon = jsonObject.optString("app_icon");
        this.appName = jsonObject.optString("app_name");
        this.achievablePoints = jsonObject.optString("achievable_points");

        this.taskState = jsonObject.optInt("app_task_state");
        this.packageSize = jsonObject.optLong("package_size");
        // Must follow the package_size read, since the text is formatted from that value.
        this.packageSizeText = SizeFormatter.formatMegabytes(packageSize);

        this.packageName = jsonObject.optString("package_name");
        this.apkUrl = jsonObject.optString("apk_url");
        this.pointUnit = jsonObject.optString("point_unit");
        this.simpleTask = jsonObject.optBoolean("is_simple_task");
        this.packageMd5 = jsonObject.optString("package_md5");
        this.apkSign = jsonObject.optString("apk_sign");
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public String getApkSign() {
        return apkSign;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isSimpleTask() {
        return this.simpleTask;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppIcon() {
        return this.appIcon;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public String getAchievablePoints() {
        return this.achievablePoints;
    }

    public String getPackageSizeText() {
        return this.packageSizeText;
    }

    public String getPointUnit() {
        return this.pointUnit;
    }

    public String getApkUrl() {
        return this.apkUrl;
    }

    public String getPackageName() {
        return this.packageName;
    }


    public int getTaskState() {
        return this.taskState;
    }

    public long getPackageSize() {
        return this.packageSize;
    }

    public int getProgress() {
        return this.progress;
    }
}
