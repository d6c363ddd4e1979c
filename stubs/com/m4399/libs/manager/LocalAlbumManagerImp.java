// Stand-in for the host's album manager: the photo picker is a host screen, so a request for it is recorded
// (RouterManager.getRequests()) and nothing opens; the picked paths ("file://...") come back through the listener.
package com.m4399.libs.manager;

import android.app.Activity;
import android.os.Bundle;

import com.m4399.libs.manager.router.RouterManager;

import java.util.ArrayList;

public class LocalAlbumManagerImp {
    public static final String PICKER_ROUTE = "host://album/picker";

    /** Hears which pictures the user picked. */
    public interface AlbumStatusListener {
        void onPicResult(boolean success, ArrayList<String> paths);

        /** One picked picture, for the pickers that take one. */
        default void onPickResult(String filePath) {
        }
    }

    public void startPhotoPicker(Activity activity, AlbumStatusListener listener, String className, int maxCount, int type) {
        Bundle extras = new Bundle();
        extras.putString("className", className);
        extras.putInt("maxCount", maxCount);
        extras.putInt("type", type);
        mWaiting = listener;
        RouterManager.record(PICKER_ROUTE, extras);
    }

    private AlbumStatusListener mWaiting;

    /** The host's album screen closed with these files picked (none: cancelled). */
    public void returnPictures(ArrayList<String> fileUrls) {
        AlbumStatusListener listener = mWaiting;
        mWaiting = null;
        if (listener != null) {
            listener.onPicResult(fileUrls != null && !fileUrls.isEmpty(), fileUrls);
        }
    }
}
