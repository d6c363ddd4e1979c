/*
 * Shows a titled statement whose body comes from an EarnMoneyHelpContextDataProvider, either as
 * HTML in a WebView or as HTML rendered into a TextView. setLoading shows only the progress bar
 * and hides both content views. bindView then hides the bar and reveals either the failure layout,
 * for null, or one content view. bindView never hides the content view it does not use, so calling
 * setLoading first keeps the two from showing together. The failure layout receives the listener
 * passed to setFailedClickListener.
 */
package com.m4399.gamecenter.pluginone.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.earnmoney.EarnMoneyHelpContextDataProvider;
import com.m4399.libs.ui.widget.HtmlTagHandler;

/**
 * 赚钱声明页面视图
 */

public class StatementView extends LinearLayout {

    private TextView mTitleTextView;
    private TextView mContentTextView;
    private WebView mContentWebView;
    private LinearLayout mLoadfailedLayout;
    private ProgressBar mProgressBar;
    private static final int ID_EARN_GUIDE = 459139;

    public StatementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StatementView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.m4399_view_earnmoney_statement, this);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        mContentTextView = (TextView) findViewById(R.id.tv_content);
        mContentWebView = (WebView) findViewById(R.id.m4399WebView);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_loading);
        mLoadfailedLayout = (LinearLayout) findViewById(R.id.ll_load_failed);
    }

    public void bindView(EarnMoneyHelpContextDataProvider contextDataProvider) {
        mProgressBar.setVisibility(View.GONE);
        // A null provider is the failure case; the title and content keep their earlier values.
        if (contextDataProvider == null) {
            mLoadfailedLayout.setVisibility(View.VISIBLE);
        } else {
            if (contextDataProvider.isShowByWebView()) {
                mContentWebView.setVisibility(VISIBLE);
                // The provider's string is loaded directly as an HTML document in UTF-8, with no
                // base URL.
                mContentWebView.loadDataWithBaseURL(null, contextDataProvider.getContext(), "text/html", "utf-8", null);
            } else {
                mContentTextView.setVisibility(VISIBLE);
                // Empty content leaves whatever text the view already had; HtmlTagHandler receives
                // the tags that Html.fromHtml does not handle itself.
                if(!TextUtils.isEmpty(contextDataProvider.getContext()))
                    mContentTextView.setText(Html.fromHtml(contextDataProvider.getContext(), null, new HtmlTagHandler()));
            }
            mTitleTextView.setText(contextDataProvider.getTitle());
        }
    }

    public void setLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mLoadfailedLayout.setVisibility(View.GONE);
        mContentTextView.setVisibility(GONE);
        mContentWebView.setVisibility(View.GONE);
    }

    public void setFailedClickListener(View.OnClickListener onClickListener) {
        mLoadfailedLayout.setOnClickListener(onClickListener);
    }

}
