/*
 * Sends a request to delete a reply in a game hub thread. Callers set the thread, reply, quan,
 * forums and comment ids through the setters, then call loadData, which posts them to the
 * delete-reply endpoint. The response body is not parsed, isEmpty always returns false and
 * clearAllData does nothing, so the provider keeps no result data; only the ids it was given can
 * be read back.
 */
package com.m4399.gamecenter.pluginone.providers.gamehub;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;

import org.json.JSONObject;

public class GameHubTopicCommentDeleteProvider extends NetworkDataProvider {
    private String threadId;
    private String replyId;
    private String mQuanId;
    private String mForumsId;
    private String mCommentId;

    public GameHubTopicCommentDeleteProvider() {
        TAG = "GameHubTopicCommentDeleteProvider";
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    @Override
    protected void parseResponseData(JSONObject content) {

    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        // Each id is sent as it was last set; an id never set is still null here.
        params.put("threadId", threadId);
        params.put("replyId", replyId);
        params.put("quanId", mQuanId);
        params.put("forumsId", mForumsId);
        params.put("commentId", mCommentId);
    }

    @Override
    public boolean isEmpty() {
        // Always false, so the provider never reports itself empty even though it holds no data.
        return false;
    }

    @Override
    protected void clearAllData() {

    }

    @Override
    public void loadData(ILoadPageEventListener iLoadPageEventListener) {
        String url = "app/forums/android/v2.0/thread-deleteReply.html";
        super.loadData(url, HttpRequestMethod.POST, iLoadPageEventListener);
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setQuanId(String quanId) {
        this.mQuanId = quanId;
    }

    public void setForumsId(String forumsId) {
        this.mForumsId = forumsId;
    }

    public void setCommentId(String commentId){
        this.mCommentId=commentId;
    }

    /**
     * Together with getReplyId, it lets a caller read back what was set.
     */
    public String getCommentId(){
        return mCommentId;
    }
}
