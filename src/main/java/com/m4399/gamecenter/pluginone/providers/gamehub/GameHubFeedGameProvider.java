/*
 * Loads a game's feed in pages of 20 on top of the zone feed provider. The base class builds its
 * own parameters and fills mZoneList, and this class then adds the game id and parses the "game"
 * object into a separate chat model. After parsing it clears the aim game on every feed item that
 * is not a LocalZoneFeedModel. isEmpty, clearAllData and reset cover both the feed list and the
 * game model.
 */
package com.m4399.gamecenter.pluginone.providers.gamehub;

import com.loopj.android.http.RequestParams;
import com.m4399.gamecenter.pluginone.models.gamehub.GameHubChatModel;
import com.m4399.libs.models.zone.LocalZoneFeedModel;
import com.m4399.libs.models.zone.ZoneFeedModel;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IDataProviderResetable;
import com.m4399.libs.providers.zone.ZoneFeedDataProvider;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class GameHubFeedGameProvider extends ZoneFeedDataProvider implements IDataProviderResetable {
    private GameHubChatModel mGameHubChatModel;
    private String mId;

    public GameHubFeedGameProvider(){
        TAG = "GameHubFeedGameProvider";
        mGameHubChatModel = new GameHubChatModel();
    }

    public void setId(String id){
        mId = id;
    }

    public GameHubChatModel getModel(){
        return mGameHubChatModel;
    }

    @Override
    protected boolean isForceUpdateUI() {
        return true;
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "app/feed/v3.6/game.html";
        super.loadData(url, HttpRequestMethod.GET, listener);
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        // The base parameters are put first, and id, n and startKey are added after them.
        super.buildRequestParams(url, params);
        params.put("id", mId);
        params.put("n", 20);
        params.put("startKey", getStartKey());
    }

    @Override
    protected void parseResponseData(JSONObject content) {
        super.parseResponseData(content);
        // When the reply has no "game" key, the chat model keeps whatever it held before.
        if(content.has("game")){
            JSONObject game = JSONUtils.getJSONObject("game",content);
            mGameHubChatModel.parse(game);
        }

        // game数据单独处理，从每条动态中移除（本地未发出的动态保留，靠它认出所属的游戏）
        for(ZoneFeedModel model : mZoneList){
            if (!(model instanceof LocalZoneFeedModel)) {
                model.getFeedContentModel().setAimGame(null);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        // This is true only when both the list and the game model are empty, so a reply with game
        // data alone still counts as content.
        return mZoneList.isEmpty()&&mGameHubChatModel.isEmpty();
    }

    @Override
    public void clearAllData(){
        mZoneList.clear();
        mGameHubChatModel.clear();
    }

    @Override
    public void reset() {
        // Both collections are cleared before the base class init runs.
        clearAllData();
        init();
    }
}
