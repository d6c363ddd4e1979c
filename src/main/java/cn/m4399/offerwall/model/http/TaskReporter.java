package cn.m4399.offerwall.model.http;

import android.text.TextUtils;

import cn.m4399.offerwall.model.bean.TaskInfoBean;

public class TaskReporter {
	
	public static HttpRequest buildCollectRequest(TaskInfoBean parser) {
		
		StringBuilder extra=new StringBuilder();
		// POST请求
		HttpRequest request = new HttpRequest(2, "http://m.api.example/jifenqiang/task-collectInformation.html");

		// base_id
		if (!TextUtils.isEmpty(parser.getBaseId())) {
			request.addParam("base_id", parser.getBaseId());
			extra.append(parser.getBaseId());
		}

		// base_type
		if (!TextUtils.isEmpty(parser.getBaseType())) {
			request.addParam("base_type", parser.getBaseType());
		}

		// apk_url
		if (!TextUtils.isEmpty(parser.getApkUrl())) {
			request.addParam("apk_url", parser.getApkUrl());
			extra.append(parser.getApkUrl());
		}

		// package_name
		if (!TextUtils.isEmpty(parser.getPackageName())) {
			request.addParam("package_name", parser.getPackageName());
			extra.append(parser.getPackageName());
		}

		// apk_sign
		if (!TextUtils.isEmpty(parser.getApkSign())) {
			request.addParam("apk_sign", parser.getApkSign());
			extra.append(parser.getApkSign());
		}

		// version_code
		if (!TextUtils.isEmpty(parser.getVersionCode())) {
			request.addParam("version_code", parser.getVersionCode());
			extra.append(parser.getVersionCode());
		}

		// page_stay_time
		if (!TextUtils.isEmpty(parser.getPageStayTime())) {
			request.addParam("page_stay_time", parser.getPageStayTime());
			extra.append(parser.getPageStayTime());
		}

		// stay_page
		if (!TextUtils.isEmpty(parser.getStayPage())) {
			request.addParam("stay_page", parser.getStayPage());
			extra.append(parser.getStayPage());
		}

		// app_stay_time
		if (!TextUtils.isEmpty(parser.getAppStayTime())) {
			request.addParam("app_stay_time", parser.getAppStayTime());
			extra.append(parser.getAppStayTime());
		}

		// main_page
		if (!TextUtils.isEmpty(parser.getMainPage())) {
			request.addParam("main_page", parser.getMainPage());
			extra.append(parser.getMainPage());
		}

		// next_page
		if (!TextUtils.isEmpty(parser.getNextPage())) {
			request.addParam("next_page", parser.getNextPage());
			extra.append(parser.getNextPage());
		}

		// traffic
		if (!TextUtils.isEmpty(parser.getTraffic())) {
			request.addParam("traffic", parser.getTraffic());
			extra.append(parser.getTraffic());
		}

		// outside_package_name
		
		if (!TextUtils.isEmpty(parser.getOutsidePackageName())) {
			request.addParam("outside_package_name", parser.getOutsidePackageName());
			extra.append(parser.getOutsidePackageName());
		}

		// monitor_page
		if (!TextUtils.isEmpty(parser.getMonitorPage())) {
			request.addParam("monitor_page", parser.getMonitorPage());
			extra.append(parser.getMonitorPage());
		}

		request.addSignedParams(parser, extra.toString());
		return request;
	}
}
