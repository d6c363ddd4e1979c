/*
 * Holds one ad entry from the points list, adding three fields to those TaskInfo parses from the
 * same JSON object.
 */
package cn.m4399.offerwall.model.bean;

import org.json.JSONObject;

import cn.m4399.offerwall.core.TaskInfo;

/**
 * 积分任务的信息bean
 */
public class PointsInfoBean extends TaskInfo {
	/**
	 * 平台用户总积分
	 */
	private String totalPoints;

	/**
	 * APP介绍文本
	 */
	private String appIntro;

	/**
	 * 是否需要注册
	 */
	private boolean needRegister;

	public PointsInfoBean() {

	}
	
	public PointsInfoBean(JSONObject json) {
		parseJson(json);
	}
	
	@Override
	public void parseJson(JSONObject json) {
		// The base fields are filled first; missing keys here give an empty string or false rather
		// than null, while the no-arg constructor leaves the fields null and false.
		super.parseJson(json);
		appIntro = json.optString("app_intro");
		needRegister = json.optBoolean("need_register");
		totalPoints = json.optString("total_points");
	}

	/**
	 * 获取平台总积分
	 * 
	 * @return 总积分
	 */
	public String getTotalPoints() {
		return totalPoints;
	}

	/**
	 * 获取APP介绍
	 * 
	 * @return APP的介绍文本
	 */
	public String getAppIntro() {
		return appIntro;
	}

	/**
	 * 判断是否需要注册
	 * 
	 * @return 是否需要注册
	 */
	public boolean isNeedRegister() {
		return needRegister;
	}

}
