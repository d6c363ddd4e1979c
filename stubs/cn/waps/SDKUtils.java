// Stand-in for the WAPS ad SDK's SDKUtils (not rebuilt): local values kept in the app's preferences, and
// deleting local files.
package cn.waps;

import android.content.Context;

import java.io.File;

public class SDKUtils {
    private final Context mContext;

    public SDKUtils(Context context) {
        mContext = context;
    }

    public void deleteLocalFiles(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteLocalFiles(child);
            }
        }
        file.delete();
    }

    public String loadStringFromLocal(String name, String folder) {
        return mContext.getSharedPreferences("waps", Context.MODE_PRIVATE).getString(folder + "/" + name, "");
    }

    public void saveDataToLocal(String value, String name, String folder, boolean replace) {
        mContext.getSharedPreferences("waps", Context.MODE_PRIVATE).edit().putString(folder + "/" + name, value).apply();
    }
}
