/*
 * Reads a video URL and poster from JSON and records on its owning PosterBean whether a video
 * exists.
 */
package cn.m4399.offerwall.model.bean;

import org.json.JSONObject;

public class VideoBean {
	private String url;
	private String poster;
	final PosterBean owner;

	public VideoBean(PosterBean parent, JSONObject data) {
		owner = parent;
		parse(data);
	}

	public String getUrl() {
		return url;
	}

	public void parse(JSONObject video) {
		url = video.optString("video_url");
		poster = video.optString("video_poster");
		// With a non-empty URL, the video poster goes to the front of the owner's list even when
		// that poster string is empty.
		if (!"".equals(url)) {
			owner.videoAvailable = true;
			owner.posters.add(0, poster);
		} else {
			owner.videoAvailable = false;
		}
	}
}
