// Stand-in for the host's sign-in change listener.
package com.m4399.libs.manager.user;

import android.os.Bundle;

public interface IUserStatusOnChangedListener {
    void onUserStatusChanged(boolean isLogin, Bundle extra, Throwable error);
}
