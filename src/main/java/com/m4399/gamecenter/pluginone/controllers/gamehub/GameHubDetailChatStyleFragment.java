/*
 * Shows one game hub's feed as a pull-to-refresh chat list, with a header, a toolbar join/exit
 * button and a bottom input that opens the post composer. initData resolves the game id, and
 * onCreate hands it to the feed provider. The base fragment loads pages through that provider when
 * the fragment starts, then calls notifyUIUpdateWhenDataSetChanged, which puts locally pending
 * posts at the top of the provider's list before binding it to the adapter. Broadcasts and the
 * send manager's upload callbacks edit that same list and adapter in place. Listeners registered
 * in onCreate are removed in onDestroy.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.adapter.GameHubChatListAdapter;
import com.m4399.gamecenter.pluginone.models.gamehub.GameHubChatModel;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubFeedGameProvider;
import com.m4399.gamecenter.pluginone.view.gamehub.GameHubChatListViewHeader;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.ConfirmAuthClickListener;
import com.m4399.libs.controllers.ConfirmAuthFocusChangeListener;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.PullToRefreshNetworkListFragment;
import com.m4399.libs.controllers.gamehub.GameHubOptListener;
import com.m4399.libs.manager.sync.SyncGameListener;
import com.m4399.libs.manager.zone.IZoneSendChangeListener;
import com.m4399.libs.models.gamehub.GameHubOpt;
import com.m4399.libs.models.zone.LocalZoneFeedModel;
import com.m4399.libs.models.zone.ZoneFeedBaseModel;
import com.m4399.libs.models.zone.ZoneFeedContentModel;
import com.m4399.libs.models.zone.ZoneFeedModel;
import com.m4399.libs.models.zone.ZoneSendState;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.zone.ZoneFeedAddProvider;
import com.m4399.libs.router.IPluginRouter;
import com.m4399.libs.ui.views.gamehub.GameHubDetailToolBar;
import com.m4399.libs.ui.widget.dialog.DialogWithButtons;
import com.m4399.libs.ui.widget.dialog.theme.DialogTwoButtonTheme;
import com.m4399.libs.utils.ArrayListEx;
import com.m4399.libs.utils.ClipboardUitls;
import com.m4399.libs.utils.IntentHelper;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.NumberUtils;
import com.m4399.libs.utils.ResourceUtils;
import com.m4399.libs.utils.ToastUtils;
import com.m4399.libs.utils.UMengEventUtils;

import java.util.ArrayList;

/**
 * 游戏圈聊天风格fragment
 */
