/*
 * Holds one news item parsed from JSON: ids, title, author, cover image, publish date,
 * description, type, link, template and a video flag. The same JSON object is also handed to a
 * nested GameHubVideoModel, so the video fields sit flat beside the news fields. The string "type"
 * is mapped to a NewsType after all other fields are read.
 */
package com.m4399.gamecenter.pluginone.models.gamehub;

import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class DataNewsModel extends ServerDataModel {
	/**
	 * Kept as a string, separate from the numeric news id; isEmpty tests only this field for null.
	 */
	private String mId;
	private int mNewsId;
	private String mTitle;
	private String mAuthor;
	private String mLitpic;
	private String mPubdate;
	private String mDescription;
	private String mType;
	private String mUrl;
	private String mTemplate;
	private int mIsVideo;
	private String mAuthorType;
	private String mAuthorId;

	private NewsType mNewsType;
	private GameHubVideoModel mVideo;

	@Override
	public void parse(JSONObject jsonObject) {
		mId = JSONUtils.getString("id", jsonObject);
		mNewsId = JSONUtils.getInt("news_id", jsonObject);
		mTitle = JSONUtils.getString("title", jsonObject);
		mAuthor = JSONUtils.getString("author", jsonObject);
		mLitpic = JSONUtils.getString("litpic", jsonObject);
		mPubdate = JSONUtils.getString("pubdate", jsonObject);
		mDescription = JSONUtils.getString("description", jsonObject);
		mType = JSONUtils.getString("type", jsonObject);
		mUrl = JSONUtils.getString("url", jsonObject);
		mTemplate = JSONUtils.getString("template", jsonObject);
		mIsVideo = JSONUtils.getInt("is_video", jsonObject);

		// A new video model is built on every parse from the same object, so its "title", "author"
		// and "id" are the news item's own keys.
		mVideo = new GameHubVideoModel();
		mVideo.parse(jsonObject);
		// Author type and author id are only overwritten when their keys exist, so a repeated
		// parse keeps the earlier values for missing keys.
		if (jsonObject.has("author_type")) {
			mAuthorType = JSONUtils.getString("author_type", jsonObject);
		}

		if (jsonObject.has("author_id")) {
			mAuthorId = JSONUtils.getString("author_id", jsonObject);
		}
		mNewsType = NewsType.valueOfType(mType);
	}

	@Override
	public boolean isEmpty() {
		return mId == null;
	}

	@Override
	public void clear() {
		mId = null;
		mNewsId = 0;
		mTitle = null;
		mAuthor = null;
		mLitpic = null;
		mPubdate = null;
		mDescription = null;
		mType = null;
		mUrl = null;
		mTemplate = null;
		mIsVideo = 0;
		mAuthorType = null;
		mAuthorId = null;
		mNewsType = NewsType.None;
		mVideo = null;
	}

	public NewsType getNewsType() {
		return mNewsType;
	}

	public String getAuthorType() {
		return mAuthorType;
	}

	public String getAuthorId() {
		return mAuthorId;
	}

	public String getId() {
		return mId;
	}

	public int getNews_id() {
		return mNewsId;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getAuthor() {
		return mAuthor;
	}

	public String getLitpic() {
		return mLitpic;
	}

	public String getPubdate() {
		return mPubdate;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getType() {
		return mType;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getTemplate() {
		return mTemplate;
	}

	/**
	 * Only the value 1 counts as video; 0 or any other number gives false.
	 */
	public boolean getIs_video() {
		return mIsVideo == 1;
	}

	public GameHubVideoModel getVideo() {
		return mVideo;
	}
}
