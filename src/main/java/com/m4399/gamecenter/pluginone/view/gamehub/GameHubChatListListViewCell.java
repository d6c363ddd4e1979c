/*
 * A list row that renders one game hub feed post. It shows the author's avatar, name and state
 * text, a relative time, a device label, like and comment counts, recommended and pinned marks,
 * and a nested child cell for text, mood, images and @-mentions. Callers use bindDataToBaseView
 * for the row frame and its click listeners, and bindDataToCell for the post content; both read
 * the same ZoneFeedModel. A LocalZoneFeedModel takes its own path: like and comment are greyed out
 * and disabled, a sending or failed notice appears, and the delete button becomes cancel-send.
 * Child views are looked up once at construction, so a recycled row is reset only by what the bind
 * methods overwrite.
 */
package com.m4399.gamecenter.pluginone.view.gamehub;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.zone.ZoneListViewChildItemClickListener;
import com.m4399.libs.manager.umeng.TopicUMengClickCallback;
import com.m4399.libs.models.zone.LocalZoneFeedModel;
import com.m4399.libs.models.zone.ZoneFeedBaseModel;
import com.m4399.libs.models.zone.ZoneFeedContentModel;
import com.m4399.libs.models.zone.ZoneFeedModel;
import com.m4399.libs.models.zone.ZoneSendState;
import com.m4399.libs.ui.views.zone.ZoneGameDownloadCell;
import com.m4399.libs.ui.views.zone.ZoneListViewChildCellAt;
import com.m4399.libs.ui.views.zone.ZoneListViewChildCellFeel;
import com.m4399.libs.ui.views.zone.ZoneListViewImageCell;
import com.m4399.libs.utils.DateUtils;
import com.m4399.libs.utils.ImageUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.RemarkUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * zone列表的cell
 */
public class GameHubChatListListViewCell extends LinearLayout {

    /**
     * Log tag used by bindDataToCell when it logs the size of the mention list.
     */
    public static final String TAG = "ZoneListViewCell";
    private LinearLayout mgameZoneRoot;//根view
    private ImageView mCellTop; // 置顶
    private CircleImageView mZoneCellUserIcon; // 头像
    private TextView mZoneCellNickName; // 昵称
    private TextView mZoneCellNickState; // 昵称后的状态
    private TextView mZoneCellTime; // 时间
    private TextView mZoneCellFromPhone; // 手机信息
    private ImageButton mZoneCellDeleteImageButton;// 删除按钮
    private View mZoneCellLike;// 点赞
    private View mZoneCellComment; // 评论
    /**
     * Nested cell from the layout's mAuthCell id that holds the post text, mood, image grid and
     * mention views.
     */
    private GameHunChatListViewChildCell mZoneChildCell; // 自己引用的cell
    private ZoneListViewChildCellAt mAtView;//@的人
    /**
     * Status line shown only for local feeds. On failure it also receives the resend listener,
     * with the model as its tag.
     */
    private TextView mSendFailNotice;
    /**
     * Recommendation mark, visible only when the model's getRecFollow() is true.
     */
    private TextView mZoneCellRecommend;

    public GameHubChatListListViewCell(Context context) {
        super(context);
        initView(context);
    }

    public GameHubChatListListViewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 获得子cell
     */
    public GameHunChatListViewChildCell getChildCell() {
        return this.mZoneChildCell;
    }

    /**
     * Overrides View.getRootView, which normally returns the top of the window's view tree, so
     * that callers get this row's inflated inner root layout instead.
     */
    @Override
    public LinearLayout getRootView() {
        return mgameZoneRoot;
    }

