/*
 * Collects the values one task-tracking report sends, on top of the device and app fields
 * inherited from DeviceInfo. Each set method writes baseType and baseId plus one group of fields,
 * and TaskReporter.buildCollectRequest later sends every non-empty field it finds. Set methods
 * never clear fields written by an earlier call, so a bean reused for a second report still
 * carries the first report's fields.
 */
package cn.m4399.offerwall.model.bean;

import android.content.Context;

public class TaskInfoBean extends DeviceInfo {

    /**
     * 外链地址
     */
    private String apkUrl;

    /**
     * 应用的包名
     */
    private String packageName;

    /**
     * 应用的签名
     */
    private String apkSign;

    /**
     * 应用的版本号
     */
    private String versionCode;

    /**
     * 当前页停留时间
     */
    private String pageStayTime;

    /**
     * 进入的当前页url
     */
    private String stayPage;

    /**
     * app应用停留时间
     */
    private String appStayTime;

    /**
     * 广告页地址
     */
    private String mainPage;

    /**
     * 跳转页地址
     */
    private String nextPage;

    /**
     * 跳转流量
     */
    private String traffic;

    /**
     * 跳转应用的包名
     */
    private String outsidePackageName;

    /**
     * 监听的url
     */
    private String monitorPage;

    /**
     * 请求的id
     */
    private String baseId;

    /**
     * 请求的类型
     */
    private String baseType;

    /**
     * appId and taskId are stored by DeviceInfo and come back through getAppId and getTaskId when
     * TaskReporter signs the report.
     */
    public TaskInfoBean(Context context, String appId, String taskId) {
        super(context, appId, taskId, true);
    }

    /**
     * 获取跳转应用的包名
     */
    public String getOutsidePackageName() {
        return outsidePackageName;
    }

    /**
     * 设置请求类型和id
     *
     * @param type 请求类型
     * @param id   请求id
     */
    public void setBase(String type, String id) {
        // Sets only the two identifying fields; any page, apk or traffic fields from earlier calls
        // stay as they were.
        baseType = type;
        baseId = id;
    }

    /**
     * 设置请求类型、id和外链地址
     */
    public void setBaseAndApkUrl(String type, String id, String apkUrl) {
        baseType = type;
        baseId = id;
        this.apkUrl = apkUrl;
    }

    /**
     * 设置页面停留参数
     */
    public void setPageStay(String type, String id, String pageStayTime, String stayPage) {
        baseType = type;
        baseId = id;
        this.pageStayTime = pageStayTime;
        this.stayPage = stayPage;

    }

    /**
     * 设置apk信息参数
     */
    public void setApkInfo(String type, String id, String packageName, String apkSign, String versionCode) {
        baseType = type;
        baseId = id;
        // packageName is shared with setAppStayInfo, so whichever of the two runs last decides the
        // package_name param.
        this.packageName = packageName;
        this.apkSign = apkSign;
        this.versionCode = versionCode;
    }

    /**
     * 设置页面跳转流量参数
     */
    public void setPageTraffic(String type, String id, String mainPage, String nextPage, String traffic,
                               String outsidePackageName) {
        baseType = type;
        baseId = id;
        this.mainPage = mainPage;
        this.nextPage = nextPage;
        this.traffic = traffic;
        // These values become the main_page, next_page, traffic and outside_package_name params in
        // TaskReporter, next to base_type and base_id.
        this.outsidePackageName = outsidePackageName;
    }

    /**
     * 设置页面监听参数
     */
    public void setMonitorPage(String type, String id, String monitorPage) {
        baseType = type;
        baseId = id;
        this.monitorPage = monitorPage;
    }

    /**
     * 设置应用停留参数
     */
    public void setAppStayInfo(String type, String id, String packageName, String appStayTime) {
        baseType = type;
        baseId = id;
        // appStayTime and packageName become app_stay_time and package_name; TaskReporter appends
        // package_name to the signed string before app_stay_time, whatever order they were set in
        // here.
        this.appStayTime = appStayTime;
        this.packageName = packageName;
    }

    public String getMonitorPage() {
        return monitorPage;
    }

    public String getTraffic() {
        return traffic;
    }

    public String getNextPage() {
        return nextPage;
    }

    public String getMainPage() {
        return mainPage;
    }

    public String getAppStayTime() {
        return appStayTime;
    }

    public String getStayPage() {
        return stayPage;
    }

    public String getPageStayTime() {
        return pageStayTime;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getApkSign() {
        return apkSign;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getBaseId() {
        return baseId;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getBaseType() {
        return baseType;
    }

}
