// Stand-in for the cyneza ad-wall SDK's install handler (not rebuilt): an installed package counts as
// installed (with its version) and no longer as installing.
package net.cyneza.wall.sdk.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import net.cyneza.wall.sdk.InstallReceiver;
import net.cyneza.wall.sdk.j.InstallState;

public class InstallHandler {
    private static final InstallHandler sInstance = new InstallHandler();

    public static InstallHandler getInstance() {
        return sInstance;
    }

    public void handle(InstallReceiver receiver, Context context, Intent intent) {
        String packageName = intent.getData().getSchemeSpecificPart();
        String version = "";
        try {
            version = String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // the package is gone again: it counts as installed without a version
        }
        InstallState state = InstallState.getInstance();
        state.installedVersions.put(packageName, version);
        state.installedHashes.add(packageName.hashCode());
        InstallState.installing.remove(packageName);
    }
}