public class GameHubDetailChatStyleFragment extends PullToRefreshNetworkListFragment implements AdapterView
        .OnItemClickListener, SyncGameListener, AdapterView.OnItemLongClickListener, IZoneSendChangeListener{
    /**
     * Owns the zone list that the adapter, the broadcast handlers and the upload callbacks all
     * read and change. It is created in onCreate, and initView builds the adapter from its list.
     */
    private GameHubFeedGameProvider mGameFeedGameProvider;
    private GameHubChatListViewHeader mHeaderView;
    private RelativeLayout mGameHubChatLayout;
    /**
     * Stays null until the first load supplies a model. The input click skips the composer while
     * it is null, but the toolbar exit click and the join and quit branches read it directly.
     */
    private GameHubChatModel mGameHubChatModel;
    private GameHubChatListAdapter mGameHubChatAdapter;
    private GameHubDetailToolBar mGameHubChatToolBar;
    /**
     * Stays 0 when the argument is missing and no web launch overrides it.
     */
    private int mGameID;
    /**
     * Set by the refresh broadcast so that the next data-set update scrolls to the top. It is
     * cleared after that one use.
     */
    private boolean isMoveToListHeader = false;
    public GameHubDetailChatStyleFragment() {
        TAG = "GameHubDetailChatStyleFragment";
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // The fragment must have been given arguments, since getArguments() is dereferenced. For a
        // web launch, the "id" URI parameter then replaces the argument value.
        mGameID = getArguments().getInt("intent.extra.gamehub.game.id", 0);
        if(IntentHelper.isStartByWeb(intent)){
            mGameID = NumberUtils.toInt(IntentHelper.getUriParams(intent).get("id"));
        }
    }

    /**
     * Resets the provider, if it exists, before asking the base fragment to reload. onChanged uses
     * it when the sync-game manager reports a change.
     */
    private void resetReload() {
        if (mGameFeedGameProvider != null) {
            mGameFeedGameProvider.reset();
        }
        this.onReloadData();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册动态的上传监听
        ApplicationBase.getApplication().getZoneSendManager().addListener(this);
        // setId reads mGameID, so the id has to be resolved by this point.
        mGameFeedGameProvider = new GameHubFeedGameProvider();
        mGameFeedGameProvider.setId(String.valueOf(mGameID));
        // Paired with the removal in onDestroy, so the manager holds no reference after the
        // fragment is destroyed.
        ApplicationBase.getApplication().getSyncGameManager().addSyncGameListener(this);
        UMengEventUtils.onEvent("ad_circle_open");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApplicationBase.getApplication().getZoneSendManager().removeListener(this);
        ApplicationBase.getApplication().getSyncGameManager().removeSyncGameListener(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_gamehub_detail_chat_style;
    }

    @Override
    protected IPageDataProvider getPagePageDataProvider() {
        return mGameFeedGameProvider;
    }

    @Override
    protected void configurePageDataLoadWhen() {
        // Loads data when the fragment starts, not when it is created.
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
    }

    @Override
    protected void notifyUIUpdateWhenDataSetChanged() {
        // Shows the bottom input area once data has arrived.
        mGameHubChatLayout.setVisibility(View.VISIBLE);
        mGameHubChatModel = mGameFeedGameProvider.getModel();
        // The toolbar is refreshed only after a load, because refreshToolBar reads isJoined from
        // the model. The header is always rebound, but its join-button state changes only when the
        // flag is true.
        if(mGameFeedGameProvider.isDataLoaded()){
            refreshToolBar();
        }
        refreshHeaderView(mGameFeedGameProvider.isDataLoaded());

        if(mGameHubChatAdapter != null){
            // Pending posts for this game come from the send manager. Each one is first removed if
            // the list already contains it and is then inserted at index 0, so it appears once and
            // near the top. Because each insert goes to the front, the order flips: local [A, B]
            // gives a list that starts B, A.
            ArrayList<LocalZoneFeedModel> localFailZoneFeedModelArrayList = ApplicationBase.getApplication()
                    .getZoneSendManager().getLocalZoneModelList(3, mGameID);
            for (int i = 0; i < localFailZoneFeedModelArrayList.size(); i++) {
                LocalZoneFeedModel localZoneFeedModel = localFailZoneFeedModelArrayList.get(i);
                if (mGameFeedGameProvider.getZoneList().contains(localZoneFeedModel)) {
                    mGameFeedGameProvider.getZoneList().remove(localZoneFeedModel);
                }
                mGameFeedGameProvider.getZoneList().add(0, localZoneFeedModel);
            }
            mGameHubChatAdapter.setDataSource(mGameFeedGameProvider.getZoneList());
        }
        // Scrolls only when a refresh broadcast asked for it, and only once per request.
        if(isMoveToListHeader){
            listView.setSelection(0);
            isMoveToListHeader = false;
        }
    }

    /**
     * Scans the list in order and compares tid with the string form of each item's id, skipping
     * null items. Only the first match is removed: tid "42" removes the first item whose id prints
     * as 42. With no match the list is unchanged but the adapter is still rebound. tid must be
     * non-null, because tid.equals is called on it.
     */
    private void    onDelZone(GameHubFeedGameProvider provider, String tid) {
        int i = 0;
        while (true) {
            if (i >= provider.getZoneList().size()) {
                break;
            }
            ZoneFeedModel zoneFeedModel = provider.getZoneList().get(i);
            if (zoneFeedModel != null && tid.equals("" + zoneFeedModel.getId())) {
                provider.getZoneList().remove(i);
                break;
            }
            i++;
        }
        mGameHubChatAdapter.setDataSource(provider.getZoneList());
    }

    private void refreshHeaderView(boolean isNeedRefreshJoinButtonState){
        mHeaderView.bindDataToView(mGameHubChatModel, isNeedRefreshJoinButtonState);
    }

    private void initToolBar() {
        // The host activity must be a GameHubDetailChatStyleActivity, or this cast throws.
        mGameHubChatToolBar = ((GameHubDetailChatStyleActivity) getActivity()).getToolBarView();
        mGameHubChatToolBar.setGameHubExitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengEventUtils.onEvent("ad_circle_chat_exit");
                GameHubOptListener gameHubOptListener = new GameHubOptListener(getActivity());
                gameHubOptListener.setGameHubOpt(GameHubOpt.QUIT);
                // The quan id is parsed with Integer.valueOf, so a non-numeric value throws
                // NumberFormatException. The QUIT operation, id and package are then passed to
                // GameHubOptListener, which handles the click.
                gameHubOptListener.setId(Integer.valueOf(mGameHubChatModel.getQuanId()));
                gameHubOptListener.setPackageName(mGameHubChatModel.getPackage());
                gameHubOptListener.onClick(v);
            }
        });
    }

    private void refreshToolBar(){
        // Shows the toolbar, then shows or hides the exit button to match the model's joined flag.
        mGameHubChatToolBar.setVisibility(View.VISIBLE);
        // 加入后添加退出按钮
        if (mGameHubChatModel.isJoined()) {
            mGameHubChatToolBar.showExitGameHubButton();
        } else {
            mGameHubChatToolBar.hideExitGameHubButton();
        }

    }
    @Override
    protected void initView(ViewGroup container, Bundle parentSavedInstanceState) {
        initToolBar();
        findPullToRefreshViewBy(R.id.mGameHubChatListView);
        mGameHubChatLayout = (RelativeLayout)mainView.findViewById(R.id.mGameHubChatBottomCommentLayout);
        EditText chatEditText = (EditText)mainView.findViewById(R.id.mGameHubChatEditText);
        mHeaderView = new GameHubChatListViewHeader(getActivity());
        // The header is added before setAdapter, at the end of this method, as older ListView
        // versions require.
        listView.addHeaderView(mHeaderView);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        //聊天编辑
        chatEditText.setOnClickListener(new ConfirmAuthClickListener(getActivity()) {
            @Override
            public void onClickExecute(View v) {
                if(mGameHubChatModel != null){
                    IPluginRouter pluginRouter = ApplicationBase.getApplication().getRouterManager().getPluginRouter();
                    pluginRouter.openAddZoneFromGameFrom(mContext, String.valueOf(mGameID),
                            mGameHubChatModel.getIcon(), mGameHubChatModel.getPackage(),
                            mGameHubChatModel.getTitle(), mGameHubChatModel.getDownLoadUrl(),
                            mGameHubChatModel.getGameInfo(), String.valueOf(ZoneFeedAddProvider.FeedAddType.valueOf
                                    (ZoneFeedAddProvider.FeedAddType.GameHub)),
                            3);
                }

            }
        });
        chatEditText.setOnFocusChangeListener(new ConfirmAuthFocusChangeListener(getActivity()));

        // Only logs the measured height. It runs on every layout pass because the listener is
        // never removed.
        ViewTreeObserver vto = mainView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                MyLog.d(TAG,"the height of fragment ---------------------------->"+mainView.getMeasuredHeight());
            }
        });

        ArrayListEx<ZoneFeedModel> zoneList = mGameFeedGameProvider.getZoneList();
        // The adapter gets the provider's own list object, and setDataSource later rebinds it
        // after each change.
        mGameHubChatAdapter = new GameHubChatListAdapter(getActivity(), zoneList, this);
        mGameHubChatAdapter.setOnCancleSendZoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's tag must hold a LocalZoneFeedModel. The left button asks the send
                // manager to delete that local post, and the right button only closes the dialog.
                final LocalZoneFeedModel localZoneFeedModel = (LocalZoneFeedModel) v.getTag();
                //取消发送动态
                DialogWithButtons dialog = new DialogWithButtons(getActivity());
                dialog.setDialogTwoButtomTheme(DialogTwoButtonTheme.Vertical_Confirm);
                dialog.setOnDialogTwoHorizontalBtnsClickListener(new DialogWithButtons
                        .IOnDialogTwoHorizontalBtnsClickListener() {
                    @Override
                    public void onRightBtnClick() {
                    }

                    @Override
                    public void onLeftBtnClick() {
                        ApplicationBase.getApplication().getZoneSendManager().deleteLocalZone(localZoneFeedModel);
                    }
                });
                dialog.show(ResourceUtils.getString(com.m4399.libs.R.string.zone_listview_cell_delete),
                        "",
                        ResourceUtils.getString(com.m4399.libs.R.string.delete),
                        ResourceUtils.getString(com.m4399.libs.R.string.cancel));
            }
        });
        mGameHubChatAdapter.setOnFailSendAgainListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalZoneFeedModel zoneFeedModel = (LocalZoneFeedModel) view.getTag();
                // Only posts in the FAIL state are resent. The row is removed from the list by id
                // first, and then the send manager is asked to send it again.
                if (zoneFeedModel.getZoneMessageState().equals(ZoneSendState.FAIL)) {
                    onDelZone(mGameFeedGameProvider, "" + zoneFeedModel.getId());
                    ApplicationBase.getApplication().getZoneSendManager().AgainZoneSendMessage(zoneFeedModel.getId());
                    ToastUtils.showToast(ResourceUtils.getString(com.m4399.libs.R.string.zone_send_again_notice));
                    UMengEventUtils.onEvent("ad_feed_send_fail_card_resend", "聊天版游戏圈");
                }
            }
        });
        listView.setAdapter(mGameHubChatAdapter);
    }

    @Override
    protected BroadcastReceiver createBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each branch reads its own extras, and a non-empty error message ends its
                // handling.
                if (null == intent) {
                    return;
                }

                String action = intent.getAction();
                Bundle bundle = intent.getExtras();
                // Success here changes nothing. The like count was already raised by the ".before"
                // action, and this branch only shows an error toast.
                if ("com.m4399.gamecenter.controllers.user.action.zone.like.add".equals(action)) {//点赞
                    if (null == bundle) {
                        return;
                    }

                    String errorMessage = bundle.getString("intent.extra.router.callback.error.message");
                    MyLog.d(TAG, "errorMessage=" + errorMessage);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtils.showToast(errorMessage);
                        return;
                    }
                }else if("com.m4399.gamecenter.controllers.user.action.zone.like.add.before".equals(action)){
                    // Raises the like count for the zone id carried in the extra.
                    String zoneId = bundle.getString(
                            "com.m4399.gamecenter.controllers.user.action.zone.like.add.callback.message");
                    mGameHubChatAdapter.addGoodNum(zoneId);
                } else if ("com.m4399.gamecenter.controllers.user.action_zone_del".equals(action)) {//删除动态
                    if (null == bundle) {
                        return;
                    }
                    String errorMessage = bundle.getString("intent.extra.router.callback.error.message");
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtils.showToast(errorMessage);
                        return;
                    }
                    String zoneId = bundle.getString("com.m4399.gamecenter.controllers.user.action.zone.del.callback.message");
                    // Removes the post from the provider's list and rebinds the adapter to show
                    // it.
                    mGameFeedGameProvider.deleteZone(zoneId);
                    mGameHubChatAdapter.setDataSource(mGameFeedGameProvider.getZoneList());
                } else if ("com.m4399.gamecenter.controllers.user.action.comment.add".equals(action)) {//评论添加
                    if (null == bundle) {
                    return;
                }
                // Comment-add errors end handling without a toast. On success, the comment count
                // is raised for the tid.
                String errorMessage = bundle.getString("intent.extra.router.callback.error.message");

                if (!TextUtils.isEmpty(errorMessage)) {
                    return;
                }

                String tid = bundle.getString("com.m4399.gamecenter.controllers.user.action.comment.add.callback.message.tid");
                    mGameHubChatAdapter.addCmtNum(tid);

                } else if ("com.m4399.gamecenter.controllers.user.action.comment.del".equals(action)) {//删除评论
                    if (null == bundle) {
                        return;
                    }
                    String errorMessage = bundle.getString("intent.extra.router.callback.error.message");
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtils.showToast(errorMessage);
                        return;
                    }
                    // Lowers the comment count for the tid once no error message is present.
                    String tid = bundle.getString("com.m4399.gamecenter.controllers.user.action.comment.del.callback.message.del.tid");
                    mGameHubChatAdapter.delCmtNum(tid);
                }else if ("intent.action.zone.refresh".equals(action)) {
                    // Marks the next update to scroll to the top, records an analytics event and
                    // reloads.
                    isMoveToListHeader = true;
                    UMengEventUtils.onEvent("ad_circle_chat");
                    onReloadData();
                }
                // A second if chain, so join, quit, remark and local-delete actions are checked
                // even when the first chain ran. No action appears in both chains.
                if ("com.m4399.gamecenter.controllers.gamehub.JOIN_GAMEHUB".equals(action)) {
                    if (null == bundle) {
                        return;
                    }
                    String errorMessage = bundle.getString("intent.extra.router.callback.error.message");
                    MyLog.d(TAG, "errorMessage join=" + errorMessage);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        return;
                    }
                    // The joined count comes from the extra and defaults to 0 when absent. The
                    // model is then marked joined, and the toolbar and header are refreshed.
                    int joinedNum = bundle.getInt("GAMEHUB_JOINED_NUM", 0);
                    mGameHubChatModel.setNumUser(joinedNum);
                    mGameHubChatModel.setIsJoined(true);
                    refreshToolBar();
                    refreshHeaderView(true);
                } else if ("com.m4399.gamecenter.controllers.gamehub.QUIT_GAMEHUB".equals(action)) {
                    if (null == bundle) {
                        return;
                    }
                    String errorMessage = bundle.getString("intent.extra.router.callback.error.message");
                    MyLog.d(TAG, "errorMessage exit=" + errorMessage);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        return;
                    }
                    mGameHubChatModel.setIsJoined(false);
                    // Lowers the member count by one locally rather than reading a count from the
                    // broadcast.
                    mGameHubChatModel.setNumUser(mGameHubChatModel.getNumUser()-1);
                    refreshToolBar();
                    refreshHeaderView(true);
                } else if ("intent.action.change.remark".equals(action) || "intent.action.friend.remark.change"
                        .equals(action)) {
                    // Redraws the rows so that changed remarks show without a reload.
                    if (mGameHubChatAdapter != null) {
                        mGameHubChatAdapter.notifyDataSetChanged();
                    }
                }else if ("intent.action.zone.local.delete".equals(intent.getAction())) {
                    // Reads the id straight from the intent, with no bundle check, and removes the
                    // first matching row.
                    String deleZoneId = intent.getStringExtra("intent.extra.local.delete.zone.id");
                    onDelZone(mGameFeedGameProvider, deleZoneId);
                }
            }
        };
    }

    @Override
    protected String[] createBroadcastReceiverActions() {
        // Each of these eleven actions has a branch in the receiver above. Adding a branch there
        // needs an entry here too.
        return new String[]{ "com.m4399.gamecenter.controllers.user.action.zone.like.add",
                "com.m4399.gamecenter.controllers.user.action.zone.like.add.before",
                "com.m4399.gamecenter.controllers.user.action_zone_del",
                "com.m4399.gamecenter.controllers.user.action.comment.add",
                "com.m4399.gamecenter.controllers.user.action.comment.del",
                "intent.action.zone.refresh",
                "com.m4399.gamecenter.controllers.gamehub.JOIN_GAMEHUB",
                "com.m4399.gamecenter.controllers.gamehub.QUIT_GAMEHUB",
                "intent.action.change.remark",
                "intent.action.friend.remark.change",
                "intent.action.zone.local.delete"
        };
    }

    /**
     * listview clicklistener
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only positions above 1 are handled, so the first two rows, which include the chat
        // header, never open a post.
        if (position > 1) {
            ZoneFeedModel zoneFeedModel = (ZoneFeedModel) parent.getAdapter().getItem(position);
            // 容错
            if(zoneFeedModel == null){
                return;
            }
            ZoneFeedModel zoneAuthedModel =  (ZoneFeedModel) parent.getAdapter().getItem(position);
            // A local post only shows a toast for its FAIL or SENDING state, and other local
            // states do nothing. Server posts open the detail page instead.
            if(zoneAuthedModel instanceof LocalZoneFeedModel) {
                LocalZoneFeedModel localZoneFeedModel = (LocalZoneFeedModel) zoneAuthedModel;
                if (localZoneFeedModel.getZoneMessageState().equals(ZoneSendState.FAIL)) {
                    ToastUtils.showToast(ResourceUtils.getString(com.m4399.libs.R.string.zone_send_fail_notice));
                } else if (localZoneFeedModel.getZoneMessageState().equals(ZoneSendState.SENDING)) {
                    ToastUtils.showToast(ResourceUtils.getString(com.m4399.libs.R.string.zone_send_doing_notice));
                }
            }else {
                ApplicationBase.getApplication().getRouterManager().getPluginRouter().openZoneDetail(getActivity(),zoneFeedModel, true, false);
                UMengEventUtils.onEvent("ad_circle_topic_details");
            }
        }
    }

    @Override
    public void onChanged() {
        // Called through SyncGameListener, it resets the provider and reloads the whole list.
        resetReload();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if(position>1) {
            UMengEventUtils.onEvent("ad_feed_details");
            ZoneFeedModel zoneAuthedModel = (ZoneFeedModel) parent.getAdapter().getItem(position);
            // Copies the text of posts that are not Official, when the content is non-empty.
            // Returning true consumes the long press, so no item click follows.
            if (zoneAuthedModel.getFeedContentModelType() != ZoneFeedBaseModel.FeedContentModelType.Official) {
                ZoneFeedContentModel zoneFeedContentModel = zoneAuthedModel.getFeedContentModel();
                if (zoneFeedContentModel != null && !TextUtils.isEmpty(zoneFeedContentModel.getContent())) {
                    //复制
                    ClipboardUitls.copyToClipboard(getActivity(), zoneFeedContentModel.getContent());
                }
            }
        }
        return true;
    }

    @Override
    public void onZoneSendBefore(LocalZoneFeedModel localZoneFeedModel, int cretatePosition) {
        //动态上传
        boolean isGameOrGameHubZone = (cretatePosition & 3) > 0;
        if (!isGameOrGameHubZone) {
            return;
        }

        ZoneFeedContentModel.AimGame aimGame = localZoneFeedModel.getFeedContentModel().getAimGame();
        // Ignores posts with no target game or aimed at another game's hub.
        if (aimGame == null || aimGame.isEmpty() || mGameID != aimGame.getGameId()) {
            return;
        }
        // Removing before inserting keeps a post that is sent again from appearing twice. The
        // insert at index 0 puts it first.
        if (mGameFeedGameProvider.getZoneList().contains(localZoneFeedModel)) {
            mGameFeedGameProvider.getZoneList().remove(localZoneFeedModel);
        }
        mGameFeedGameProvider.getZoneList().add(0, localZoneFeedModel);
        mGameHubChatAdapter.setDataSource(mGameFeedGameProvider.getZoneList());
    }

    @Override
    public void onUploadStatesChange(long localID, ZoneSendState sendState, int cretatePosition) {
        //动态上传状态变化
        boolean isGameOrGameHubZone = (cretatePosition & 3) > 0;
        if (!isGameOrGameHubZone) {
            return;
        }

        // Finds the local post by local id in the provider's list, and returns when it is not
        // there.
        LocalZoneFeedModel localZoneFeedModel = (LocalZoneFeedModel) mGameFeedGameProvider.getZoneFeedModel(localID);
        if (localZoneFeedModel == null) {
            return;
        }
        if (localZoneFeedModel.getFeedContentModel().getAimGame().isEmpty() || mGameID != localZoneFeedModel.getFeedContentModel().getAimGame().getGameId()) {
            return;
        }
        if (localZoneFeedModel == null) {
            return;
        }
        // The state is set on the shared instance. The remove and add at the same index leave its
        // position unchanged.
        localZoneFeedModel.setZoneMessageState(sendState);
        int position = mGameFeedGameProvider.getZoneList().indexOf(localZoneFeedModel);
        mGameFeedGameProvider.getZoneList().remove(localZoneFeedModel);
        mGameFeedGameProvider.getZoneList().add(position, localZoneFeedModel);
        // SENDING and FAIL update the row in place. SUCCESS reloads the whole list through the
        // provider, and other states are ignored.
        switch (sendState) {
            case SENDING:
            case FAIL:
                mGameHubChatAdapter.updateMsgSendState(localID, localZoneFeedModel.getZoneMessageState());
                break;
            case SUCCESS:
                onReloadData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onChangeToviceView(int position) {

    }
}
