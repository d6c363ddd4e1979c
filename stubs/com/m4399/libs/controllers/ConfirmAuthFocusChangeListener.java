// Stand-in for the host's focus listener for signed-in users: a signed-out user who focuses the field is
// asked to sign in (the host's login request is recorded) and the field lets the focus go.
package com.m4399.libs.controllers;

import android.content.Context;
import android.view.View;

import com.m4399.libs.manager.router.RouterManager;

public class ConfirmAuthFocusChangeListener implements View.OnFocusChangeListener {
    protected final Context mContext;

    public ConfirmAuthFocusChangeListener(Context context) {
        mContext = context;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && !RouterManager.confirmLogin()) {
            view.clearFocus();
        }
    }
}
