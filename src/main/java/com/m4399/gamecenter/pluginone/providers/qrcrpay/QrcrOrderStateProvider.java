/*
 * Asks the pay endpoint with a GET whether the current order, identified by QrcrOrder's porder,
 * has completed, and turns the reply into a success or failure callback. It replaces the inherited
 * loadData(url, method, listener) with its own HTTP listener, so the reply is judged there and
 * parseResponseData stays empty. The public loadData must run first because it stores the URL in
 * mApiUrl, and the overridden method sends to mApiUrl rather than to its url argument. The
 * inherited loading flags are updated from the listener callbacks.
 */
package com.m4399.gamecenter.pluginone.providers.qrcrpay;

import com.loopj.android.http.RequestParams;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrOrder;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.HttpResponseListener;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.JSONUtils;
import com.m4399.libs.utils.MyLog;

import org.apache.http.Header;
import org.json.JSONObject;

public class QrcrOrderStateProvider extends NetworkDataProvider {

    protected static final String TAG = "4399SDK-QrcrOrderStateProvider";

    private static final String KEY_UPSTAT = "upstat";
    private static final String KEY_STAT = "stat";
    private static final String KEY_ORDER_STAT = "order_stat";
    public static final int UPSTAT_SUCCESS = 1;
    public static final String ORDER_STAT_SUCCESS = "1";
    private static final String STAT_SUCCESS = "success";

    /**
     * Starts empty and is filled only by the public loadData.
     */
    private String mApiUrl = "";

    /**
     * The stat, upstat and order_stat values of the last reply are kept here after the callback
     * returns.
     */
    private String stat;
    private int upstat;
    private String orderState;

    @Override
    public void loadData(ILoadPageEventListener pageLoadListener) {
        mApiUrl = System.getProperty(QrcrConfigProvider.PAY_URL_SETTING, "https://m.gamecenter.example/pay/sdk_pay_notify.php");
        loadData(mApiUrl, HttpRequestMethod.GET, pageLoadListener);
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.CustomURL;
    }

    @Override
    protected void loadData(String url, HttpRequestMethod method, final ILoadPageEventListener pageLoadListener) {
        if (pageLoadListener != null) {
            pageLoadListener.onBefore();
        }
        RequestParams params = new RequestParams();
        buildRequestParams(mApiUrl, params);
        HttpResponseListener httpResponseListener = new HttpResponseListener(getApiTypeForcibly()) {
            @Override
            public void onSuccess(JSONObject content, Header[] headers, boolean isCache) {
                dataLoading = false;
                dataLoaded = true;
                MyLog.v(TAG, content);
                if (pageLoadListener != null) {
                    // The reply is read only when a listener exists; without one, the three status
                    // fields keep their previous values.
                    stat = JSONUtils.getString(KEY_STAT, content);
                    upstat = JSONUtils.getInt(KEY_UPSTAT, content);
                    orderState = JSONUtils.getString(KEY_ORDER_STAT, content);
                    // All three must match. For example, stat "success", upstat 1 and order_stat
                    // "1" give onSuccess, while the same reply with order_stat "0" goes to
                    // onFailure.
                    if (STAT_SUCCESS.equals(stat) && UPSTAT_SUCCESS == upstat && ORDER_STAT_SUCCESS.equals(orderState)) {
                        pageLoadListener.onSuccess();
                    } else {
                        // On a business failure the server's msg is stored as apiResponseMessage
                        // and passed on with a null error and failure type, unlike the transport
                        // failure path below, where both come from the HTTP layer.
                        apiResponseMessage = JSONUtils.getString("msg", content);
                        pageLoadListener.onFailure(null, apiResponseMessage, null, content);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, HttpRequestFailureType failureType, Header[] headers) {
                // Both the success and failure paths clear dataLoading and set dataLoaded.
                dataLoading = false;
                dataLoaded = true;
                MyLog.d(TAG, content);
                if (pageLoadListener != null)
                    pageLoadListener.onFailure(error, content, failureType, null);
            }

            @Override
            public void onFinish() {
                // Only the reloading flag is cleared here; dataLoading was already cleared in
                // onSuccess or onFailure.
                dataReloading = false;
            }

            @Override
            public void onProgress(long current, long count) {
                // Progress callbacks mark the load as still in flight.
                dataLoading = true;
            }
        };
        httpResponseListener.setUrl(mApiUrl);
        mRequestHandle = doRequest(mApiUrl, params, method, httpResponseListener);
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        params.put("ac", "display");
        // The order number is read from the singleton at request time, so the order must already
        // hold the porder from the config reply.
        params.put("porder", QrcrOrder.getOrder().getPorder());
    }

    @Override
    protected void parseResponseData(JSONObject data) {
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    protected void clearAllData() {

    }
}
