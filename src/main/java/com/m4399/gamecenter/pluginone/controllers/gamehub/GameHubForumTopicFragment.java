/*
 * Shows one forum topic as a web page inside a WebView and acts as the native side of that page's
 * JavaScript bridge. initData reads the forum, topic and circle ids from the launching intent;
 * initView then builds the views, and loadTemplate joins those ids with the stored order and
 * filter choices into the page query. The page drives the fragment through the *Js callbacks: it
 * configures the native reply editor, proxies HTTP calls and image uploads, reports loading state
 * and asks for dialogs or navigation. Results go back to the page by loading JavaScript URLs that
 * call function names the page supplied earlier, so setListUpdateCallBackFunNameJs and
 * setEditorCommitCallBackFunNameJs must run before list refreshes or editor sends. The four
 * mSaveCacheListUpdateWith* flags, set by setListCacheJs, decide whether list changes are saved to
 * config.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubForumTopicCommonProvider;
import com.m4399.gamecenter.pluginone.providers.user.UserModifyProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.IConfigReader;
import com.m4399.libs.IConfigWriter;
import com.m4399.libs.controllers.ConfirmAuthClickListener;
import com.m4399.libs.controllers.gamehub.GameHubOptListener;
import com.m4399.libs.manager.LocalAlbumManagerImp;
import com.m4399.libs.manager.emoji.EmojiDataSourceFrom;
import com.m4399.libs.manager.router.RouterParamFactoryBase;
import com.m4399.libs.manager.share.IShareManager;
import com.m4399.libs.manager.share.ShareSite;
import com.m4399.libs.manager.user.IUserCenterSession;
import com.m4399.libs.manager.user.IUserDataModel;
import com.m4399.libs.manager.user.IUserStatusOnChangedListener;
import com.m4399.libs.models.IFriendListDataModel;
import com.m4399.libs.models.PraiseListTypes;
import com.m4399.libs.models.gamehub.GameHubOpt;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.router.IPluginRouter;
import com.m4399.libs.ui.views.webview.OnWebViewPageListener;
import com.m4399.libs.ui.views.webview.OnWebViewReloadListener;
import com.m4399.libs.ui.views.webview.WebDownloadListener;
import com.m4399.libs.ui.views.webview.WebViewLayout;
import com.m4399.libs.ui.widget.IUserEditableDataSource;
import com.m4399.libs.ui.widget.IUserEditableDelegate;
import com.m4399.libs.ui.widget.OnSrollWebViewOnClickListener;
import com.m4399.libs.ui.widget.StickButton;
import com.m4399.libs.ui.widget.UserWriteWidget;
import com.m4399.libs.ui.widget.dialog.CommonLoadingDialog;
import com.m4399.libs.ui.widget.dialog.DialogWithButtons;
import com.m4399.libs.ui.widget.dialog.DialogWithEditText;
import com.m4399.libs.ui.widget.dialog.theme.DialogTwoButtonTheme;
import com.m4399.libs.utils.IntentHelper;
import com.m4399.libs.utils.JSONUtils;
import com.m4399.libs.utils.KeyboardUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.NumberUtils;
import com.m4399.libs.utils.ToastUtils;
import com.m4399.libs.utils.UMengEventUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link GameHubForumTopicFragment} show topic detail info
 */
