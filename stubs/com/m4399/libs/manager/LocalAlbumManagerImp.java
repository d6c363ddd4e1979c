// Stand-in for the host's photo album: picking photos is the host's own screen, so a request is recorded
// (host.album, with the limit) and nothing opens; the host hands the picked "file://" paths to the listener.
package com.m4399.libs.manager;

import android.app.Activity;
import android.os.Bundle;

import com.m4399.libs.manager.router.RouterManager;

import java.util.ArrayList;

public class LocalAlbumManagerImp {

    public interface AlbumStatusListener {
        void onPicResult(boolean isSuccess, ArrayList<String> selectedFiles);

        void onPickResult(String filePath);
    }

    public static final String ALBUM_ROUTE = "host.album";

    public void startPhotoPicker(Activity activity, AlbumStatusListener listener, String tag, int maxCount, int type) {
        Bundle extras = new Bundle();
        extras.putString("tag", tag);
        extras.putInt("maxCount", maxCount);
        RouterManager.record(ALBUM_ROUTE, extras);
    }
}
