// Stand-in for the cyneza ad-wall SDK's start task (not rebuilt): it reaches no ad server; it only counts
// its runs.
package net.cyneza.wall.sdk.d;

import android.content.Context;

public class InitTask {
    private static int sRuns;

    public InitTask(Context context, Object listener) {
    }

    public void start(boolean showProgress) {
        sRuns++;
    }

    public static int getRuns() {
        return sRuns;
    }
}
