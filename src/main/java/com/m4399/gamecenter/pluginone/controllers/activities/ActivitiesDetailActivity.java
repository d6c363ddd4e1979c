/*
 * Shows one event's detail page in a web view. The event id, title and URL come from the launching
 * intent; when the page is opened from a web link, the id comes from the URI parameters, and so
 * does the URL if it passes the own-site check. The action bar has a favorite toggle, whose icon
 * follows the favorites manager's check, local broadcasts and page calls. It also has a share
 * button. ActivitiesJSInterface carries share requests from the page to the share manager, and
 * share results from broadcasts back to the page. Comment results arriving through
 * onActivityResult are posted with CommentDataProvider, and after success they are drawn into the
 * page by running JavaScript.
 */
package com.m4399.gamecenter.pluginone.controllers.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.WebViewActivity;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.controllers.OnShareActionListener;
import com.m4399.libs.controllers.web.BaseWebViewActivity;
import com.m4399.libs.manager.favorites.CollectTypeEnum;
import com.m4399.libs.manager.favorites.FavoritesCheckListener;
import com.m4399.libs.manager.share.IShareManager;
import com.m4399.libs.manager.share.OnOpenShareDialogListener;
import com.m4399.libs.manager.share.ShareResult;
import com.m4399.libs.manager.share.ShareSite;
import com.m4399.libs.manager.user.IUserCenterManager;
import com.m4399.libs.providers.comment.CommentDataProvider;
import com.m4399.libs.providers.comment.CommentDataRequestListener;
import com.m4399.libs.ui.views.webview.WebDownloadListener;
import com.m4399.libs.ui.views.webview.WebViewLayout;
import com.m4399.libs.utils.DeviceUtils;
import com.m4399.libs.utils.IntentHelper;
import com.m4399.libs.utils.NumberUtils;
import com.m4399.libs.utils.StringUtils;
import com.m4399.libs.utils.ToastUtils;
import com.m4399.libs.utils.UMengEventUtils;
import com.markupartist.android.widget.ActionBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动详情Activity
 */
public class ActivitiesDetailActivity extends BaseWebViewActivity implements OnOpenShareDialogListener, OnShareActionListener, CommentDataRequestListener.OnCommentSuccessListener {

    /**
     * Set by getWebViewLoadingUrl and later shown as the action-bar title.
     */
    private String mTitle;
    /**
     * Event id, 0 when the intent has none; it keys the favorite check, the share id, the JS
     * bridge and the matching of comment results.
     */
    private int mId;
    private boolean mIsFavorite;
    /**
     * Replaced by a new instance whenever the favorite state flips, so its drawable always matches
     * mIsFavorite.
     */
    private FavoriteAction mFavoriteAction;
    private ActivitiesJSInterface mActivitiesJSInterface;
    private IShareManager mShareManager;
    /**
     * Makes the view-task check in onWebViewPageFinished run only on the first finished page load.
     */
    private boolean mIsLoaded = false;
    /**
     * The last submitted comment is kept in these fields so commentSuccess can draw it once the
     * asynchronous request succeeds.
     */
    private String mContent;
    private int mCommentId;
    private CommentDataProvider mCommentDataProvider;
    private CommentDataRequestListener mCommentDataRequestListener;
    /**
     * 1 for a reply and 2 for a new comment; commentSuccess reads it to pick which script to run.
     */
    private int mRequestCode;
    private int mRating;

    public ActivitiesDetailActivity() {
        TAG = "ActivitiesDetailActivity";
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_activities_detail;
    }

    @Override
    protected String getWebViewLoadingUrl() {
        // Fields are filled here as a side effect, before the URL is returned.
        mId = getIntent().getIntExtra("intent.extra.activity.id", 0);
        mTitle = getIntent().getStringExtra("intent.extra.activity.title");

        String url = getIntent().getStringExtra("intent.extra.activity.url");
        // For web-started intents the id from the URI always replaces the extra. The URL from the
        // URI is used only if isOwnSiteUrl accepts it; otherwise the URL from the extra stays.
        if (IntentHelper.isStartByWeb(getIntent())) {
            HashMap<String, String> params = IntentHelper.getUriParams(getIntent());
            mId = NumberUtils.toInt(params.get("id"));
            if (WebViewActivity.isOwnSiteUrl(params.get("url"))) {
                url = params.get("url");
            }
        }
        return url;
    }

