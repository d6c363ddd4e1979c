// Stand-in for the cyneza ad-wall SDK's back step (not rebuilt): the offer page goes one page back.
package net.cyneza.wall.sdk;

class GoBackRunnable implements Runnable {
    private final JavaScriptCallBack mCallBack;

    GoBackRunnable(JavaScriptCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void run() {
        if (mCallBack.webView.canGoBack()) {
            mCallBack.webView.goBack();
        }
    }
}
