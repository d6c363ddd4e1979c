// Stand-in for the host's network data provider. loadData sends the request through android-async-http to
// the API base URL (the setting host.api.base), with the parameters that buildRequestParams puts, and reads
// the reply envelope {code, message, result}: code 100 hands result to parseResponseData and keeps its
// startKey and more for the next page; any other code, or a failed request, goes to the listener's onFailure.
package com.m4399.libs.providers;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public abstract class NetworkDataProvider {
    public static final String BASE_URL_SETTING = "host.api.base";
    public static final int SUCCESS_CODE = 100;

    private static final AsyncHttpClient sClient = new AsyncHttpClient();

    protected String TAG = "NetworkDataProvider";
    private String mStartKey = "";
    private int mResultCode;

    // the load state, which the host's providers also set themselves
    protected String apiResponseMessage = "";
    protected boolean dataLoading;
    protected boolean dataLoaded;
    protected boolean dataReloading;
    protected boolean haveMore;
    protected com.loopj.android.http.RequestHandle mRequestHandle;

    /** The API base URL: the setting host.api.base, which points at the server stand-in. */
    public static String getBaseUrl() {
        String base = System.getProperty(BASE_URL_SETTING, "http://127.0.0.1:8399/");
        return base.endsWith("/") ? base : base + "/";
    }

    protected abstract ApiType getApiType();

    protected abstract void parseResponseData(JSONObject data);

    protected abstract void buildRequestParams(String url, RequestParams params);

    public abstract boolean isEmpty();

    protected abstract void clearAllData();

    protected void loadData(String url, HttpRequestMethod method, final ILoadPageEventListener listener) {
        RequestParams params = new RequestParams();
        buildRequestParams(url, params);
        String fullUrl = url.startsWith("http://") || url.startsWith("https://") ? url : getBaseUrl() + url;
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                handleResponse(body == null ? "" : new String(body, StandardCharsets.UTF_8), listener);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                String content = body == null ? "" : new String(body, StandardCharsets.UTF_8);
                if (listener != null) {
                    listener.onFailure(error, content, HttpRequestFailureType.NETWORK.withStatusCode(statusCode), null);
                }
            }
        };
        if (listener != null) {
            listener.onBefore();
        }
        if (method == HttpRequestMethod.POST) {
            sClient.post(fullUrl, params, handler);
        } else {
            sClient.get(fullUrl, params, handler);
        }
    }

    private void handleResponse(String content, ILoadPageEventListener listener) {
        JSONObject json;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            if (listener != null) {
                listener.onFailure(e, content, HttpRequestFailureType.SERVER, null);
            }
            return;
        }
        mResultCode = json.optInt("code");
        apiResponseMessage = json.optString("message", "");
        if (mResultCode != SUCCESS_CODE) {
            if (listener != null) {
                listener.onFailure(null, apiResponseMessage, HttpRequestFailureType.SERVER.withStatusCode(mResultCode), json);
            }
            return;
        }
        JSONObject result = json.optJSONObject("result");
        if (result == null) {
            result = new JSONObject();
        }
        if (dataReloading) {
            clearAllData();
            dataReloading = false;
        }
        parseResponseData(result);
        mStartKey = result.optString("startKey", "");
        Object more = result.opt("more");
        haveMore = more instanceof Boolean ? (Boolean) more : result.optInt("more") > 0;
        dataLoaded = true;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /** The next page starts here: what the last reply gave as startKey, empty for the first page. */
    public String getStartKey() {
        return mStartKey;
    }

    public boolean haveMore() {
        return haveMore;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public String getResponseMessage() {
        return apiResponseMessage;
    }

    /** A reload starts again from the first page; the old data is dropped when the new page arrives. */
    protected void notifyBeginReloading() {
        mStartKey = "";
        dataReloading = true;
    }

    public void reloadData(ILoadPageEventListener listener) {
        notifyBeginReloading();
        if (this instanceof IPageDataProvider) {
            ((IPageDataProvider) this).loadData(listener);
        }
    }

    public void reset() {
        clearAllData();
        init();
    }

    /** Loads the provider's data from the URL that the provider names; each provider overrides it. */
    public void loadData(ILoadPageEventListener listener) {
        throw new UnsupportedOperationException(getClass().getName() + " names no URL");
    }

    // --- QR codes: a request whose reply the provider reads itself ---
    /** The API kind that the request is sent as. */
    protected ApiType getApiTypeForcibly() {
        return getApiType();
    }

    /** Sends the request and hands the reply's JSON body (whatever its envelope) to the listener. */
    protected com.loopj.android.http.RequestHandle doRequest(String url, RequestParams params, HttpRequestMethod method,
                                                             final com.m4399.libs.net.HttpResponseListener listener) {
        String fullUrl = url.startsWith("http://") || url.startsWith("https://") ? url : getBaseUrl() + url;
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                String content = body == null ? "" : new String(body, StandardCharsets.UTF_8);
                try {
                    listener.onSuccess(new JSONObject(content), headers, false);
                } catch (JSONException e) {
                    listener.onFailure(e, content, HttpRequestFailureType.SERVER.withStatusCode(statusCode), headers);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                String content = body == null ? "" : new String(body, StandardCharsets.UTF_8);
                listener.onFailure(error, content, HttpRequestFailureType.NETWORK.withStatusCode(statusCode), headers);
            }

            @Override
            public void onProgress(long written, long total) {
                listener.onProgress(written, total);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
        return method == HttpRequestMethod.POST ? sClient.post(fullUrl, params, handler) : sClient.get(fullUrl, params, handler);
    }

    // --- game hub ---
    public void setStartKey(String startKey) {
        mStartKey = startKey == null ? "" : startKey;
    }

    /** Back to the state before the first load: first page, nothing loaded, no next page. */
    protected void init() {
        mStartKey = "";
        haveMore = false;
        dataLoaded = false;
    }

    public void setHaveMore(boolean haveMore) {
        this.haveMore = haveMore;
    }

    public void setDataLoaded() {
        dataLoaded = true;
    }

    /** Whether the data came from the cache: the stand-in keeps none, every page is fresh. */
    public boolean isCache() {
        return false;
    }

    protected boolean isForceUpdateUI() {
        return false;
    }

    /** A provider that reads a bundled reply instead of the network parses it here; none does by default. */
    protected void parseLocalResponseData() throws org.json.JSONException {
        dataReloading = false;
    }

    // --- game hub ---
    /** The API host for the kind (no trailing "/"), as the host's API host list gives it. */
    protected String getAPIServerHost(ApiType type) {
        return com.m4399.libs.ApplicationBase.getApplication().getApiServerHostManager().getApiServerHost(type);
    }
}
