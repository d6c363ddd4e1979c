// Stand-in for the host's router for signed-in pages (the value of getLoginedRouter), with the photo delete
// callback.
package com.m4399.libs.router;

import android.content.Context;
import android.os.Bundle;

public interface ILoginedRouter extends IPublicRouter {
    void openDelPhotoCallBack(Context context, Bundle bundle);
}
