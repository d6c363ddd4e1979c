/*
 * Uploads an image file by POST to the forum upload endpoint, but only when the inherited
 * uploadFilePath is non-empty.
 */
package com.m4399.gamecenter.pluginone.providers.gamehub;

import android.text.TextUtils;

import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.UploadFileDataProvider;

public class GameHubUploadImageDataProvider extends UploadFileDataProvider
{

    @Override
    public void loadData(ILoadPageEventListener listener)
    {
        // With a null or empty path loadData returns without a request, so the listener is never
        // called.
        if (!TextUtils.isEmpty(uploadFilePath))
        {
            String url = "app/forums/android/v2.0/upload-image.html";
            super.loadData(url, HttpRequestMethod.POST, listener);
        }
    }

}
