// Stand-in for the host's base of fragments with a reply editor: the @friend picker's result (request 8)
// goes to onActivityResultForAtFriend; the web page gets a "to the top" button; isVisibleToUser follows
// the fragment's visibility.
package com.m4399.libs.controllers;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.m4399.libs.R;
import com.m4399.libs.ui.widget.StickButton;

public abstract class UserInputFragment extends BaseFragment {
    public static final int REQUEST_CODE_AT_FRIEND = 8;
    protected boolean isVisibleToUser = true;

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        isVisibleToUser = visible;
    }

    public void hideKeyboard() {
    }

    protected void onActivityResultForAtFriend(int resultCode, Intent data) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AT_FRIEND) {
            onActivityResultForAtFriend(resultCode, data);
        }
    }

    /** The layout's StickButton (btn_goto_top) scrolls the page to its top. */
    protected void addGoToTopBtnUpperOfWebView(WebView webView, View root) {
        View button = root.findViewById(R.id.btn_goto_top);
        if (button instanceof StickButton) {
            ((StickButton) button).setTarget(webView);
        }
    }
}
