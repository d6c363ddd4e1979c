// Stand-in for the host's router for signed-in pages (the value of getLoginedRouter), with the photo delete
// callback.
package com.m4399.libs.router;

import android.content.Context;
import android.os.Bundle;

public interface ILoginedRouter extends IPublicRouter {
    void openDelPhotoCallBack(Context context, Bundle bundle);

    /** The host's sign-in confirmation (recorded by the router stand-in). */
    default void confirmAuth(android.app.Activity activity) {
        com.m4399.libs.manager.router.RouterManager.record("confirm_auth", null);
    }
}
