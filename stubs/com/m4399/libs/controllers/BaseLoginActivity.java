// Stand-in for the host's base of screens for a signed-in user. A signed-out user is asked to sign in
// (the host's login request is recorded); the screen still opens, as the host's does behind its login.
package com.m4399.libs.controllers;

import android.os.Bundle;

import com.m4399.libs.ApplicationBase;
import com.m4399.libs.manager.router.RouterManager;

public abstract class BaseLoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ApplicationBase.getApplication().getUserCenterManager().getSession().isLogin()) {
            RouterManager.record(RouterManager.LOGIN_ROUTE, null);
        }
    }
}
