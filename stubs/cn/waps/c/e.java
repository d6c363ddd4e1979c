// Stand-in for the WAPS ad SDK's overlay page client (not rebuilt): pages load in the overlay's own WebView.
package cn.waps.c;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class e extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
