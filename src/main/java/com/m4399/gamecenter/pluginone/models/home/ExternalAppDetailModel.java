/*
 * Adds a short review and a longer description to the base app entry. It reads them from the
 * "review" and "description" keys after the base fields and resets them to empty strings along
 * with the base fields.
 */
package com.m4399.gamecenter.pluginone.models.home;

import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class ExternalAppDetailModel extends ExternalAppBaseModel {

    private String mDesc;
    private String mMoreDesc;

    public String getDesc() {
        return mDesc;
    }

    public String getMoreDesc() {
        return mMoreDesc;
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        mDesc = JSONUtils.getString("review", json);
        mMoreDesc = JSONUtils.getString("description", json);
    }

    @Override
    public void clear() {
        super.clear();
        mDesc = "";
        mMoreDesc = "";
    }

}
