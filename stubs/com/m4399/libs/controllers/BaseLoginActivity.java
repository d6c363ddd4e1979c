// Stand-in for the host's base of screens that need a signed-in user: without one, the host's login screen
// is asked for (recorded by the router) and the screen still shows.
package com.m4399.libs.controllers;

import android.os.Bundle;

import com.m4399.libs.ApplicationBase;
import com.m4399.libs.manager.router.RouterManager;

public abstract class BaseLoginActivity extends BaseActivity {
    public static final String LOGIN_ROUTE = "host.login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ApplicationBase.getApplication().getUserCenterManager().getSession().isLogin()) {
            RouterManager.record(LOGIN_ROUTE, null);
        }
    }
}
