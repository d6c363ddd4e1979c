/*
 * Adapter for a game-hub feed list in which each row is a `GameHubChatListListViewCell` bound to a
 * `ZoneFeedModel`, sharing one set of click listeners made in the constructor. Three maps follow
 * rows as they are drawn: feed id to row position, used by `addGoodNum`, `addCmtNum` and
 * `delCmtNum` to edit counters; a `"feedId,packageName"` key to an embedded game download cell,
 * refreshed when the download manager reports a task change; and local unsent feed id to cell,
 * used by `updateMsgSendState`. The owner has to call `addDownloadListChangedListener` to get
 * download callbacks and `removeDownloadListChangedListener` to stop them. Those callbacks are
 * posted to a `Handler` created with the adapter. The static nested listeners get their feed model
 * or user id from the clicked view's tag.
 */
package com.m4399.gamecenter.pluginone.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.view.gamehub.GameHubChatListListViewCell;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.ConfirmAuthClickListener;
import com.m4399.libs.controllers.zone.ZoneListViewChildItemClickListener;
import com.m4399.libs.manager.download.IDownloadTask;
import com.m4399.libs.manager.download.TaskListChangedKind;
import com.m4399.libs.manager.download.TaskListChangedListener;
import com.m4399.libs.manager.umeng.TopicUMengClickCallback;
import com.m4399.libs.models.zone.LocalZoneFeedModel;
import com.m4399.libs.models.zone.ZoneFeedBaseModel;
import com.m4399.libs.models.zone.ZoneFeedModel;
import com.m4399.libs.models.zone.ZoneSendState;
import com.m4399.libs.router.IRouterManager;
import com.m4399.libs.ui.views.zone.ZoneGameDownloadCell;
import com.m4399.libs.ui.widget.dialog.DialogWithButtons;
import com.m4399.libs.ui.widget.dialog.theme.DialogTwoButtonTheme;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.ToastUtils;
import com.m4399.libs.utils.UMengEventUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GameHubChatListAdapter extends BaseAdapter implements TaskListChangedListener {

    private static final String TAG = "ZoneListAdapter";
    protected Fragment mFragment;
    protected OnUserIconClickListener mUserIconClickListener;
    protected OnDeleteZoneClickListener mDeleteZoneClickListener;
    protected OnLikeClickListener mLikeClickListener;
    protected OnZoneCommentDetailClickListener mZoneCommentDetailClickListener;
    protected ZoneListViewChildItemClickListener mOnImgClickListener;
    /**
     * Passed to every cell so topic clicks log one analytics event.
     */
    protected TopicUMengClickCallback mTopicUMengClickCallback; // 话题友盟点击回调

    /**
     * Both send listeners come from the host through setters and are handed to every cell on bind;
     * they are null until set.
     */
    private View.OnClickListener onCancleSendZoneListener;
    private View.OnClickListener onFailSendAgainListener;

    /**
     * Maps a local feed id to the cell showing it; `mapLocalCellBy` keeps at most one key per
     * cell.
     */
    private HashMap<Long, GameHubChatListListViewCell> mLocalZoneCellMap;

    protected Context mContext;
    /**
     * The adapter's own copy of the feed list, replaced by each `setDataSource` call.
     */
    public ArrayList<ZoneFeedModel> mZoneModelList; // 圈子列表数据
    /**
     * Key is `"feedId,packageName"`; `bindGameListViewCellWithPackageName` keeps at most one key
     * per cell.
     */
    private HashMap<String, ZoneGameDownloadCell> mGameCellMaps = new HashMap<String, ZoneGameDownloadCell>();
    /**
     * Filled only in `obtionItemView`, so counter updates reach only feeds that have been drawn at
     * least once.
     */
    public HashMap<String, Integer> mGameIdPositionMps = new HashMap<String, Integer>(); // 圈子id和postion的映射表
    /**
     * `new Handler()` binds to the looper of the thread that builds the adapter, so that thread
     * needs a Looper, and download refreshes run there.
     */
    private Handler notifyHandler = new Handler();

    public GameHubChatListAdapter(Context context, ArrayList<ZoneFeedModel> zoneList, Fragment fragment) {
        this.mContext = context;
        mFragment = fragment;
        // Listeners are created before the first bind so every cell receives non-null instances.
        initAdapterClickListener();
        setDataSource(zoneList);

        // Created after `setDataSource`, which does not touch this map; rows must not be drawn
        // before the constructor returns.
        mLocalZoneCellMap = new HashMap<Long, GameHubChatListListViewCell>();
    }

    private void initAdapterClickListener() {
        mUserIconClickListener = new OnUserIconClickListener(mContext);
        mDeleteZoneClickListener = new OnDeleteZoneClickListener(mContext);
        mLikeClickListener = new OnLikeClickListener(mContext);
        mZoneCommentDetailClickListener = new OnZoneCommentDetailClickListener(mContext);
        mOnImgClickListener = new ZoneListViewChildItemClickListener(mContext);
        mTopicUMengClickCallback = new TopicUMengClickCallback() {
            @Override
            public void onTopicClick() {
                UMengEventUtils.onEvent("feed_topic");
            }
        };
    }

    public void setDataSource(ArrayList<ZoneFeedModel> zoneList) {
        // Both id maps are cleared on every new list so stale positions and cells from the old
        // data are dropped; they refill as rows are drawn.
        if (zoneList == null) {
            mGameCellMaps.clear();
            mGameIdPositionMps.clear();
            mZoneModelList = new ArrayList<>();
            notifyDataSetChanged();
        } else {
            mGameCellMaps.clear();
            mGameIdPositionMps.clear();
            // Copies the list, so later changes to the caller's list show only after another
            // `setDataSource`.
            mZoneModelList = new ArrayList<>(zoneList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mZoneModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return mZoneModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position <= mZoneModelList.size()) {
            convertView = obtionItemView(position, convertView, parent);
        }

        return convertView;
    }

    public void setOnCancleSendZoneListener(View.OnClickListener onCancleSendZoneListener) {
        this.onCancleSendZoneListener = onCancleSendZoneListener;
    }

    public void setOnFailSendAgainListener(View.OnClickListener onFailSendAgainListener) {
        this.onFailSendAgainListener = onFailSendAgainListener;
    }

    /**
     * A recycled cell may still be mapped under an earlier local feed; any such keys are removed
     * first, so state updates for that feed stop reaching a cell that now shows other content.
     */
    private void mapLocalCellBy(LocalZoneFeedModel localZoneFeedModel, GameHubChatListListViewCell zoneListViewCell) {
        try {
            Iterator<Long> iter = mLocalZoneCellMap.keySet().iterator();
            while (iter.hasNext()) {
                long feedId = iter.next();
                GameHubChatListListViewCell tempCell = mLocalZoneCellMap.get(feedId);
                if (tempCell.equals(zoneListViewCell)) {
                    iter.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mLocalZoneCellMap.put(localZoneFeedModel.getId(), zoneListViewCell);
    }

    /**
     * Does nothing when the feed has no mapped cell, for example when it was never drawn or its
     * cell now shows another feed.
     */
    public void updateMsgSendState(long feedId, ZoneSendState state) {
        if (null == mLocalZoneCellMap) {
            return;
        }
        GameHubChatListListViewCell zoneListViewCell = mLocalZoneCellMap.get(feedId);
        if (null != zoneListViewCell) {
            zoneListViewCell.setMsgState(state);
        }
    }

    protected View obtionItemView(int position, View convertView, ViewGroup parent) {
        ZoneFeedModel zoneAuthModel = mZoneModelList.get(position);

        if (convertView == null) {
            convertView = new GameHubChatListListViewCell(parent.getContext());
        }
        GameHubChatListListViewCell rootItemCell = (GameHubChatListListViewCell) convertView;

        View view = rootItemCell.getRootView();
        // Local, not yet confirmed feeds get a plain block background; others get the selectable
        // list-cell background.
        if (zoneAuthModel instanceof LocalZoneFeedModel) {
            view.setBackgroundResource(R.drawable.m4399_patch9_common_block_bg);
        } else {
            view.setBackgroundResource(R.drawable.m4399_xml_selector_common_list_cell_bg);
        }

        // Returns a download cell only when this feed shows a game; otherwise null and no download
        // mapping is made.
        ZoneGameDownloadCell zoneGameDownloadCell = rootItemCell.bindDataToCell(zoneAuthModel, mTopicUMengClickCallback, mOnImgClickListener);
        MyLog.d(TAG, "childCellType =" + zoneAuthModel.getFeedContentModelType() + "---position=" + position);

        rootItemCell.bindDataToBaseView(zoneAuthModel, mDeleteZoneClickListener, mUserIconClickListener, mLikeClickListener, mZoneCommentDetailClickListener, mOnImgClickListener, onCancleSendZoneListener, onFailSendAgainListener);

        if (zoneGameDownloadCell != null) {
            // Keyed by feed id and the aim game's package so download callbacks can find the cell
            // by package.
            bindGameListViewCellWithPackageName(zoneAuthModel.getId() + "", zoneAuthModel.getFeedContentModel().getAimGame().getPackageName(), zoneGameDownloadCell);
        }
        // Overwrites any earlier position for this feed id, so the map holds the last position it
        // was drawn at.
        mGameIdPositionMps.put(zoneAuthModel.getId() + "", position);

        if (zoneAuthModel instanceof LocalZoneFeedModel) {
            mapLocalCellBy((LocalZoneFeedModel) zoneAuthModel, (GameHubChatListListViewCell) convertView);
        } else {
            // A non-local feed removes this cell from the local map values, so it gets no
            // send-state updates.
            mLocalZoneCellMap.values().remove(convertView);
        }
        return convertView;
    }

    /**
     * 给点赞加1
     *
     * @param id 圈子id
     */
    public void addGoodNum(String id) {
        // Example: if feed "42" was last drawn at position 3, the model at index 3 gets its good
        // count and its praised count raised by one and the list redraws; unknown ids are ignored.
        if (mGameIdPositionMps.containsKey(id)) {
            int position = mGameIdPositionMps.get(id);
            int lastGoodNum = mZoneModelList.get(position).getNumGood();
            mZoneModelList.get(position).setNumGood(++lastGoodNum);
            int lastPraised = mZoneModelList.get(position).getPraised();
            mZoneModelList.get(position).setPraised(++lastPraised);
            notifyDataSetChanged();
        }
    }

    /**
     * 评论数加1
     *
     * @param id 圈子id
     */
    public void addCmtNum(String id) {
        // Looks up the position like `addGoodNum`; only the comment count changes.
        if (mGameIdPositionMps.containsKey(id)) {
            int position = mGameIdPositionMps.get(id);
            int lastCmtNum = mZoneModelList.get(position).getNumCmt();
            mZoneModelList.get(position).setNumCmt(++lastCmtNum);
            notifyDataSetChanged();
        }
    }

    /**
     * 评论数减1
     *
     * @param id 圈子id
     */
    public void delCmtNum(String id) {
        if (mGameIdPositionMps.containsKey(id)) {
            int position = mGameIdPositionMps.get(id);
            ZoneFeedBaseModel zoneFeedBaseModel = mZoneModelList.get(position);
            if (zoneFeedBaseModel instanceof ZoneFeedModel) {
                ZoneFeedModel zoneFeedFollowModel = (ZoneFeedModel) zoneFeedBaseModel;
                int lastNumCmt = zoneFeedFollowModel.getNumCmt();
                // The count never goes below 0; at 0 it stays 0, but the list still redraws.
                if (lastNumCmt > 0) {
                    zoneFeedFollowModel.setNumCmt(--lastNumCmt);
                }
                notifyDataSetChanged();
            }
        }
    }

    protected void bindGameListViewCellWithPackageName(String id, String packageName, ZoneGameDownloadCell zoneGameDownloadCell) {
        // Example: feed id "42" with package "a.b" gives the key "42,a.b".
        String key = id + "," + packageName;
        // Drops the old entry for this key and then any other key still holding this cell, so a
        // recycled cell is registered only for the feed it now shows.
        if (mGameCellMaps.containsKey(key)) {
            mGameCellMaps.remove(key);
        }
        mGameCellMaps.values().remove(zoneGameDownloadCell);
        mGameCellMaps.put(key, zoneGameDownloadCell);
    }

    /**
     * 添加下载监听
     */
    public void addDownloadListChangedListener() {
        ApplicationBase.getApplication().getDownloadManager().addDownloadListChangedListener(this);
    }

    /**
     * 移除下载监听
     */
    public void removeDownloadListChangedListener() {
        ApplicationBase.getApplication().getDownloadManager().removeDownloadListChangedListener(this);
    }

    /**
     * The refresh is posted to `notifyHandler`, so cell views are touched on that handler's thread
     * rather than on the callback's thread.
     */
    private void notifyGameListDownloadBtnStatusChange(final IDownloadTask task) {
        notifyHandler.post(new Runnable() {
            @Override
            public void run() {
                MyLog.d(TAG, "onDownloadStatusChanged task=" + task.getStatus());
                Iterator<Map.Entry<String, ZoneGameDownloadCell>> gameCellIter = mGameCellMaps.entrySet().iterator();
                while (gameCellIter.hasNext()) {
                    Map.Entry<String, ZoneGameDownloadCell> cellMap = gameCellIter.next();

                    String packageName = cellMap.getKey() + "";
                    // Takes the part after the first comma as the package, so "42,a.b" gives
                    // "a.b"; a feed id with a comma would shift this split.
                    packageName = (packageName.split(","))[1];
                    if (packageName.equals(task.getPackageName())) {
                        ZoneGameDownloadCell downloadCell = cellMap.getValue();
                        // Every cell whose key names the task's package is rebound, which can be
                        // several feeds showing the same game.
                        downloadCell.bindDownloadCellView(packageName);
                    }
                }
            }
        });
    }

    @Override
    public void onTaskListChanged(TaskListChangedKind kind, IDownloadTask task) {
        // Every kind of task change triggers a refresh; `kind` is not checked.
        notifyGameListDownloadBtnStatusChange(task);
    }


    /**
     * 点赞按钮点击监听器
     */
    public static class OnLikeClickListener implements View.OnClickListener {
        private Context mContext;

        public OnLikeClickListener(Context context) {
            mContext = context;
        }

        @Override
        public void onClick(View v) {
            UMengEventUtils.onEvent("ad_feed_like");
            // The tag must hold the feed model; other tags are ignored once the event is logged.
            Object object = v.getTag();
            if (object instanceof ZoneFeedBaseModel) {

                ZoneFeedBaseModel feedModel = (ZoneFeedBaseModel) object;
                // An already praised feed only shows a toast; otherwise the like URL opens through
                // the logged-in router with the feed id as a string.
                if (feedModel.getPraised() > 0) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.zone_eraised_toast));
                } else {
                    Bundle addZoneLikeBundle = new Bundle();
                    addZoneLikeBundle.putString("intent.extra.addzonelike.zoneid", feedModel.getId() + "");
                    IRouterManager rManager = ApplicationBase.getApplication().getRouterManager();
                    rManager.getLoginedRouter().open(rManager.getZoneLikeUrl(), addZoneLikeBundle, mContext);
                }
            }
        }
    }

    /**
     * 评论按钮点击监听
     */
    public static class OnZoneCommentDetailClickListener extends ConfirmAuthClickListener {
        public OnZoneCommentDetailClickListener(Context context) {
            super(context);
        }

        @Override
        public void onClickExecute(View v) {
            UMengEventUtils.onEvent("ad_feed_comment");
            // The tag must be a `ZoneFeedModel`, or this cast throws.
            ZoneFeedModel zoneAuthModel = (ZoneFeedModel) v.getTag();
            IRouterManager rManager = ApplicationBase.getApplication().getRouterManager();
            rManager.getPluginRouter().openZoneDetail(mContext, zoneAuthModel, true, true);
        }
    }

    /**
     * 用户头像点击监听
     */
    public static class OnUserIconClickListener implements View.OnClickListener {
        private Context mContext;

        public OnUserIconClickListener(Context context) {
            mContext = context;
        }

        @Override
        public void onClick(View v) {
            UMengEventUtils.onEvent("ad_feed_user_icon");
            // The tag must be the user's id string; the nickname extra is passed empty.
            String ptuid = (String) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("intent.extra.goto.user.homepage.title.nick", "");
            bundle.putString("intent.extra.goto.user.homepage.user.ptuid", ptuid);
            ApplicationBase.getApplication().getRouterManager().getPluginRouter()
                    .openPlugin(mContext, "com.m4399.gamecenter.pluginone",
                            "com.m4399.gamecenter.pluginone.controllers.user.UserHomePageActivity", bundle);
        }
    }

    /**
     * 圈子列表删除按钮点击监听器
     */
    public static class OnDeleteZoneClickListener implements View.OnClickListener {
        private Context mContext;

        public OnDeleteZoneClickListener(Context context) {
            mContext = context;
        }

        @Override
        public void onClick(View v) {
            UMengEventUtils.onEvent("ad_feed_delete_feed");
            // The tag must be the `ZoneFeedModel` to delete; it is captured for the dialog
            // callback.
            final ZoneFeedModel feedModel = (ZoneFeedModel) v.getTag();
            DialogWithButtons dialogWithButtons;
            dialogWithButtons = new DialogWithButtons(mContext);
            dialogWithButtons.setDialogTwoButtomTheme(DialogTwoButtonTheme.Vertical_Confirm);
            // Only the left button does anything: it opens the delete URL through the logged-in
            // router with the feed id as a string.
            dialogWithButtons.setOnDialogTwoHorizontalBtnsClickListener(new DialogWithButtons.IOnDialogTwoHorizontalBtnsClickListener() {

                @Override
                public void onRightBtnClick() {

                }

                @Override
                public void onLeftBtnClick() {
                    Bundle deleteZoneBundle = new Bundle();
                    deleteZoneBundle.putString("intent.extra.deletezone.zoneid", feedModel.getId() + "");
                    IRouterManager rManager = ApplicationBase.getApplication().getRouterManager();
                    rManager.getLoginedRouter().open(rManager.getZoneDeleteUrl(), deleteZoneBundle, mContext);
                }
            });
            // Shows the confirm dialog with a title, an empty message and the delete and cancel
            // labels from resources.
            dialogWithButtons.show(mContext.getResources().getString(R.string.zone_listview_cell_delete), "", mContext.getResources().getString(R.string.delete), mContext.getResources().getString(R.string.cancel));
        }
    }
}
