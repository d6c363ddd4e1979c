/*
 * Holds one hub user from JSON: a uid from "ptUid", a nickname, a middle-size avatar URL and an
 * optional count. The model is empty while the uid is null.
 */
package com.m4399.gamecenter.pluginone.models.gamehub;

import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class GameHubTalentUserModel extends ServerDataModel {
	private String mUid;
	private String mNick;
	private String mAvatorMiddle;
	private String mNum;

	public String getUid() {
		return mUid;
	}

	public String getNick() {
		return mNick;
	}

	public String getAvatorMiddle() {
		return mAvatorMiddle;
	}

	public String getNum() {
		return mNum;
	}

	@Override
	public void parse(JSONObject jsonObject) {
		mUid = JSONUtils.getString("ptUid", jsonObject);
		mNick = JSONUtils.getString("nick", jsonObject);
		mAvatorMiddle = JSONUtils.getString("avatar_middle", jsonObject);
		// The count is only read when "num" exists, so without that key a reparse keeps the
		// previous count.
		if(jsonObject.has("num")) {
			mNum = JSONUtils.getString("num", jsonObject);
		}
	}

	@Override
	public boolean isEmpty() {
		return mUid == null;
	}

	@Override
	public void clear() {
		mUid = null;
		mNick = null;
		mAvatorMiddle = null;
		mNum = null;
	}

}