    @Override
    protected Map<String, String> getWebViewExtraHeaders() {
        HashMap<String, String> extraHeaders = new HashMap<String, String>();
        String cookie = ApplicationBase.getApplication().getUserCenterManager().getAuthCookie();
        // The cookie header is added only when a cookie exists and the page was not opened from a
        // web link; otherwise the returned map is empty.
        if (!TextUtils.isEmpty(cookie) && !IntentHelper.isStartByWeb(getIntent())) {
            extraHeaders.put("gamecenter-cookie", ApplicationBase.getApplication().getUserCenterManager().getAuthCookie());
        }
        return extraHeaders;
    }

    @Override
    protected void initActionBar() {

        setStatTitle("活动详情");

        // mTitle comes from getWebViewLoadingUrl and is null if the title extra was missing.
        this.setTitle(mTitle);

        this.actionBar = (ActionBar) this.findViewById(R.id.actionbar);
        this.initActionBarBackItem((String) this.getTitle());

        // Its position in the action bar is read back later by changeFavoriteState.
        mFavoriteAction = new FavoriteAction(R.drawable.m4399_png_actionbar_item_favorite);
        this.actionBar.addAction(mFavoriteAction);

        final ShareAction shareAction = new BaseActivity.ShareAction(this, R.drawable.m4399_png_actionbar_item_share);
        this.actionBar.addAction(shareAction);
        // This activity is the share action's listener; it implements OnOpenShareDialogListener,
        // whose onOpenDialog asks the page for its share config.
        shareAction.setListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback may call changeFavoriteState, which needs mFavoriteAction and actionBar
        // from initActionBar.
        this.checkIsFavorites();

        mShareManager = ApplicationBase.getApplication().getShareManager();
        // Paired with disInitShare in onDestroy.
        mShareManager.initShare(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mShareManager.disInitShare(this);
        // Clears any app id the page set through the bridge's setShareWXAppId.
        this.setShareWXAppId("");
        // Lets the bridge drop its reference to this activity; the field is cleared so onResume
        // and the share paths skip it.
        mActivitiesJSInterface.onDestroy();
        mActivitiesJSInterface = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bridge exists only after initJavascriptInterface has run.
        if (mActivitiesJSInterface != null) {
            mActivitiesJSInterface.onResume();
        }
    }

    private void checkIsFavorites() {
        final ActivitiesDetailActivity activity = ActivitiesDetailActivity.this;
        ApplicationBase.getApplication().getFavoritesManager().checkIsFavorites(CollectTypeEnum.CollectTypeActivity, mId, new FavoritesCheckListener() {
            @Override
            public void onChecked(boolean isFavorites) {
                activity.changeFavoriteState(isFavorites);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        ViewGroup viewGroup = (ViewGroup) this.findViewById(R.id.layout_parent);
        // Index 1 places the web view just after the first existing child of layout_parent.
        viewGroup.addView(mWebView, 1);
        mWebView.setDownloadListener(new WebDownloadListener(this));
    }

    @Override
    protected void initJavascriptInterface(WebViewLayout webView) {
        super.initJavascriptInterface(webView);
        // The bridge is built with mId, so the id must already be read from the intent; the page
        // sees it as the global object named by INJECTED_ANDROID.
        mActivitiesJSInterface = new ActivitiesJSInterface(webView, this, mId);
        mWebView.addJavascriptInterface(mActivitiesJSInterface, ActivitiesJSInterface.INJECTED_ANDROID);
    }

    public boolean isFavorite() {
        return mIsFavorite;
    }


    /**
     * Does nothing when the state is unchanged. Otherwise it removes the current action and
     * inserts a new one with the other drawable at the same index. For example, going from false
     * to true with the favorite button at index 0 puts the favorited icon at index 0, so the
     * button order is kept.
     */
    public void changeFavoriteState(boolean isFavorite) {
        if (isFavorite != mIsFavorite) {
            mIsFavorite = isFavorite;
            int index = mFavoriteAction.getIndex();
            this.actionBar.removeActionAt(index);

            if (isFavorite) {
                mFavoriteAction = new FavoriteAction(R.drawable.m4399_png_actionbar_item_favorited);
            } else {
                mFavoriteAction = new FavoriteAction(R.drawable.m4399_png_actionbar_item_favorite);
            }
            this.actionBar.addAction(mFavoriteAction, index);
        }
    }

    @Override
    public void onShareConfig(String jsonStr) {
        mShareManager.setShareDialogConfig(this, jsonStr);
    }

    @Override
    public void openShare() {
        // Called from the JS bridge, so the dialog is opened on the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mShareManager.shareByDialog(ActivitiesDetailActivity.this, Integer.toString(mId), ShareSite.ACTIVITIES);
            }
        });
    }

    @Override
    public void openShareForType(final String type) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mShareManager.shareByDialog(ActivitiesDetailActivity.this, Integer.toString(mId), ShareSite.ACTIVITIES, type);
            }
        });
    }

    @Override
    public void onOpenDialog() {
        // Makes the page run its set_share_config function, which is expected to answer through
        // onJsShareConfig and then onShareConfig.
        if (mActivitiesJSInterface != null) {
            mActivitiesJSInterface.getShareActivityConfig();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share manager sees every activity result before the comment handling below.
        if (mShareManager != null) {
            mShareManager.onActivityResultData(requestCode, resultCode, data);
        }
        // 1: reply to a comment, 2: add a comment
        if ((requestCode == 1 ||
                requestCode == 2) && data != null && resultCode == Activity.RESULT_OK) {
            int activityId = data.getIntExtra("intent.extra.activity.id", 0);
            // Results for a different event id are ignored.
            if(activityId == mId) {
                mRequestCode = requestCode;
                mContent = data.getStringExtra("intent.extra.comment.content");
                // Null or whitespace-only content shows a toast and sends nothing.
                if(mContent != null && ! mContent.trim().equals("")) {
                    // The provider and listener are created once and reused for later comments.
                    if(mCommentDataProvider == null) {
                        mCommentDataProvider = new CommentDataProvider();
                    }
                    if (mCommentDataRequestListener == null){
                        mCommentDataRequestListener = new CommentDataRequestListener(this);
                    }

                    mCommentDataProvider.setCommentTarget(CommentDataProvider.CommentTarget.ACTIVITY);
                    mCommentDataProvider.setActivityId(mId);
                    mCommentDataProvider.setCommentContent(mContent);
                    mCommentDataProvider.setChannel(2);
                    switch (requestCode) {
                        case 1:
                            if (Activity.RESULT_OK == resultCode) {
                                // For a reply the target comment id comes from the result; it
                                // defaults to 0.
                                mCommentId = data.getIntExtra("intent.extra.comment.id", 0);
                                mCommentDataRequestListener.setCommentActionType(CommentDataProvider.CommentActionType.reply);
                                mCommentDataProvider.setCommentId(mCommentId);
                            }
                            break;
                        case 2:
                            if (Activity.RESULT_OK == resultCode) {
                                // The rating defaults to 3 when the result has none.
                                mRating = data.getIntExtra("intent.extra.comment.rating", 3);
                                mWebView.scrollTo(0, 0);
                                mCommentDataRequestListener.setCommentActionType(CommentDataProvider.CommentActionType.add);
                                mCommentDataProvider.setCommentRating(mRating);
                            }
                            break;
                    }
                    mCommentDataProvider.loadData(mCommentDataRequestListener);
                    // Routes a successful post back to commentSuccess.
                    mCommentDataRequestListener.setOnCommentSuccessListener(this);
                }else {
                    ToastUtils.showToast("输入的内容不能为空");
                }
            }
        }
    }

    @Override
    public void commentSuccess() {
        IUserCenterManager manager = ApplicationBase.getApplication().getUserCenterManager();
        // A reply (1) uses mCommentId; a new comment (2) uses mRating. Both add the user's nick,
        // icon and device name from the current session.
        switch (mRequestCode) {
            case 1:
                if (mWebView != null) {
                    mWebView.loadUrl(StringUtils.getReplyCommentJS(this, mCommentId, mContent,manager.getSession().getUserNick(),
                            manager.getSession().getUserIcon(),
                            DeviceUtils.getDeviceName()));
                }
                break;
            case 2:
                if (mWebView != null) {
                    mWebView.loadUrl(StringUtils.getAddCommenJS(this, mContent, mRating,
                            manager.getSession().getUserNick(),
                            manager.getSession().getUserIcon(),
                            DeviceUtils.getDeviceName()));
                }
                break;
        }
    }

    @Override
    protected BroadcastReceiver createBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                // A collect broadcast updates the icon from its boolean extra and then asks the
                // my-activities list to refresh. It is ignored when there are no extras.
                if ("intent.action.activity.collect".equals(intent.getAction())) {
                    if (bundle != null) {
                        boolean favorite = bundle.getBoolean("intent.extra.is.favorite.bool");
                        ActivitiesDetailActivity.this.changeFavoriteState(favorite);

                        LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(new Intent("intent.action.refresh.my.activitys"));
                    }
                } else if ("intent.action.share.success".equals(intent.getAction())) {
                    // The three plain share outcomes are passed to the page as ShareResult codes.
                    if (mActivitiesJSInterface != null) {
                        mActivitiesJSInterface.onShareResult(ShareResult.SHARE_SUCCESS.getResultCode());
                    }
                } else if ("intent.action.share.error".equals(intent.getAction())) {
                    if (mActivitiesJSInterface != null) {
                        mActivitiesJSInterface.onShareResult(ShareResult.SHARE_ERROR.getResultCode());
                    }
                } else if ("intent.action.share.cancel".equals(intent.getAction())) {
                    if (mActivitiesJSInterface != null) {
                        mActivitiesJSInterface.onShareResult(ShareResult.SHARE_CANCEL.getResultCode());
                    }
                } else if ("intent.action.activity.share.pm".equals(intent.getAction())) {
                    if (mActivitiesJSInterface != null) {
                        // For this action the page receives the result code and the ptuid taken
                        // from the extras.
                        String ptUid = bundle.getString("intent.extra.ptuid");
                        int resultCode = bundle.getInt("intent.extra.share.code");
                        mActivitiesJSInterface.onShareResult(resultCode, ptUid);
                    }
                }
            }
        };
    }

    @Override
    protected String[] createBroadcastReceiverActions() {
        // This list must match the actions handled by the receiver above.
        return new String[]{
                "intent.action.activity.collect",
                "intent.action.share.success",
                "intent.action.share.error",
                "intent.action.share.cancel",
                "intent.action.activity.share.pm"};
    }

    @Override
    public void onWebViewPageFinished() {
        super.onWebViewPageFinished();
        // Later page loads in the same web view do not repeat the task check.
        if (!mIsLoaded) {
            mIsLoaded = true;
            ApplicationBase.getApplication().getTaskManager().checkViewTask(1);
        }
    }

    /**
     * Like openShare, but it runs on the calling thread instead of posting to the UI thread.
     */
    public void shareAction(){
        mShareManager.shareByDialog(this, Integer.toString(mId), ShareSite.ACTIVITIES);
    }

    public void setShareWXAppId(String shareWXAppId) {
        mShareManager.setShareWXAppId(shareWXAppId);
    }

    protected class FavoriteAction extends ActionBar.AbstractAction {

        public FavoriteAction(int drawable) {
            super(drawable);
        }

        @Override
        public void performAction(View view) {
            // The current mIsFavorite is passed to the manager, and the icon is not changed here.
            // changeFavoriteState does that, for example when the collect broadcast arrives.
            ApplicationBase.getApplication().getFavoritesManager().setFavorite(CollectTypeEnum.CollectTypeActivity, ActivitiesDetailActivity.this.mId, ActivitiesDetailActivity.this.mIsFavorite, ActivitiesDetailActivity.this, 0, 0);
            UMengEventUtils.onEvent("ad_activity_collect", "活动收藏/取消收藏");
        }
    }
}
