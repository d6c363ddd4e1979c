/*
 * Fetches the detail record for one video from a fixed GET endpoint and parses the whole response
 * object into a single VideoInfoModel. Call setVideoId and setGameId before loadData, because
 * buildRequestParams sends both as id and gameId; an unset value goes out as the int default 0.
 * The model is created once and reused: parseResponseData fills it, clearAllData resets it, and
 * isEmpty and getVideoInfo read it.
 */
package com.m4399.gamecenter.pluginone.providers.video;

import com.loopj.android.http.RequestParams;
import com.m4399.gamecenter.pluginone.models.video.VideoInfoModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;

import org.json.JSONObject;

/**
 * 视频详情信息
 */
public class VideoDetailDataProvider extends NetworkDataProvider implements IPageDataProvider {

    private int mVideoId;

    private int mGameId;

    /**
     * 视频详情Model
     */
    private VideoInfoModel mVideoInfoModel;

    /**
     * 构造方法
     */
    public VideoDetailDataProvider() {
        TAG = "VideoDetailDataProvider";
        mVideoInfoModel = new VideoInfoModel();
    }

    public VideoInfoModel getVideoInfo() {
        return mVideoInfoModel;
    }

    @Override
    protected void parseResponseData(JSONObject content) {
        // A null response leaves the model unchanged rather than throwing.
        if (content != null) {
            mVideoInfoModel.parse(content);
        }
    }

    @Override
    protected void clearAllData() {
        mVideoInfoModel.clear();
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        params.put("id", mVideoId);
        params.put("gameId", mGameId);
    }

    @Override
    public boolean isEmpty() {
        return mVideoInfoModel.isEmpty();
    }

    public void setGameId(int gameId) {
        this.mGameId = gameId;
    }

    /**
     * 设置视频id
     *
     * @param videoId
     */
    public void setVideoId(int videoId) {
        this.mVideoId = videoId;
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "app/android/v2.1.0/video-info.html";
        super.loadData(url, HttpRequestMethod.GET, listener);
    }

    @Override
    protected ApiType getApiType() {
        // Uses the Static API type, whereas the list providers in this package use dynamic types.
        return ApiType.Static;
    }
}
