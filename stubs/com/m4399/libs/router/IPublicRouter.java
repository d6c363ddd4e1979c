// Stand-in for the host's URL router (the value of getPublicRouter): opens one of the host's pages by its URL.
package com.m4399.libs.router;

import android.content.Context;
import android.os.Bundle;

public interface IPublicRouter {
    void open(String url, Bundle bundle, Context context);
}
