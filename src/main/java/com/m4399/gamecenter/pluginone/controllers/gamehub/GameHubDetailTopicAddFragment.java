/*
 * Hosts the screen for writing a new game-hub topic. initData reads the hub, forum, kind and
 * prefill values from the launching intent, and initView wires the title and content editors to
 * the bottom toolbar. onMessageSend checks the input, packs it into a bundle and hands it to a
 * plugin router callback instead of posting it itself. The outcome comes back as local broadcasts:
 * the "before" action opens a cancellable loading dialog, and the result action either shows an
 * error, asks for a nickname when the server reports none, or finishes the page. The toolbar holds
 * the selected friends and image paths, so sending, photo picking and the at-friend result all
 * read or update it.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.view.gamehub.GameHubTopicWriteBottomToolBar;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.controllers.UserInputFragment;
import com.m4399.libs.manager.LocalAlbumManagerImp;
import com.m4399.libs.manager.emoji.EmojiDataSourceFrom;
import com.m4399.libs.manager.notification.GameCenterNotificationManager;
import com.m4399.libs.manager.notification.MessageSendedSuccessListener;
import com.m4399.libs.manager.router.RouterParamFactoryBase;
import com.m4399.libs.manager.user.IUserCenterSession;
import com.m4399.libs.manager.user.IUserDataModel;
import com.m4399.libs.models.IFriendListDataModel;
import com.m4399.libs.models.gamehub.GameHubCategoryType;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.net.ServerAPIResponseCode;
import com.m4399.gamecenter.pluginone.providers.user.UserModifyProvider;
import com.m4399.libs.router.IPluginRouter;
import com.m4399.libs.ui.views.ActionBarItemTextView;
import com.m4399.libs.ui.widget.EmojiEditText;
import com.m4399.libs.ui.widget.IUserEditableDataSource;
import com.m4399.libs.ui.widget.IUserEditableDelegate;
import com.m4399.libs.ui.widget.dialog.CommonLoadingDialog;
import com.m4399.libs.ui.widget.dialog.DialogWithEditText;
import com.m4399.libs.utils.DateUtils;
import com.m4399.libs.utils.DeviceUtils;
import com.m4399.libs.utils.JSONUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.SelectionUtils;
import com.m4399.libs.utils.ToastUtils;
import com.m4399.libs.utils.UMengEventUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class GameHubDetailTopicAddFragment extends UserInputFragment implements IUserEditableDelegate, IUserEditableDataSource, View.OnFocusChangeListener, View.OnClickListener, LocalAlbumManagerImp.AlbumStatusListener {
    private static final int REQUEST_CODE_GET_PHOTO = 1;
    private EditText mTopicAddTitle;
    private EmojiEditText mTopicAddContent;
    private ActionBarItemTextView mZoneAddActionBarView;
    private String mContent;
    private String mTitle;
    private String mGameHubId;
    /**
     * The kind id and name start as "0" and "", but initData overwrites both with intent extras.
     * The id is forwarded on send, and the name tags the send event.
     */
    private int mForumId;
    private String mKindId = "0";
    private String mKindName = "";
    /**
     * False until the first onMessageSend reaches the router; from then on every send passes
     * "true" as the retry extra, whatever the earlier send's result was.
     */
    private boolean mMessageSendRetry = false;
    private GameHubTopicWriteBottomToolBar mBottomToolBar;
    /**
     * Created when the "before" broadcast arrives, and dismissed by the result broadcast or by the
     * user cancelling it.
     */
    private CommonLoadingDialog mDialog;
    /**
     * Chooses which event onReceiveAddTopicAction records after a successful post.
     */
    private GameHubCategoryType mGameHubCategoryType;

    {
        TAG = "GameHubDetailTopicAddFragment";
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_gamehub_detail_topicadd;
    }

    @Override
    protected void initData(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Makes the bundle unparcel its extras with this class's class loader.
        bundle.setClassLoader(getClass().getClassLoader());
        mTitle = intent.getStringExtra("intent.extra.game.hub.add.title");
        mContent = intent.getStringExtra("intent.extra.game.hub.add.content");
        // The hub id is kept as the string form of an int, "0" when absent, so the
        // Integer.parseInt in onMessageSend always gets digits.
        mGameHubId = bundle.getInt("intent.extra.gamehub.id", 0) + "";
        mForumId = bundle.getInt("intent.extra.game.forums.id", 0);
        mKindId = intent.getStringExtra("intent.extra.gamehub.kind.id");
        mKindName = intent.getStringExtra("intent.extra.gamehub.kind.name");
        // The forum type int is mapped to a category type, using 0 when the extra is missing.
        mGameHubCategoryType = GameHubCategoryType.valueOf(bundle.getInt("intent.extra.gamehub,forumtype", 0));
    }

    /**
     * The title hides the toolbar panel on any focus change, while the content hides it only on
     * gaining focus. The bar lock is released only for the content editor and set again for any
     * other view.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //内容框，标题框选中，则隐藏掉@或者表情等输入面板
        //内容框得到焦点的时候
        if (v == mTopicAddTitle || (v == mTopicAddContent && hasFocus)) {
            //隐藏底部的框
            mBottomToolBar.hideLayout();
        }

        //选中内容框时，开启scrollview自动滚动
        if (v == mTopicAddContent) {
            mBottomToolBar.switchBarLockState(false);
        } else {
            mBottomToolBar.switchBarLockState(true);
        }
    }

    /**
     * Mirrors onFocusChange for taps, because a tap on an editor that already has focus fires no
     * focus change.
     */
    @Override
    public void onClick(View v) {
        //点击内容框后，隐藏掉@或者表情等输入面板
        if (v == mTopicAddContent || v == mTopicAddTitle) {
            mBottomToolBar.hideLayout();
        }

        //选中内容框时，开启scrollview自动滚动
        if (v == mTopicAddContent) {
            mBottomToolBar.switchBarLockState(false);
        } else {
            mBottomToolBar.switchBarLockState(true);
        }
    }

    /**
     * Casts the host to GameHubDetailTopicAddActivity, so this fragment only works inside that
     * activity; its text action item is the send button.
     */
    private void initTopActionTitleBar() {
        mZoneAddActionBarView = ((GameHubDetailTopicAddActivity) getActivity()).getTextActionBarView();
        mZoneAddActionBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMessageSend();
            }
        });
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        initTopActionTitleBar();

        mBottomToolBar = (GameHubTopicWriteBottomToolBar) mainView.findViewById(R.id.mTopicAddToolBar);

        mTopicAddTitle = (EditText) mainView.findViewById(R.id.mTopicAddTitle);
        // Prefills the title from the intent and moves the cursor to its end.
        mTopicAddTitle.setText(mTitle);
        SelectionUtils.setSelectionEndPosition(mTopicAddTitle);
        mTopicAddContent = (EmojiEditText) mainView.findViewById(R.id.mTopicAddContent);
        mTopicAddContent.setOnFocusChangeListener(this);
        mTopicAddContent.setOnClickListener(this);
        mTopicAddContent.setText(mContent);
        mTopicAddTitle.setOnClickListener(this);
        mTopicAddTitle.setOnFocusChangeListener(this);
        mTopicAddTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reports Enter key events as handled. IME actions that arrive without a key event
                // fall through to the default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        mTopicAddTitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only shows a toast, on every change while the length is 30 or more; the
                // text is not trimmed here.
                if (s.length() >= 30) {
                    ToastUtils.showToast(getString(R.string.edit_maxlength, 30));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mTopicAddContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same warning-only check for the body, at 65535 characters.
                if (s.length() >= 65535) {
                    ToastUtils.showToast(getString(R.string.edit_maxlength, 65535));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The toolbar inserts emoji into the content editor and takes this fragment as its
        // delegate, the role the onExtra* and getEmojiDataSourceFrom methods below fill.
        mBottomToolBar.setEmojiEditText(mTopicAddContent);
        mBottomToolBar.setWidgetDelegate(this);
    }

    /**
     * Returns "" before initView has bound the editor.
     */
    public String getUserWritedContent() {
        return mTopicAddContent != null ? mTopicAddContent.getText().toString() : "";
    }

    public String getUserWritedTitle() {
        return mTopicAddTitle != null ? mTopicAddTitle.getText().toString() : "";
    }

    /**
     * The toolbar owns the at-friend selection, and this reads it live.
     */
    public ArrayList<IFriendListDataModel> getSelectedFriendData() {
        return mBottomToolBar.getSelectedFriendsData();
    }

    public ArrayList<String> getInsertedImagePathList() {
        return mBottomToolBar.getUploadFilePathList();
    }

    /**
     * Checks run in order and the first failure shows a toast and returns: empty title, a title of
     * one character (so at least two are needed), then an empty body. Nothing is posted here; the
     * bundle goes to a router callback, and the result arrives later through the broadcasts
     * handled in createBroadcastReceiver.
     */
    public void onMessageSend() {
        UMengEventUtils.onEvent("app_gamehub_detail_addtopic_onsend", mKindName);
        MyLog.d(TAG, "kindName=" + mKindName);
        String titleContent = mTopicAddTitle.getText().toString();
        // Newlines become <br>, so "a\nb" is sent as "a<br>b".
        String bodyContent = getUserWritedContent().replace("\n", "<br>");

        if (TextUtils.isEmpty(titleContent)) {
            ToastUtils.showToast(getString(R.string.gamehub_detail_topicadd_toast_title_null));
            return;
        }

        if (titleContent.length() <= 1) {
            ToastUtils.showToast(getString(R.string.gamehub_detail_topicadd_toast_title_length_error));
            return;
        }

        if (TextUtils.isEmpty(bodyContent)) {
            ToastUtils.showToast(getString(R.string.gamehub_detail_topicadd_toast_content_null));
            return;
        }

        ArrayList<IFriendListDataModel> listData = getSelectedFriendData();
        String atFriends = "";
        // Uids "12" and "34" build "12,34,", and the trim below gives "12,34". With no friends the
        // string stays "" and is left untouched.
        for (IFriendListDataModel friend : listData) {
            atFriends += friend.getPtUid();
            atFriends += ",";
        }
        if (!TextUtils.isEmpty(atFriends)) {
            atFriends = atFriends.substring(0, atFriends.length() - 1);
        }
        Bundle extra = new Bundle();
        extra.putInt("intent.extra.gamehub.id", Integer.parseInt(mGameHubId));
        extra.putString("intent.extra.game.forums.id", mForumId + "");
        extra.putString("intent.extra.gamehub.kind.id", mKindId);
        extra.putString("intent.extra.gamehub.add.topic.subject", titleContent);
        extra.putString("intent.extra.gamehub.add.topic.content", bodyContent);
        extra.putString("intent.extra.gamehub.topic.atfriends", atFriends);
        // Image paths are sent as one JSON string, under the JSONUtils.KEY_UPLOAD_FILE_NAME key.
        extra.putString("intent.extra.gamehub.topic.images", JSONUtils.toJsonString(getInsertedImagePathList(), JSONUtils.KEY_UPLOAD_FILE_NAME));
        extra.putString("intent.extra.gamehub.forums.showimage", "1");
        extra.putString("intent.extra.gamehub.topic.device.name", DeviceUtils.getDeviceName());
        extra.putString("intent.extra.upload.image.retry", String.valueOf(mMessageSendRetry));
        // Uses the logged-in router, unlike onExtraAtFriends, which uses getPluginRouter.
        IPluginRouter pluginRouter = ApplicationBase.getApplication().getRouterManager().getPluginLoginedRouter();
        pluginRouter.openPlugin(getActivity(), "com.m4399.gamecenter.pluginone", "controllers.gamehub.GameHubTopicAddRouterCallBack", extra);
        // Set only after the router call, so the first send carries "false" and later ones "true".
        mMessageSendRetry = true;
    }

    @Override
    public void onExtraPhotoFromTakePhoto() {

    }

    @Override
    public void onExtraPhotoFromAblum() {
        // Caps the picker at the free image slots: with one image attached it allows 2, and with
        // three it allows 0. The picks come back through onPicResult.
        ApplicationBase.getApplication().getAlbumManager().startPhotoPicker(getActivity(), this, getClass().getName(), 3 - mBottomToolBar.getUploadFilePathList().size(), 0);
    }

    @Override
    public void onExtraAtFriends() {
        RouterParamFactoryBase routerParamFactory = ApplicationBase.getApplication().getRouterParamFactory();
        // Passes the current selection to the friend list, which is opened with request code 8;
        // onActivityResult matches that code.
        Bundle extra = routerParamFactory.createATFriendListParam(getSelectedFriendData(), true);
        IPluginRouter router = ApplicationBase.getApplication().getRouterManager().getPluginRouter();
        router.openPlugin(getActivity(), "com.m4399.gamecenter.pluginone", "controllers.gamehub.GameHubFriendsListActivity", extra, true, 8);
    }

    @Override
    public EmojiDataSourceFrom getEmojiDataSourceFrom() {
        return EmojiDataSourceFrom.FromBBS;
    }

    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void onResume() {
        // While the toolbar panel is showing, the keyboard is kept hidden; otherwise the window
        // resizes for the keyboard.
        super.onResume();
        //表情框打开的时候会收软键盘
        if (mBottomToolBar.isShowPannel()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    protected void onActivityResultForAtFriend(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The returned list replaces the toolbar's friend selection.
            ArrayList<IFriendListDataModel> selectedFriends = (ArrayList<IFriendListDataModel>) data.getSerializableExtra("intent.extra.gamehub.at.friends.data");
            mBottomToolBar.onSetFriends(selectedFriends);
        }
    }

    /**
     * Only request code 8 is acted on. A cancelled or empty at-friend result resets the toolbar's
     * at-friend view, and other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 8:
                    onActivityResultForAtFriend(resultCode, data);
                    break;
                default:
                    break;
            }
        } else {
            if (requestCode == 8) {
                mBottomToolBar.setEmptyAtFriendView();
            }
        }
    }

    @Override
    protected BroadcastReceiver createBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Bundle bundle = intent.getExtras();
                if ("com.m4399.gamecenter.controllers.gamehub.topic.add.before".equals(action)) {
                    if (getActivity() != null) {
                        mDialog = new CommonLoadingDialog(getActivity());
                        mDialog.show(getString(R.string.loading_sending));
                        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancelling the loading dialog closes the page at once, without
                                // waiting for the result broadcast.
                                mDialog.dismiss();
                                if (getActivity() != null) {
                                    //直接退出页面
                                    ((BaseActivity) getActivity()).popActivity(true);
                                }
                            }
                        });
                    }
                }
                else if ("com.m4399.gamecenter.controllers.gamehub.topic.add".equals(action)) {
                    onReceiveAddTopicAction(bundle);
                }
            }
        };
    }

    /**
     * 接收添加评论返回的请求
     *
     * @param bundle
     */
    private void onReceiveAddTopicAction(Bundle bundle) {
        // Dismisses the loading dialog first. Any error returns before the success steps, so a
        // failed post leaves the page and the toolbar data in place. On success it shows the
        // optional tip, saves the chosen friends, broadcasts the success, records an event, posts
        // a notification, runs the daily task check, closes the page and clears the toolbar data.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mDialog != null && mDialog.isShowing()) {
                //发送结束後，loading框消失掉
                mDialog.dismiss();
            }
        }
        if (bundle != null) {
            //返回的错误信息
            String errorMessage = bundle.getString("intent.extra.router.callback.error.message");
            if (!TextUtils.isEmpty(errorMessage)) {
                //错误类型
                int failureType = bundle.getInt("intent.extra.router.callback.failure.type");
                ServerAPIResponseCode serverCode = ServerAPIResponseCode.valueOf(failureType);
                // A missing nickname opens the nickname dialog instead of showing the error text.
                if (serverCode == ServerAPIResponseCode.NONICK) {
                    doNoNick();
                } else {
                    ToastUtils.showToast(errorMessage);
                }
                return;
            }
            if (bundle != null) {
                String tips = bundle.getString("com.m4399.gamecenter.controllers.gamehub.topic.add.callback");
                if (!TextUtils.isEmpty(tips)) {
                    ToastUtils.showToast(tips);
                }
            }
            // The friend selection is saved here, before the toolbar's extra panel data is cleared
            // at the end of this method.
            ApplicationBase.getApplication().getUserOftenUseFriendManager().saveFriendJson(getSelectedFriendData());
            Intent addTopicSuccess = new Intent("intent.action.gamehub.detail.addtopic.success");
            LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(addTopicSuccess);

            if (mGameHubCategoryType == GameHubCategoryType.GameHubColligate) {
                UMengEventUtils.onEvent("ad_circle_details_input");
            } else if (mGameHubCategoryType == GameHubCategoryType.GameHubForumGame) {
                UMengEventUtils.onEvent("ad_circle_detail_send_");
            }

            // One time-based id serves as both the notification id and the listener's id.
            int id = DateUtils.generateIdByTime();

            //消息发送成功，调出常驻消息盒子
            MessageSendedSuccessListener listener = new MessageSendedSuccessListener(id);
            GameCenterNotificationManager.getInstance().notify(id, listener, true);

            // Page closing needs an attached activity, but the toolbar data is cleared either way.
            if (getActivity() != null) {
                //每日任务检测
                ApplicationBase.getApplication().getTaskManager().checkAddTopicTask();
                //直接退出页面
                ((BaseActivity) getActivity()).popActivity(true);
            }
            //清空临时数据
            mBottomToolBar.clearExtraPanelData();
        }
    }

    /**
     * Nicknames are capped at 20 characters, an empty entry shows a toast and sends nothing, and
     * the left button does nothing. Setting the nickname does not resend the topic.
     */
    private void doNoNick() {
        final DialogWithEditText dialogWithEditText = new DialogWithEditText(getActivity());
        dialogWithEditText.setEditTextMaxLength(20);
        dialogWithEditText.showContent(getString(R.string.gamehub_add_nickunset_dialog_title), getString(R.string.gamehub_add_nickunset_dialog_edit_hint));
        dialogWithEditText.setClickListener(new DialogWithEditText.IDialogOneEditTextClickListener() {
            @Override
            public void onRightBtnClick(String text) {
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast(getString(R.string.alert_null_nickname));
                    return;
                }
                sendNickChanageRequest(dialogWithEditText, text);
            }

            @Override
            public void onLeftBtnClick() {

            }
        });

    }

    /**
     * onBefore opens a loading dialog, and both outcomes dismiss it if the activity is still
     * alive. On success the session user's nick is set to the provider's value,
     * session.localUserModel() is called, and "action.userinfo.change" is broadcast. On failure
     * the dialog contents are shown again so the user can retry.
     */
    private void sendNickChanageRequest(final DialogWithEditText dialogWithEditText, String text) {
        final UserModifyProvider userModifyProvider = new UserModifyProvider();
        userModifyProvider.setNick(text);
        userModifyProvider.loadData(new ILoadPageEventListener() {

            // Separate from the fragment's mDialog, and used only for this request.
            private CommonLoadingDialog mDialog;

            @Override
            public void onSuccess() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
                IUserCenterSession session = ApplicationBase.getApplication().getUserCenterManager().getSession();
                IUserDataModel fixedUserDataModel = session.getUser();
                fixedUserDataModel.setNick(userModifyProvider.getNick());
                session.localUserModel();

                LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(new Intent("action.userinfo.change"));
                ToastUtils.showToast(getString(R.string.loading_fixinfo_success));
            }

            @Override
            public void onFailure(Throwable error, String content,
                                  HttpRequestFailureType failureType, JSONObject result) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
                ToastUtils.showHttpFailureToast(error, content, failureType);
                dialogWithEditText.showContent(getString(R.string.gamehub_add_nickunset_dialog_title), getString(R.string.gamehub_add_nickunset_dialog_edit_hint));
            }

            @Override
            public void onBefore() {
                if (getActivity() != null) {
                    mDialog = new CommonLoadingDialog(getActivity());
                    mDialog.show(getString(R.string.loading_fixusernick));
                }
            }
        });
    }

    @Override
    protected String[] createBroadcastReceiverActions() {
        // These strings must match the ones compared in the receiver's onReceive.
        return new String[]{
                "com.m4399.gamecenter.controllers.gamehub.topic.add",
                "com.m4399.gamecenter.controllers.gamehub.topic.add.before",
        };
    }

    @Override
    public void onPickResult(String filePath) {
        mBottomToolBar.onAddImage(filePath);
    }

    public EmojiEditText getAddZoneEditText() {
        return mTopicAddContent;
    }

    public EditText getAddTitleEditText() {
        return mTopicAddTitle;
    }

    /**
     * A failed pick resets the image count view and adds nothing. Each selected file is added only
     * if it exists and is not empty; any other file gets a toast and the loop moves on.
     */
    @Override
    public void onPicResult(boolean isSuccess, ArrayList<String> selectedFiles) {
        if (!isSuccess) {
            mBottomToolBar.setEmptyImageCountView();
            return;
        }
        mBottomToolBar.setImageContainer();
        for (String select : selectedFiles) {
            // 去掉路径前7个字符的协议前缀
            String filePath = select.substring(7, select.length());
            File file = new File(filePath);
            if (file.exists() && file.length() > 0) {
                onPickResult(filePath);
            } else {
                ToastUtils.showToast(getString(R.string.toast_part_pic_is_not_exist));
            }
        }
    }

}
