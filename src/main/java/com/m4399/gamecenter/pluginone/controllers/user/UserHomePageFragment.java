/*
 * Shows one user's home page: the profile header, the follow and star toolbar, a bottom bar for
 * private chat, leaving a message or inviting, and a paged list of message-board comments.
 * initData and onCreate read the target user's ids and create two providers.
 * getPagePageDataProvider hands the base page the profile provider until the profile has loaded
 * with data, and the comment provider after that. After each load,
 * notifyUIUpdateWhenDataSetChanged uses notifyUpdateUI to bind the header, comments, toolbar and
 * bottom bar from the shared mUserInfoModel. Login changes, broadcasts, the album picker and
 * activity results update that model afterwards or trigger a full reload through resetReloadData.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.user.UserInfoProvider;
import com.m4399.gamecenter.pluginone.view.user.UserFollowActionToolBar;
import com.m4399.gamecenter.pluginone.view.user.UserInfoListViewHeader;
import com.m4399.gamecenter.pluginone.view.user.UserMarkPrivatelyView;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.adapters.UserCommentListAdapter;
import com.m4399.libs.controllers.PullToRefreshNetworkFragment;
import com.m4399.libs.controllers.UserCommentListFragment;
import com.m4399.libs.controllers.user.CommentSendProvider;
import com.m4399.libs.manager.LocalAlbumManagerImp;
import com.m4399.libs.manager.emoji.EmojiDataSourceFrom;
import com.m4399.libs.manager.user.IUserCenterManager;
import com.m4399.libs.manager.user.IUserStatusOnChangedListener;
import com.m4399.libs.manager.user.UserAttentionListener;
import com.m4399.libs.manager.user.UserAttentionManager;
import com.m4399.libs.models.auth.UserDataModel;
import com.m4399.libs.models.hobbytag.HobbyTagModel;
import com.m4399.libs.models.user.UserAttentionState;
import com.m4399.libs.models.user.UserInfoModel;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.ModifyFriendsStarProvider;
import com.m4399.libs.providers.user.CommentListProvider;
import com.m4399.gamecenter.pluginone.providers.user.UserModifyProvider;
import com.m4399.libs.router.IRouterManager;
import com.m4399.libs.ui.views.CustomPopupWindow;
import com.m4399.libs.ui.views.UserCommentToolBar;
import com.m4399.libs.ui.widget.UserEditableDelegateImpl;
import com.m4399.libs.ui.widget.dialog.CommonLoadingDialog;
import com.m4399.libs.ui.widget.dialog.DialogWithButtons;
import com.m4399.libs.ui.widget.dialog.theme.DialogTwoButtonTheme;
import com.m4399.libs.utils.DateUtils;
import com.m4399.libs.utils.DensityUtils;
import com.m4399.libs.utils.ImageUtils;
import com.m4399.libs.utils.IntentHelper;
import com.m4399.libs.utils.KeyboardUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.RemarkUtil;
import com.m4399.libs.utils.ResourceUtils;
import com.m4399.libs.utils.StringUtils;
import com.m4399.libs.utils.ToastUtils;
import com.m4399.libs.utils.UMengEventUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Besides the comment-list base behaviour, it receives profile changes and session status changes
 * from the user center manager, comment delete clicks from the adapter, and picked-image results
 * from the album manager through onPicResult.
 */
