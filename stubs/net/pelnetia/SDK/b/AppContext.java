// Stand-in for the pelnetia ad-wall SDK's context holder (not rebuilt).
package net.pelnetia.SDK.b;

import android.content.Context;

public class AppContext {
    private static final AppContext sInstance = new AppContext();
    private Context mContext;

    public static AppContext getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context.getApplicationContext();
    }
}
