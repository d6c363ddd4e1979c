/*
 * Shows an FAQ web page inside the flow. initModel fixes the page address. onCreateView sets up a
 * title bar whose back action steps back in the flow, then sets up a WebView with JavaScript and
 * zoom, a back key handler and a progress dialog tied to page loading. onDestroyView stops loading
 * and dismisses the dialog so it does not outlive the view.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcplugin.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.ations.QrcrBackAction;
import com.markupartist.android.widget.ActionBar;

/*
 * @description FAQ 
 */
public class QrcrFAQFragment extends AbsDialogFragment {
    private WebView mWebview; 
    private ProgressDialog mPDialog;
    private String mFAQUrl;
    
    /** 
     * {@inheritDoc} 
     */ 
    @Override
    protected void initModel() {
        mFAQUrl = "http://forum.example/forums-mtag-tagid-81906.html";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.m4399_fragment_qrcr_page_faq, container, false);
        // 标题栏
        refreshTitleBar();
        // 加载FAQ url
        initWebview();  
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        mWebview.stopLoading();
        if (mPDialog != null) {
            mPDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    protected void refreshTitleBar() { 
        ActionBar bar = mUITransformer.getHostActionBar();
        // The host action bar is shared between pages, so any custom view left by an earlier page
        // is removed before this page sets its own back title and action.
        bar.removeCustomView();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayHomeLogoAsUpEnabled(false);
        bar.setBackIndicatorTitle(getString(R.string.m4399_qrcr_faq_text));
        bar.setBackAction(getString(R.string.m4399_qrcr_faq_text), new QrcrBackAction() {
            @Override
            public void performAction(View view) {
                mUITransformer.goBack(); 
            }
        });
    }

    /**
     * 初始化
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        mWebview = (WebView) mRootView.findViewById(R.id.qrcr_faq_webview);
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // webview监听返回事件
        mWebview.setOnKeyListener(new View.OnKeyListener() {     
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is handled only on ACTION_DOWN, so one press acts once. Pages in the web
                // history are stepped back first, and the FAQ page is left only when no history
                // remains. Returning true consumes the key.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (mWebview.canGoBack()) {
                        mWebview.goBack();
                    } else {
                        mUITransformer.goBack(); 
                    }
                    return true;
                }
                return false;
            }
        });
        // 显示加载状态
        mPDialog = ProgressDialog.show(getActivity(), null, this.getString(R.string.m4399_qrcr_loading_faq_page));
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mPDialog.show();
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mPDialog.hide();
            }                    
        }); 
        // An exception from loadUrl is printed and swallowed, so the page stays open.
        try {
            mWebview.loadUrl(mFAQUrl);
        } catch (Exception e) {
            e.printStackTrace();
        } 
    } 
}
