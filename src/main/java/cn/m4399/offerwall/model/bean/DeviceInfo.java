package cn.m4399.offerwall.model.bean;

import android.content.Context;

import cn.m4399.offerwall.model.task.EventDispatcher;
import cn.m4399.offerwall.model.task.TaskQueue;
import cn.m4399.offerwall.model.account.AccountInfo;
import cn.m4399.offerwall.util.DeviceUtil;
import cn.m4399.offerwall.util.Logger;
import cn.m4399.offerwall.util.PreferenceUtils;
import cn.m4399.offerwall.util.TimeUtils;

/**
 * 设备信息;
 * 
 */
public class DeviceInfo {
	private String taskId;
	private String appId;
	private String simSerial;
	private String deviceId;
	private String macId;
	private String androidId;
	private String platformId;
	private String sdkVersion;
	private String secreteCode;
	private String uid;

	private long startTime;
	private long lastTime;

	private String appKey;

	/**
	 * Builds with an empty appId and taskId.
	 */
	public DeviceInfo(Context context) {
		this(context, "", "");
	}

	/**
	 * The platformId field is filled separately from AccountInfo or preferences.
	 */
	public DeviceInfo(Context context, String appId, String taskId) {
		this.taskId = taskId;
		this.appId = appId;

		simSerial = DeviceUtil.getSimSerial(context);
		deviceId = DeviceUtil.getImei(context);
		String addressMac = DeviceUtil.getMacAddress2(context);
		// When the MAC lookup returns MAC_ERR, the value stored under MAC_ID in the OFFER_WALL
		// file is used, with MAC_ERR as its default.
		macId = addressMac.equals("MAC_ERR") ? PreferenceUtils
				.getStringFromFile(context, "OFFER_WALL",
						"MAC_ID", "MAC_ERR")
				: addressMac;
		androidId = DeviceUtil.getAndroidId(context);
		// For example, current time 1000 and offset 30 give startTime 970. lastTime starts equal
		// to it.
		startTime = TimeUtils.getCurrentTimeSeconds()
				- AccountInfo.getInstance().getTimeOffset();
		lastTime = startTime;

		String tempStr = AccountInfo.getInstance().getUid();
		// For uid, platformId and secreteCode the in-memory AccountInfo value wins. Preferences
		// are read only when it is null.
		uid = (tempStr == null ? PreferenceUtils.getString2(context,
				"UID") : tempStr);
		tempStr = AccountInfo.getInstance().getPlatformId();
		this.platformId = (tempStr == null ? PreferenceUtils.getString2(
				context, "PLATFORM_ID") : tempStr);
		tempStr = AccountInfo.getInstance().getSecreteCode();
		secreteCode = (tempStr == null ? PreferenceUtils.getString2(context,
				"SECRETE_CODE") : tempStr);

		this.sdkVersion = "1.0.0.12";
		// appKey has no preference fallback and stays null until AccountInfo holds one.
		this.appKey = AccountInfo.getInstance().getAppKey();

		// the secrete code is masked in the log
		Logger.errorFormat(
				"test info : "
						+ "deviceId = %s, mac_id = %s, android_id = %s, platformId = %s, uid = %s，"
						+ " screteCode = %s", deviceId, macId, androidId,
				this.platformId, uid, "***");

	}

	/**
	 * Sets only device identifiers, taskId and appId. uid, platformId, secreteCode, appKey and both
	 * times stay unset until update runs. The MAC fallback comes from REMOTE_MAC_ID in
	 * REMOTE_OFFER_WALL.
	 */
	public DeviceInfo(Context context, String appId, String taskId, boolean remote) {
		sdkVersion = "1.0.0.12";

		this.taskId = taskId;
		this.appId = appId;
		String addressMac = DeviceUtil.getMacAddress2(context);
		macId = addressMac.equals("MAC_ERR") ? PreferenceUtils
				.getStringFromFile(context,
						"REMOTE_OFFER_WALL",
						"REMOTE_MAC_ID",
						"MAC_ERR") : addressMac;
		androidId = DeviceUtil.getAndroidId(context);
		simSerial = DeviceUtil.getSimSerial(context);
		deviceId = DeviceUtil.getImei(context);

	}

	public String getAppKey() {
		return appKey;
	}

	/**
	 * Only startTime changes, and lastTime keeps its earlier value.
	 */
	public void setStartTime(long time) {
		startTime = time;
	}

	/**
	 * update device info;
	 * 
	 * @param queue
	 *            the task queue
	 */
	public void update(TaskQueue queue) {
		platformId = queue.getPlatformId();
		uid = queue.getUid();
		appKey = queue.getAppKey();
		// The start time is moved back by the server's offset: the last report's
		// (EventDispatcher.timeOffset), else the one handed over at bind. lastTime is reset to match.
		startTime = TimeUtils.getCurrentTimeSeconds()
				- (EventDispatcher.timeOffset != 0 ? EventDispatcher.timeOffset : queue.getTimeOffset());
		lastTime = startTime;
		this.secreteCode = queue.getSecreteCode();
	}

	public String getSecreteCode() {
		return secreteCode;
	}

	public String getPlatformId() {
		return platformId;
	}

	public String getUid() {
		return uid;
	}

	public String getAppId() {
		return appId;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getSimSerial() {
		return simSerial;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getLastTime() {
		return lastTime;
	}

	public String getMacId() {
		return macId;
	}

	public String getAndroidId() {
		return androidId;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}
}
