/*
 * Posts a pay order to the pay notify endpoint and loads the server's reply into the shared order
 * and channel objects. buildRequestParams assembles the request body from the singleton QrcrOrder
 * and the device held by QrcrContext, so both must be filled before loadData runs.
 * parseResponseData then hands the whole reply to QrcrOrder and passes the pay_type and pay_config
 * fields to QrcrChannel. The target URL comes from a system property with a fixed fallback, and
 * the request always uses POST.
 */
package com.m4399.gamecenter.pluginone.providers.qrcrpay;

import com.loopj.android.http.RequestParams;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.QrcrContext;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrChannel;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrDevice;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrOrder;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.MyLog;

import org.json.JSONObject;

public class QrcrConfigProvider extends NetworkDataProvider {

    protected static final String TAG = "4399SDK-QrcrOrderProvider";
    /**
     * Public result-code constants, numbered consecutively from 100 to 112.
     */
    public static final int REQUEST_OK = 100;
    public static final int RERUEST_AREA_MISMATCH = 101;
    public static final int RERUEST_MONEY_MISS = 102;
    public static final int RERUEST_MARK_ERROR = 103;
    public static final int RERUEST_MARK_REPEAT = 104;
    public static final int RERUEST_SIGN_ERROR = 105;
    public static final int RERUEST_UNSPPORT_ERROR = 106;
    public static final int RERUEST_CHANNEL_NOT_EXIST = 107;
    public static final int RERUEST_GAME_SUSPEND_PAYING = 108;
    public static final int RERUEST_CURRENCY_ERROR = 109;
    public static final int RERUEST_PARAMS_MISS = 110;
    public static final int RERUEST_SYSTEM_IN_MAINTENANCE = 111;
    public static final int RERUEST_DATABASE_EXCEPTION = 112;
    /** The setting that points the pay notify URL at another server (a run points it at this machine). */
    public static final String PAY_URL_SETTING = "qrcr.pay.url";

    @Override
    public void loadData(ILoadPageEventListener pageLoadListener) {
        // System.getProperty returns the fallback only when the setting is absent, so an empty
        // property value would still be used as the URL.
        super.loadData(System.getProperty(PAY_URL_SETTING, "https://m.gamecenter.example/pay/sdk_pay_notify.php"), HttpRequestMethod.POST, pageLoadListener);
    }


    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        QrcrOrder o = QrcrOrder.getOrder();
        QrcrDevice device = QrcrContext.getContext().getDevice();
        params.put("ac", "pcapi");
        params.put("mark", o.getMark());
        params.put("phone", device.getPhone());
        params.put("tsp", o.getTsp());
        params.put("imsi", device.getImsi());
        params.put("uid", o.getUid());
        params.put("uname", o.getAccountName());
        params.put("game_union", o.getGuid());
        params.put("server", o.getServer());
        params.put("pay_money", o.getMoney());
        // The signature is whatever QrcrOrder.encode returns for the current order, computed when
        // the params are built rather than when the order was filled.
        params.put("sdk_sign", o.encode());
        // The whole device description travels as a single JSON string field.
        params.put("device", device.buildJSONString());
        MyLog.v(TAG, params.toString());
    }


    @Override
    protected void parseResponseData(JSONObject data) {
        MyLog.v(TAG, data.toString());
        QrcrOrder.getOrder().parse(data);
        // optInt yields 0 when pay_type is missing or not numeric, and optJSONObject yields null
        // when pay_config is missing, so QrcrChannel.parse must accept both.
        QrcrChannel.getChannel().parse(data.optInt("pay_type"), data.optJSONObject("pay_config"));
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.CustomURL;
    }

    @Override
    public boolean isEmpty() {
        // Always reports data present; nothing is held here, which matches the empty clearAllData.
        return false;
    }

    @Override
    protected void clearAllData() {

    }

}