    /**
     * 初始化ZoneListViewCell
     */
    private void initView(Context context) {
        // Inflates with this view as the parent, so the layout's children attach directly to this
        // LinearLayout; every findViewById below depends on these ids being in that layout.
        LayoutInflater.from(context).inflate(R.layout.m4399_view_gamehub_chatlist_listview_cell, this);

        mCellTop = (ImageView) findViewById(R.id.mCellTop);
        mZoneCellUserIcon = (CircleImageView) findViewById(R.id.mZoneCellUserIcon);
        mZoneCellNickName = (TextView) findViewById(R.id.mZoneCellNickName);
        mZoneCellNickState = (TextView) findViewById(R.id.mZoneCellNickState);
        mZoneCellTime = (TextView) findViewById(R.id.mZoneCellTime);
        mZoneCellFromPhone = (TextView) findViewById(R.id.mZoneCellFromPhone);
        mZoneCellDeleteImageButton = (ImageButton) findViewById(R.id.mZoneCellDeleteImageButton);
        mZoneCellLike = findViewById(R.id.mZoneCellLike);
        mZoneCellComment = findViewById(R.id.mZoneCellComment);
        mZoneChildCell = (GameHunChatListViewChildCell) findViewById(R.id.mAuthCell);
        mAtView = (ZoneListViewChildCellAt) findViewById(R.id.mZoneChildCellAtView);
        mSendFailNotice = (TextView) findViewById(R.id.tv_send_fail_notice);
        mgameZoneRoot = (LinearLayout) findViewById(R.id.mgamehub_root);
        mZoneCellRecommend = (TextView) findViewById(R.id.mZoneCellRecommend);
    }

