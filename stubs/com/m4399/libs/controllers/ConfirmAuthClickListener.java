// Stand-in for the host's click listener for signed-in users: a signed-out user is asked to sign in (the
// host's login request is recorded) and the click does nothing more.
package com.m4399.libs.controllers;

import android.content.Context;
import android.view.View;

import com.m4399.libs.manager.router.RouterManager;

public abstract class ConfirmAuthClickListener implements View.OnClickListener {
    protected Context mContext;

    public ConfirmAuthClickListener(Context context) {
        mContext = context;
    }

    public abstract void onClickExecute(View view);

    @Override
    public void onClick(View view) {
        if (RouterManager.confirmLogin()) {
            onClickExecute(view);
        }
    }
}
