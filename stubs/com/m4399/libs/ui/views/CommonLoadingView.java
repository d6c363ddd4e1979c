// Stand-in for the host's loading view: only its tap callback is named by the plug-in.
package com.m4399.libs.ui.views;

import android.view.View;

public class CommonLoadingView {
    public interface OnLoadingViewClickListener {
        void onClick(View view);
    }
}
