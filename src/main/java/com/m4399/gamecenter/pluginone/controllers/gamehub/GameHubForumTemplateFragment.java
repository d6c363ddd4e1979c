/*
 * Base for forum pages rendered as web templates. A subclass passes its WebViewLayout to
 * initWebView, then loadTemplate builds the URL from the API host and loads it. The page start and
 * finish callbacks keep isTemplateLoaded current. A refresh request travels as a local broadcast,
 * and the receiver built here reloads the template only while the fragment is visible. Subclasses
 * supply the configuration string and implement the callbacks the page calls through its
 * JavaScript bridge.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.UserInputFragment;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.ui.views.webview.OnWebViewPageListener;
import com.m4399.libs.ui.views.webview.WebViewLayout;
import com.m4399.libs.utils.KeyboardUtils;
import com.m4399.libs.utils.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏圈论坛模板Fragment
 */
public abstract class GameHubForumTemplateFragment extends UserInputFragment implements OnWebViewPageListener {

    /**
     * OnForumRefreshClickListener, createBroadcastReceiver and createBroadcastReceiverActions all
     * use this action; all three must agree for a refresh tap to reach the receiver.
     */
    public static final String ACTION_REFRESH_FORUM = "com.m4399.gamecenter.controllers.gamehub.REFRESH_FORUM";

    public static class OnForumRefreshClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ACTION_REFRESH_FORUM);
            // LocalBroadcastManager on the application context keeps the broadcast inside the app
            // process, and the listener needs no reference to any fragment.
            LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(intent);
        }
    }

    protected int mGameHubId;
    protected int mForumsId;
    protected int mTopicId;
    protected String mAppendParam;

    protected WebViewLayout mWebView;
    /**
     * isTemplateLoaded is set false when a page load starts and true when it finishes, and stays
     * false until the first finish; isShowImage is copied into each config built by getBaseConfig.
     */
    protected boolean isTemplateLoaded = false;
    protected boolean isShowImage = true;

    public GameHubForumTemplateFragment() {
        TAG = "GameHubForumTemplateFragment";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference turns later loadTemplate calls into no-ops, because loadTemplate
        // checks for null.
        mWebView = null;
    }

    protected int getLayoutResID() {
        return R.layout.m4399_fragment_gamehub_forum_template;
    }

    public void initWebView(WebViewLayout webView) {
        // Must be called before loadTemplate; until then mWebView is null and loads are skipped.
        mWebView = webView;
        mWebView.addWebViewClient();
        KeyboardUtils.registerActionHideInputListener(getActivity(), mWebView);
    }

    protected void loadTemplate(String templateUrl, String requestParmars) {
        String host = ApplicationBase.getApplication().getApiServerHostManager()
                .getApiServerHost(ApiType.DynamicNoNeedCache);
        // Plain concatenation with no separator added, so both parts must bring their own slashes
        // and query marks; e.g. "/t" plus "?id=1" gives host + "/t?id=1".
        String webUrl = host + templateUrl + requestParmars;
        MyLog.d(TAG, "webUrl=" + webUrl);
        if (mWebView != null) {
            mWebView.loadUrl(webUrl);
        }
    }

    /**
     * Subclasses return their page configuration as a string; getBaseConfig holds the shared
     * base_url and show_image fields.
     */
    public abstract String getConfig();

    public void onWebViewPageStart() {
        isTemplateLoaded = false;
    }

    public void onWebViewPageFinished() {
        isTemplateLoaded = true;
    }

    /**
     * The refresh receiver calls this with no arguments, so each subclass must know its own
     * template URL and parameters.
     */
    protected abstract void loadTemplate();

    protected JSONObject getBaseConfig() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        // Uses the Dynamic host, unlike loadTemplate's DynamicNoNeedCache host, and appends a
        // trailing slash for base_url; any JSONException from put passes to the caller.
        String host = ApplicationBase.getApplication().getApiServerHostManager().getApiServerHost(ApiType.Dynamic);
        jsonObj.put("base_url", host + "/");
        jsonObj.put("show_image", isShowImage);
        return jsonObj;
    }

    protected BroadcastReceiver createBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (ACTION_REFRESH_FORUM.equals(action)) {
                    // Only a visible fragment reloads, so hidden fragments receiving the same
                    // broadcast ignore it.
                    if (isVisibleToUser) {
                        loadTemplate();
                    }
                }
            }
        };
    }

    protected String[] createBroadcastReceiverActions() {
        return new String[]{
                ACTION_REFRESH_FORUM
        };
    }

    // 页面通过 "android" 桥调用的回调（GameHubForumTopicJSInterface 转给话题页）
    public abstract void triggerJs(String jsCallBackFunName, String jsonData);

    public abstract void setEditorJs(int isFocusCode, String attachment, String placeHold, String regx, String jsonData);

    public abstract void ajaxJs(String url, String type, String data, String file, String success, String error);

    public abstract void onJsShareConfigJs(String jsonStr);

    public abstract void onJsShareJs();

    public abstract void loadingJs(boolean pageIsLoading, String message);

    public abstract void confirmJs(String msg, String confirmCallback, String close);

    public abstract void loginDialogJs();

    public abstract void exitJs(boolean isRefresh);

    public abstract void gotoActivityJs(String targetActivity, String jsonData);

    public abstract void followGroupDialogJs(String msg, String gamehubId, String forumsId, String packageName);

    /**
     * Among the bridge callbacks, this is the only one that returns a value to the page.
     */
    public abstract String getUuidJs();

    public abstract void lockEditorJs(int lockCode);

    public abstract void checkTaskFinishJs(String jsonData);

    public abstract void statisticsJs(String key, String value);

    public abstract void setNickDialogJs();

    public abstract void logJs(String msg);

    public abstract void setListCacheJs(int event);
}
