/*
 * Holds the user's account and session values as plain fields. getInstance does not create an
 * object; it returns whatever OfferWallManager's settings hold, so callers that use it read and
 * write that object. setUid also marks the account logged in, and setLoggedIn can change that flag
 * separately.
 */
package cn.m4399.offerwall.model.account;

import cn.m4399.offerwall.model.OfferWallManager;

/**
 * Account information of user;
 * 
 */
public class AccountInfo {

	private String nickname;
	private String platformId;
	private String uid;
	private String secreteCode;
	private String token;
	private String appKey;

	/**
	 * Seconds subtracted from the current time when a start time is derived, as DeviceInfo does.
	 * It stays 0 until setTimeOffset is called.
	 */
	private long timeOffset;
	private boolean loggedIn;

	public static AccountInfo getInstance() {
		return OfferWallManager.getInstance().getSettings();
	}

	public String getAppKey() {
		return appKey;
	}

	public void setTimeOffset(long timeOffset) {
		this.timeOffset = timeOffset;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public String getToken() {
		return token;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public void setUid(String uid) {
		// Any uid, including null, turns loggedIn on. Only setLoggedIn turns it off again.
		this.loggedIn = true;
		this.uid = uid;
	}

	public String getPlatformId() {
		return platformId;
	}

	public void setSecreteCode(String secreteCode) {
		this.secreteCode = secreteCode;
	}

	public String getUid() {
		return uid;
	}

	public String getSecreteCode() {
		return secreteCode;
	}

	public long getTimeOffset() {
		return timeOffset;
	}

}
