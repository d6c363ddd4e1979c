// Stand-in for the host's picture picker: it asks the system gallery for a picture (the crop step of the
// host is left out) and hands the picked file's path to the listener.
package com.m4399.libs.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class SystemPicHelper {

    public interface OnPicResultListener {
        void onPickResult(String path);
    }

    public static final int REQUEST_PICK = 0x5150;
    private final Activity mActivity;
    private OnPicResultListener mListener;

    public SystemPicHelper(Activity activity) {
        mActivity = activity;
    }

    public void pickFromAlbum(OnPicResultListener listener) {
        mListener = listener;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQUEST_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        if (mListener != null) {
            mListener.onPickResult(uri.getPath());
        }
    }
}
