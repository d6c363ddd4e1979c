// Stand-in for the host's signed-in screen base: without a signed-in user it asks the host for its login
// screen (recorded as host.login) and closes.
package com.m4399.libs.controllers;

import android.os.Bundle;

import com.m4399.libs.ApplicationBase;
import com.m4399.libs.manager.router.RouterManager;

public abstract class BaseLoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ApplicationBase.getApplication().getUserCenterManager().getSession().isLogin()) {
            RouterManager.record(RouterManager.LOGIN_ROUTE, getIntent().getExtras());
            finish();
        }
    }
}
