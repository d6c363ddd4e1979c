/*
 * Holds the people of a game hub: one moderator, up to two vice moderators, topic and reply talent
 * lists, and an isAdmin flag. The constructor creates every member up front, and parse fills them
 * in place, reading each user through GameHubTalentUserModel. Emptiness is judged by the moderator
 * alone, so data with only talents or vice moderators still counts as empty.
 */
package com.m4399.gamecenter.pluginone.models.gamehub;

import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameHubTalentDataModel extends ServerDataModel {

	private GameHubTalentUserModel mModerator;
	private GameHubTalentUserModel mViceModerator1;
	private GameHubTalentUserModel mViceModerator2;
	private ArrayList<GameHubTalentUserModel> mTopicTalents;
	private ArrayList<GameHubTalentUserModel> mReplyTalents;
	private boolean mIsAdmin;
	
	/**
	 * Members are never null, so the getters can be used before parse.
	 */
	public GameHubTalentDataModel() {
		mModerator = new GameHubTalentUserModel();
		mViceModerator1 = new GameHubTalentUserModel();
		mViceModerator2 = new GameHubTalentUserModel();
		mTopicTalents = new ArrayList<GameHubTalentUserModel>();
		mReplyTalents = new ArrayList<GameHubTalentUserModel>();
	}

	public GameHubTalentUserModel getModerator() {
		return mModerator;
	}

	public GameHubTalentUserModel getViceModerator1() {
		return mViceModerator1;
	}

	public GameHubTalentUserModel getViceModerator2() {
		return mViceModerator2;
	}

	public ArrayList<GameHubTalentUserModel> getTopicTalents() {
		return mTopicTalents;
	}

	public ArrayList<GameHubTalentUserModel> getReplyTalents() {
		return mReplyTalents;
	}

	public boolean getIsAdmin() {
		return mIsAdmin;
	}
	
	@Override
	public void parse(JSONObject jsonObject) {
		mIsAdmin = JSONUtils.getBoolean("isAdmin", jsonObject);
		// Without a "moderators" key the moderator stays unparsed, which leaves the whole model
		// reporting empty.
		if(jsonObject.has("moderators")) {
			JSONObject aModerator = JSONUtils.getJSONObject("moderators", jsonObject);
			mModerator.parse(aModerator);
		}
		
		// Only the first two array elements are used, and a third vice moderator is ignored. With
		// fewer elements, the unused slots keep their earlier content.
		JSONArray viceModerators = JSONUtils.getJSONArray("viceModerator", jsonObject);
		JSONObject v1Object;
		JSONObject v2Object;
		if(viceModerators.length() > 0) {
			v1Object = JSONUtils.getJSONObject(0, viceModerators);
			mViceModerator1.parse(v1Object);
		}
		if(viceModerators.length() > 1) {
			v2Object = JSONUtils.getJSONObject(1, viceModerators);
			mViceModerator2.parse(v2Object);
		}
		
		// The talent lists are appended to, not replaced, so clear must run before a second parse
		// to avoid duplicate users.
		if(jsonObject.has("thread")) {
			JSONArray topicTalents = JSONUtils.getJSONArray("thread", jsonObject);
			JSONObject to;
			GameHubTalentUserModel model;
			for(int i=0; i<topicTalents.length(); i++) {
				to = JSONUtils.getJSONObject(i, topicTalents);
				model = new GameHubTalentUserModel();
				model.parse(to);
				mTopicTalents.add(model);
			}
		}
		if(jsonObject.has("reply")) {
			JSONArray replyTalents = JSONUtils.getJSONArray("reply", jsonObject);
			JSONObject to;
			GameHubTalentUserModel model;
			for(int i=0; i<replyTalents.length(); i++) {
				to = JSONUtils.getJSONObject(i, replyTalents);
				model = new GameHubTalentUserModel();
				model.parse(to);
				mReplyTalents.add(model);
			}
		}
	}

	@Override
	public boolean isEmpty() {
		return mModerator.isEmpty();
	}

	@Override
	public void clear() {
		mModerator.clear();
		mViceModerator1.clear();
		mViceModerator2.clear();
		mTopicTalents.clear();
		mReplyTalents.clear();
	}
}
