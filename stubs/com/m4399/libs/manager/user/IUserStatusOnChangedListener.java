// Stand-in for the host's sign-in/sign-out callback of the session.
package com.m4399.libs.manager.user;

import android.os.Bundle;

public interface IUserStatusOnChangedListener {
    void onUserStatusChanged(boolean isLogin, Bundle bundle, Throwable error);
}
