// Stand-in for the Baidu offer-wall ad SDK (an ad service, not rebuilt): it keeps what the plug-in sets and
// records each request to show the offers; it shows nothing.
package com.baidu.mobads.appoffers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class OffersManager {
    private static String sAppSid;
    private static String sUserName;
    private static final List<String> sShown = new ArrayList<>();

    public static void setAppSid(Context context, String appSid) {
        sAppSid = appSid;
    }

    public static void setUserName(Context context, String userName) {
        sUserName = userName;
    }

    public static void showOffers(Context context) {
        sShown.add(sAppSid + "/" + sUserName);
    }

    public static void showOffersWithPlaceId(Context context, String placeId) {
        sShown.add(sAppSid + "/" + sUserName + "/" + placeId);
    }

    public static String getUserName() {
        return sUserName;
    }

    public static List<String> getShown() {
        return sShown;
    }
}
