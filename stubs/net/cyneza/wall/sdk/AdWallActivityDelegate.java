// Stand-in for the cyneza ad-wall SDK's offer screen (not rebuilt): it keeps the screen it is given and
// shows nothing in it; the back key closes the screen.
package net.cyneza.wall.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public class AdWallActivityDelegate {
    private Activity mActivity;

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        mActivity = activity;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public Object onSaveInstanceState(Bundle outState) {
        return outState;
    }

    public Object onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mActivity != null) {
            mActivity.finish();
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public void onDestroy() {
        mActivity = null;
    }

    public void onRestart() {
    }
}
