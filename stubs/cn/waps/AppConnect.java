// Stand-in for the WAPS offer-wall ad SDK's AppConnect (an ad service, not rebuilt): it keeps the app id it
// is given, records each request to show the offers and whether it was closed; it shows nothing.
package cn.waps;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppConnect {
    private static AppConnect sInstance;
    private static final List<String> sShown = new ArrayList<>();
    private final String mAppId;
    private final String mPid;
    private boolean mClosed;

    private AppConnect(String appId, String pid) {
        mAppId = appId;
        mPid = pid;
    }

    public static AppConnect getInstance(String appId, String pid, Context context) {
        if (sInstance == null || !sInstance.mAppId.equals(appId)) {
            sInstance = new AppConnect(appId, pid);
        }
        return sInstance;
    }

    /** The instance set up with an app id; before getInstance(appId, pid, context), one without. */
    public static AppConnect getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppConnect("", "");
        }
        return sInstance;
    }

    public void showOffers(Context context, String userId) {
        mClosed = false;
        sShown.add(mAppId + "/" + userId);
    }

    public void close() {
        mClosed = true;
    }

    public boolean isClosed() {
        return mClosed;
    }

    public static List<String> getShown() {
        return sShown;
    }

    /** The query of an ad page for this app and the given extra value. */
    public String getParamsUn(Context context, String extra) {
        return "app_id=" + mAppId + "&app_pid=" + mPid + "&un=" + (extra == null ? "" : extra);
    }
}
