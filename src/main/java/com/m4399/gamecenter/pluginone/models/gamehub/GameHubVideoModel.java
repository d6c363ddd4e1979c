/*
 * Holds a video's id, title, author, video URL, poster URL and dateline, all read as strings from
 * JSON. The model counts as empty while the id is null.
 */
package com.m4399.gamecenter.pluginone.models.gamehub;

import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class GameHubVideoModel extends ServerDataModel {
	private String mId;
	private String mTitle;
	private String mAuthor;
	private String mVideo_url;
	private String mVideo_poster;
	private String mDateline;

	@Override
	public void parse(JSONObject jsonObject) {
		mTitle = JSONUtils.getString("title", jsonObject);
		mAuthor = JSONUtils.getString("author", jsonObject);
		mVideo_url = JSONUtils.getString("video_url", jsonObject);
		mVideo_poster = JSONUtils.getString("video_poster", jsonObject);
		mDateline = JSONUtils.getString("dateline", jsonObject);
		// When this model is parsed from a news item's object, as DataNewsModel does, "id" and
		// "title" are the news item's own values.
		mId = JSONUtils.getString("id", jsonObject);
	}

	@Override
	public boolean isEmpty() {
		return mId == null;
	}

	@Override
	public void clear() {
		mTitle = null;
		mAuthor = null;
		mVideo_url = null;
		mVideo_poster = null;
		mDateline = null;
		mId = null;
	}

	public String getAuthor() {
		return mAuthor;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getVideo_poster() {
		return mVideo_poster;
	}

	public String getDateline() {
		return mDateline;
	}

	public String getId() {
		return mId;
	}
}
