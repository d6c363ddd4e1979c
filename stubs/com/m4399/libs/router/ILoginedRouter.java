// Stand-in for the host's router for signed-in pages (the value of getLoginedRouter): confirmAuth asks a
// signed-out user to sign in; with the photo delete callback.
package com.m4399.libs.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public interface ILoginedRouter extends IPublicRouter {
    void confirmAuth(Activity activity);

    void openDelPhotoCallBack(Context context, Bundle bundle);
}
