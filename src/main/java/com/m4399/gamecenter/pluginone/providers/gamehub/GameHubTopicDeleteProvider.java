/*
 * Posts a delete request for a game hub thread. buildRequestParams sends the thread, forums and
 * quan ids set beforehand to the thread delete endpoint. The response is not parsed and no data is
 * kept, so isEmpty always returns false. getThreadId lets a caller see which thread the request
 * targeted.
 */
package com.m4399.gamecenter.pluginone.providers.gamehub;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;

import org.json.JSONObject;

public class GameHubTopicDeleteProvider extends NetworkDataProvider
{
    private String threadId;
    private String mForumsId;
    private String mQuanId;

    public GameHubTopicDeleteProvider()
    {
        TAG = "GameHubTopicDeleteProvider";
    }

    @Override
    protected ApiType getApiType()
    {
        return ApiType.Dynamic;
    }

    @Override
    protected void parseResponseData(JSONObject content)
    {

    }

    @Override
    protected void buildRequestParams(String url, RequestParams params)
    {
        // Fields keep their values between loads, so reusing one instance sends the previous ids
        // unless each setter is called again.
        params.put("threadId", threadId);
        params.put("forumsId", mForumsId);
        params.put("quanId", mQuanId);
    }

    @Override
    public boolean isEmpty()
    {
        return false;
    }

    @Override
    protected void clearAllData()
    {

    }

    @Override
    public void loadData(ILoadPageEventListener iLoadPageEventListener)
    {
        String url = "app/forums/android/v3.0/thread-delete.html";
        super.loadData(url, HttpRequestMethod.POST, iLoadPageEventListener);
    }

    public void setThreadId(String threadId)
    {
    	this.threadId = threadId;
    }
    
    public String getThreadId(){
    	return threadId;
    }
    
    public void setForumsId(String forumsId)
    {
        this.mForumsId = forumsId;
    }

    public void setQuanId(String quanId)
    {
        this.mQuanId = quanId;
    }
}
