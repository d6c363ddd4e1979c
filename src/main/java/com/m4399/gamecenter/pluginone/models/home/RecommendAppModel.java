/*
 * App entry with a short review text read from the "review" key after the base fields; clear is
 * inherited, so the review survives a clear.
 */
package com.m4399.gamecenter.pluginone.models.home;

import com.m4399.libs.utils.JSONUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class RecommendAppModel extends ExternalAppBaseModel implements Serializable{

    private String mDesc;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        mDesc = JSONUtils.getString("review", json);
    }

    public String getDesc() {
        return mDesc;
    }
}
