// Stand-in for the host's base screen that needs a signed-in user: without one it asks the host for its
// login screen (recorded by the router stand-in) and closes.
package com.m4399.libs.controllers;

import android.os.Bundle;

import com.m4399.libs.manager.router.RouterManager;

public abstract class BaseLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!RouterManager.confirmLogin()) {
            finish();
        }
        super.onCreate(savedInstanceState);
    }
}
