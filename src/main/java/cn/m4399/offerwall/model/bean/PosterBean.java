/*
 * Parses a list of poster URLs and a video entry from JSON. The VideoBean built during parse
 * writes back into this object, setting videoAvailable and putting the video poster first in
 * posters.
 */
package cn.m4399.offerwall.model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PosterBean {

	boolean videoAvailable = false;
	List<String> posters;

	public PosterBean() {
		posters = new ArrayList<String>();
	}

	public PosterBean(JSONObject data) {
		posters = new ArrayList<String>();
		parse(data);
	}

	public List<String> getPosters() {
		return posters;
	}

	public void parse(JSONObject data) {

		JSONArray postersArray = data
				.optJSONArray("poster_url");

		// A missing poster_url array gives no posters. Empty entries are skipped, so an array of
		// two empty strings also adds nothing.
		int length = postersArray == null ? 0 : postersArray.length();
		for (int i = 0; i < length; i++) {
			String posterUrl = postersArray.optString(i);
			if (!"".equals(posterUrl)) {
				posters.add(posterUrl);
			}
		}

		JSONObject video = data.optJSONObject("video");
		// This must run after the posters are collected, because VideoBean inserts its poster at
		// index 0 of the same list.
		this.video = new VideoBean(this, video);
	}

	private VideoBean video;

	public VideoBean getVideo() {
		return video;
	}

	public boolean isVideoAvailable() {
		return videoAvailable;
	}

};
