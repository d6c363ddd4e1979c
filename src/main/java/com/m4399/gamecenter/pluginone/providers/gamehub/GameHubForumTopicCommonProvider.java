/*
 * Sends one request built from its arguments and keeps the raw JSON reply. The constructor joins
 * the API host for the DynamicNoNeedCache type with a relative url and stores the method name and
 * a JSON string of parameters. loadData does its own request through doRequest rather than the
 * base loadData: it turns each key of that JSON into a parameter, picks the HTTP method from the
 * lowercased name and keeps the base loading flags up to date. getResultJson returns the reply as
 * text. clearAllData also wipes the url, method and parameters, so loadData must not follow it.
 */
package com.m4399.gamecenter.pluginone.providers.gamehub;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.HttpResponseDataKind;
import com.m4399.libs.net.HttpResponseListener;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.JSONUtils;
import com.m4399.libs.utils.MyLog;

import java.util.Iterator;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class GameHubForumTopicCommonProvider extends NetworkDataProvider {
    private String mUrl;
    private String mRequestType;
    private String mResultJson;
    private String mParams;

    public GameHubForumTopicCommonProvider(String url, String requestType, String params){
        TAG = "GameHubForumTopicCommonProvider";
        // For example, with url "a/b.html" mUrl becomes the host, a slash, then "a/b.html". The %s
        // conversions do not depend on the locale, so Locale.CHINA changes nothing here.
        mUrl = String.format(Locale.CHINA, "%s/%s", getAPIServerHost(getApiType()), url);
        mRequestType = requestType;
        mParams = params;
    }

    public String getResultJson(){
        return mResultJson;
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.DynamicNoNeedCache;
    }

    @Override
    protected void parseResponseData(JSONObject jsonObject) {
        mResultJson = jsonObject.toString();
    }

    @Override
    protected void buildRequestParams(String url, RequestParams requestParams) {
        // When the parsed object is null, the request goes out with no parameters at all.
        JSONObject jsonObject = JSONUtils.getJSONObject(mParams);
        if (jsonObject != null) {
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Each value is read as a string and every "<brabr/>" marker becomes a newline, so
                // "a<brabr/>b" is sent as "a", a newline, then "b".
                requestParams.put(key, JSONUtils.getString(key, jsonObject).replaceAll("<brabr/>", "\n"));
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(mResultJson);
    }

    @Override
    protected void clearAllData() {
        mUrl = null;
        mRequestType = null;
        mParams = null;
        mResultJson = null;
    }

    @Override
    public void loadData(final ILoadPageEventListener pageLoadListener) {
        if (pageLoadListener != null) {
            pageLoadListener.onBefore();
        }

        RequestParams params = new RequestParams();
        buildRequestParams(mUrl, params);
        // The listener uses getApiTypeForcibly and updates the base flags dataLoading,
        // dataReloading and dataLoaded directly.
        HttpResponseListener responseListener = new HttpResponseListener(getApiTypeForcibly()) {
            @Override
            public void onFinish() {
                // Both flags are cleared when the request finishes, whatever its outcome.
                dataLoading = false;
                dataReloading = false;
            }

            @Override
            public void onProgress(long current, long total) {
                dataLoading = true;
            }

            @Override
            public void onSuccess(JSONObject content, Header[] headers, boolean isCacheData) {
                MyLog.v(GameHubForumTopicCommonProvider.this.TAG, content);

                // The reply is parsed only when a listener was given, so with a null listener
                // mResultJson is never set.
                if (pageLoadListener != null) {
                    parseResponseData(content);
                    pageLoadListener.onSuccess();
                }
            }

            @Override
            public void onFailure(Throwable error, String content, HttpRequestFailureType failureType, Header[] headers) {
                MyLog.e(GameHubForumTopicCommonProvider.this.TAG, "onFailure ====" + content);
                dataLoading = false;
                // A failure still sets dataLoaded to true, just as a finished load would.
                dataLoaded = true;

                if (pageLoadListener != null) {
                    // Whenever there is a Throwable, the server's body is replaced by the literal
                    // "{code:-404}". Only failures without an error pass the original content on
                    // to the listener.
                    if (error != null) {
                        content = "{code:-404}";
                    }
                    pageLoadListener.onFailure(error, content, failureType, null);
                }
            }
        };
        responseListener.setResponseDataKind(HttpResponseDataKind.HttpRequest);
        responseListener.setUrl(mUrl);

        // The method name is lowercased before the lookup, so "POST" is looked up as "post".
        // mRequestType must be non-null here, which rules out loading after clearAllData.
        doRequest(mUrl, params, HttpRequestMethod.valueBy(mRequestType.toLowerCase()), responseListener);
    }
}
