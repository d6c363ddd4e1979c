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

    // --- game hub: the @friend picker's result (request 8), the page's "to the top" button,
    // and whether the fragment is shown ---
    public static final int REQUEST_CODE_AT_FRIEND = 8;
    protected boolean isVisibleToUser = true;

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        isVisibleToUser = visible;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AT_FRIEND) {
            onActivityResultForAtFriend(resultCode, data);
        }
    }

    /** The layout's StickButton (btn_goto_top) scrolls the page to its top. */
    protected void addGoToTopBtnUpperOfWebView(android.webkit.WebView webView, android.view.View root) {
        android.view.View button = root.findViewById(com.m4399.libs.R.id.btn_goto_top);
        if (button instanceof com.m4399.libs.ui.widget.StickButton) {
            ((com.m4399.libs.ui.widget.StickButton) button).setTarget(webView);
        }
    }
}