public class GameHubForumTopicFragment extends GameHubForumTemplateFragment implements IUserEditableDelegate, IUserEditableDataSource,
        View.OnTouchListener,
        GameHubForumTopicActivity.OnGameHubForumTopicActivityListener, IUserStatusOnChangedListener, OnSrollWebViewOnClickListener,
        OnWebViewReloadListener, LocalAlbumManagerImp.AlbumStatusListener {
    private static final int REQUEST_CODE_GET_PHOTO = 1;

    /**
     * Loading dialog driven by the page; showLoadingDialog(String) replaces it with a fresh
     * instance each time, so this always refers to the latest one shown.
     */
    private CommonLoadingDialog mLoadingDialog;

    private UserWriteWidget mUserWriteWidget;

    //分享对话框数据
    private String mShareDialogJsonData;
    // 回复楼层id
    private String mTopicReplyId;
    //JS回调函数名
    private String mListUpdateJsCallBackFunName;
    /**
     * JavaScript function that onMessageSend calls with the submitted content; triggerJs also
     * compares incoming callback names against it.
     */
    private String mEditorCommitJsCallFunName;
    /**
     * Host activity, cast in initView; it supplies the config keys for the only-owner,
     * reverse-order and total-page values.
     */
    private GameHubForumTopicActivity mActivity;
    /**
     * Built again on each confirm in the join dialog, then fired at once with onClick.
     */
    private GameHubOptListener mJoinListener;

    /**
     * Flags set from the page's bitmask in setListCacheJs; each one decides whether a list refresh
     * of that kind is saved through saveListUpdateData2Cache or the menu toggles.
     */
    private boolean mSaveCacheListUpdateWithFilter;
    private boolean mSaveCacheListUpdateWithOrder;
    private boolean mSaveCacheListUpdateWithGoto;
    private boolean mSaveCacheListUpdateWithPrevNext;

    /**
     * Opaque data from setEditorJs, sent back unchanged as the "data" field of the next
     * submission.
     */
    private String mInputJsonData;
    //是否显示游戏圈入口,默认显示
    private int mIsShowGameHubEntry = 1;
    //是否锁定帖子
    private boolean mSetConfigIsLockedTopic = false;
    //webpage is loading
    private boolean isLoading = true;
    /**
     * Set by loadingJs; gameHubForumTopicShare does nothing while it is true, and it starts true,
     * so sharing waits until the page first reports it has finished loading.
     */
    private boolean mPageIsLoading = true;
    /**
     * User session; the fragment adds itself as a status callback in onCreate and removes itself
     * in onDestroy.
     */
    IUserCenterSession mSession;
    /**
     * Optional source tag from the intent, added to the page query as "from" only when non-empty.
     */
    private String mFrom;

    /**
     * Gives the attachment keys the bit values 1, 2, 4 and 8, which setEditorJs tests against the
     * page's attachment bitmask. mIsFistTimeLoad starts true so that the first loadTemplate can
     * ignore the stored only-owner filter when the topic is opened from a message.
     */
    public GameHubForumTopicFragment() {
        TAG = "GameHubForumTopicFragment";
        ATTACHMENT_EMOJI_KEY = 1;
        ATTACHMENT_GALLAY_KEY = 2;
        ATTACHMENT_PHOTO_KEY = 4;
        ATTACHMENT_AT_KEY = 8;
        mSession = ApplicationBase.getApplication().getUserCenterManager().getSession();
        mConfigWriter = ApplicationBase.getApplication().getConfigWriter();
        mConfigReader = ApplicationBase.getApplication().getConfigReader();

        mIsFistTimeLoad = true;
    }

    //-----------------------Life---------------------

    @Override
    protected void initData(Intent intent) {
        // Ids default to 0 when an extra is absent.
        super.initData(intent);
        mForumsId = intent.getIntExtra(INTENT_EXTRA_GAMEHUB_FORUMS_ID, 0);
        mTopicId = intent.getIntExtra(INTENT_EXTRA_GAMEHUB_TOPIC_ID, 0);
        mGameHubId = intent.getIntExtra(INTENT_EXTRA_GAMEHUB_ID, 0);
        mIsShowGameHubEntry = intent.getIntExtra(INTENT_EXTRA_GAMEHUB_TOPIC_IS_SHOW_GAMEHUB_ENTRY, 1);

        // When the screen is opened from a web link, the circle, topic and forum ids come from the
        // URI query parameters gameHubId, topicId and forumsId, replacing the extras read above.
        if (IntentHelper.isStartByWeb(intent)) {
            HashMap<String,String> params = IntentHelper.getUriParams(intent);
            mGameHubId = NumberUtils.toInt(params.get("gameHubId"));
            if (mGameHubId == 0) {
                mGameHubId = NumberUtils.toInt(params.get("gameHubId"));
            }
            mTopicId = NumberUtils.toInt(params.get("topicId"));
            if (mTopicId == 0) {
                mTopicId = NumberUtils.toInt(params.get("topicId"));
            }
            mForumsId = NumberUtils.toInt(params.get("forumsId"));
            if (mForumsId == 0) {
                mForumsId = NumberUtils.toInt(params.get("forumsId"));
            }
        }

        mFrom = intent.getStringExtra(INTENT_EXTRA_GAMEHUB_FROM);

        // A topic id of zero or less (for example, no topic extra and no topicId parameter)
        // finishes the activity and returns early, so the reply id and the append parameter stay
        // unset.
        if (mTopicId <= 0) {
            getActivity().finish();
            MyLog.e(TAG, "topic id invalid");
            return;
        } else {
            // Reply id goes into the page query as "pid"; setEditorJs clears it when the editor
            // loses focus.
            mTopicReplyId = intent.getStringExtra(INTENT_EXTRA_GAMEHUB_TOPIC_REPLY_ID);
            MyLog.d(TAG, " initData   replayId=" + mTopicReplyId);
            mAppendParam = intent.getStringExtra(INTENT_EXTRA_GAMEHUB_APPEND_PARAM);

            MyLog.d(TAG, "forumsId=" + mForumsId + "-mTopicId=" + mTopicId + "-mTopicReplyId=" + mTopicReplyId + "-mGameHubId=" + mGameHubId + "-mApendParam=" + mAppendParam);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 监听用户登录状态的变更
        mSession.addCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addCallback in onCreate, so a destroyed fragment gets no more
        // login-status changes.
        mSession.removeCallback(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_gamehub_forum_topic;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layoutParent = (ViewGroup) mainView.findViewById(R.id.layout_parent);
        StickButton stickButton = (StickButton) layoutParent.findViewById(R.id.btn_goto_top);
        // Inserting at index 0 makes the web view the first child drawn, so the StickButton's
        // other children appear on top of it.
        stickButton.addView(mWebView, 0);

        mWebView.setDownloadListener(new WebDownloadListener(getActivity()));
        // Adds the go-to-top button above the web view; this relies on mainView and mWebView
        // already being set.
        setWebViewLayout();
        mActivity = (GameHubForumTopicActivity) getActivity();
        // The host must be a GameHubForumTopicActivity or this cast throws; registering here
        // routes the activity's share, reverse-order and only-owner menu actions to this fragment.
        mActivity.setOnGameHubForumTopicMoreActionListener(this);

        // 编辑器控件
        mUserWriteWidget = (UserWriteWidget) mainView.findViewById(R.id.userWriteView);
        mUserWriteWidget.setDelegate(this);

        mLockLayout = (RelativeLayout) mainView.findViewById(R.id.mLockLayout);

        mLoadingDialog = new CommonLoadingDialog(mActivity);

        // First page load; it runs after mActivity and the editor are set, because later page
        // callbacks use both.
        loadTemplate();

        mWebView.getWebView().setScrollWebViewClickListener(this);
        // The progress bar starts at 10 when a page begins loading; on finish it is set to 1000
        // and hidden, but only if it is still visible.
        mWebView.setWebViewPageListener(new OnWebViewPageListener() {
            @Override
            public void onWebViewPageStart() {
                mWebView.getProgressBar().setVisibility(View.VISIBLE);
                mWebView.getProgressBar().setProgress(10);
            }

            @Override
            public void onWebViewPageFinished() {
                if (mWebView.getProgressBar().getVisibility() == View.VISIBLE) {
                    mWebView.getProgressBar().setProgress(1000);
                    mWebView.getProgressBar().setVisibility(View.GONE);
                    MyLog.d("BaseWebViewActivity", "hiddenProgressBar");
                }
                // Notifies the task manager that this view has loaded.
                ApplicationBase.getApplication().getTaskManager().checkViewTask(6);
            }
        });
        GameHubForumTopicActivity gameHubForumTopicActivity = (GameHubForumTopicActivity) getActivity();
        // Lets the host activity's reload action reach this fragment.
        gameHubForumTopicActivity.setOnWebViewReloadListener(this);

    }

    @Override
    public void scrollWebViewOnClick() {
        // Tapping the web content closes the editor's emoji and extra panels and the soft
        // keyboard.
        MyLog.d(TAG, "hideAllPanels  hideKeyBorad....");
        mUserWriteWidget.hideAllPanels();
        KeyboardUtils.hideKeyboard(mActivity, mUserWriteWidget);

    }

    @Override
    public void initWebView(WebViewLayout webView) {
        super.initWebView(webView);
        // Adds the touch listener below to the web view, in addition to the base setup.
        webView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Reacts only to ACTION_DOWN and returns false, so the touch still reaches the web view
        // for scrolling and clicks.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            mUserWriteWidget.hideAllPanels();
            KeyboardUtils.hideKeyboard(getActivity(), view);
        }
        return false;
    }

    /**
     * 显示编辑控件
     */
    private void showEditWidget() {
        // Shows the editor only when mSetConfigIsLockedTopic is false; showCommentToolBar, by
        // contrast, always shows it.
        if (!mSetConfigIsLockedTopic) {
            mUserWriteWidget.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the lock notice for the editor.
     */
    private void showCommentToolBar() {
        mLockLayout.setVisibility(View.GONE);
        mUserWriteWidget.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the editor for the lock notice.
     */
    private void showLockView() {
        mUserWriteWidget.setVisibility(View.GONE);
        mLockLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both the editor and the lock notice; used when the user logs out.
     */
    private void hidAll() {
        mLockLayout.setVisibility(View.GONE);
        mUserWriteWidget.setVisibility(View.GONE);
    }


    @Override
    public void onWebViewPageStart() {
        super.onWebViewPageStart();
        // While true, showProgressBarJs dismisses the loading dialog instead of showing it.
        isLoading = true;
    }


    @Override
    public void onWebViewPageFinished() {
        super.onWebViewPageFinished();
        // The editor first appears once the page has finished loading.
        showEditWidget();
        isLoading = false;
        MyLog.d(TAG, "onWebViewPageFinished");
    }

    @Override
    protected void loadTemplate() {
        // Page path to which the query string built below is appended by the base loadTemplate.
        String base_url = "/app/forums/android/v2.4/thread-detail.html?";

        String cookies = ApplicationBase.getApplication().getUserCenterManager().getWebViewCookie();
        boolean isInverted = false;
        boolean isOnlyOwner = false;

        if (getActivity() instanceof GameHubForumTopicActivity) {
            GameHubForumTopicActivity topicActivity = (GameHubForumTopicActivity) getActivity();
            // Reverse order is read from config under a key owned by the host activity.
            isInverted = mConfigReader.getValue(Boolean.class, topicActivity.getOnlyReverseKey());
            // On the first load of a topic opened from a message, the filter is forced to all
            // floors and mIsFistTimeLoad is cleared, so every later reload reads the stored
            // only-owner value.
            if (mIsFistTimeLoad && getActivity().getIntent().getBooleanExtra(INTENT_EXTRA_FROM_MESSAGE, false)) {
                isOnlyOwner = false;
                mIsFistTimeLoad = false;
            } else {
                isOnlyOwner = mConfigReader.getValue(Boolean.class, topicActivity.getOnlyOwnerKey());
            }
        }
        MyLog.d(TAG, "isInverted=" + isInverted);

        // When not inverted the order is empty, so the parameter goes out as "ord=" with no value.
        String order;
        if (isInverted) {
            order = "desc";
        } else {
            order = "";
        }
        String onlyHost;
        if (isOnlyOwner) {
            onlyHost = "1";
        } else {
            onlyHost = "0";
        }

        String requestParameters;

        // LinkedHashMap keeps insertion order, and each key carries its own "=" and leading "&",
        // so the query is just key and value joined in turn. For topic 123 it begins
        // "n=20&p=1&threadId=123&view=1&pid=...".
        LinkedHashMap<String, String> requestParams = new LinkedHashMap<String, String>();
        requestParams.put("n=", "20");
        requestParams.put("&p=", "1");
        requestParams.put("&threadId=", mTopicId + "");
        requestParams.put("&view=", "1");
        requestParams.put("&pid=", mTopicReplyId == null ? "" : mTopicReplyId);
        requestParams.put("&scookie=", cookies);
        requestParams.put("&showImage=", "1");
        requestParams.put("&onlyHost=", onlyHost);
        requestParams.put("&ord=", order);
        requestParams.put("&isShowGameHubEntry=", mIsShowGameHubEntry + "");
        requestParams.put("&forumsId=", mForumsId + "");
        requestParams.put("&quanId=", mGameHubId + "");
        requestParams.put("&https=", "1");

        // The append parameter is stored under the bare key "&", so its text is added as is after
        // an ampersand.
        if (!TextUtils.isEmpty(mAppendParam)) {
            requestParams.put("&", mAppendParam);
        }
        if (!TextUtils.isEmpty(mFrom)) {
            // from
            requestParams.put("&from=", mFrom);
        }

        // Joins each key with its value in insertion order.
        Iterator iters = requestParams.entrySet().iterator();
        StringBuilder sb = new StringBuilder();
        Map.Entry<String, String> entry;
        while (iters.hasNext()) {
            entry = (Map.Entry<String, String>) iters.next();
            sb.append(entry.getKey()).append(entry.getValue());
        }
        requestParameters = sb.toString();
        MyLog.d(TAG, "requestParameters=" + requestParameters);

        super.loadTemplate(base_url, requestParameters);
    }

    /**
     * 编辑器提交事件类型
     */
    public enum EditorCommitTriggerEventType {
        /**
         * 回帖
         */
        REPLY_POST(1),

        /**
         * 吐槽楼层
         */
        COMMENT_POST(2),

        /**
         * 回复楼层
         */
        REPLY_COMMENT(3),

        /**
         * 引用楼层
         */
        QUOTE_POST(4);

        private int mTypeCode;

        private EditorCommitTriggerEventType(int typeCode) {
            this.mTypeCode = typeCode;
        }

        public int getEditorCommitTriggerEventTypeCode() {
            return this.mTypeCode;
        }

    }

    /**
     * 列表刷新事件触发类型标志
     */
    public enum ListTriggerEventType {
        /**
         * 列表刷新 过滤方式变更
         */
        FILTER(1),

        /**
         * 列表刷新 正倒序变更
         */
        ORDER(2),

        /**
         * 列表刷新 页面跳转
         */
        GOTO(4),

        /**
         * 列表刷新 上下页点击
         */
        PREV_NEXT(8);

        private int mTypeCode;

        private ListTriggerEventType(int typeCode) {
            this.mTypeCode = typeCode;
        }

        public int getListTriggerEventTypeCode() {
            return this.mTypeCode;
        }

    }

    /**
     * 列表刷新Bundle数据子项Key
     */
    public enum ListUpdateEventParamType {
        /**
         * 标志Key，
         */
        TYPE("type"),

        /**
         * 列表过滤方式,对应取值如下： <br />
         * 全部("all") 楼主("host")
         */
        FILTER("filter"),

        /**
         * 列表排序方式,对应取值如下： <br />
         * 顺序("asc") 倒序("desc")
         */
        ORDER("order"),

        /**
         * 页码数据
         */
        PAGECOUNT("pagecount");

        private String mType;

        private ListUpdateEventParamType(String type) {
            this.mType = type;
        }

        public String getListUpdateParamType() {
            return this.mType;
        }

    }

    /**
     * 获取页面配置
     */
    @Override
    public String getConfig() {
        // Starts empty, so a JSONException while adding fields returns "" instead of partial JSON.
        String config = "";
        try {
            JSONObject jsonObj = getBaseConfig();
            jsonObj.put("uid", ApplicationBase.getApplication().getUserCenterManager().getSession().getUserPtUid());
            jsonObj.put("tid", mTopicId);
            jsonObj.put("mauth", mSession.getToken());
            // The cookie field is always sent empty here; cookies go to the page through the
            // "scookie" query parameter in loadTemplate instead.
            jsonObj.put("cookie", "");
            config = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyLog.d(TAG, "getConfig result=" + config);
        return config;
    }

    /**
     * Bundles one editor submission. toJson writes every field as a quoted JSON string, so "file"
     * holds the image list's JSON text as a string rather than as an array. A message hi with
     * friends "11,22" becomes {"message" : "hi",..., "at":"11,22",...}.
     */
    class SubmitParams {
        String mMessage;
        String mImages;
        String mFriends;
        String mData;

        SubmitParams(String message, String images, String friends, String data) {
            mMessage = message;
            mImages = images;
            mFriends = friends;
            mData = data;
        }

        String toJson() {
            // 消息内容需转义，避免引号等字符破坏JS参数
            return "{\"message\" : " + JSONObject.quote(mMessage) + "," + "\"file\":" + JSONObject.quote(mImages) + "," + " \"at\":"
                    + JSONObject.quote(mFriends) + "," + " \"data\" : " + JSONObject.quote(mData)
                    + "}";
        }

        public String toString() {
            return "message=" + mMessage + "  image=" + mImages + "  friends=" + mFriends + " data=" + mData;
        }

    }

    /**
     * Attachment bit values, fixed in the constructor and tested in setEditorJs.
     */
    private final int ATTACHMENT_EMOJI_KEY;
    private final int ATTACHMENT_GALLAY_KEY;
    private final int ATTACHMENT_PHOTO_KEY;
    private final int ATTACHMENT_AT_KEY;// @好友

    /**
     * Notice shown in place of the editor when the page locks input.
     */
    private RelativeLayout mLockLayout;

    private IConfigWriter mConfigWriter;
    private IConfigReader mConfigReader;
    /**
     * True until loadTemplate has handled the first load opened from a message.
     */
    private boolean mIsFistTimeLoad;

    @Override
    public EmojiDataSourceFrom getEmojiDataSourceFrom() {
        // The emoji panel uses the forum emoji set.
        return EmojiDataSourceFrom.FromBBS;
    }

    @Override
    public void onShowKeyboard() {
    }

    @Override
    public void onMessageSend() {
        // Newlines are replaced by the marker "<brabr/>" before the text reaches the page, so
        // "a\nb" is sent as "a<brabr/>b".
        String reply = getUserWritedContent().replaceAll("\n", "<brabr/>");
        String uploadFiles = JSONUtils.toJsonString(getInsertedImagePathList(), JSONUtils.KEY_UPLOAD_FILE_NAME);

        // Joins the selected friends' ids with commas and trims the trailing comma; ids 11 and 22
        // give "11,22", and no friends leaves "".
        String atFriends = "";
        for (IFriendListDataModel friend : getSelectedFriendData()) {
            atFriends += friend.getPtUid();
            atFriends += ",";
        }
        if (!TextUtils.isEmpty(atFriends)) {
            atFriends = atFriends.substring(0, atFriends.length() - 1);
        }
        SubmitParams params = new SubmitParams(reply, uploadFiles, atFriends, mInputJsonData);
        MyLog.d(TAG, "onMessageSend  params = " + params.toString());
        // Formats the js_prefix string around a call like callback({...}), so the commit callback
        // name must already have been set by setEditorCommitCallBackFunNameJs.
        String commitContent = String.format(getString(R.string.js_prefix), mEditorCommitJsCallFunName + "(" + params.toJson() + ")");
        mWebView.loadUrl(commitContent);
    }

    @Override
    public void onExtraPhotoFromTakePhoto() {
    }

    /**
     * Runs only on success. Each path loses its first seven characters; files that are missing or
     * have zero length raise one toast each, and the others are added to the editor.
     */
    public void onPicResult(boolean isSuccess, ArrayList<String> selectedFiles) {
        if (isSuccess) {
            for (String strPath : selectedFiles) {
                // 去掉 "file://" 前缀
                strPath = strPath.substring(7, strPath.length());
                File file = new File(strPath);
                if (file.exists() && file.length() > 0) {
                    onPickResult(strPath);
                } else {
                    ToastUtils.showToast(getString(R.string.toast_part_pic_is_not_exist));
                }
            }
        }
    }

    public void onPickResult(String strPath) {
        // Adds the image to the editor's extra panel, which is where the send path and the
        // three-image limit read it from.
        mUserWriteWidget.getUserWriteExtraPanel().onAddImage(strPath);
        MyLog.d(TAG, "" + strPath);

    }

    @Override
    public void onExtraPhotoFromAblum() {
        // Caps a post at three images; the picker is asked for only the remaining slots, so with
        // one image inserted it allows two more.
        if (getInsertedImagePathList().size() >= 3) {
            ToastUtils.showToast(getActivity().getString(R.string.gamehub_insert_max_count_tips, 3));
        } else {
            ApplicationBase.getApplication().getAlbumManager().startPhotoPicker(getActivity(), this, this.getClass().getName(), 3 - mUserWriteWidget.getUserWriteExtraPanel().getUploadFilePathList().size(), 0);
        }
    }

    @Override
    public void onExtraAtFriends() {
        // Opens the friend list plugin with the current selection already checked, under request
        // code REQUEST_CODE_AT_FRIENDS (8).
        RouterParamFactoryBase factory = ApplicationBase.getApplication().getRouterParamFactory();
        Bundle bundle = factory.createATFriendListParam(getSelectedFriendData(), true);

        IPluginRouter router = ApplicationBase.getApplication().getRouterManager().getPluginRouter();
        router.openPlugin(getActivity(), "com.m4399.gamecenter.pluginone", "controllers.gamehub.GameHubFriendsListActivity", bundle, true, REQUEST_CODE_AT_FRIENDS);
    }

    public EditText getAddZoneEditText() {
        return mUserWriteWidget.getMessageInputView();
    }

    public String getUserWritedContent() {
        return mUserWriteWidget.getMessageInputView().getText().toString();
    }

    public ArrayList<String> getInsertedImagePathList() {
        return mUserWriteWidget.getUserWriteExtraPanel().getUploadFilePathList();
    }

    public ArrayList<IFriendListDataModel> getSelectedFriendData() {
        return mUserWriteWidget.getUserWriteExtraPanel().getSelectedFriendsData();
    }

    @Override
    protected void onActivityResultForAtFriend(int resultCode, Intent data) {
        // Only an OK result with data counts; a missing or empty list leaves the current selection
        // unchanged instead of clearing it.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<IFriendListDataModel> atFriendsData = (ArrayList<IFriendListDataModel>) data.getSerializableExtra("intent.extra.gamehub.at.friends.data");
            if (atFriendsData != null && !atFriendsData.isEmpty()) {
                mUserWriteWidget.getUserWriteExtraPanel().onSetFriends(atFriendsData);
            }
        }
    }

    @Override
    protected String[] createBroadcastReceiverActions() {
        // Actions for the relayed activity result, topic deletion and the two image upload
        // outcomes.
        return new String[]{"intent.action.activity.result.gamehub.topic",
                ACTION_TOPIC_DEL, "intent.action.upload.image.success", "intent.action.upload.image.failed"};
    }

    @Override
    protected BroadcastReceiver createBroadcastReceiver() {
        return new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                final Bundle data = intent.getExtras();
                MyLog.d(TAG, "action=" + action + "--bundle=" + data);
                // The relayed result carries requestCode and resultCode in its extras (0 when
                // absent) and is passed to onActivityResult with the full intent.
                if ("intent.action.activity.result.gamehub.topic".equals(action)) {
                    // 回调返回的结果，统一在onActivityResult里处理
                    if (data != null) {
                        onActivityResult(data.getInt("requestCode", 0), data.getInt("resultCode", 0), intent);
                    }
                } else if ("intent.action.upload.image.success".equals(action)) {
                    // Calls the page's success function with {code:100,result:{data:"<fileId>"}};
                    // the file id is quoted so any special characters stay valid JavaScript.
                    String successCallBackFunName = data.getString("intent.extra.upload.image.success.js");
                    String fileId = data.getString("intent.extra.upload.image.retry");
                    MyLog.d(TAG, getString(R.string.js_prefix, successCallBackFunName + "({code:100,result:{data:" + JSONObject.quote(fileId) + "}})"));
                    mWebView.loadUrl(getString(R.string.js_prefix, successCallBackFunName + "({code:100,result:{data:" + JSONObject.quote(fileId) + "}})"));
                } else if ("intent.action.upload.image.failed".equals(action)) {
                    String failedCallBackFunName = data.getString("intent.extra.upload.image.failed.js");
                    String json = data.getString("intent.extra.upload.image.failed.content");
                    boolean isError = data.getBoolean("intent.extra.upload.image.failed.iserror");
                    // When the failure is not marked as an error, the success function name is
                    // used instead, and in both cases the failure content is passed to the page
                    // unquoted, as JSON.
                    if (!isError) {
                        failedCallBackFunName = data.getString("intent.extra.upload.image.success.js");
                    }
                    mWebView.loadUrl(getString(R.string.js_prefix, failedCallBackFunName + "(" + json + ")"));
                }
            }
        };

    }

    /**
     * Builds the object text with unquoted keys, then parses it with JSONObject and serialises it
     * again, which yields standard quoted keys. With reverse on, filter off, page count "7" and
     * type ORDER, the result is {"type":2,"filter":"all","order":"desc","pagecount":7}.
     */
    private String getListUpdateParamJsonData(int listUpdateEventTypeCode) {

        StringBuilder listUpdateInfo = new StringBuilder();
        JSONObject jsonData = null;
        try {
            listUpdateInfo.append("{");
            listUpdateInfo.append(ListUpdateEventParamType.TYPE.getListUpdateParamType() + ":" + listUpdateEventTypeCode + ",");

            boolean isOnlyOwner = mConfigReader.getValue(Boolean.class, mActivity.getOnlyOwnerKey());
            String filterType = isOnlyOwner ? "host" : "all";
            listUpdateInfo.append(ListUpdateEventParamType.FILTER.getListUpdateParamType() + ":" + "\"" + filterType + "\",");

            boolean isReverse = mConfigReader.getValue(Boolean.class, mActivity.getOnlyReverseKey());
            String order = isReverse ? "desc" : "asc";
            listUpdateInfo.append(ListUpdateEventParamType.ORDER.getListUpdateParamType() + ":" + "\"" + order + "\",");

            // A stored page count goes in unquoted, as a number; an empty one is sent as the empty
            // string "".
            String pageCount = mConfigReader.getValue(String.class, mActivity.getTotalPageKey());
            if (TextUtils.isEmpty(pageCount)) {
                listUpdateInfo.append(ListUpdateEventParamType.PAGECOUNT.getListUpdateParamType() + ":\"" + "\"");
            } else {
                listUpdateInfo.append(ListUpdateEventParamType.PAGECOUNT.getListUpdateParamType() + ":" + pageCount);
            }

            listUpdateInfo.append("}");

            MyLog.d(TAG, "getListUpdateParamJsonData = " + listUpdateInfo.toString());
            jsonData = new JSONObject(listUpdateInfo.toString());
            MyLog.d(TAG, "getListUpdateParamJsonData = " + jsonData.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonData.toString();
    }

    @Override
    public void gameHubForumTopicShare() {
        // Ignored while the page is still loading; otherwise it shares the JSON last set by
        // onJsShareConfigJs.
        if (!mPageIsLoading) {
            onJsShareJs();
        }
    }

    @Override
    public void gameHubForumTopicInvertedCheck(boolean isChecked) {
        //true 就是倒序  false 就是正序
        if (mSaveCacheListUpdateWithOrder) {
            // The choice is stored only if the page asked for order changes to be saved; the JSON
            // sent below reads the order back from config.
            mConfigWriter.setValue(mActivity.getOnlyReverseKey(), isChecked);
        }
        // Calls the page's list update function with type ORDER (2).
        String strResultUrl = String.format(getString(R.string.js_prefix), mListUpdateJsCallBackFunName + "(" + getListUpdateParamJsonData(ListTriggerEventType.ORDER.getListTriggerEventTypeCode()) + ")");
        mWebView.loadUrl(strResultUrl);
        MyLog.d(TAG, "倒序查看 url=" + strResultUrl);
    }

    @Override
    public void gameHubForumTopicOnlyOwner(boolean isOnlyOwner) {
        if (mSaveCacheListUpdateWithFilter) {
            // The choice is stored only if the page asked for filter changes to be saved; the JSON
            // sent below reads the filter back from config.
            mConfigWriter.setValue(mActivity.getOnlyOwnerKey(), isOnlyOwner);
        }
        // Calls the page's list update function with type FILTER (1).
        String strResultUrl = String.format(getString(R.string.js_prefix), mListUpdateJsCallBackFunName + "(" + getListUpdateParamJsonData(ListTriggerEventType.FILTER.getListTriggerEventTypeCode()) + ")");
        mWebView.loadUrl(strResultUrl);
        MyLog.d(TAG, "只看楼主 url=" + strResultUrl);

    }

    private void showSetNickDialog() {
        final DialogWithEditText dialogWithEditText = new DialogWithEditText(getActivity());
        // Nicknames are limited to 20 characters.
        dialogWithEditText.setEditTextMaxLength(20);
        dialogWithEditText.showContent(ApplicationBase.getApplication().getString(R.string.gamehub_add_nickunset_dialog_title), ApplicationBase.getApplication().getString(R.string.gamehub_add_nickunset_dialog_edit_hint));
        dialogWithEditText.setClickListener(new DialogWithEditText.IDialogOneEditTextClickListener() {
            @Override
            public void onLeftBtnClick() {

            }

            @Override
            public void onRightBtnClick(String modifyStr) {
                // An empty nickname shows a toast and sends no request.
                if (TextUtils.isEmpty(modifyStr)) {
                    ToastUtils.showToast(getActivity().getString(R.string.alert_null_nickname));
                } else {
                    final UserModifyProvider modifyProvider = new UserModifyProvider();
                    modifyProvider.setNick(modifyStr);

                    modifyProvider.loadData(new ILoadPageEventListener() {
                        private CommonLoadingDialog dialog;

                        @Override
                        public void onBefore() {
                            // The loading dialog is created only if the fragment still has an
                            // activity.
                            if (getActivity() != null) {
                                dialog = new CommonLoadingDialog(getActivity());
                                dialog.show(getActivity().getString(R.string.loading_fixusernick));
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (getActivity() != null && !getActivity().isFinishing() && dialog.isShowing()) {
                                dialog.dismiss();
                            }

                            // Updates the cached user, saves it locally and broadcasts
                            // ACTION_USERINFO_CHANGE so other screens pick up the new nickname.
                            IUserDataModel userModel = mSession.getUser();
                            userModel.setNick(modifyProvider.getNick());
                            mSession.localUserModel();

                            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(ApplicationBase.getApplication());
                            broadcastManager.sendBroadcast(new Intent(ACTION_USERINFO_CHANGE));

                            ToastUtils.showToast(ApplicationBase.getApplication().getString(R.string.loading_fixinfo_success));
                        }

                        @Override
                        public void onFailure(Throwable error, String content, HttpRequestFailureType failureType, JSONObject data) {
                            if (getActivity() != null && !getActivity().isFinishing() && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.showHttpFailureToast(error, content, failureType);
                            // Shows the dialog content again so the user can retry after the
                            // failure toast.
                            dialogWithEditText.showContent(ApplicationBase.getApplication().getString(R.string.gamehub_add_nickunset_dialog_title), ApplicationBase.getApplication().getString(R.string.gamehub_add_nickunset_dialog_edit_hint));
                        }

                    });
                }
            }
        });
    }

    //进入页面IUserStatusOnChangedListener的回调方法
    @Override
    public void onUserStatusChanged(boolean isLogin, Bundle data, Throwable error) {
        // Logging out hides both the editor and the lock notice; in either case the page reloads
        // so it uses the new session cookie.
        if (!isLogin) {
            hidAll();
        }
        loadTemplate();
    }

    private void showJoinGameHubDialog(final String msg, final String gamehubId, final String forumsId, final String packageName) {

        DialogWithButtons dialog = new DialogWithButtons(getActivity());
        dialog.setBtnsOrientation(DialogWithButtons.BtnsOrientation.HORIZONTAL);
        dialog.setDialogTwoButtomTheme(DialogTwoButtonTheme.Horizontal_Default);
        dialog.setMsgGravity(Gravity.CENTER);
        dialog.setOnDialogTwoHorizontalBtnsClickListener(new DialogWithButtons.IOnDialogTwoHorizontalBtnsClickListener() {

            @Override
            public void onRightBtnClick() {

                mJoinListener = new GameHubOptListener(getActivity());
                // An empty circle id shows a toast; otherwise the listener is set up for a JOIN
                // and fired at once.
                if (!TextUtils.isEmpty(gamehubId)) {
                    mJoinListener.setId(Integer.parseInt(gamehubId));
                    mJoinListener.setForumsID(forumsId);
                    mJoinListener.setPackageName(packageName);
                    mJoinListener.setGameHubOpt(GameHubOpt.JOIN);

                    mJoinListener.onClick();
                } else {
                    ToastUtils.showToast("游戏圈ID为空");
                }
            }

            @Override
            public void onLeftBtnClick() {

            }
        });

        // No title; the message is shown with a cancel label on the left and the join label on the
        // right, whose click runs the join.
        dialog.show(null, msg, getActivity().getString(R.string.user_homepage_photo_barcancel), "\u52a0\u5165");
    }

    //关闭键盘
    @Override
    public void hideKeyboard() {
        // Null-guarded because the activity can call this before initView has created the editor.
        if (mUserWriteWidget != null) {
            KeyboardUtils.hideKeyboard(getActivity(), mUserWriteWidget.getMessageInputView());
        }
    }

    //在WebView上方添加回到顶部按钮
    public void setWebViewLayout() {
        this.addGoToTopBtnUpperOfWebView(mWebView.getWebView(), mainView);
    }

    /**
     * Broadcast action sent by exitJs when a topic is removed; it is also one of the registered
     * receiver actions.
     */
    private static final String ACTION_TOPIC_DEL = "com.m4399.gamecenter.controllers.gamehub.topic.del";
    private static final String ACTION_USERINFO_CHANGE = "action.userinfo.change";

    private static final String INTENT_EXTRA_GAMEHUB_FORUMS_ID = "intent.extra.gamehub.forums.id";
    private static final String INTENT_EXTRA_GAMEHUB_TOPIC_ID = "intent.extra.gamehub.topic.id";
    private static final String INTENT_EXTRA_GAMEHUB_ID = "intent.extra.gamehub.id";
    private static final String INTENT_EXTRA_GAMEHUB_TOPIC_IS_SHOW_GAMEHUB_ENTRY = "intent.extra.gamehub.topic.is.show.gamehub.entry";
    private static final String INTENT_EXTRA_FROM_MESSAGE = "intent.extra.from.message";
    private static final String INTENT_EXTRA_GAMEHUB_FROM = "intent.extra.gamehub.forum.from";
    /**
     * Request code for the friend picker opened by onExtraAtFriends.
     */
    private static final int REQUEST_CODE_AT_FRIENDS = 8;
    private static final String INTENT_EXTRA_GAMEHUB_TOPIC_REPLY_ID = "intent.extra.gamehub.topic.reply.id";
    private static final String INTENT_EXTRA_GAMEHUB_APPEND_PARAM = "intent_extra_gamehub_append_param_key";

    @Override
    public void triggerJs(String jsCallBackFunName, String jsonData) {
        MyLog.d(TAG, "trigger jsonData = " + jsonData);
        try {
            JSONObject json = new JSONObject(jsonData);
            if (mListUpdateJsCallBackFunName.equals(jsCallBackFunName)) {
                int type = JSONUtils.getInt(ListUpdateEventParamType.TYPE.getListUpdateParamType(), json);
                String filter = JSONUtils.getString(ListUpdateEventParamType.FILTER.getListUpdateParamType(), json);
                String order = JSONUtils.getString(ListUpdateEventParamType.ORDER.getListUpdateParamType(), json);
                String pagecount = JSONUtils.getString(ListUpdateEventParamType.PAGECOUNT.getListUpdateParamType(), json);

                if (type == ListTriggerEventType.FILTER.getListTriggerEventTypeCode() && mSaveCacheListUpdateWithFilter == true) {
                    // 只看楼主
                    saveListUpdateData2Cache(filter, order, pagecount);
                }
                if (type == ListTriggerEventType.ORDER.getListTriggerEventTypeCode() && mSaveCacheListUpdateWithOrder == true) {
                    // 倒序查看
                    saveListUpdateData2Cache(filter, order, pagecount);
                }
                if (type == ListTriggerEventType.GOTO.getListTriggerEventTypeCode() && mSaveCacheListUpdateWithGoto == true) {
                    // 跳转
                    saveListUpdateData2Cache(filter, order, pagecount);
                }
                if (type == ListTriggerEventType.PREV_NEXT.getListTriggerEventTypeCode() && mSaveCacheListUpdateWithPrevNext == true) {
                    // 上下跳转
                    saveListUpdateData2Cache(filter, order, pagecount);
                }
            } else if (mEditorCommitJsCallFunName.equals(jsCallBackFunName)) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Filter "host" means only-owner and order "desc" means reverse; any other value, including
     * null, stores false. The page count is stored as given, and the host's only-owner option is
     * then enabled.
     */
    private void saveListUpdateData2Cache(String filterType, String order, String pageCount) {
        boolean isOnlyOwner = "host".equals(filterType);
        mConfigWriter.setValue(mActivity.getOnlyOwnerKey(), isOnlyOwner);

        boolean isReverse = "desc".equals(order);
        mConfigWriter.setValue(mActivity.getOnlyReverseKey(), isReverse);

        mConfigWriter.setValue(mActivity.getTotalPageKey(), pageCount);
        MyLog.d(TAG, "set pageCount :" + pageCount);
        GameHubForumTopicActivity topicActivity = (GameHubForumTopicActivity) getActivity();
        topicActivity.setOnlyOwnerEnable(true);

    }

    /**
     * Name of the page function that gets list refresh data and whose calls triggerJs saves.
     */
    public void setListUpdateCallBackFunNameJs(String jsCallBackFunName) {
        mListUpdateJsCallBackFunName = jsCallBackFunName;
    }

    /**
     * Name of the page function that onMessageSend calls.
     */
    public void setEditorCommitCallBackFunNameJs(String jsCallBackFunName) {
        mEditorCommitJsCallFunName = jsCallBackFunName;
    }

    @Override
    public void setEditorJs(int isFocusCode, String attachment, String placeHold, String regx, String jsonData) {
        boolean isFocus = isFocusCode == 1;
        if (!isFocus) {
            mTopicReplyId = "";
            MyLog.d(TAG, " setEditor   replayId=" + mTopicReplyId);
            mUserWriteWidget.getUserWriteExtraPanel().clearExtraPanelData();
            mUserWriteWidget.hideAllPanels();
        } else {
            // The show-and-open-keyboard step runs through ConfirmAuthClickListener, invoked
            // directly with a null view, and only when the editor is not focusable.
            new ConfirmAuthClickListener(getActivity()) {

                @Override
                public void onClickExecute(View v) {
                    if (!mUserWriteWidget.isFocusable()) {
                        showEditWidget();
                        //打开键盘
                        KeyboardUtils.showKeyboard(mUserWriteWidget.getMessageInputView(), mActivity);
                    }
                }
            }.onClick(null);
        }
        // A non-empty regx takes priority over placeHold as the input hint.
        if (!TextUtils.isEmpty(regx)) {
            mUserWriteWidget.setMessageInputHint(regx);
        } else {
            mUserWriteWidget.setMessageInputHint(placeHold);
        }
        mInputJsonData = jsonData;
        // The attachment string is parsed as an integer bitmask. Both buttons are switched off
        // first, then bit 1 enables emoji, bit 2 the album and bit 8 @friends, so 10 turns on the
        // extra button with album and @friends while emoji stays off.
        int attachmentCode = Integer.parseInt(attachment);
        mUserWriteWidget.setAddExtraButtonClick(false);
        mUserWriteWidget.setAddEmojiButtonClick(false);
        if ((ATTACHMENT_EMOJI_KEY & attachmentCode) == ATTACHMENT_EMOJI_KEY) {
            mUserWriteWidget.setAddEmojiButtonClick(true);
        }
        if ((ATTACHMENT_GALLAY_KEY & attachmentCode) == ATTACHMENT_GALLAY_KEY) {
            mUserWriteWidget.setAddExtraButtonClick(true);
            mUserWriteWidget.getUserWriteExtraPanel().setExtraAlbumViewClick(true);
        }
        if ((ATTACHMENT_AT_KEY & attachmentCode) == ATTACHMENT_AT_KEY) {
            mUserWriteWidget.setAddExtraButtonClick(true);
            mUserWriteWidget.getUserWriteExtraPanel().setExtraAtFriendView(true);
        }
        // Ends by showing the editor and hiding the lock notice, whatever the focus code.
        showCommentToolBar();
    }

    @Override
    public void ajaxJs(String url, String type, String data, String file, final String success, final String error) {
        // A file list that is neither empty nor "[]" goes to the image uploader plugin, using the
        // same bundle keys for the callback names that the upload broadcasts above read back.
        if (!"[]".equals(file) && !TextUtils.isEmpty(file)) {
            IPluginRouter router = ApplicationBase.getApplication().getRouterManager().getPluginLoginedRouter();

            Bundle bundle = new Bundle();
            bundle.putString("intent.extra.upload.image.success.js", success);
            bundle.putString("intent.extra.upload.image.failed.js", error);
            bundle.putString("intent.extra.icon.local", file);

            router.openPlugin(getActivity(), "com.m4399.gamecenter.pluginone", "controllers.ImageUploaderImplRouterCallBack", bundle);
        } else {
            // Any other request is sent through the provider, and the JSON result goes to the
            // page's success function.
            final GameHubForumTopicCommonProvider provider = new GameHubForumTopicCommonProvider(url, type, data);
            provider.loadData(new ILoadPageEventListener() {
                @Override
                public void onBefore() {

                }

                @Override
                public void onSuccess() {
                    // Results that arrive after the fragment has been detached are dropped, since
                    // getString and mWebView need an attached fragment.
                    if (!isAdded()) {
                        return;
                    }
                    String loadUrl = "";
                    try {
                        loadUrl = getString(R.string.js_prefix, success + "(" + provider.getResultJson() + ")");
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    MyLog.d(TAG, "ajax onSuccess loadUrl = " + loadUrl);
                    mWebView.loadUrl(loadUrl);
                }

                @Override
                public void onFailure(Throwable throwable, String content, HttpRequestFailureType failureType, JSONObject data) {
                    if (!isAdded()) {
                        return;
                    }
                    // The failure content is passed to the error function unquoted.
                    String loadUrl = getString(R.string.js_prefix, error + "(" + content + ")");
                    MyLog.d(TAG, "ajax onFailure loadUrl = " + loadUrl);
                    mWebView.loadUrl(loadUrl);
                }
            });
        }
    }

    @Override
    public void onJsShareConfigJs(String jsonStr) {
        mShareDialogJsonData = jsonStr;
        MyLog.d(TAG, "shareJsonData=" + jsonStr);
    }

    @Override
    public void onJsShareJs() {
        // Sharing happens only once the page has supplied share data through onJsShareConfigJs.
        if (!TextUtils.isEmpty(mShareDialogJsonData)) {
            IShareManager manager = ApplicationBase.getApplication().getShareManager();
            manager.openShareDialog(mActivity, mShareDialogJsonData, ShareSite.TOPIC);
        }
    }

    @Override
    public void loadingJs(boolean pageIsLoading, String message) {
        // Also gates sharing through gameHubForumTopicShare; true shows the given message and
        // false dismisses the dialog.
        mPageIsLoading = pageIsLoading;
        MyLog.d(TAG, "loadingJs pageIsLoading=" + pageIsLoading + " msg=" + message);
        if (pageIsLoading) {
            showLoadingDialog(message);
        } else {
            mLoadingDialog.dismiss();
        }
    }

    private void showLoadingDialog() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // WebView.onResume is invoked by reflection, and any exception is only printed so the
            // fragment's own resume still completes.
            Class.forName("android.webkit.WebView").getMethod("onResume", (Class<?>[]) null).invoke(mWebView.getWebView(), (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // WebView.onPause is invoked by reflection, and any exception is only printed.
            Class.forName("android.webkit.WebView").getMethod("onPause", (Class<?>[]) null).invoke(mWebView.getWebView(), (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void confirmJs(String msg, final String confirmCallback, final String close) {
        DialogWithButtons dialog = new DialogWithButtons(getActivity());
        dialog.setDialogTwoButtomTheme(DialogTwoButtonTheme.Vertical_Confirm);
        dialog.setOnDialogTwoHorizontalBtnsClickListener(new DialogWithButtons.IOnDialogTwoHorizontalBtnsClickListener() {
            @Override
            public void onLeftBtnClick() {
                mWebView.loadUrl(getString(R.string.js_prefix, confirmCallback + "()"));
            }

            @Override
            public void onRightBtnClick() {
                mWebView.loadUrl(getString(R.string.js_prefix, close + "()"));
            }
        });
        dialog.show(msg, "", getString(R.string.delete), getString(R.string.cancel));
    }

    @Override
    public void loginDialogJs() {
        // Skipped when the fragment has no activity.
        if (getActivity() != null) {
            ApplicationBase.getApplication().getRouterManager().getLoginedRouter().confirmAuth(getActivity());
        }
    }

    private void showLoadingDialog(String message) {
        // Any dialog already showing is dismissed before it is replaced, so only one loading
        // dialog is visible at a time.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = new CommonLoadingDialog(mActivity);
        if (mLoadingDialog != null) {
            mLoadingDialog.show(message);
        }
    }

    private void dismissLoadingDialog() {
        // Dismisses only while the activity is alive and the dialog is showing.
        if (getActivity() != null && !getActivity().isFinishing() && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

    }


    public void showProgressBarJs(boolean isShow) {
        MyLog.d(TAG, "onJSShowProgressBar isShow=" + isShow);
        // Shows the dialog only when asked to and the page is not mid-load; any other case,
        // including a show request during page load, dismisses it.
        if (isShow && !isLoading) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void exitJs(boolean isRefresh) {
        // When refresh is requested, broadcasts ACTION_TOPIC_DEL with the topic id as a string;
        // the activity is closed in every case.
        if (isRefresh) {
            Intent topicIntent = new Intent(ACTION_TOPIC_DEL);
            topicIntent.putExtra("com.m4399.gamecenter.controllers.gamehub.topic.del.callback.message", mTopicId + "");
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(ApplicationBase.getApplication());
            broadcastManager.sendBroadcast(topicIntent);
        }
        getBaseActivity().popActivity(true);

    }

    @Override
    public void gotoActivityJs(String TargetActivity, String jsonData) {
        try {
            JSONObject json = new JSONObject(jsonData);
            if ("controllers.user.UserPraiseListActivity".equals(TargetActivity)) {
                String threadId = JSONUtils.getString("tid", json);
                String quanId = JSONUtils.getString("quanId", json);
                String forumsId = JSONUtils.getString("forumsId", json);
                MyLog.d(TAG, "gotoActivityJs" + " threadId=" + threadId + " quanId=" + quanId + " forumsId" + forumsId);
                IPluginRouter router = ApplicationBase.getApplication().getRouterManager().getPluginRouter();
                router.openUserPraiseList(mActivity, "", threadId, quanId, forumsId, PraiseListTypes.GameHubThreadGooders);
            } else if ("pluginone.controllers.user.UserHomePageActivity".equals(TargetActivity)) {
                String ptUid = JSONUtils.getString("uid", json);
                String userName = JSONUtils.getString("nickName", json);
                MyLog.d(TAG, "gotoActivityJs" + " ptUid=" + ptUid + "  userName=" + userName);
                // The user's home page opens, and the event is logged, only when a uid is present.
                if (!TextUtils.isEmpty(ptUid)) {
                    UMengEventUtils.onEvent("ad_circle_details_topic_user");

                    Bundle bundle = new Bundle();
                    bundle.putString("intent.extra.goto.user.homepage.username", userName);
                    bundle.putString("intent.extra.goto.user.homepage.user.ptuid", ptUid);
                    ApplicationBase.getApplication().getRouterManager().getPluginRouter().openPlugin(getActivity(), "com.m4399.gamecenter.pluginone", "com.m4399.gamecenter.pluginone.controllers.user.UserHomePageActivity", bundle);
                }
            } else if ("pluginone.controllers.gamehub.GameHubDetailForumStyleActivity".equals(TargetActivity)) {
                String groupId = JSONUtils.getString("groupId", json);
                String forumsId = JSONUtils.getString("forumsId", json);
                MyLog.d(TAG, "gotoActivityJs" + " groupId=" + groupId + " forumsId=" + forumsId);
                // Overwrites this fragment's forum id with the target's, then opens the circle
                // with its id taken from groupId and game id 0.
                mForumsId = Integer.parseInt(forumsId);
                Bundle bundle = new Bundle();
                bundle.putString("intent.extra.gamehub.name", "");
                bundle.putInt("intent.extra.gamehub.id", Integer.parseInt(groupId));//跳转到游戏圈
                bundle.putInt("intent.extra.gamehub.forums.id", mForumsId);//跳转到游戏圈
                bundle.putInt("intent.extra.gamehub.game.id", 0);//跳转到游戏圈
                IPluginRouter router = ApplicationBase.getApplication().getRouterManager().getPluginRouter();
                router.openPlugin(getActivity(), "com.m4399.gamecenter.pluginone", "controllers.gamehub.GameHubDetailForumStyleActivity", bundle);
                UMengEventUtils.onEvent("app_gamehub_detail_topic_goto_gamehub");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void followGroupDialogJs(String msg, String gamehubId, String forumsId, String packageName) {
        showJoinGameHubDialog(msg, gamehubId, forumsId, packageName);
    }

    @Override
    public String getUuidJs() {
        // A random UUID string with the user's id appended; for user id 42 the result ends in
        // "42".
        return UUID.randomUUID() + ApplicationBase.getApplication().getUserCenterManager().getSession().getUserPtUid();
    }

    @Override
    public void lockEditorJs(int lockCode) {
        // Code 1 shows the lock notice, 0 shows the editor and 2 disables the send button; other
        // codes map to DEFAULT and change nothing.
        InputLockEventType type = InputLockEventType.valueOf(lockCode);
        switch (type) {
            case LOCK:
                showLockView();
                break;
            case EDIT:
                showCommentToolBar();
                break;
            case SEND_BTN_DISABLE:
                mUserWriteWidget.lockMessageSendBtn(true);
        }
    }

    @Override
    public void checkTaskFinishJs(String jsonData) {
        // Asks the web view to lay out and redraw one second later, checking it again inside the
        // runnable.
        if (mWebView != null) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mWebView != null) {
                        mWebView.requestLayout();
                        mWebView.invalidate();
                    }

                }
            }, 1000);

        }
        try {
            JSONObject json = new JSONObject(jsonData);
            // Only a successful reply, type REPLY_POST (1) with status "1", triggers the task
            // manager's comment-task check.
            int type = JSONUtils.getInt("type", json);
            String status = JSONUtils.getString("status", json);//1 成功
            if (EditorCommitTriggerEventType.REPLY_POST.getEditorCommitTriggerEventTypeCode() == type && "1".equals(status)) {
                ApplicationBase.getApplication().getTaskManager().checkAddTopicCommentTask();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void statisticsJs(String key, String value) {
        // 统计key,value
        if (!TextUtils.isEmpty(key)) {
            if (TextUtils.isEmpty(value)) {
                UMengEventUtils.onEvent(key);
            } else {
                if (value != null) {
                    if (value.startsWith("{") && value.endsWith("}")) {
                        try {
                            HashMap<String, String> map = new HashMap<String, String>();
                            JSONObject valueJsonObject = new JSONObject(value);
                            Iterator<String> keys = valueJsonObject.keys();
                            while (keys.hasNext()) {
                                String k = keys.next();
                                String val = valueJsonObject.get(k).toString();
                                map.put(k, val);
                            }
                            UMengEventUtils.onEvent(key, map);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        UMengEventUtils.onEvent(key, value);
                    }
                }
            }
        }
    }

    @Override
    public void setNickDialogJs() {
        //弹出设置昵称对话框 （如果编辑器编辑需设置昵称）
        showSetNickDialog();
    }

    @Override
    public void logJs(String msg) {
        if (!TextUtils.isEmpty(msg)) {
        }
    }

    /**
     * need cache listenerd event
     *
     * @param event 列表刷新事件类型标志
     */
    @Override
    public void setListCacheJs(int event) {
        mSaveCacheListUpdateWithFilter = false;
        mSaveCacheListUpdateWithOrder = false;
        mSaveCacheListUpdateWithGoto = false;
        mSaveCacheListUpdateWithPrevNext = false;

        if ((ListTriggerEventType.FILTER.getListTriggerEventTypeCode() & event) == ListTriggerEventType.FILTER.getListTriggerEventTypeCode()) {
            mSaveCacheListUpdateWithFilter = true;
        }
        if ((ListTriggerEventType.ORDER.getListTriggerEventTypeCode() & event) == ListTriggerEventType.ORDER.getListTriggerEventTypeCode()) {
            mSaveCacheListUpdateWithOrder = true;
        }
        if ((ListTriggerEventType.GOTO.getListTriggerEventTypeCode() & event) == ListTriggerEventType.GOTO.getListTriggerEventTypeCode()) {
            mSaveCacheListUpdateWithGoto = true;
        }
        if ((ListTriggerEventType.PREV_NEXT.getListTriggerEventTypeCode() & event) == ListTriggerEventType.PREV_NEXT.getListTriggerEventTypeCode()) {
            mSaveCacheListUpdateWithPrevNext = true;
        }
    }

    /**
     * Editor lock codes sent by the page. valueOf(int) overloads the generated valueOf(String) and
     * maps unknown codes to DEFAULT (-1) instead of throwing.
     */
    private enum InputLockEventType {
        DEFAULT(-1),
        EDIT(0),
        LOCK(1),
        SEND_BTN_DISABLE(2);
        ;
        private int mType;

        private InputLockEventType(int type) {
            this.mType = type;
        }

        public static InputLockEventType valueOf(int typeCode) {
            InputLockEventType eventType;
            switch (typeCode) {
                case 0:
                    eventType = EDIT;
                    break;
                case 1:
                    eventType = LOCK;
                    break;
                case 2:
                    eventType = SEND_BTN_DISABLE;
                    break;
                default:
                    eventType = DEFAULT;
                    break;
            }

            return eventType;
        }


    }


}
