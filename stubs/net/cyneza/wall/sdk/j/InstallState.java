// Stand-in for the cyneza ad-wall SDK's state (not rebuilt): what is installed or being installed, the
// receivers per package, and the settings it is given.
package net.cyneza.wall.sdk.j;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class InstallState {
    private static final InstallState sInstance = new InstallState();
    /** package -> "name,start time in ms" of installs under way */
    public static Map<String, String> installing = new HashMap<>();

    public final Map<String, BroadcastReceiver> receivers = new HashMap<>();
    public final Set<Integer> installedHashes = new HashSet<>();
    public final Map<String, String> installedVersions = new HashMap<>();
    public Class<?> userActivity;
    private Context mContext;
    private String mVersion;
    private int mMarketId;
    private Integer mProjectGroup;

    public static InstallState getInstance() {
        return sInstance;
    }

    public void initialize(Context context, String key, String secret, boolean enableProgressDialog) {
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public void setMarketId(int marketId) {
        mMarketId = marketId;
    }

    public void setProjectGroup(Integer projectGroup) {
        mProjectGroup = projectGroup;
    }
}