    /**
     * deletebutton监听器
     *
     * @param onClickListener
     * @param onCancleSendZoneListener
     */
    private void setZoneDeleteButtonClickListener(View.OnClickListener onClickListener, ZoneFeedModel model,
                                                  View.OnClickListener onCancleSendZoneListener) {
        showDeleteButtonView();
        // The model is stored as the tag so that one listener shared by many rows can tell which
        // feed was tapped.
        mZoneCellDeleteImageButton.setTag(model);
        // Local feeds get the cancel-send listener instead of delete. If that listener is null,
        // the button's listener is cleared.
        if (model instanceof LocalZoneFeedModel) {
            if (onCancleSendZoneListener != null) {
                mZoneCellDeleteImageButton.setOnClickListener(onCancleSendZoneListener);
            } else {
                mZoneCellDeleteImageButton.setOnClickListener(null);
            }

        } else {
            mZoneCellDeleteImageButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Only SENDING and FAIL change the notice; any other state leaves it exactly as it was, so
     * this method never hides an already visible notice.
     */
    public void setMsgState(ZoneSendState sendState) {
        switch (sendState) {
            case SENDING: {
                setZoneSendNotice(true, false);

            }
            break;

            case FAIL: {
                setZoneSendNotice(true, true);
            }
            break;

            default:
                break;
        }
    }

    private void setZoneSendNotice(boolean isVisible, boolean isSendFailVisible) {

        // When isVisible is false the notice is hidden and isSendFailVisible is ignored; when
        // true, the second flag picks red failure text or green sending text.
        if (isVisible) {
            mSendFailNotice.setVisibility(View.VISIBLE);
            if (isSendFailVisible) {
                mSendFailNotice.setTextColor(getContext().getResources().getColor(R.color.hong_f44336));
                mSendFailNotice.setText(getContext().getString(com.m4399.libs.R.string.zone_cell_send_fail_notice));
            } else {
                mSendFailNotice.setTextColor(getContext().getResources().getColor(R.color.lv_70c700));
                mSendFailNotice.setText(getContext().getString(com.m4399.libs.R.string.zone_cell_send_sending_notice));
            }
        } else {
            mSendFailNotice.setVisibility(View.GONE);
        }
    }

    /**
     * 显示删除button
     */
    private void showDeleteButtonView() {
        mZoneCellDeleteImageButton.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏删除button
     */
    private void hideDeleteButtonView() {
        // The listener is cleared as well as hidden, so a recycled row whose new feed belongs to
        // someone else keeps no delete handler from the earlier feed.
        mZoneCellDeleteImageButton.setOnClickListener(null);
        mZoneCellDeleteImageButton.setVisibility(View.GONE);
    }

    /**
     * 显示at
     */
    public void showAtView() {
        mAtView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏at
     */
    public void hideAtView() {
        mAtView.setVisibility(View.GONE);
    }

    /**
     * 获得at view
     */
    public ZoneListViewChildCellAt getAtView() {
        return mAtView;
    }

    /**
     * 点赞监听器
     *
     * @param onClickListener
     */
    private void setZoneCellLikeClickListener(View.OnClickListener onClickListener, ZoneFeedModel zoneAuthedModel) {
        // Local feeds get a disabled like control with no listener; other feeds are re-enabled,
        // because a recycled row may have been disabled by an earlier local feed.
        if (zoneAuthedModel instanceof LocalZoneFeedModel) {

            mZoneCellLike.setEnabled(false);
            mZoneCellLike.setOnClickListener(null);
        } else {

            mZoneCellLike.setEnabled(true);
            mZoneCellLike.setTag(zoneAuthedModel);
            mZoneCellLike.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置推荐标识
     *
     * @param recommendICon
     */
    private void setRecommendICon(boolean recommendICon) {
        mZoneCellRecommend.setVisibility(recommendICon ? VISIBLE : GONE);
    }

    /**
     * 评论监听器
     *
     * @param onClickListener
     */
    private void setZoneCellCommentClickListener(View.OnClickListener onClickListener, ZoneFeedModel zoneAuthedModel) {
        if (zoneAuthedModel instanceof LocalZoneFeedModel) {

            mZoneCellComment.setEnabled(false);
            mZoneCellComment.setOnClickListener(null);
        } else {

            mZoneCellComment.setEnabled(true);
            mZoneCellComment.setTag(zoneAuthedModel);
            mZoneCellComment.setOnClickListener(onClickListener);
        }
    }

    /**
     * 头像点击监听
     *
     * @param onClickListener
     * @param tag
     */
    private void setZoneUserIconClickListener(View.OnClickListener onClickListener, String tag) {
        // The tag is the author's ptUid string, which can be null, for the shared avatar listener
        // to read.
        mZoneCellUserIcon.setOnClickListener(onClickListener);
        mZoneCellUserIcon.setTag(tag);
    }

    /**
     * 图片监听器
     *
     * @param onClickListener
     */
    private void setImgClickListener(ZoneListViewChildItemClickListener onClickListener, ZoneFeedModel model) {
        ZoneListViewImageCell imageView = mZoneChildCell.getImageView();
        ArrayList<String> imgurlList = model.getFeedContentModel().getImgurlList();
        // Images show only when the URL list is non-empty; otherwise the grid is hidden so a
        // recycled row does not keep earlier images.
        if (imgurlList != null && imgurlList.size() > 0) {
            imageView.bindView(model.getFeedContentModel(), onClickListener);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }
    }


    /**
     * 设置头像
     *
     * @param userIconUrl
     */
    private void setUserIcon(String userIconUrl) {
        // While loading, or if the image does not load, the common default user icon drawable is
        // shown.
        ImageUtils.displayImage(userIconUrl, mZoneCellUserIcon, R.drawable.m4399_png_common_imageloader_usericon);
    }

    /**
     * 设置昵称
     *
     * @param nickName
     */
    private void setNickName(String nickName) {
        mZoneCellNickName.setText(nickName);
    }

    /**
     * 昵称后的状态
     */
    private void setPlayGameState(String nickState) {
        mZoneCellNickState.setText(nickState);
    }

    /**
     * 显示时间
     *
     * @param time
     */
    private void setTime(long time) {
        // The dateline is taken as seconds and turned into milliseconds for DateUtils; for example
        // 90 becomes 90000.
        long longTime = time * 1000;
        String strTime = DateUtils.getTimeDifferenceToNow(longTime);
        mZoneCellTime.setText(strTime);
    }

    /**
     * 设置手机识别信息
     */
    private void setFromPhone(String fromPhone) {
        // An empty or null device string falls back to a fixed default label in the same format
        // string.
        if (!TextUtils.isEmpty(fromPhone)) {
            mZoneCellFromPhone.setText(getResources().getString(R.string.zone_listview_cell_fromphone, fromPhone));
        } else {
            mZoneCellFromPhone.setText(getResources().getString(R.string.zone_listview_cell_fromphone, "4399"));

        }
    }

    /**
     * 设置点赞信息
     *
     * @param numGood
     */
    private void setLike(ZoneFeedModel zoneFeedModel, int numGood) {
        // Looks up the text view inside the like container on each bind, then sets its icon and
        // colour for the feed type.
        TextView likeTextView = (TextView) mZoneCellLike.findViewById(R.id.mZoneCellLikeText);
        if (zoneFeedModel instanceof LocalZoneFeedModel) {
            likeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.m4399_png_zone_cell_bottomimg_like_disable, 0, 0, 0);
            likeTextView.setTextColor(getContext().getResources().getColor(R.color.hui_DDDDDD));
        } else {
            // A getPraised() value above zero picks the selected like icon; zero or below uses the
            // normal icon. The text colour is the same either way.
            if (zoneFeedModel.getPraised() > 0) {
                likeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.m4399_png_bottom_like_selected, 0, 0, 0);
            } else {
                likeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.m4399_png_zone_cell_bottomimg_like_nor, 0, 0, 0);
            }
            likeTextView.setTextColor(getContext().getResources().getColor(R.color.hui_999999));
        }
        String likeString = getResources().getString(R.string.zone_listview_cell_like);
        // The count becomes a string before formatting, so the resource's placeholder takes a
        // string; for example numGood 7 is passed in as "7".
        likeString = String.format(likeString, "" + numGood);
        likeTextView.setText(likeString);
    }

    private void setCellTop(boolean isTop) {
        if (isTop) {
            mCellTop.setVisibility(VISIBLE);
        } else {
            mCellTop.setVisibility(GONE);
        }
    }

    /**
     * 设置评论数量
     */
    private void setComment(ZoneFeedModel zoneFeedModel) {
        // The comment count is formatted the same way as likes, while the icon and colour show
        // grey and disabled for local feeds.
        String commentString = getResources().getString(R.string.zone_listview_cell_cmt);
        commentString = String.format(commentString, "" + zoneFeedModel.getNumCmt());
        TextView commentTextView = (TextView) mZoneCellComment.findViewById(R.id.mZoneCellCommentText);
        if (zoneFeedModel instanceof LocalZoneFeedModel) {

            commentTextView.setTextColor(getContext().getResources().getColor(R.color.hui_DDDDDD));
            commentTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.m4399_png_zone_cell_bottomimg_cmt_disable, 0, 0, 0);
        } else {
            commentTextView.setTextColor(getContext().getResources().getColor(R.color.hui_999999));
            commentTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.m4399_png_zone_cell_bottomimg_cmt_nor, 0, 0, 0);
        }
        commentTextView.setText(commentString);
    }


    /**
     * 绑定数据到cell
     *
     * @param zoneAuthedModel
     * @param onDeleteClickListener
     * @param onUserIconClickListener
     * @param onLikeClickListener
     * @param onCommentClickListener
     */
    public void bindDataToBaseView(ZoneFeedModel zoneAuthedModel,
                                   View.OnClickListener onDeleteClickListener,
                                   View.OnClickListener onUserIconClickListener,
                                   View.OnClickListener onLikeClickListener,
                                   View.OnClickListener onCommentClickListener,
                                   ZoneListViewChildItemClickListener onImgClickListener,
                                   View.OnClickListener onCancleZoneListener,
                                   View.OnClickListener onFailSendAgainListener) {
        // Fills the frame of the row and wires every listener. Its calls each overwrite one view's
        // state, so for a recycled row the result depends only on this model.
        setUserIcon(zoneAuthedModel.getSface());
        // The displayed name comes from RemarkUtil.getRemark, given the author's ptUid and
        // nickname.
        setNickName(RemarkUtil.getRemark(zoneAuthedModel.getPtUid(), zoneAuthedModel.getNick()));
        ZoneFeedContentModel.AimGame aimgames = zoneAuthedModel.getFeedContentModel().getAimGame();
        // The text after the name is derived from the feed's content type through
        // FeedContentModelType.valueOfState.
        setPlayGameState(ZoneFeedBaseModel.FeedContentModelType.valueOfState(zoneAuthedModel.getFeedContentModelType()));
        if (zoneAuthedModel instanceof LocalZoneFeedModel) {
            // The notice shows the failure style only when the local state equals FAIL, and the
            // sending style otherwise. The resend listener is then bound to the notice.
            setZoneSendNotice(true, ((LocalZoneFeedModel) zoneAuthedModel).getZoneMessageState().equals(ZoneSendState.FAIL));
            bindListenerToFailZone(onFailSendAgainListener, zoneAuthedModel);
        } else {
            setZoneSendNotice(false, false);
        }
        setTime(zoneAuthedModel.getDateline());
        setFromPhone(zoneAuthedModel.getMobiModel());
        setLike(zoneAuthedModel, zoneAuthedModel.getNumGood());
        setComment(zoneAuthedModel);
        setRecommendICon(zoneAuthedModel.getRecFollow());
        String s = zoneAuthedModel.getId() + "";
        String ptUid = zoneAuthedModel.getPtUid();
        // Delete or cancel appears only when the author's ptUid equals the ptUid of the current
        // session user; a null author ptUid always hides it.
        String sessionPtUid = ApplicationBase.getApplication().getUserCenterManager().getSession().getUserPtUid();
        if (ptUid != null && ptUid.equals(sessionPtUid)) {
            setZoneDeleteButtonClickListener(onDeleteClickListener, zoneAuthedModel, onCancleZoneListener);
        } else {
            hideDeleteButtonView();
        }
        setCellTop(zoneAuthedModel.getGameTop());
        setZoneUserIconClickListener(onUserIconClickListener, ptUid);
        setZoneCellLikeClickListener(onLikeClickListener, zoneAuthedModel);
        setZoneCellCommentClickListener(onCommentClickListener, zoneAuthedModel);
        setImgClickListener(onImgClickListener, zoneAuthedModel);
    }

    /**
     * 每个失败的zone的监听器
     *
     * @param onClickListener
     */
    private void bindListenerToFailZone(View.OnClickListener onClickListener, ZoneFeedModel zoneFeedModel) {
        // The listener is set even when null, which clears an old one; the model tag is only
        // stored when a listener exists.
        mSendFailNotice.setOnClickListener(onClickListener);
        if (onClickListener != null) {
            mSendFailNotice.setTag(zoneFeedModel);
        }
    }

    /**
     * 绑定数据到cell
     *
     * @param zoneFeedModel
     */
    public ZoneGameDownloadCell bindDataToCell(
            ZoneFeedModel zoneFeedModel,
            TopicUMengClickCallback topicUMengClickCallback, ZoneListViewChildItemClickListener onImgClickListener) {

        // A null model or null content model leaves every child view as it was from the previous
        // bind.
        if (zoneFeedModel != null) {
            ZoneFeedContentModel contentModel = zoneFeedModel.getFeedContentModel();
            if (contentModel != null) {
                ArrayList<ZoneFeedContentModel.Aim> aimList = contentModel.getAimList();
                String topContent = contentModel.getContent();
                String imageUrl = contentModel.getImgurl();
                mZoneChildCell.setTopContent(topContent, topicUMengClickCallback);
                // The mood view shows only for a non-empty getFell() value and is hidden
                // otherwise.
                if (!TextUtils.isEmpty(contentModel.getFell())) {
                    mZoneChildCell.showFellView();
                    ZoneListViewChildCellFeel feelView = mZoneChildCell.getFeelView();
                    feelView.setFeelText(contentModel.getFell());
                } else {
                    mZoneChildCell.hideFellView();
                }
                // Visibility depends on the single image URL, but the grid is only bound when the
                // URL list is also non-empty.
                if (!TextUtils.isEmpty(imageUrl)) {
                    mZoneChildCell.showImageView();
                    ZoneListViewImageCell imageView = mZoneChildCell.getImageView();
                    ArrayList<String> imgurlList = zoneFeedModel.getFeedContentModel().getImgurlList();
                    if (imgurlList != null && imgurlList.size() > 0) {
                        imageView.bindView(zoneFeedModel.getFeedContentModel(), onImgClickListener);
                    }
                } else {
                    mZoneChildCell.hideImageView();
                }
                MyLog.d(TAG, "aimList=" + aimList.size());
                // A non-empty mention list shows the @ view and hands it the list; an empty one
                // hides it.
                if (!aimList.isEmpty() && aimList.size() > 0) {
                    showAtView();
                    getAtView().setAtPeoples(aimList);
                } else {
                    hideAtView();
                }
            }
        }
        return null;
    }


}
