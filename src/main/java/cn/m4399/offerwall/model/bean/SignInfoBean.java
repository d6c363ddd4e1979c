/*
 * Holds the sign-in task, which is filled in two stages. The constructor reads normal_info through
 * TaskInfo and this class's parseJson. ResponseParser.parseSignInfo later fills the daily task
 * list with setDailyList and the intro data with parseIntroInfo. Until that second stage runs,
 * getDailyList, getIntroInfo and getDetailIntro return null.
 */
package cn.m4399.offerwall.model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import cn.m4399.offerwall.core.TaskInfo;

public class SignInfoBean extends TaskInfo {

	/**
	 * app版本
	 */
	private String appVersion;

	/**
	 * 每日任务信息列表
	 */
	private List<DailyTaskBean> dailyList;

	/**
	 * 介绍信息
	 */
	private PosterBean introInfo;
	private String detailIntro;

	/**
	 * is_gone标志
	 */
	private boolean isGone = false;

	/**
	 * 当前为第几天
	 */
	private int whichDay;
	
	public SignInfoBean(JSONObject json) {
		parseJson(json);
	}

	/**
	 * 设置每日任务信息
	 */
	public void setDailyList(ArrayList<DailyTaskBean> list) {
		dailyList = list;
	}

	@Override
	public void parseJson(JSONObject json) {

		super.parseJson(json);

		appVersion = json.optString("app_version");
		
		whichDay = json.optInt("which_day");

		// optBoolean and optInt give false and 0 when is_gone or which_day is absent.
		isGone = json.optBoolean("is_gone");

	}

	public void parseIntroInfo(JSONObject json) {

		// detail_intro is read from the same intro object that PosterBean receives.
		introInfo = new PosterBean(json);
		detailIntro = json.optString("detail_intro");
	}

	/**
	 * 获取每日任务
	 * 
	 * @return 每日任务列表
	 */
	public List<DailyTaskBean> getDailyList() {
		return dailyList;
	}

	/**
	 * 获取app版本号信息
	 * 
	 * @return appVersion
	 */
	public String getAppVersion() {
		return appVersion;
	}

	/**
	 * 获取介绍图片的信息实体
	 */
	public PosterBean getIntroInfo() {
		return introInfo;
	}

	/**
	 * 获取当前为第几天
	 */
	public int getWhichDay() {
		return whichDay;
	}

	public String getDetailIntro() {
		return detailIntro;
	}

	/**
	 * @return is_gone标志
	 */
	public boolean isGone() {
		return isGone;
	}

}
