/*
 * App entry that also carries a numeric type from the server and uses it to choose the download
 * app type.
 */
package com.m4399.gamecenter.pluginone.models.home;

import com.m4399.libs.manager.download.DownloadAppType;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class NecessaryAppModel extends ExternalAppBaseModel {

    //1为应用，2为游戏
    private int mType;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        mType = JSONUtils.getInt("type", json);
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public void clear() {
        super.clear();
        mType = -1;
    }

    @Override
    public DownloadAppType getDownloadAppType() {
        DownloadAppType downloadAppType = super.getDownloadAppType();
        // Type 1 gives App and 2 gives Game. Any other value, including -1 after clear, keeps the
        // base App.
        switch(mType){
            case 1:
                downloadAppType = DownloadAppType.App;
                break;
            case 2:
                downloadAppType = DownloadAppType.Game;
                break;
        }
        return downloadAppType;
    }
}
