/*
 * Pairs a type name with a list of NecessaryAppModel entries, both set from outside rather than
 * parsed from JSON.
 */
package com.m4399.gamecenter.pluginone.models.home;

import com.m4399.libs.models.BaseModel;

import java.util.ArrayList;

public class AppListItemModel extends BaseModel {

    private String mTypeName;

    private ArrayList<NecessaryAppModel> mNecessaryAppList;

    public String getTypeName() {
        return mTypeName;
    }

    public void setTypeName(String typeName) {
        mTypeName = typeName;
    }

    public ArrayList<NecessaryAppModel> getNecessaryAppList() {
        return mNecessaryAppList;
    }

    public void setNecessaryAppList(ArrayList<NecessaryAppModel> necessaryAppList) {
        mNecessaryAppList = necessaryAppList;
    }

    @Override
    public boolean isEmpty() {
        // The list stays null until setNecessaryAppList is called, so isEmpty and clear need a
        // list to have been set first.
        return mNecessaryAppList.isEmpty();
    }

    @Override
    public void clear() {
        mTypeName = "";
        mNecessaryAppList.clear();
    }
}
