// Stand-in for the host's writing fragment base: the picked @friends come back to onActivityResultForAtFriend.
package com.m4399.libs.controllers;

import android.content.Intent;

import com.m4399.libs.utils.KeyboardUtils;

public abstract class UserInputFragment extends BaseFragment {
    public void hideKeyboard() {
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            KeyboardUtils.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
        }
    }

    protected void onActivityResultForAtFriend(int resultCode, Intent data) {
    }
}
