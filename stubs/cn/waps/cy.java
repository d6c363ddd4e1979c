// Stand-in for the WAPS ad SDK's cy (not rebuilt): whether a network is up, and the screen's size.
package cn.waps;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class cy {
    public static boolean c(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int d(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int e(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
