/*
 * Mirrors the help page's WebView load progress, 0 to 100, onto the activity's progress bar.
 */
package cn.m4399.offerwall.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The help page's load progress in the bar, hidden when done. */
class PageChromeClient extends WebChromeClient {
    final TaskDefineActivity activity;

    PageChromeClient(TaskDefineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // At 100 the bar is hidden; any lower value shows it again, so a reload brings it back.
        activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
