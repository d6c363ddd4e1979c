/*
 * Holds one activity entry read from a server JSON object: id, link, cover image, start and end
 * times, status, title and description. It is filled either by parse or by the three-argument
 * constructor, and an id of 0 marks it as empty.
 */
package com.m4399.gamecenter.pluginone.models.activities;

import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.JSONUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class ActivitiesInfoModel extends ServerDataModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int mId;
	private String mUrl;
	private String mImgUrl;
	private long mStartTime;
	private long mEndTime;
	private int mStatus;
	private String mTitle;
	private String mDesc;
	/**
	 * Set only through setCancel; parse never reads it from JSON.
	 */
	private boolean isCancel;

	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}

	public boolean isCancel() {
		return isCancel;
	}

	/**
	 * Builds an entry without JSON; every field other than id, title and url keeps its default.
	 */
	public ActivitiesInfoModel(int id, String title, String url) {
		mId = id;
		mTitle = title;
		mUrl = url;
	}

	public ActivitiesInfoModel() {

	}

	@Override
	public void parse(JSONObject jsonObject) {
		mId = JSONUtils.getInt("id", jsonObject);
		mUrl = JSONUtils.getString("url", jsonObject);
		// The image URL is read from the "litpic" key.
		mImgUrl = JSONUtils.getString("litpic", jsonObject);
		mStartTime = JSONUtils.getLong("stime", jsonObject);
		mEndTime = JSONUtils.getLong("etime", jsonObject);
		mStatus = JSONUtils.getInt("status", jsonObject);
		mTitle = JSONUtils.getString("title", jsonObject);
		mDesc = JSONUtils.getString("description", jsonObject);
	}

	@Override
	public boolean isEmpty() {
		// A zero "id" in the parsed JSON makes the model count as empty, whatever the other fields
		// hold.
		return mId == 0;
	}

	@Override
	public void clear() {
		mId = 0;
		mUrl = null;
		mImgUrl = null;
		mStartTime = 0;
		mTitle = null;
		mEndTime = 0;
		mDesc = null;
		mStatus = 0;
	}

	public int getId() {
		return mId;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getImgUrl() {
		return mImgUrl;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDesc() {
		return mDesc;
	}

	public int getStatus() {
		return mStatus;
	}

	public long getEndTime() {
		return mEndTime;
	}

	public long getStartTime() {
		return mStartTime;
	}

	public void setId(int id) {
		this.mId = id;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

}
