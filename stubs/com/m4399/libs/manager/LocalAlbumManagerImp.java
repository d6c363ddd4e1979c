// Stand-in for the host's album: the picker is a host screen, so asking for it is recorded; when the
// host's album screen returns (returnPictures), the waiting listener gets the picked files as file:// URLs.
package com.m4399.libs.manager;

import android.app.Activity;
import android.os.Bundle;

import com.m4399.libs.manager.router.RouterManager;

import java.util.ArrayList;

public class LocalAlbumManagerImp {

    public interface AlbumStatusListener {
        void onPicResult(boolean result, ArrayList<String> paths);
    }

    private AlbumStatusListener mWaiting;

    public void startPhotoPicker(Activity activity, AlbumStatusListener listener, String className, int maxCount, int type) {
        mWaiting = listener;
        Bundle extras = new Bundle();
        extras.putString("class", className);
        extras.putInt("max", maxCount);
        extras.putInt("type", type);
        RouterManager.record("photo_picker", extras);
    }

    /** The host's album screen closed with these files picked (none: cancelled). */
    public void returnPictures(ArrayList<String> fileUrls) {
        AlbumStatusListener listener = mWaiting;
        mWaiting = null;
        if (listener != null) {
            listener.onPicResult(fileUrls != null && !fileUrls.isEmpty(), fileUrls);
        }
    }
}
