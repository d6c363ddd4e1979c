/*
 * Holds one daily task read from a JSON object: its intro text, acquired points and a state code.
 * The name is set separately, because parse does not read it.
 */
package cn.m4399.offerwall.model.bean;

import org.json.JSONObject;

public class DailyTaskBean {
	private String name;
	private String taskIntro;
	private String acquiredPoints;
	private int dailyTaskState;

	public DailyTaskBean() {
	}

	public DailyTaskBean(JSONObject data) {
		parse(data);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void parse(JSONObject data) {
		taskIntro = data.optString("task_intro");
		acquiredPoints = data.optString("acquired_points");
		// The opt readers do not throw on a missing key; a missing key gives an empty string or
		// state 0.
		dailyTaskState = data.optInt("daily_task_state");
	}

	public int getDailyTaskState() {
		return dailyTaskState;
	}

	public String getAcquiredPoints() {
		return acquiredPoints;
	}

	public String getTaskIntro() {
		return taskIntro;
	}

	public void markFinished() {
		// Index 2 of TaskStateIcons is the finished icon. The change stays in this object and is
		// not written back to the JSON.
		dailyTaskState = 2;
	}
}
