// Stand-in for the cyneza ad-wall SDK's installer (not rebuilt): it downloads nothing; the package counts as
// being installed from now on.
package net.cyneza.wall.sdk.j;

import android.content.Context;

public class AppInstaller {
    public AppInstaller(Context context) {
    }

    public void install(Context context, String packageName) {
        InstallState.installing.put(packageName, packageName + "," + System.currentTimeMillis());
    }
}
