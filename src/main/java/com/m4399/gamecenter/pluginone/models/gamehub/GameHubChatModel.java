/*
 * Holds one game hub chat entry parsed from JSON: app name, icon, relate id, follow state, member
 * count, package, stat flag, app info and download URL. The "quanId" key is read twice: as an int
 * for the emptiness check and as a string for getQuanId. The follow state and the member count can
 * be changed locally through setters.
 */
package com.m4399.gamecenter.pluginone.models.gamehub;

import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class GameHubChatModel extends ServerDataModel {
	/**
	 * Filled from "quanId" as an int; a value of 0 makes isEmpty true.
	 */
	private int mId = 0;
	/**
	 * Starts as an empty string, but clear sets it to null, so callers may see either.
	 */
	private String mTitle = "";
	private String mIcon = "";
	/**
	 * Read from the JSON "id" key, not from "quanId".
	 */
	private int mRelateId = 0;
	private int mNumUser = 0;
	private boolean mIsJoined = false;
	private String mQuanId = null;
	private String mPackage;
	private String mStatFlag;
	private String mAppInfo;
	private String mDownLoadUrl;

	public String getTitle() {
		return mTitle;
	}

	public String getIcon() {
		return mIcon;
	}

	public String getGameInfo() {
		return mAppInfo;
	}

	public String getDownLoadUrl() {
		return mDownLoadUrl;
	}

	public int getRelateId() {
		return mRelateId;
	}

	public int getNumUser() {
		return mNumUser;
	}

	public void setNumUser(int numUser) {
		mNumUser = numUser;
	}

	public String getPackage() {
		return mPackage;
	}

	public String getQuanId() {
		return mQuanId;
	}

	public boolean isJoined() {
		return mIsJoined;
	}

	public void setIsJoined(boolean isJoined) {
		this.mIsJoined = isJoined;
	}

	public String getStatFlag() {
		return mStatFlag;
	}

	@Override
	public boolean isEmpty() {
		return mId == 0;
	}

	@Override
	public void clear() {
		mId = 0;
		mTitle = null;
		mIcon = null;
		mRelateId = 0;
		mNumUser = 0;
		mIsJoined = false;
		mQuanId = null;
		mPackage = null;
		mStatFlag = null;
		mAppInfo = null;
		mDownLoadUrl = null;
	}

	@Override
	public void parse(JSONObject jsonObject) {
		mTitle = JSONUtils.getString("appname", jsonObject);
		mIcon = JSONUtils.getString("icopath", jsonObject);
		mRelateId = JSONUtils.getInt("id", jsonObject);
		mIsJoined = JSONUtils.getBoolean("follow", jsonObject);
		mNumUser = JSONUtils.getInt("num", jsonObject);
		mId = JSONUtils.getInt("quanId", jsonObject);
		mPackage = JSONUtils.getString("packag", jsonObject);
		mQuanId = JSONUtils.getString("quanId", jsonObject);
		mStatFlag = JSONUtils.getString("statFlag", jsonObject);
		mAppInfo = JSONUtils.getString("appinfo", jsonObject);
		mDownLoadUrl = JSONUtils.getString("downurl", jsonObject);
	}
}
