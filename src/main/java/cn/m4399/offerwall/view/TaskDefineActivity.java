/*
 * Shows a remote page in a WebView with pull-to-refresh, and falls back to an empty panel or a
 * no-network panel. A refresh calls onRefresh and then loadPage, which loads the URL when a
 * connection is up and otherwise shows the no-network panel. PageWebViewClient, PageChromeClient
 * and TimeoutHandler are given this activity. The package-visible fields hasError, loaded,
 * loadCount and the timeout timer and task are not assigned here apart from their initial values
 * and cancelTimeout. onResume starts a refresh only while loaded is false.
 */
package cn.m4399.offerwall.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.m4399.offerwall.R;
import cn.m4399.offerwall.model.http.HttpRequest;
import cn.m4399.offerwall.view.widget.MySwipeRefreshLayout;
import cn.m4399.offerwall.view.widget.OnRefreshListener;

import java.util.Timer;
import java.util.TimerTask;

public class TaskDefineActivity extends AppCompatActivity
        implements View.OnClickListener, OnRefreshListener {
    WebView webView;
    ProgressBar progressBar;
    MySwipeRefreshLayout refreshLayout;
    private LinearLayout emptyView, noNetworkView;
    boolean hasError = false, loaded = false;
    Timer timeoutTimer;
    TimerTask timeoutTask;
    int loadCount;
    final TimeoutHandler timeoutHandler = new TimeoutHandler(this);

    private void initViews() {
        /** 设置页面布局和基础信息 */
        initToolbar();
        refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_refreshlayout);
        refreshLayout.setOnMyRefreshListener(this);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        emptyView.setOnClickListener(this);
        noNetworkView = (LinearLayout) findViewById(R.id.no_network_view);
        noNetworkView.setVisibility(View.GONE);
        noNetworkView.setOnClickListener(this);
        Button btnRetry = (Button) findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(this);
        initWebView();

        showWebView();
    }

    /**
     * The timeout is always cancelled and the spinner always stopped; with a connection, hasError
     * chooses between the no-network panel and the empty panel. The errorCode and description
     * arguments are not read.
     */
    final void onPageResult(int errorCode, String description) {
        cancelTimeout();
        if (isNetworkAvailable()) {
            if (!hasError) {
                showEmpty();
            } else {
                showNoNetwork();
            }
        } else {
            showNoNetwork();
        }
        refreshLayout.finishRefresh();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        View btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new TaskDefineBackListener(this));
    }

    // 初始化webView
    private void initWebView() {
        webView = (WebView) findViewById(R.id.my_webView);
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setWebChromeClient(new PageChromeClient(this));
    }

    private void loadPage() {
        if (this.isNetworkAvailable()) {
            // The current time in the v parameter makes every URL unique, so a reload does not
            // reuse a cached copy.
            String url = HttpRequest.resolve("http://m.offerwall-api.example/jifenqiang/info.html?id=" +
                    "1" + "&v=" +
                    System.currentTimeMillis());
            webView.loadUrl(url);
        } else {
            // With no connection, any load in progress is stopped and the spinner is ended here,
            // because no page callback will arrive.
            webView.stopLoading();
            showNoNetwork();
            refreshLayout.finishRefresh();
        }
    }

    private boolean isNetworkAvailable() {
        // Returns false when the service is missing, when there is no active network, or when that
        // network is not fully connected.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED;
        }

        return false;
    }

    final void showWebView() {
        webView.setVisibility(View.VISIBLE);
        noNetworkView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    final void showNoNetwork() {
        noNetworkView.setVisibility(View.VISIBLE);

        webView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    final void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);

        noNetworkView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }

    /**
     * The task is cancelled and set to null, but timeoutTimer stays referenced; a cancelled
     * java.util.Timer rejects any new schedule.
     */
    final void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
        }
        if (timeoutTask != null) {
            timeoutTask.cancel();
            this.timeoutTask = null;
        }
    }

    @Override
    public void onRefresh() {
        loadPage();
    }

    /**
     * 退出页面
     */
    @Override
    public void finish() {
        super.finish();
        // Stops a page that is still loading once the activity is closing.
        if (webView != null) webView.stopLoading();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.emptyView || vid == R.id.no_network_view || vid == R.id.btn_retry)
            refreshLayout.autoRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m4399_fw_activity_task_define);
        initViews();
    }

    @Override
    protected void onDestroy() {
        cancelTimeout();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once loaded is true, coming back to this screen keeps the shown page instead of
        // reloading it.
        if(!loaded)
            refreshLayout.autoRefresh();
    }
}
