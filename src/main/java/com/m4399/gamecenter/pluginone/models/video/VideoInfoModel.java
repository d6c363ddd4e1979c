/*
 * Holds one video entry parsed from a server JSON object, with the game icon and game id taken
 * from a nested "game" object. isEmpty treats an id of 0 as no data. clear returns every field to
 * its default, so a cleared model reports empty again.
 */
package com.m4399.gamecenter.pluginone.models.video;

import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class VideoInfoModel extends ServerDataModel {

    private int id;
    private String url;
    private String imgUrl;
    private long date;
    private String title;
    private String gameIcon;
    private String desc;
    private int gameId;
    private String author;

    @Override
    public void parse(JSONObject json) {
        id = JSONUtils.getInt("id", json);
        url = JSONUtils.getString("url", json);
        imgUrl = JSONUtils.getString("img", json);
        // date is read with getInt and widened to long, so its value is limited to the int range.
        date = JSONUtils.getInt("date", json);
        title = JSONUtils.getString("title", json);
        // The description is stored from the "info" key.
        desc = JSONUtils.getString("info", json);
        author = JSONUtils.getString("author", json);

        // Inside the nested game object, its own "id" key fills gameId, which is separate from the
        // video id read above.
        JSONObject gameInfo = JSONUtils.getJSONObject("game", json);
        gameIcon = JSONUtils.getString("icopath", gameInfo);
        gameId = JSONUtils.getInt("id", gameInfo);
    }

    @Override
    public boolean isEmpty() {
        return id == 0;
    }

    @Override
    public void clear() {
        id = 0;
        url = null;
        imgUrl = null;
        date = 0;
        title = null;
        gameIcon = null;
        desc = null;
        gameId = 0;
        author = null;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public String getDesc() {
        return desc;
    }

    public int getGameId() {
        return gameId;
    }

    public String getAuthor() {
        return author;
    }
}
