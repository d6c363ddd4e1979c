/*
 * Reports a tagged click to the server at most about once a day per tag. The last report time is
 * stored in config under "earnMoneyKey_" + tag. A request goes out only when that time is 0 or at
 * least one day has passed, and a successful response stores the current time.
 */
package com.m4399.gamecenter.pluginone;

import com.m4399.gamecenter.pluginone.providers.earnmoney.EarnMoneyCountDataProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.utils.DateUtils;

import org.json.JSONObject;

/**
 * 赚钱点击统计
 */
public class EarnMoneyCountHelper {
    public static void earnMoneyCount(String tag) {
        String tmpKey = "earnMoneyKey_" + tag;
        long currentTime = System.currentTimeMillis();
        // A stored 0 is treated as never reported.
        long time = (Long) ApplicationBase.getApplication().getConfigReader().getValue(Long.class, tmpKey);
        if (time == 0) {
            // The first call stores the time before the request is sent. A failed first request
            // therefore still blocks further calls until a day has passed.
            ApplicationBase.getApplication().getConfigWriter().setValue(tmpKey, currentTime);
        } else if (DateUtils.getBetweenDay(time, currentTime) < 1) {//超过一天则更新
            return;
        }

        // Example: with a time stored yesterday, getBetweenDay returns at least 1, so execution
        // reaches this request.
        EarnMoneyCountDataProvider dataProvider = new EarnMoneyCountDataProvider();
        dataProvider.setKey(tag);
        dataProvider.loadData(new ILoadPageEventListener() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess() {
                // Only success advances the timestamp. After a failure the old time stays, so the
                // next call past the one-day mark retries.
                ApplicationBase.getApplication().getConfigWriter().setValue(tmpKey, currentTime);
            }

            @Override
            public void onFailure(Throwable e, String content, HttpRequestFailureType status, JSONObject data) {

            }
        });
    }
}
