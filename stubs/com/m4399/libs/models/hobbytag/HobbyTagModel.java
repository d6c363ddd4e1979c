// Stand-in for the host's hobby tag: its id and name.
package com.m4399.libs.models.hobbytag;

import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

import java.io.Serializable;

public class HobbyTagModel implements Serializable {
    private String mId = "";
    private String mName = "";

    public void parse(JSONObject json) {
        mId = JSONUtils.getString("id", json);
        mName = JSONUtils.getString("name", json);
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
