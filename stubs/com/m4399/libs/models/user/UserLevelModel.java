// Stand-in for the host's level row: level, experience it needs and its privilege.
package com.m4399.libs.models.user;

import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class UserLevelModel {
    private String mGradeLv = "";
    private String mGradeNumber = "";
    private String mPrivelegeDesc = "";

    public UserLevelModel() {
    }

    public UserLevelModel(String gradeLv, String gradeNumber, String privelegeDesc) {
        mGradeLv = gradeLv;
        mGradeNumber = gradeNumber;
        mPrivelegeDesc = privelegeDesc;
    }

    public void parse(JSONObject json) {
        mGradeLv = JSONUtils.getString("level", json);
        mGradeNumber = JSONUtils.getString("exp", json);
        mPrivelegeDesc = JSONUtils.getString("desc", json);
    }

    public String getGradeLv() {
        return mGradeLv;
    }

    public String getGradeNumber() {
        return mGradeNumber;
    }

    public String getPrivelegeDesc() {
        return mPrivelegeDesc;
    }
}
