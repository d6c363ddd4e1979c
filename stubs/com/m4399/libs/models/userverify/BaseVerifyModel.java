// Stand-in for the host's verification badge of a user: icon, status (0 = not lit) and the hint a tap shows.
package com.m4399.libs.models.userverify;

import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

import java.io.Serializable;

public class BaseVerifyModel implements Serializable {
    private String mIconUrl = "";
    private String mToastInfo = "";
    private int mStatus;

    public void parse(JSONObject json) {
        mIconUrl = JSONUtils.getString("icon", json);
        mToastInfo = JSONUtils.getString("toast", json);
        mStatus = JSONUtils.getInt("status", json);
    }

    public String getToastInfo() {
        return mToastInfo;
    }

    public boolean isEmpty() {
        return mIconUrl.length() == 0;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public int getStatus() {
        return mStatus;
    }
}
