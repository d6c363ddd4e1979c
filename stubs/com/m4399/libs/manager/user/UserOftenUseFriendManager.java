// Stand-in for the host's recently contacted friends: kept oldest first in the host's preferences as JSON;
// saving friends moves them to the end, as the most recent.
package com.m4399.libs.manager.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.m4399.libs.models.IFriendListDataModel;
import com.m4399.libs.models.user.UserFriendModel;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;

public class UserOftenUseFriendManager {
    private final SharedPreferences mPreferences;
    private ArrayList<IFriendListDataModel> mFriends;

    public UserOftenUseFriendManager(Context context) {
        mPreferences = context.getSharedPreferences("host_often_friends", Context.MODE_PRIVATE);
    }

    /** The list itself, oldest first; changes to it are kept by the next save. */
    public ArrayList<IFriendListDataModel> getFriendList() {
        if (mFriends == null) {
            mFriends = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(mPreferences.getString("friends", "[]"));
                for (int i = 0; i < array.length(); i++) {
                    UserFriendModel friend = new UserFriendModel();
                    friend.parse(array.getJSONObject(i));
                    mFriends.add(friend);
                }
            } catch (JSONException e) {
                mFriends.clear();
            }
        }
        return mFriends;
    }

    /** A new map of the friends by ptUid. */
    public HashMap<String, IFriendListDataModel> getFriendMap() {
        HashMap<String, IFriendListDataModel> map = new HashMap<>();
        for (IFriendListDataModel friend : getFriendList()) {
            map.put(friend.getPtUid(), friend);
        }
        return map;
    }

    public void saveFriendJson(ArrayList<IFriendListDataModel> friends) {
        ArrayList<IFriendListDataModel> list = getFriendList();
        for (IFriendListDataModel friend : new ArrayList<>(friends)) {
            list.remove(friend);
            list.add(friend);
        }
        JSONArray array = new JSONArray();
        for (IFriendListDataModel friend : list) {
            try {
                array.put(new org.json.JSONObject().put("ptUid", friend.getPtUid()).put("nick", friend.getNick())
                        .put("sface", friend.getSface()).put("remark", friend.getRemark()).put("isStar", friend.isStarFriend()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        mPreferences.edit().putString("friends", array.toString()).apply();
    }
}
