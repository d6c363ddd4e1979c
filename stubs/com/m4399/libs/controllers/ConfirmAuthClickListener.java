// Stand-in for the host's login-gated click: with a signed-in user the click runs, else the host's login
// page is asked for (recorded by the router stand-in).
package com.m4399.libs.controllers;

import android.content.Context;
import android.view.View;

import com.m4399.libs.ApplicationBase;
import com.m4399.libs.manager.router.RouterManager;

public abstract class ConfirmAuthClickListener implements View.OnClickListener {
    private final Context mContext;

    public ConfirmAuthClickListener(Context context) {
        mContext = context;
    }

    public abstract void onClickExecute(View view);

    @Override
    public void onClick(View view) {
        if (ApplicationBase.getApplication().getUserCenterManager().getSession().isLogin()) {
            onClickExecute(view);
        } else {
            RouterManager.record("login", null);
        }
    }
}
