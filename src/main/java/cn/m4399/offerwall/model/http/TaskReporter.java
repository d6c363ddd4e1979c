/*
 * Builds the signed POST that reports a task's tracked data. Each non-empty field of the
 * TaskInfoBean becomes a param. All of them except base_type are also appended, in this fixed
 * order, to a string passed to addSignedParams as the signature's tail.
 */
package cn.m4399.offerwall.model.http;

import android.text.TextUtils;

import cn.m4399.offerwall.model.bean.TaskInfoBean;

public class TaskReporter {
	
	public static HttpRequest buildCollectRequest(TaskInfoBean task) {
		
		// For example, base id 7 and package name p with nothing else set give the tail 7p, which
		// is hashed after the secret code.
		StringBuilder extra=new StringBuilder();
		// POST请求
		HttpRequest request = new HttpRequest(2, "http://m.api.example/jifenqiang/task-collectInformation.html");

		// base_id
		if (!TextUtils.isEmpty(task.getBaseId())) {
			// TextUtils.isEmpty skips both null and empty values, so an unset field adds neither a
			// param nor any text to the tail.
			request.addParam("base_id", task.getBaseId());
			extra.append(task.getBaseId());
		}

		// base_type
		if (!TextUtils.isEmpty(task.getBaseType())) {
			// base_type is sent but kept out of the signed tail.
			request.addParam("base_type", task.getBaseType());
		}

		// apk_url
		if (!TextUtils.isEmpty(task.getApkUrl())) {
			request.addParam("apk_url", task.getApkUrl());
			extra.append(task.getApkUrl());
		}

		// package_name
		if (!TextUtils.isEmpty(task.getPackageName())) {
			request.addParam("package_name", task.getPackageName());
			extra.append(task.getPackageName());
		}

		// apk_sign
		if (!TextUtils.isEmpty(task.getApkSign())) {
			request.addParam("apk_sign", task.getApkSign());
			extra.append(task.getApkSign());
		}

		// version_code
		if (!TextUtils.isEmpty(task.getVersionCode())) {
			request.addParam("version_code", task.getVersionCode());
			extra.append(task.getVersionCode());
		}

		// page_stay_time
		if (!TextUtils.isEmpty(task.getPageStayTime())) {
			request.addParam("page_stay_time", task.getPageStayTime());
			extra.append(task.getPageStayTime());
		}

		// stay_page
		if (!TextUtils.isEmpty(task.getStayPage())) {
			request.addParam("stay_page", task.getStayPage());
			extra.append(task.getStayPage());
		}

		// app_stay_time
		if (!TextUtils.isEmpty(task.getAppStayTime())) {
			request.addParam("app_stay_time", task.getAppStayTime());
			extra.append(task.getAppStayTime());
		}

		// main_page
		if (!TextUtils.isEmpty(task.getMainPage())) {
			request.addParam("main_page", task.getMainPage());
			extra.append(task.getMainPage());
		}

		// next_page
		if (!TextUtils.isEmpty(task.getNextPage())) {
			request.addParam("next_page", task.getNextPage());
			extra.append(task.getNextPage());
		}

		// traffic
		if (!TextUtils.isEmpty(task.getTraffic())) {
			request.addParam("traffic", task.getTraffic());
			extra.append(task.getTraffic());
		}

		// outside_package_name
		
		if (!TextUtils.isEmpty(task.getOutsidePackageName())) {
			request.addParam("outside_package_name", task.getOutsidePackageName());
			extra.append(task.getOutsidePackageName());
		}

		// monitor_page
		if (!TextUtils.isEmpty(task.getMonitorPage())) {
			request.addParam("monitor_page", task.getMonitorPage());
			extra.append(task.getMonitorPage());
		}

		// Signing runs after every field param and adds the device params and the signature to the
		// same request; the URL has already gone through HttpRequest.resolve in the constructor.
		request.addSignedParams(task, extra.toString());
		return request;
	}
}
