/*
 * Loads a game hub forum's topic list page by page with GET requests. Callers pass the filter
 * values to buildDataProviderParams and then call loadData, and the base class asks
 * buildRequestParams for the query. Each response is parsed by parseResponseData into the one
 * model that getDetailDataModel returns. isEmpty reads that same model and clearAllData empties
 * it.
 */
package com.m4399.gamecenter.pluginone.providers.gamehub;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.models.gamehub.GameHubDetaiTopicAllModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IDataProviderResetable;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;

import org.json.JSONObject;

/**
 * 着迷进入上下滑动加载更多
 */
public class GameHubDetailDataProvider  extends NetworkDataProvider implements IPageDataProvider ,IDataProviderResetable {

    private GameHubDetaiTopicAllModel mGameHubDetaiTopicAllModel;
    private int mForumsId;
    private String mOrd;
    private String mType;
    private int mQuanId;
    private int mKindId;
    private int mPreview;

    public GameHubDetailDataProvider(){
        TAG = "GameHubDetailDataProvider";
        mGameHubDetaiTopicAllModel = new GameHubDetaiTopicAllModel();
    }

    public GameHubDetaiTopicAllModel getDetailDataModel(){
        return mGameHubDetaiTopicAllModel;
    }

    @Override
    protected boolean isForceUpdateUI() {
        return true;
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "app/forums/android/v3.0/forum-detail.html";
        super.loadData(url, HttpRequestMethod.GET, listener);
    }

    @Override
    public void clearAllData() {
        mGameHubDetaiTopicAllModel.clear();
    }

    @Override
    protected void parseResponseData(JSONObject content) {
        mGameHubDetaiTopicAllModel.parse(content);
    }

    @Override
    public void reset() {
        // Only calls the base class init and leaves the model alone, so clearAllData is the way to
        // empty the model.
        init();
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        // Fields go out as they stand, so before buildDataProviderParams runs the ints are 0 and
        // ord and type are null.
        params.put("id", mQuanId);
        params.put("forumsId", mForumsId);
        params.put("kindId", mKindId);
        params.put("preview", mPreview);
        params.put("ord", mOrd);
        params.put("type", mType);
        // The page size is fixed at 20, and startKey is read from the base class for paging.
        params.put("n", 20);
        params.put("startKey", getStartKey());
    }

    @Override
    public boolean isEmpty() {
        return mGameHubDetaiTopicAllModel.isEmpty();
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    /**
     * Call this before loadData so the request carries the intended forum. The quanId argument is
     * sent under the key "id", not "quanId".
     */
    public void buildDataProviderParams(int forumsId, int kindId, int preview,
                                            String ord, String type,int quanId) {
        mForumsId = forumsId;
        mKindId = kindId;
        mPreview = preview;
        mOrd = ord;
        mType = type;
        mQuanId = quanId;
    }
}
