package cn.m4399.offerwall.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One task's event from the server (task_info): what the monitor service must watch for it.
 * Each part is a nested bean. In them appName holds the event's task id (the handlers send it
 * as task_id) and taskId the part's own id (sent as base_id; "-1" is not reported).
 */
public class EventBean implements Parcelable {
    public static final Parcelable.Creator<EventBean> CREATOR = new EventBeanCreator();

    private String appId;
    private String taskId;
    private String json;
    private DownloadBean download;
    private InstallBean install;
    private final List<PageStayBean> pageStays = new ArrayList<>();
    private final List<AppStayBean> appStays = new ArrayList<>();
    private final List<SkipTrafficBean> skipTraffics = new ArrayList<>();
    private final List<PageMonitorBean> pageMonitors = new ArrayList<>();
    private final List<VkbMonitorBean> vkbMonitors = new ArrayList<>();

    public EventBean(String appId, String taskId) {
        this.appId = appId;
        this.taskId = taskId;
    }

    EventBean(Parcel in) {
        appId = in.readString();
        taskId = in.readString();
        json = in.readString();
        if (in.readInt() != 0) download = new DownloadBean(in);
        if (in.readInt() != 0) install = new InstallBean(in);
        in.readTypedList(pageStays, PageStayBean.CREATOR);
        in.readTypedList(appStays, AppStayBean.CREATOR);
        in.readTypedList(skipTraffics, SkipTrafficBean.CREATOR);
        in.readTypedList(pageMonitors, PageMonitorBean.CREATOR);
        in.readTypedList(vkbMonitors, VkbMonitorBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(appId);
        out.writeString(taskId);
        out.writeString(json);
        out.writeInt(download == null ? 0 : 1);
        if (download != null) download.writeToParcel(out, flags);
        out.writeInt(install == null ? 0 : 1);
        if (install != null) install.writeToParcel(out, flags);
        out.writeTypedList(pageStays);
        out.writeTypedList(appStays);
        out.writeTypedList(skipTraffics);
        out.writeTypedList(pageMonitors);
        out.writeTypedList(vkbMonitors);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public DownloadBean getDownload() {
        return download;
    }

    public InstallBean getInstall() {
        return install;
    }

    public List<PageStayBean> getPageStays() {
        return pageStays;
    }

    public List<AppStayBean> getAppStays() {
        return appStays;
    }

    public List<SkipTrafficBean> getSkipTraffics() {
        return skipTraffics;
    }

    public List<PageMonitorBean> getPageMonitors() {
        return pageMonitors;
    }

    public List<VkbMonitorBean> getVkbMonitors() {
        return vkbMonitors;
    }

    public void parseDownload(JSONObject json, String packageName) {
        download = new DownloadBean();
        download.fill(this, json, packageName);
        download.url = json.optString("url");
        download.displayName = json.optString("display_name");
        download.iconUrl = json.optString("app_icon");
    }

    public void parseInstall(JSONObject json, String packageName) {
        install = new InstallBean();
        install.fill(this, json, packageName);
        install.fileName = json.optString("file_name");
        install.displayName = json.optString("display_name");
        install.timestamp = json.optLong("timestamp", System.currentTimeMillis());
    }

    public void parsePageStay(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            PageStayBean bean = new PageStayBean();
            bean.fill(this, item, "");
            bean.pageName = item.optString("page_name");
            pageStays.add(bean);
        }
    }

    public void parseAppStay(JSONArray array, int intervalTime) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            AppStayBean bean = new AppStayBean();
            bean.fill(this, item, "");
            bean.key = item.optString("key", bean.packageName);
            bean.intervalTime = item.optInt("interval_time", intervalTime);
            appStays.add(bean);
        }
    }

    public void parseSkipTraffic(JSONArray array, String packageName) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            SkipTrafficBean bean = new SkipTrafficBean();
            bean.fill(this, item, "");
            bean.key = item.optString("key");
            bean.sourceTag = item.optString("source_tag", packageName);
            skipTraffics.add(bean);
        }
    }

    public void parsePageMonitor(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            PageMonitorBean bean = new PageMonitorBean();
            bean.fill(this, item, "");
            bean.pageName = item.optString("page_name");
            pageMonitors.add(bean);
        }
    }

    public void parseVkbMonitor(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            VkbMonitorBean bean = new VkbMonitorBean();
            bean.fill(this, array.optJSONObject(i), "");
            vkbMonitors.add(bean);
        }
    }

    /** The fields that every part shares. */
    public abstract static class PartBean implements Parcelable {
        public String appId;
        public String appName;
        public String taskId;
        public String packageName;

        PartBean() {
        }

        PartBean(Parcel in) {
            appId = in.readString();
            appName = in.readString();
            taskId = in.readString();
            packageName = in.readString();
        }

        void fill(EventBean event, JSONObject json, String packageName) {
            appId = event.appId;
            appName = event.taskId;
            taskId = json.optString("id", "-1");
            this.packageName = json.optString("package_name", packageName);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(appId);
            out.writeString(appName);
            out.writeString(taskId);
            out.writeString(packageName);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class DownloadBean extends PartBean {
        public static final Parcelable.Creator<DownloadBean> CREATOR = new DownloadBeanCreator();
        public String url;
        public String displayName;
        public String iconUrl;

        DownloadBean() {
        }

        DownloadBean(Parcel in) {
            super(in);
            url = in.readString();
            displayName = in.readString();
            iconUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(url);
            out.writeString(displayName);
            out.writeString(iconUrl);
        }
    }

    public static class InstallBean extends PartBean {
        public static final Parcelable.Creator<InstallBean> CREATOR = new InstallBeanCreator();
        public String fileName;
        public String displayName;
        public long timestamp;

        InstallBean() {
        }

        InstallBean(Parcel in) {
            super(in);
            fileName = in.readString();
            displayName = in.readString();
            timestamp = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(fileName);
            out.writeString(displayName);
            out.writeLong(timestamp);
        }
    }

    public static class PageStayBean extends PartBean {
        public static final Parcelable.Creator<PageStayBean> CREATOR = new PageStayBeanCreator();
        public String pageName;

        PageStayBean() {
        }

        PageStayBean(Parcel in) {
            super(in);
            pageName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(pageName);
        }
    }

    public static class AppStayBean extends PartBean {
        public static final Parcelable.Creator<AppStayBean> CREATOR = new AppStayBeanCreator();
        public String key;
        public int intervalTime;

        AppStayBean() {
        }

        AppStayBean(Parcel in) {
            super(in);
            key = in.readString();
            intervalTime = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(key);
            out.writeInt(intervalTime);
        }
    }

    public static class SkipTrafficBean extends PartBean {
        public static final Parcelable.Creator<SkipTrafficBean> CREATOR = new SkipTrafficBeanCreator();
        public String key;
        public String sourceTag;

        SkipTrafficBean() {
        }

        SkipTrafficBean(Parcel in) {
            super(in);
            key = in.readString();
            sourceTag = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(key);
            out.writeString(sourceTag);
        }
    }

    public static class PageMonitorBean extends PartBean {
        public static final Parcelable.Creator<PageMonitorBean> CREATOR = new PageMonitorBeanCreator();
        public String pageName;

        PageMonitorBean() {
        }

        PageMonitorBean(Parcel in) {
            super(in);
            pageName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(pageName);
        }
    }

    public static class VkbMonitorBean extends PartBean {
        public static final Parcelable.Creator<VkbMonitorBean> CREATOR = new VkbMonitorBeanCreator();

        VkbMonitorBean() {
        }

        VkbMonitorBean(Parcel in) {
            super(in);
        }
    }
}
