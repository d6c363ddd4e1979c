/*
 * Wraps the result field of an API reply and turns it into beans on demand; each parse method
 * re-reads the JSON string, so nothing is cached between calls. Missing sections are handled
 * differently in each method: the points list comes back empty, the sign info and the extra task
 * list come back null, and an event without task_info is null.
 */
package cn.m4399.offerwall.model.http;

import cn.m4399.offerwall.model.bean.DailyTaskBean;
import cn.m4399.offerwall.model.bean.EventBean;
import cn.m4399.offerwall.model.bean.PointsInfoBean;
import cn.m4399.offerwall.model.bean.SignInfoBean;
import cn.m4399.offerwall.model.bean.TaskPointsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

	private String result;

	public ResponseParser(String result) {
		this.result = result;
	}

	/**
	 * 解析任务事件信息
	 * 
	 * @param eventString 任务事件的json
	 * @return 事件bean; 为空或不含task_info时返回null
	 */
	public EventBean parseTaskEvent(String eventString) throws JSONException {
		EventBean bean = null;
		if (eventString != null) {
			JSONObject rootObj = new JSONObject(eventString);

			// optString and optInt give an empty string and 0 for a missing app_id, task_id,
			// package_name or interval_time, so the bean is still built.
			String appId = rootObj.optString("app_id");

			String taskId = rootObj.optString("task_id");
			
			String packageName=rootObj.optString("package_name");

			int intervalTime = rootObj.optInt("interval_time");

			// The full event JSON is kept on the bean alongside the parsed sections.
			EventBean eventBean = new EventBean(appId, taskId);
			eventBean.setJson(eventString);

			JSONObject jsonTaskInfo = rootObj.optJSONObject("task_info");
			if (jsonTaskInfo != null) {
				
				// download
				JSONObject jsonDownload = jsonTaskInfo.optJSONObject("download");
				// package_name from the root goes to the download, install and skip_traffic
				// sections, and interval_time goes only to app_stay.
				if (jsonDownload != null) {
					eventBean.parseDownload(jsonDownload, packageName);
				}

				// install
				JSONObject jsonInstall = jsonTaskInfo.optJSONObject("install");
				if (jsonInstall != null) {
					eventBean.parseInstall(jsonInstall,packageName);
				}

				// page_stay
				JSONArray jsonPageStay = jsonTaskInfo.optJSONArray("page_stay");
				if (jsonPageStay != null) {
					eventBean.parsePageStay(jsonPageStay);
				}

				// app_stay
				JSONArray jsonAppStay = jsonTaskInfo.optJSONArray("app_stay");
				if (jsonAppStay != null) {
					eventBean.parseAppStay(jsonAppStay,intervalTime);
				}

				// skip_traffic
				JSONArray jsonSkipTraffic = jsonTaskInfo.optJSONArray("skip_traffic");
				if (jsonSkipTraffic != null) {
					eventBean.parseSkipTraffic(jsonSkipTraffic,packageName);
				}

				// page_monitor
				JSONArray jsonPageMonitor = jsonTaskInfo.optJSONArray("page_monitor");
				if (jsonPageMonitor != null) {
					eventBean.parsePageMonitor(jsonPageMonitor);
				}

				// vkb_monitor
				JSONArray jsonVkbMonitor = jsonTaskInfo.optJSONArray("vkb_monitor");
				if (jsonVkbMonitor != null) {
					eventBean.parseVkbMonitor(jsonVkbMonitor);
				}

				// The bean is returned only when task_info was found; each of its seven sections
				// is optional and is parsed only when present with the expected type.
				bean = eventBean;
			}
		}

		return bean;
	}

	public String getResult() {
		return result;
	}

	/**
	 * 解析积分广告列表(ad_list)
	 * 
	 * @return 广告列表,无数据时为空列表
	 */
	public List<PointsInfoBean> parsePointsList() throws JSONException {
		List<PointsInfoBean> listBeans = new ArrayList<PointsInfoBean>();
		if (result != null) {
			JSONObject jsonObjectHead = new JSONObject(result);
			// ad_list 和point_unit同级
			String totalUnit = jsonObjectHead.optString("point_unit");

			JSONArray jsonArrayPointList = jsonObjectHead.optJSONArray("ad_list");
			if (jsonArrayPointList != null) {
				int currentSize = jsonArrayPointList.length();
				for (int i = 0; i < currentSize; i++) {
					JSONObject currentjson = jsonArrayPointList.optJSONObject(i);
					// point_unit lives at the top level, so it is copied into each entry's JSON
					// before PointsInfoBean parses it.
					currentjson.put("point_unit", totalUnit);
					PointsInfoBean details = new PointsInfoBean(currentjson);
					listBeans.add(details);
				}
			}
		}

		return listBeans;
	}

	/**
	 * 解析签到信息
	 * 
	 * @return 签到信息,无daily_info时为null
	 */
	public SignInfoBean parseSignInfo() throws JSONException {
		SignInfoBean signInfoBean = null;
		if (result != null) {
			JSONObject jsonObjectHead = new JSONObject(result);
			JSONObject jsonNormalObject = jsonObjectHead.optJSONObject("normal_info");
			if (jsonNormalObject == null) {
				return null;
			}
			// The bean is built from normal_info even though it is discarded below when daily_info
			// is missing.
			signInfoBean = new SignInfoBean(jsonNormalObject);

			String point_unit = jsonNormalObject.optString("point_unit");
			JSONArray jsonArrayInfoList = jsonObjectHead.optJSONArray("daily_info");
			if (jsonArrayInfoList != null) {
				ArrayList<DailyTaskBean> listBeans = new ArrayList<DailyTaskBean>();
				int currentSize = jsonArrayInfoList.length();
				for (int i = 0; i < currentSize; i++) {
					// getJSONObject throws JSONException for an element that is not an object,
					// which fails the whole parse.
					JSONObject currentjson = jsonArrayInfoList.getJSONObject(i);

					DailyTaskBean details = new DailyTaskBean(currentjson);
					// Each daily task receives normal_info's point_unit through setName.
					details.setName(point_unit);
					listBeans.add(details);
				}

				signInfoBean.setDailyList(listBeans);
				JSONObject jsonIntroInfoObject = jsonObjectHead.optJSONObject("intro_info");
				signInfoBean.parseIntroInfo(jsonIntroInfoObject);

			} else {
				signInfoBean = null;
			}

		}

		return signInfoBean;
	}

	/**
	 * 解析ad_extra_list列表
	 * 
	 * @return 列表,无数据时为null
	 * @throws JSONException
	 */
	public List<TaskPointsBean> parseTaskPointsList() throws JSONException {
		List<TaskPointsBean> listPointBeans = null;
		if (result != null) {
			JSONObject jsonObjectHead = new JSONObject(result);
			String pointUnit = jsonObjectHead.optString("point_unit");

			// point_unit 和 ad_extra_list同级
			JSONArray jsonArrayTaskList = jsonObjectHead.optJSONArray("ad_extra_list");
			if (jsonArrayTaskList != null) {

				// The list is created only when ad_extra_list exists, so an empty array gives an
				// empty list and a missing one gives null.
				listPointBeans = new ArrayList<TaskPointsBean>();

				int currentSize = jsonArrayTaskList.length();
				for (int i = 0; i < currentSize; i++) {
					JSONObject currentjson = jsonArrayTaskList.optJSONObject(i);
					TaskPointsBean details = new TaskPointsBean(currentjson);
					details.setPointUnit(pointUnit);
					listPointBeans.add(details);
				}
			}
		}

		return listPointBeans;
	}

	public EventBean parseEvent() throws JSONException {
		return parseTaskEvent(result);
	}

	public List<EventBean> parseEventList() throws JSONException {
		List<EventBean> listEventBeans = null;
		if (result != null) {
			JSONObject jsonObjectHead = new JSONObject(result);
			// getJSONArray throws JSONException when task_list is missing, so this method fails
			// rather than returning null in that case.
			JSONArray jsonArrayTaskList = jsonObjectHead.getJSONArray("task_list");
			if (jsonArrayTaskList != null) {
				listEventBeans = new ArrayList<EventBean>();
				int currentSize = jsonArrayTaskList.length();
				for (int i = 0; i < currentSize; i++) {
					// Each element is read as a string and parsed as its own event; an element
					// without task_info adds a null entry, so callers must skip nulls.
					EventBean eventBean = parseTaskEvent(jsonArrayTaskList.getString(i));
					listEventBeans.add(eventBean);
				}
			}
		}

		return listEventBeans;
	}

}