public class UserHomePageFragment extends UserCommentListFragment implements IUserCenterManager.IUserInfoChangeListener,
        IUserStatusOnChangedListener, UserCommentListAdapter.IOnCommentDeleteClickListener,
        LocalAlbumManagerImp.AlbumStatusListener {
    /**
     * The page model. notifyUpdateUI and the remark broadcast replace it from mUserInfoProvider,
     * and most click handlers read it, so those handlers depend on a successful profile load.
     */
    private UserInfoModel mUserInfoModel;
    /**
     * Old-style uid from the intent. It is used only when no ptUid was supplied.
     */
    private String mUid;
    /**
     * Page owner's ptUid. It is the comment target, follow target and invite target, and it is
     * compared with the session ptUid to detect the viewer's own page.
     * notifyUIUpdateWhenDataSetChanged replaces it with the value from the server.
     */
    private String mPtUid;
    /**
     * Nick from the launching intent, used as the header name when the server returns an empty
     * nick.
     */
    private String mUserName;
    private UserInfoProvider mUserInfoProvider;
    private UserMarkPrivatelyView mMarkPrivatelyView;
    private UserCommentToolBar mCommentToolBar;
    private UserFollowActionToolBar mFollowActionBar;
    private UserInfoListViewHeader mHeaderView;
    /**
     * Set to true once the profile-guide bubble has been shown, and assigned nowhere else in this
     * class. Click handlers check it before dismissing the bubble.
     */
    private boolean isShowBuble;

    /**
     * Created on the first click on the viewer's own icon and reused after that; its item
     * listeners are set again on every click.
     */
    private CustomPopupWindow mClickUserIconPopupWindow;
    /**
     * Value in dp, converted with DensityUtils.dip2px and subtracted from the icon width to place
     * the popup horizontally.
     */
    private final int USER_ICON_VIEW_MARGIN_LEFT = 5;
    /**
     * Value in dp, added to the icon height before halving, which gives the popup's upward offset
     * (see onUserIconClick).
     */
    private final int USER_ICON_POPUP_WINDOW_WIDTH = 64;

    /**
     * Request code passed when the profile editor opens, so that onActivityResult can take the
     * edited remark.
     */
    public static final int REQUEST_CODE_REMARK = 5;

    {
        // Instance initializer that sets the base class's log tag before any lifecycle method
        // runs.
        TAG = "UserHomePageFragment";
    }

    /**
     * Reads the target user from the launching intent after the base class has read its own
     * extras. If both a ptUid and an old uid are present, the ptUid wins later in onCreate.
     */
    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mPtUid = intent.getStringExtra("intent.extra.goto.user.homepage.user.ptuid");
        mUid = intent.getStringExtra("intent.extra.goto.user.homepage.user.uid.old");
        mUserName = intent.getStringExtra("intent.extra.goto.user.homepage.title.nick");
        // The title-nick extra is preferred; the plain username extra is read only when the title
        // nick is absent.
        if (mUserName == null) {
            mUserName = intent.getStringExtra("intent.extra.goto.user.homepage.username");
        }
        MyLog.d(TAG, "mPtUid=" + mPtUid + ",mUid=" + mUid + "  userName=" + mUserName);
        // 从网页启动时从URI参数中获取ptUid
        if (IntentHelper.isStartByWeb(intent)) {
            // For a web launch the URI parameter replaces any ptUid that came from the extras.
            mPtUid = IntentHelper.getUriParams(intent).get("ptUid");
        }
    }

    /**
     * Registers for profile and session changes and builds both providers. This needs the ids that
     * initData has already set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both registrations are removed again in onDestroy. onUserInfoChange and
        // onUserStatusChanged arrive through them.
        ApplicationBase.getApplication().getUserCenterManager().addChangeListener(this);
        ApplicationBase.getApplication().getUserCenterManager().getSession().addCallback(this);
        mUserInfoProvider = new UserInfoProvider();
        // The profile is requested by ptUid when one is known, otherwise by the old uid. For
        // example, a launch carrying only the old uid "123" calls setUid("123").
        if (!TextUtils.isEmpty(mPtUid)) {
            mUserInfoProvider.setPtUid(mPtUid);
        } else {
            mUserInfoProvider.setUid(mUid);
        }
        // mPtUid can still be empty here when the page was opened by old uid.
        // notifyUIUpdateWhenDataSetChanged rebuilds this provider once the server supplies the
        // real ptUid.
        commentListProvider = new CommentListProvider(mPtUid, CommentListProvider.LookType.User);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_user_homepage;
    }

    @Override
    protected ILoadPageEventListener getPageEventListener() {
        return mUserHomePageEvenListener;
    }

    /**
     * Picks what the base page loads next. Before a non-empty profile exists, it returns the
     * profile provider (first load, or a reload after resetReloadData). After that, pull-from-end
     * load-more pages through commentListProvider.
     */
    @Override
    protected IPageDataProvider getPagePageDataProvider() {
        return mUserInfoProvider.isDataLoaded() && !mUserInfoProvider.isEmpty() ? commentListProvider :
                mUserInfoProvider;
    }

    /**
     * Page-load listener the base class uses for the providers returned by
     * getPagePageDataProvider.
     */
    private ILoadPageEventListener mUserHomePageEvenListener =
            new PullToRefreshNetworkFragment.PullRefreshPageLoadEventListenerImpl(this) {
                @Override
                public void onBefore() {
                    // When comments are already held (from the profile response or an earlier
                    // page), marking the comment provider as loaded makes
                    // notifyUIUpdateWhenDataSetChanged just refresh the adapter instead of
                    // rebinding the whole header.
                    if (!commentListProvider.getCommentsDataList().isEmpty()) {
                        commentListProvider.setDataLoaded();
                    }
                    super.onBefore();
                }

                @Override
                public void onFailure(Throwable error, String content, HttpRequestFailureType failureType,
                        JSONObject result) {
                    super.onFailure(error, content, failureType, result);
                }
            };

    /**
     * 显示回复窗口
     */
    private void showCommentToolBar(String hint, final String replyId, final String msgId, boolean isShowKeyBorad) {
        // Swaps the default bottom bar for the editable comment bar. replyId and msgId are empty
        // strings for a new top-level message, or the commenter's ptUid and comment id when
        // replying (see onReplyWithWho).
        mMarkPrivatelyView.setVisibility(View.GONE);
        mCommentToolBar.setVisibility(View.VISIBLE);
        mCommentToolBar.setEditHint(hint);
        // The delegate is replaced on every call, so the ids captured here belong to the most
        // recent reply target.
        mCommentToolBar.setWidgetDelegate(new UserEditableDelegateImpl() {
            @Override
            public EmojiDataSourceFrom getEmojiDataSourceFrom() {
                return EmojiDataSourceFrom.FromAPP;
            }

            // Does not post the comment directly. It packs the type, target, reply ids, content
            // and page type into a Bundle and opens the zone-comment route through the logged-in
            // router.
            @Override
            public void onMessageSend() {
                Bundle bundle = new Bundle();
                bundle.putString("intent.extra.add.comment.type", CommentSendProvider.CommentType.User.getType());
                // The owner's ptUid is the comment target. addCommentSuccess compares the id it
                // receives with mPtUid before updating this page.
                bundle.putString("intent.extra.add.comment.tid", mPtUid);
                bundle.putString("intent.extra.add.comment.reuid", replyId);
                bundle.putString("intent.extra.add.comment.content",
                        StringUtils.setMsgContent(mCommentToolBar.getEditContent()));
                bundle.putString("intent.extra.add.comment.gameid", "");
                bundle.putString("intent.extra.add.comment.msgid", msgId);
                bundle.putString("intent.extra.add.comment.page.type",
                        UserCommentListFragment.CommentPageType.UserHomePageComment.getPageCode());
                // The game id is an empty string because this comment belongs to a user page, not
                // a game.
                IRouterManager router = ApplicationBase.getApplication().getRouterManager();
                router.getLoginedRouter().open(router.getZoneCommentUrl(), bundle,
                        getActivity());
                UMengEventUtils.onEvent("homepage_message_issue");
            }
        });

        // Message button clicks and replies pass true, so the keyboard opens together with the
        // bar.
        if (isShowKeyBorad) {
            mCommentToolBar.showKeyBorad();
        } else {
            mCommentToolBar.hideKeyBorad();
        }
    }

    @Override
    public void onPause() {
        // mCommentToolBar is assigned in initView inside a try block, so it may be null if the
        // view setup did not reach it.
        if (mCommentToolBar != null) {
            mCommentToolBar.hideKeyBorad();
        }
        super.onPause();
    }

    /**
     * 刷新默认评论框状态
     */
    private void refreshDefaultMarkPrivatelyView() {
        // Restores the default bottom bar (chat, message, invite) and gives it the current
        // attention state. Runs after a load, a follow change, and a comment being added or
        // deleted.
        mCommentToolBar.setVisibility(View.GONE);
        mMarkPrivatelyView.setVisibility(View.VISIBLE);
        mMarkPrivatelyView.showCommtMarkPrivatelyState(mUserInfoModel.getUserAttentionState());
    }

    /**
     * Binds a freshly loaded profile to every part of the screen: header, guide bubble, comment
     * list and paging keys, and the toolbar for self or other. Any exception is caught and
     * printed, so a failure part-way leaves the later steps unapplied.
     */
    private void notifyUpdateUI() {
        try {
            mHeaderView.setVisibility(View.VISIBLE);
            mUserInfoModel = mUserInfoProvider.getUserMindInfoModel();
            mFollowActionBar.setStarMarkState(mUserInfoModel.isStarMark());
            // The guide bubble is considered only on the viewer's own page, and only while the
            // profile is not complete.
            if (!mUserInfoModel.Is_Perfect()
                    && ApplicationBase.getApplication().getUserCenterManager().getSession().getUserPtUid().equals
                    (mPtUid)) {
                // A stored day and a stored display count limit the bubble to once per day and to
                // three days in total.
                int count = ApplicationBase.getApplication().getConfigReader().getUserInfoGuideCount();
                long pre_click_day = ApplicationBase.getApplication().getConfigReader().getUserInfoGuideFirstTime();
                // Example: count 0, 1 or 2 on a new day shows the bubble and stores count+1. Once
                // the stored count is 3, count <= 2 fails and the bubble stops. A second visit on
                // the same day fails the day check.
                if (!(pre_click_day == DateUtils.getTimesTodayMorning()) && count <= 2) {
                    ApplicationBase.getApplication().getConfigWriter().setUserInfoGuideFirstTime
                            (DateUtils.getTimesTodayMorning());
                    ApplicationBase.getApplication().getConfigWriter().setUserInfoGuideCount(count + 1);
                    //资料未完善时，每天首次进入自己的主页显示气泡，最多显示三次
                    mHeaderView.setBubbleClickListener(new View.OnClickListener() {
                        // Tapping the bubble opens the profile editor and then dismisses the
                        // bubble.
                        @Override
                        public void onClick(View v) {
                            startUserInfoActivity();
                            if (isShowBuble && mHeaderView.getBubbleView() != null) {
                                mHeaderView.DissBubbleView();
                            }
                            UMengEventUtils.onEvent("homepage_userdata_bubble_click");
                        }
                    });

                    // The two callbacks record which way the bubble was closed, using different
                    // labels on the same analytics event.
                    mHeaderView.setmOnBubbleCloseUmengListener(new UserInfoListViewHeader
                            .OnBubbleCloseUmengListener() {
                        @Override
                        public void onClickInUmeng() {
                            UMengEventUtils.onEvent("homepage_userdata_bubble_close",
                                    "关闭按钮");
                        }

                        @Override
                        public void onClickOutUmeng() {
                            UMengEventUtils.onEvent("homepage_userdata_bubble_close",
                                    "区域点击");
                        }
                    });
                    // The day and count are written before showing, so leaving and re-entering the
                    // page the same day does not show the bubble again.
                    mHeaderView.showBubble();
                    isShowBuble = true;
                    UMengEventUtils.onEvent("homepage_userdata_bubble_popup");
                }

            }

            // The server nick takes priority; the nick passed in the intent only fills an empty
            // value.
            if (TextUtils.isEmpty(mUserInfoModel.getNick())) {
                mUserInfoModel.setNick(mUserName);
            }
            mHeaderView.bindDataToUserInfoView(mUserInfoModel);
            // The first page of comments arrives inside the profile response. The start key and
            // more-flag seed the comment provider so that the next load-more continues after that
            // page.
            commentListProvider.setCommentData(mUserInfoModel.getComments().getCommentsDataList());
            commentListAdapter.setDataSource(commentListProvider.getCommentsDataList());
            // The adapter is given the owner's ptUid from the loaded model.
            commentListAdapter.setUserPtuid(mUserInfoProvider.getUserMindInfoModel().getPtUid());
            commentListProvider.setStartKey(mUserInfoModel.getComments().getStartKey());
            commentListProvider.setHaveMore(mUserInfoModel.getComments().getMore());

            //如果是自己的话 同步本地用户信息，如果是别人的话 切换工具栏显示状态
            if (mUserInfoModel.getPtUid().equals(ApplicationBase.getApplication().getUserCenterManager().getSession()
                    .getUserPtUid())) {
                // Viewer's own page: the follow toolbar is hidden and the session's user model
                // takes the server's small and big face values.
                mFollowActionBar.hideFollowCustomBarLayoutView();
                UserDataModel userDataModel =
                        (UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession()
                                .getUser();
                MyLog.d(TAG, "sface=" + userDataModel.getUserIcon());
                MyLog.d(TAG, "bface=" + userDataModel.getBface());
                userDataModel.setUserIcon(mUserInfoModel.getSface());
                userDataModel.setBface(mUserInfoModel.getBface());
            } else {
                // Someone else's page: the follow toolbar is shown with the current attention
                // state.
                mFollowActionBar.showFollowCustomBarLayoutView();
                mFollowActionBar.setAttentionState(mUserInfoModel.getUserAttentionState());
            }
            // Runs last, so the bottom bar and pull mode reflect the comment data bound just
            // above.
            refreshDefaultMarkPrivatelyView();
            refreshPullRefreshModelState();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called after each provider load. It adopts the server's ptUid, chooses between a full rebind
     * and an adapter refresh, then applies the mobile-client flag to the toolbar, bottom bar and
     * header refresh area.
     */
    @Override
    protected void notifyUIUpdateWhenDataSetChanged() {
        try {
            // Example: a page opened with only the old uid has an empty mPtUid. The server's ptUid
            // differs, so a comment provider keyed by that ptUid replaces the one built in
            // onCreate.
            if (mUserInfoProvider.getUserMindInfoModel() != null) {
                String ptUid = mUserInfoProvider.getUserMindInfoModel().getPtUid();
                // The comments are those of the owner the server names (a page opened by old uid
                // only learns the ptUid here).
                if (!TextUtils.isEmpty(ptUid) && !ptUid.equals(mPtUid)) {
                    commentListProvider = new CommentListProvider(ptUid, CommentListProvider.LookType.User);
                }
                // Adopted even when it is empty. An empty ptUid then closes the activity, because
                // nothing on the page can be addressed without it.
                mPtUid = ptUid;
                if (TextUtils.isEmpty(mPtUid)) {
                    finishActivity(true);
                    return;
                }
            }
            // A loaded profile with the comment provider not yet marked means the first result:
            // mark it and run the full rebind. Later comment pages only refresh the adapter.
            if (mUserInfoProvider.isDataLoaded()) {
                if (!commentListProvider.isDataLoaded()) {
                    commentListProvider.setDataLoaded();
                    notifyUpdateUI();
                } else {
                    // Load-more results only need the adapter to see the provider's grown list.
                    commentListAdapter.setDataSource(commentListProvider.getCommentsDataList());
                }
            } else {
                // Profile not loaded yet: the full rebind still runs, and its own try block
                // catches anything it cannot bind.
                notifyUpdateUI();
            }
            // Users who are not mobile-client users have the follow toolbar hidden and the
            // header's message refresh area removed, even after notifyUpdateUI has shown them.
            boolean isMobileClientUser = mUserInfoModel.getMobileClientUser();
            if (!isMobileClientUser) {
                mFollowActionBar.hideFollowCustomBarLayoutView();
            }
            // The invitation button receives the same flag, so the bottom bar adjusts to whether
            // the owner is a mobile-client user.
            mMarkPrivatelyView.showInvitationButton(isMobileClientUser);
            mHeaderView.getMessageRefreshLayout().setVisibility(isMobileClientUser ? View.VISIBLE : View
                    .GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置关注好友ActionBar
     */
    private void initFollowStateActionBar() {
        // Wires the host activity's follow toolbar. The listener shows a loading dialog while the
        // attention change runs, then updates the model, toolbar and bottom bar, and broadcasts
        // the new state.
        final UserAttentionListener attentionListener = new UserAttentionListener() {
            private CommonLoadingDialog mDialog;

            // Skips dismissal once the fragment is detached or the activity is finishing.
            protected void dismissDialog() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }

            // A new dialog is created for each request and held in mDialog for dismissDialog.
            protected void showDialog(String dialogInfo) {
                this.mDialog = new CommonLoadingDialog(getActivity());
                this.mDialog.show(dialogInfo);
            }

            // The dialog text depends on the state before the change: none and attentionMeSingle
            // show the adding text, while attentionHeSingle and attentionEachOther show the
            // removing text.
            @Override
            public void attentionBefore() {
                switch (mUserInfoModel.getUserAttentionState()) {
                    case none:
                        showDialog(getResources().getString(R.string.loading_add_following));
                        break;
                    case attentionMeSingle:
                        showDialog(getResources().getString(R.string.loading_add_following));
                        break;
                    case attentionHeSingle:
                        showDialog(getResources().getString(R.string.loading_remove_following));
                        break;
                    case attentionEachOther:
                        showDialog(getResources().getString(R.string.loading_remove_following));
                        break;
                }
            }

            // Receives the new state. The toast matches it: none or attentionMeSingle reports
            // removal, attentionHeSingle or attentionEachOther reports an added follow.
            @Override
            public void attentionState(UserAttentionState state) {
                // The toolbar, the model and then the bottom bar are updated in that order, so
                // refreshDefaultMarkPrivatelyView reads the new state from the model.
                mFollowActionBar.setAttentionState(state);
                mUserInfoModel.setUserAttentionState(state);
                refreshDefaultMarkPrivatelyView();
                dismissDialog();
                switch (state) {
                    case none:
                        ToastUtils.showToast(ResourceUtils.getString(com.m4399.libs.R.string.user_homepage_follow_remove));
                        break;
                    case attentionMeSingle:
                        ToastUtils.showToast(ResourceUtils.getString(com.m4399.libs.R.string.user_homepage_follow_remove));
                        break;
                    case attentionHeSingle:
                        ToastUtils.showToast(ResourceUtils.getString(com.m4399.libs.R.string.user_homepage_follow_add));
                        break;
                    case attentionEachOther:
                        ToastUtils.showToast(ResourceUtils.getString(com.m4399.libs.R.string.user_homepage_follow_add));
                        break;
                }
                // A star mark is kept only for mutual follows. Any other new state clears the star
                // on the toolbar.
                if (mFollowActionBar != null) {
                    if (UserAttentionState.attentionEachOther != state) {
                        mFollowActionBar.setStarMarkState(false);
                    }
                }

                // A local broadcast with the owner's ptUid and the new state lets other screens in
                // the process update their follow state.
                Intent intent = new Intent("intent.action.user.attention");
                intent.putExtra("intent.extra.user.attention.uid", mPtUid);
                intent.putExtra("intent.extra.user.attention.state", state);
                LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(intent);
            }

            // On failure only the dialog is closed; the model and toolbar keep the old state.
            @Override
            public void attentionFailure() {
                dismissDialog();
            }
        };

        // The cast requires the fragment to be hosted in UserHomePageActivity, which owns this
        // toolbar.
        mFollowActionBar = ((UserHomePageActivity) getActivity()).getActionToolBar();
        mFollowActionBar.setAttentionClickListener(new UserFollowActionToolBar.IAttentionClickListener() {
            @Override
            public void onAttentionClick() {
                // UserAttentionManager receives the current state, and the listener above handles
                // the result.
                UserAttentionManager.getInstance().changeAttentionState(mPtUid, mUserInfoModel
                        .getUserAttentionState(), attentionListener);
                switch (mUserInfoModel.getUserAttentionState()) {
                    case none:
                    case attentionMeSingle:
                        UMengEventUtils.onEvent("homepage_unfollow");
                        break;
                    case attentionHeSingle:
                    case attentionEachOther:
                        UMengEventUtils.onEvent("homepage_follow");
                        break;
                }
            }

            @Override
            public void onStarMarkClick() {
                UMengEventUtils.onEvent("homepage_sign_star");
                // Starring is allowed only for mutual follows. Any other state shows a hint toast
                // and sends no request.
                switch (mUserInfoModel.getUserAttentionState()) {
                    case none:
                    case attentionMeSingle:
                    case attentionHeSingle:
                        ToastUtils.showToast(getResources().getString(R.string.user_center_start_hint));
                        break;
                    case attentionEachOther:
                        // The toolbar's own star flag decides the direction. The toolbar changes
                        // before setStarMark sends the request.
                        if (mFollowActionBar.isStarMark()) {
                            mFollowActionBar.setStarMarkState(false);
                            setStarMark(false);
                        } else {
                            mFollowActionBar.setStarMarkState(true);
                            ToastUtils.showToast(getResources().getString(R.string.user_center_start_mark_success));
                            setStarMark(true);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Sends the star value for the owner's ptUid: 1 to mark, 0 to clear. Each direction records
     * its own analytics event.
     */
    private void setStarMark(boolean star) {
        ModifyFriendsStarProvider modifyFriendsStarProvider = new ModifyFriendsStarProvider();
        modifyFriendsStarProvider.setFollowedUid(mUserInfoModel.getPtUid());

        if (!star) {
            UMengEventUtils.onEvent("friend_list_erase_star");
            modifyFriendsStarProvider.setStar(0);
        } else {
            UMengEventUtils.onEvent("friend_list_sign_star");
            modifyFriendsStarProvider.setStar(1);

        }
        modifyFriendsStarProvider.excuteUpdate();
    }

    /**
     * Builds the view tree: follow toolbar, pull-to-refresh list, bottom bars, header and adapter.
     * Everything sits in one try block, so an exception leaves later fields null.
     */
    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        try {
            // 初始化ToolBar
            initFollowStateActionBar();
            // Load-more starts disabled. refreshPullRefreshModelState switches on PULL_FROM_END
            // once comments or more pages exist.
            findPullToRefreshViewBy(R.id.mListView);
            pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            pullRefreshListView.setScrollingWhileRefreshingEnabled(true);
            pullRefreshListView.setLayoutChangeRefreshLayout(false);
            pullRefreshListView.setOnLastItemVisibleListener(this);
            // 初始化底部评论条
            RelativeLayout bottomViewRoot =
                    (RelativeLayout) mainView.findViewById(R.id.mHomePageBottomViewRoot);
            // The default bar and the editable comment bar share one bottom root and take turns
            // being visible (see showCommentToolBar and refreshDefaultMarkPrivatelyView).
            mMarkPrivatelyView =
                    (UserMarkPrivatelyView) bottomViewRoot
                            .findViewById(R.id.mHomePageMarkPrivatelyLayout);
            mCommentToolBar =
                    (UserCommentToolBar) bottomViewRoot
                            .findViewById(R.id.mHomePageCommentLayout);
            // Enables switching between the emoji panel and the keyboard on the comment bar.
            mCommentToolBar.setSwithEmojiKeyboardState(true);
            // 初始化底部评论的UI
            mMarkPrivatelyView
                    .setMarkPrivatelyViewClickListener(new UserMarkPrivatelyView.IMarkPrivatelyCellClickListener() {
                        // Private chat opens with the ptUid, nick and small face from the loaded
                        // model.
                        @Override
                        public void onPrivateButtonClick() {
                            UMengEventUtils.onEvent("ad_chat");
                            ApplicationBase
                                    .getApplication()
                                    .getRouterManager().getPluginRouter()
                                    .openUserFriendsChat(getActivity(),
                                            mUserInfoModel.getPtUid(),
                                            mUserInfoModel.getNick(),
                                            mUserInfoModel.getSface());
                        }

                        // Empty reply and message ids make the new comment a top-level message on
                        // this page.
                        @Override
                        public void onMarkButtonClick() {
                            UMengEventUtils.onEvent("ad_leave_comments");
                            showCommentToolBar(
                                    getResources().getString(R.string.please_input_text),
                                    "", "", true);
                        }

                        // Confirming the dialog opens the invite route with the page owner's
                        // ptUid. The left button does nothing and only closes the dialog.
                        @Override
                        public void onInvitationButtonClick() {
                            // The dialog needs an attached activity. The analytics event below is
                            // recorded on every click, whether or not the dialog appeared.
                            if (getActivity() != null) {
                                DialogWithButtons dialog = new DialogWithButtons(getActivity());
                                dialog.setDialogHeadTitle(getResources().getString(R.string.invite_new_partner));
                                dialog.setDialogTwoButtomTheme(DialogTwoButtonTheme.Horizontal_Default);
                                dialog.setOnDialogTwoHorizontalBtnsClickListener(new
                                        DialogWithButtons.IOnDialogTwoHorizontalBtnsClickListener() {
                                    @Override
                                    public void onRightBtnClick() {
                                        UMengEventUtils.onEvent("ad_game_circle_invite");
                                        Bundle bundle = new Bundle();
                                        bundle.putString("intent.extra.goto.user.homepage.user.ptuid", mPtUid);
                                        IRouterManager router = ApplicationBase.getApplication().getRouterManager();
                                        router.getPublicRouter()
                                                .open(router.getUserInviteUrl(),
                                                        bundle, getActivity());
                                        UMengEventUtils.onEvent("homepage_invite_pcuser_confirm");
                                    }

                                    @Override
                                    public void onLeftBtnClick() {
                                    }
                                });
                                dialog.setMsgGravity(Gravity.CENTER_VERTICAL);
                                dialog.show("", getResources().getString(R.string.invite_new_partner_content),
                                        getResources().getString(R.string.cancel),
                                        getResources().getString(R.string.invite_button));
                            }
                            UMengEventUtils.onEvent("homepage_invite_pcuser");
                        }
                    });
            // 初始化ListView与Header
            mHeaderView = new UserInfoListViewHeader(getActivity());
            // Header button handlers. Most open another plugin activity and pass the loaded nick
            // and the owner's ptUid.
            mHeaderView
                    .setUserHomePageHeaderClickListener(new UserInfoListViewHeader.IUserHomePageHeaderClickListener() {
                        @Override
                        public void onTopicButtonClick() {
                            UMengEventUtils.onEvent("homepage_topic");
                            ApplicationBase
                                    .getApplication()
                                    .getRouterManager()
                                    .getPluginRouter()
                                    .openUserTopic(getActivity(),
                                            mUserInfoModel.getNick(),
                                            mPtUid);
                        }

                        @Override
                        public void onZoneButtonClick() {
                            UMengEventUtils.onEvent("homepage_title", "动态");
                            ApplicationBase
                                    .getApplication()
                                    .getRouterManager()
                                    .getPluginRouter()
                                    .openHomePageZone(getActivity(),
                                            mUserInfoModel.getNick(),
                                            mPtUid);

                        }

                        // Opens the photo activity for the owner. Photo deletions there come back
                        // as a broadcast that updates the album count.
                        @Override
                        public void onPhotoButtonClick() {
                            UMengEventUtils.onEvent("homepage_title", "相册");
                            Bundle bundle = new Bundle();
                            bundle.putString("intent.extra.goto.user.homepage.title.nick",
                                    mUserInfoModel.getNick());
                            bundle.putString("intent.extra.goto.user.homepage.user.ptuid",
                                    mPtUid);
                            ApplicationBase
                                    .getApplication()
                                    .getRouterManager()
                                    .getPluginRouter()
                                    .openPlugin(getActivity(), "com.m4399.gamecenter.pluginone",
                                            "com.m4399.gamecenter.pluginone.controllers.user.UserPhotoActivity", bundle);
                        }

                        // Intentionally empty.
                        @Override
                        public void onHeroButtonClick() {

                        }

                        @Override
                        public void onGameButtonClick() {
                            UMengEventUtils.onEvent("homepage_title", "游戏");
                            Bundle bundle = new Bundle();
                            bundle.putString("intent.extra.goto.user.homepage.title.nick",
                                    mUserInfoModel.getNick());
                            bundle.putString("intent.extra.goto.user.homepage.user.ptuid",
                                    mPtUid);
                            ApplicationBase
                                    .getApplication()
                                    .getRouterManager()
                                    .getPluginRouter()
                                    .openPlugin(getActivity(),
                                            "com.m4399.gamecenter.pluginone",
                                            "com.m4399.gamecenter.pluginone.controllers.user.UserGameActivity",
                                            bundle);
                        }

                        // Follow and fans lists share UserFansActivity. The boolean extra chooses
                        // the list: true here, false for fans.
                        @Override
                        public void onFollowButtonClick() {
                            UMengEventUtils.onEvent("homepage_title", "关注");
                            Bundle bundle = new Bundle();
                            bundle.putString("intent.extra.goto.user.homepage.title.nick",
                                    mUserInfoModel.getNick());
                            bundle.putString("intent.extra.goto.user.homepage.user.ptuid",
                                    mPtUid);
                            bundle.putBoolean("intent.extra.attention.type", true);
                            ApplicationBase
                                    .getApplication()
                                    .getRouterManager()
                                    .getPluginRouter()
                                    .openPlugin(getActivity(), "com.m4399.gamecenter.pluginone",
                                            "com.m4399.gamecenter.pluginone.controllers.user.UserFansActivity", bundle);
                        }

                        @Override
                        public void onFansButtonClick() {
                            UMengEventUtils.onEvent("homepage_title", "粉丝");
                            Bundle bundle = new Bundle();
                            bundle.putString("intent.extra.goto.user.homepage.title.nick",
                                    mUserInfoModel.getNick());
                            bundle.putString("intent.extra.goto.user.homepage.user.ptuid", mPtUid);
                            bundle.putBoolean("intent.extra.attention.type", false); // 粉丝的关注类型
                            ApplicationBase
                                    .getApplication()
                                    .getRouterManager()
                                    .getPluginRouter()
                                    .openPlugin(getActivity(), "com.m4399.gamecenter.pluginone",
                                            "com.m4399.gamecenter.pluginone.controllers.user.UserFansActivity", bundle);
                        }

                        // On the viewer's own page (matched by old uid), a popup offers frame
                        // decoration or the profile editor. On other users' pages the profile view
                        // opens directly.
                        @Override
                        public void onUserIconClick() {
                            // The session user is checked for null before the uid comparison.
                            IUserCenterManager userManager = ApplicationBase.getApplication().getUserCenterManager();
                            UserDataModel userDataModel = (UserDataModel) userManager.getSession().getUser();

                            // 判断是否是自己
                            if (userDataModel != null && (userDataModel.getUid().equals(mUserInfoModel.getUid()))) {
                                // Any guide bubble is dismissed first so it does not overlap the
                                // popup.
                                if (isShowBuble) {
                                    mHeaderView.DissBubbleView();
                                }
                                if (mClickUserIconPopupWindow == null) {
                                    mClickUserIconPopupWindow = new CustomPopupWindow(getActivity(),
                                            R.layout.m4399_view_click_user_icon_popupwindow
                                            , null, true);
                                }
                                // The two ids and the two listeners are matched by array position:
                                // decorate opens the frame picker, info opens the profile editor.
                                mClickUserIconPopupWindow.setItemsClickListener(
                                        new int[]{R.id.tv_popupwindow_decorate, R.id.tv_popupwindow_info},
                                        new CustomPopupWindow.PopupWindowItemClickListener[]{
                                                new CustomPopupWindow.PopupWindowItemClickListener() {
                                                    @Override
                                                    public void onItemClick() {
                                                        startIconFrameSelectActivity();
                                                    }
                                                },
                                                new CustomPopupWindow.PopupWindowItemClickListener() {
                                                    @Override
                                                    public void onItemClick() {
                                                        startUserInfoActivity();
                                                    }
                                                },
                                        });
                                mClickUserIconPopupWindow.setOutsideTouchable(true);
                                // The popup is placed at the icon's right edge, pulled back 5 dp.
                                // Example at density 3 with a 180 px icon: 180 - 15 = 165 px.
                                int xOff = mHeaderView.getUserIcon().getWidth() - DensityUtils.dip2px
                                        (getActivity(), USER_ICON_VIEW_MARGIN_LEFT);
                                // Centres a popup 64 dp tall on the icon. With a 180 px icon at
                                // density 3: (180 + 192) / 2 = 186, and showing 186 px above the
                                // icon's bottom puts the popup's middle at the icon's middle.
                                int yOff = (mHeaderView.getUserIcon().getHeight() + DensityUtils.dip2px
                                        (getActivity()
                                                , USER_ICON_POPUP_WINDOW_WIDTH)) / 2;
                                MyLog.d(TAG, "xOff=" + xOff + "  popopWindow height/2=" + mClickUserIconPopupWindow.getHeight()
                                        / 2 + " yoff=" + yOff);
                                // yOff is negated because showAsDropDown measures its offset
                                // downward from the anchor's bottom.
                                mClickUserIconPopupWindow.showAsDropDown(mHeaderView.getUserIcon(), xOff, -yOff);

                            } else {
                                startUserInfoActivity();
                            }
                        }

                        @Override
                        public void onRefreshDataButtonClick() {
                            // The provider is reset and then reloaded with its own listener, so
                            // the header spinner appears instead of the page loading state.
                            commentListProvider.reset();
                            commentListProvider.reloadData(new ILoadPageEventListener() {

                                // The adapter is cleared before rebinding, so only the freshly
                                // loaded page is shown.
                                @Override
                                public void onSuccess() {
                                    mHeaderView.hideRefreshLoading();
                                    commentListAdapter.clearAllData();
                                    commentListAdapter.setDataSource(commentListProvider.getCommentsDataList());
                                }

                                // Failure only hides the spinner and shows the HTTP failure toast;
                                // the comments already shown stay.
                                @Override
                                public void onFailure(Throwable error, String content,
                                                      HttpRequestFailureType failureType, JSONObject result) {
                                    mHeaderView.hideRefreshLoading();
                                    ToastUtils.showHttpFailureToast(error, content, failureType);
                                }

                                @Override
                                public void onBefore() {
                                    mHeaderView.showRefreshLoading();
                                }
                            });
                        }

                        // Opens a new home page activity for the tapped visitor's ptUid.
                        @Override
                        public void onVisitorIconClick(UserInfoModel.Visitor.VisitorsData visitor) {
                            Bundle bundle = new Bundle();
                            bundle.putString("intent.extra.goto.user.homepage.title.nick",
                                    mUserInfoModel.getNick());
                            bundle.putString("intent.extra.goto.user.homepage.user.ptuid",
                                    visitor.getPtUid());
                            ApplicationBase
                                    .getApplication()
                                    .getRouterManager()
                                    .getPluginRouter()
                                    .openPlugin(getActivity(), "com.m4399.gamecenter.pluginone",
                                            "com.m4399.gamecenter.pluginone.controllers.user.UserHomePageActivity", bundle);
                            UMengEventUtils.onEvent("homepage_visitor_click");
                        }

                        // Opens the visitor list for this owner, passing the nick the header
                        // supplied.
                        @Override
                        public void onVisitorLayoutClick(String nick) {
                            UMengEventUtils.onEvent("homepage_more_visitor");
                            Bundle bundle = new Bundle();
                            bundle.putString("intent.extra.goto.user.homepage.user.ptuid",
                                    mPtUid);
                            bundle.putString("intent.extra.user.visitor.nick", nick);
                            ApplicationBase
                                    .getApplication()
                                    .getRouterManager()
                                    .getPluginRouter()
                                    .openPlugin(getActivity(), "com.m4399.gamecenter.pluginone",
                                            "com.m4399.gamecenter.pluginone.controllers.user.UserVisitorListActivity", bundle);
                        }

                        // Only the owner can change the cover. On other users' pages the tap does
                        // nothing.
                        @Override
                        public void onHeaderBackgroundClick() {

                            if (mPtUid.equals(ApplicationBase.getApplication().getUserCenterManager().getSession()
                                    .getUserPtUid())) {

                                DialogWithButtons dialog = new DialogWithButtons(getActivity());
                                dialog.setBtnsOrientation(DialogWithButtons.BtnsOrientation.VERTICAL);
                                dialog.setOnDialogTwoVerticalBtnsClickListener(new
                                        DialogWithButtons.IDialogTwoVerticalBtnsClickListener() {
                                    @Override
                                    public void onTopBtnClick() {
                                        if (isShowBuble) {
                                            mHeaderView.DissBubbleView();
                                        }
                                        // The fragment itself is passed as the album listener, so
                                        // the picked image comes back to onPicResult, which
                                        // uploads it.
                                        ApplicationBase.getApplication().getAlbumManager().startPhotoPicker
                                                (getActivity(), UserHomePageFragment.this,
                                                        UserHomePageFragment.this.getClass().getName(), 1, 2);
                                    }

                                    // Intentionally empty.
                                    @Override
                                    public void onBottomBtnClick() {
                                    }
                                });
                                dialog.setDialogTwoButtomTheme(DialogTwoButtonTheme.Vertical_Default);
                                dialog.show(getResources().getString(R.string.user_homepage_cover_select_title)
                                        , null, getResources().getString(R.string
                                                .user_homepage_cover_select_buttontext), getResources()
                                                .getString(R.string.cancel));
                            }
                        }

                        // Only the owner's level tap opens the grade page.
                        @Override
                        public void onUserLevelClick() {
                            if (ApplicationBase.getApplication().getUserCenterManager().getSession().getUserPtUid()
                                    .equals(mPtUid)) {
                                UMengEventUtils.onEvent("app_homepage_header_exp");
                                ApplicationBase
                                        .getApplication()
                                        .getRouterManager()
                                        .getPluginRouter()
                                        .openGrade(getActivity());
                            }
                        }

                        // Opens the profile view with request code 0, so its result does not take
                        // the remark branch in onActivityResult.
                        @Override
                        public void onUserTagClick() {
                            IRouterManager routerManager = ApplicationBase.getApplication().getRouterManager();
                            routerManager.getPluginRouter().openUserInfo(getActivity(), mUserInfoModel, 0);
                        }
                    });
            // The header is added before the adapter is set.
            listView.addHeaderView(mHeaderView);
            // 初始化ListView
            commentListAdapter = new UserCommentListAdapter(
                    getActivity(),
                    mUserInfoProvider.getUserMindInfoModel().getComments()
                            .getCommentsDataList(), UserCommentListFragment.CommentPageType.UserHomePageComment);
            // The adapter starts with the comment list of the profile model that exists at this
            // point. notifyUpdateUI later replaces its data.
            commentListAdapter.setOnCommentDeleteclickListener(this);
            listView.setAdapter(commentListAdapter);
            // The fragment handles item clicks and touches itself.
            listView.setOnItemClickListener(this);
            listView.setOnTouchListener(this);
            // Touches on the list hide the soft keyboard.
            KeyboardUtils.registerActionHideInputListener(getActivity(), listView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any change to the logged-in user's profile reloads the whole page.
     */
    @Override
    public void onUserInfoChange(UserDataModel user) {
        resetReloadData();
    }

    /**
     * Starts over from the profile load. The follow toolbar is hidden until the new result decides
     * whether to show it.
     */
    private void resetReloadData() {
        if (mFollowActionBar != null) {
            mFollowActionBar.hideFollowCustomBarLayoutView();
        }
        // Both providers are reset before the reload.
        mUserInfoProvider.reset();
        commentListProvider.reset();
        // The reload goes through the page event listener, so notifyUIUpdateWhenDataSetChanged
        // handles the result just as it does on the first load.
        mUserInfoProvider.reloadData(getPageEventListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registrations made in onCreate.
        ApplicationBase.getApplication().getUserCenterManager().removeChangeListener(this);
        ApplicationBase.getApplication().getUserCenterManager().getSession().removeCallback(this);
    }

    /**
     * Handles results with RESULT_OK and data, both from real activity results and from the
     * cover-set broadcast the receiver forwards here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Only REQUEST_CODE_REMARK is acted on. Every other code, including 0 from a broadcast
        // without a requestCode extra, falls through to default.
        switch (requestCode) {
            case REQUEST_CODE_REMARK:
                UserInfoModel returnedModel = (UserInfoModel) data
                        .getSerializableExtra("intent.extra.homepage.userinfo.fix.newremark");
                // Only the remark is taken from the returned model; the rest of the page model is
                // kept. Other profile edits return no model.
                if (returnedModel != null) {
                    // Only the remark is copied from the returned model.
                    mUserInfoModel.setRemark(returnedModel.getRemark());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传用户背景图片
     */
    private void uploadBackground(String filePath) {
        // Decodes the picked file locally so the header can show the new cover without downloading
        // it. The same file is uploaded through UserModifyProvider.
        final Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        MyLog.d(TAG, "filePath=" + filePath + "---bitmap=" + bitmap);
        final UserModifyProvider userModifyProvider = new UserModifyProvider();
        // The provider uploads the file at this path as the background.
        userModifyProvider.setBgFile(new File(filePath));
        // The anonymous listener owns its own loading dialog: onBefore creates it, and onSuccess
        // or onFailure dismisses it.
        userModifyProvider.loadData(new ILoadPageEventListener() {
            private CommonLoadingDialog mDialog;

            @Override
            public void onSuccess() {
                // The locally decoded bitmap becomes the cover as soon as the upload succeeds.
                if (mHeaderView != null) {
                    mHeaderView.setHomePageCoverBg(bitmap);
                }
                // The dialog is dismissed only while the activity is alive and the dialog is
                // showing.
                if (getActivity() != null && !getActivity().isFinishing()
                        && mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                // The server returns the background URL. An empty URL skips the cache and session
                // updates.
                String backgroundUrl = userModifyProvider.getBackgroundUrl();
                if (!TextUtils.isEmpty(backgroundUrl)) {
                    // 清除该背景地址的内存缓存
                    ImageUtils.removeMemoryCache(backgroundUrl);
                    // The memory cache entry for that URL is cleared just before this, so images
                    // loaded from the URL later are fetched again instead of using the old bitmap.
                    // The session user then takes the new URL.
                    UserDataModel userDataModel = (UserDataModel) ApplicationBase.getApplication()
                            .getUserCenterManager().getSession().getUser();
                    if (userDataModel != null) {
                        // 设置背景地址
                        userDataModel.setBackgroundUrl(backgroundUrl);
                        // Called after the session user's background URL has been set.
                        ApplicationBase.getApplication().getUserCenterManager().getSession().localUserModel();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, HttpRequestFailureType failureType,
                    JSONObject result) {
                // The failure message is shown before the activity check, so it appears even while
                // the activity is finishing.
                ToastUtils.showToast(content);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onBefore() {
                // No dialog is created without an activity. The success and failure handlers then
                // find mDialog null and skip dismissal.
                if (getActivity() == null) {
                    return;
                }
                this.mDialog = new CommonLoadingDialog(getActivity());
                this.mDialog.show(getResources().getString(R.string.loading_dosomthing));
            }

        });
    }

    /**
     * Actions the base class registers the receiver for. Each one is handled in
     * HomePageBroadcastReceiver.onReceive.
     */
    @Override
    protected String[] getBroadcastReceiverActions() {
        return new String[]{
                "intent.action.activity.result.coverset",
                "intent.action.photo.picture.size",
                "action.hobby.tags.set.success",
                "intent.action.change.remark",
                "intent.action.friend.remark.change"
        };
    }

    /**
     * Returns a new receiver instance on each call.
     */
    @Override
    protected BroadcastReceiver getBroadcastReceiver() {
        return new HomePageBroadcastReceiver();
    }

    /**
     * Extends the base comment receiver with home-page actions: cover result, photo count, hobby
     * tags and remark changes.
     */
    private class HomePageBroadcastReceiver extends UserCommentListFragment.CommentBroadcastReceiver {

        /**
         * The base receiver's handling runs first. The action comparisons below then use the
         * inherited action field.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            // Forwards a cover-set result to onActivityResult as if it were an activity result.
            // requestCode and resultCode default to 0 when absent, which onActivityResult ignores.
            if ("intent.action.activity.result.coverset".equals(action)) {
                // 将封面设置的结果转交给onActivityResult处理
                UserHomePageFragment.this.onActivityResult(intent.getIntExtra("requestCode", 0), intent
                        .getIntExtra("resultCode", 0), intent);
            } else if ("intent.action.photo.picture.size".equals(action)) {
                // 删除相册中的相片后 更新相册中图片数目
                int deletedSize = intent.getExtras().getInt("intent.extra.user.photo.deleted.size");
                // The photo count is stored as a string. Example: "12" with 3 deleted becomes "9",
                // and the header shows it.
                mUserInfoModel.setNumPhoto(String.valueOf(Integer.valueOf(mUserInfoModel.getNumPhoto())
                        - deletedSize));
                mHeaderView.setUserInfoAlbumNumberText(mUserInfoModel.getNumPhoto());
            } else if ("action.hobby.tags.set.success".equals(action)) {
                // The list is cast without a type check, so a list of other elements would fail
                // later when it is used.
                @SuppressWarnings({"unchecked"})
                ArrayList<HobbyTagModel> tagsList = (ArrayList<HobbyTagModel>) intent
                        .getSerializableExtra("action.key.hobby.tags");
                // When the list is missing, neither the model nor the header changes.
                if (tagsList != null) {
                    mUserInfoModel.setTagList(tagsList);
                    mHeaderView.setHobbyTags(mUserInfoModel.getTagList());
                    // Rebinds the whole page after the new tags are set in the model and header.
                    notifyUpdateUI();
                }
            } else if ("intent.action.change.remark".equals(action)
                    || "intent.action.friend.remark.change".equals(action)) {
                // Remarks appear in comment rows and in the header. Both are refreshed, and the
                // model is read again from the provider.
                if (commentListAdapter != null) {
                    commentListAdapter.notifyDataSetChanged();
                    mUserInfoModel = mUserInfoProvider.getUserMindInfoModel();
                    mHeaderView.bindDataToUserInfoView(mUserInfoModel);
                }
            }
        }
    }

    /**
     * Reloads only when the new status is true; a false status leaves the page as it is.
     */
    @Override
    public void onUserStatusChanged(boolean userStatus, Bundle bundle, Throwable throwable) {
        if (userStatus) {
            resetReloadData();
        }
    }

    /**
     * Uploads the first picked path as the cover. Results that failed or are empty are ignored.
     */
    @Override
    public void onPicResult(boolean result, ArrayList<String> paths) {
        if (result && paths != null && paths.size() > 0) {
            String path = paths.get(0);
            if (path.startsWith("file://")) {
                path = path.substring(7, path.length());
                uploadBackground(path);
            }
        }
    }

    /**
     * After a deletion, the adapter, load-more mode and bottom bar are updated from the provider's
     * current list.
     */
    @Override
    protected void delCommentSuccess(UserCommentListFragment.CommentPageType pageType) {
        commentListAdapter.setDataSource(commentListProvider.getCommentsDataList());
        refreshPullRefreshModelState();
        refreshDefaultMarkPrivatelyView();
    }

    /**
     * Load-more stays on while comments are shown, even with no further pages. Example: haveMore
     * false with 3 comments still gives PULL_FROM_END; no comments and no more pages disables it.
     */
    @Override
    protected void refreshPullRefreshModelState() {
        if (commentListProvider.haveMore() || !commentListProvider.isEmpty()) {
            pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * Applies a new comment only when the callback id is this page's owner and the comment came
     * from the home-page comment type. Other pages' results are ignored here.
     */
    @Override
    protected void addCommentSuccess(String callBackCommentId, UserInfoModel.Comments.CommentsData commData,
            UserCommentListFragment.CommentPageType commentPageType) {
        // 在当前主页留言成功
        if (mPtUid.equals(callBackCommentId)
                && commentPageType == UserCommentListFragment.CommentPageType.UserHomePageComment) {
            // The success toast, bar reset and scroll run even when commData is null. Only the
            // list insertion is skipped.
            ToastUtils.showToast(getResources().getString(R.string.comment_reply_success));
            if (null != commData) { // 可能为null
                // The new comment goes to the head of the list, and scrollToFirstItemPosition then
                // brings it into view.
                commentListProvider.addCommDataToHeader(commData);
                commentListAdapter.setDataSource(commentListProvider.getCommentsDataList());
            }
            refreshPullRefreshModelState();
            refreshDefaultMarkPrivatelyView();
            scrollToFirstItemPosition();
        }
    }

    /**
     * Opens the reply bar with a hint showing the commenter's remark when one exists, otherwise
     * their nick. Their ptUid and the comment id are used as the reply ids.
     */
    @Override
    protected void onReplyWithWho(UserInfoModel.Comments.CommentsData replyWithObject) {
        showCommentToolBar(getResources().getString(R.string.hint_reply_someone,
                RemarkUtil.getRemark(replyWithObject.getPtUid(), replyWithObject
                        .getFnick())), replyWithObject
                .getPtUid(), replyWithObject.getId(), true);
    }

    /**
     * Hides the keyboard.
     */
    protected void onActionDown() {
        mCommentToolBar.hideKeyBorad();
    }

    /**
     * Opens the profile editor with REQUEST_CODE_REMARK, so a changed remark returns through
     * onActivityResult.
     */
    private void startUserInfoActivity() {
        ApplicationBase
                .getApplication()
                .getRouterManager()
                .getPluginRouter()
                .openUserInfo(getActivity(), mUserInfoModel, REQUEST_CODE_REMARK);
        UMengEventUtils.onEvent("homepage_icon_userdata");
    }

    /**
     * Opens the avatar frame picker chosen from the own-icon popup and records an analytics event.
     */
    private void startIconFrameSelectActivity() {
        MyLog.e(TAG, "");
        ApplicationBase.getApplication().getRouterManager()
                .getPluginRouter().openIconFrameSelect(getActivity());
        UMengEventUtils.onEvent("homepage_icon_derssup");
    }

    /**
     * Null until the viewer has tapped their own icon once.
     */
    public CustomPopupWindow getUserIconPopupWindow() {
        return mClickUserIconPopupWindow;
    }

    /**
     * Only records an analytics event here.
     */
    @Override
    public void onCommentDeleteClick() {
        UMengEventUtils.onEvent("homepage_message_delete");
    }

}
