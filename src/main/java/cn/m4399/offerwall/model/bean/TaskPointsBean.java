/*
 * Extends TaskInfo with intro text, gained points and total points, all read as strings from the
 * same JSON object.
 */
package cn.m4399.offerwall.model.bean;

import cn.m4399.offerwall.core.TaskInfo;

import org.json.JSONObject;

public class TaskPointsBean extends TaskInfo {
	private String taskIntro;
	private String gainPoints;

	public String getTotalPoints() {
		return totalPoints;
	}

	public String getGainPoints() {
		return gainPoints;
	}

	public String getTaskIntro() {
		return taskIntro;
	}

	private String totalPoints;

	public TaskPointsBean(JSONObject data) {
		parseJson(data);
	}

	@Override
	public void parseJson(JSONObject data) {
		// The base fields are read first. Missing keys here leave empty strings rather than null.
		super.parseJson(data);
		taskIntro = data.optString("task_intro");
		gainPoints = data.optString("gain_points");
		totalPoints = data.optString("total_points");
	}
}
