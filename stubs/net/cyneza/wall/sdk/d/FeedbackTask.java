// Stand-in for the cyneza ad-wall SDK's feedback task (not rebuilt): it opens no feedback page.
package net.cyneza.wall.sdk.d;

import android.content.Context;

public class FeedbackTask {
    public FeedbackTask(Context context, Object listener) {
    }

    public void start(boolean showProgress) {
    }
}
