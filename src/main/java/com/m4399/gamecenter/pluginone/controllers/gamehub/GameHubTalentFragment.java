/*
 * Shows a game hub's moderator and talent lists: one moderator, two vice moderators, three topic
 * talents and three reply talents, plus an apply-for-moderator area for non-admins. initData reads
 * the forum id, join flag and category type from the intent, and onCreate hands the forum id to a
 * new data provider. initView builds empty cells once, and notifyUIUpdateWhenDataSetChanged fills
 * them from the provider's model after loading. The same method runs again on remark-change
 * broadcasts, so shown names pick up edited remarks. Clicks on avatars open user home pages, and
 * most other clicks log analytics events that depend on the category type.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.gamehub.GameHubTalentDataModel;
import com.m4399.gamecenter.pluginone.models.gamehub.GameHubTalentUserModel;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubTalentDataProvider;
import com.m4399.gamecenter.pluginone.view.gamehub.GameHubTalentModeratorCell;
import com.m4399.gamecenter.pluginone.view.gamehub.GameHubTalentUserCell;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.NetworkFragment;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.web.BackEventType;
import com.m4399.libs.controllers.web.ScreenOrientation;
import com.m4399.libs.models.gamehub.GameHubCategoryType;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.router.IPluginRouter;
import com.m4399.libs.utils.DensityUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.RemarkUtil;
import com.m4399.libs.utils.ToastUtils;
import com.m4399.libs.utils.UMengEventUtils;

/**
 * "游戏圈" + "达人列表"
 */
public class GameHubTalentFragment extends NetworkFragment implements View.OnClickListener {
    private GameHubTalentDataProvider mDataProvider;

    private GameHubTalentModeratorCell mModeratorView;
    private GameHubTalentModeratorCell mViceModeratorViewLeft;
    private GameHubTalentModeratorCell mViceModeratorViewRight;
    private LinearLayout mTopicTalentView;
    private LinearLayout mReplyCommentTalentView;
    private Button mApplyModeratorButton;
    private Button mApplyModeratorRuleButton;
    private View moderatorApplView;
    /**
     * Forum id from the intent, 0 when the extra is absent; it is passed to the provider and to
     * the apply-moderator screen.
     */
    private int mForumId;
    /**
     * Whether the user has joined this hub; only joined users are routed to the moderator
     * application.
     */
    private boolean isJoin;

    /**
     * Category type decoded with valueOf from an int extra that defaults to 0; it decides which
     * analytics events are logged.
     */
    private GameHubCategoryType mGameHubCategoryType;

    public GameHubTalentFragment() {
        TAG = "GameHubTalentFragment";
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);

        isJoin = intent.getBooleanExtra("intent.extra.gamehub.isjoined", false);
        mForumId = intent.getIntExtra("intent.extra.gamehub.forums.id", 0);
        mGameHubCategoryType = GameHubCategoryType.valueOf(intent.getIntExtra("intent.extra.gamehub,forumtype",
                0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataProvider = new GameHubTalentDataProvider();
        // The provider takes mForumId as it stands at this point, so the id must already have been
        // read from the intent.
        mDataProvider.setForumId(mForumId);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_gamehub_talent;
    }

    @Override
    protected IPageDataProvider getPagePageDataProvider() {
        return mDataProvider;
    }

    @Override
    protected void configurePageDataLoadWhen() {
        // Data is loaded when the fragment starts, which then drives
        // notifyUIUpdateWhenDataSetChanged.
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
    }

    @Override
    protected void notifyUIUpdateWhenDataSetChanged() {
        // The model is read fresh on each call, so a later broadcast-triggered call rewrites the
        // same views with current remarks instead of adding new ones.
        GameHubTalentDataModel talentModel = mDataProvider.getTalentDataModel();
        MyLog.d(TAG, "talentModel.getIsAdmin()=" + talentModel.getIsAdmin());
        // Admins get the apply area hidden. For everyone else it is shown and the two buttons are
        // looked up and wired here, so for admins the button fields stay null and onClick never
        // matches them.
        if (talentModel.getIsAdmin()) {
            moderatorApplView.setVisibility(View.GONE);
        } else {
            moderatorApplView.setVisibility(View.VISIBLE);
            mApplyModeratorButton = (Button) mainView.findViewById(R.id.applyModeratorButton);
            mApplyModeratorButton.setOnClickListener(this);
            mApplyModeratorRuleButton = (Button) mainView.findViewById(R.id.applyModeratorRuleButton);
            mApplyModeratorRuleButton.setOnClickListener(this);
        }

        // Each moderator slot is filled only when its model is non-empty; an empty slot keeps
        // whatever it showed before.
        if (!talentModel.getModerator().isEmpty()) {
            mModeratorView.setModeratorIcon(talentModel.getModerator().getAvatorMiddle());
            // The display name comes from RemarkUtil using uid and nick, which is why
            // remark-change broadcasts re-run this method.
            mModeratorView.setModeratorName(RemarkUtil.getRemark(talentModel.getModerator().getUid(),
                    talentModel.getModerator().getNick()));
            // OnTalentUserClickListener casts v.getTag() to GameHubTalentUserModel, so the clicked
            // view needs this model as its tag.
            mModeratorView.setModeratorIconTag(talentModel.getModerator());
            // The anonymous subclass first calls super to open the user's home page, then logs an
            // event naming the slot.
            mModeratorView.setOnModeratorIconClickListener(new OnTalentUserClickListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    UMengEventUtils.onEvent("app_talent_moderator", "版主");
                }
            });
        }
        if (!talentModel.getViceModerator1().isEmpty()) {
            mViceModeratorViewLeft.setModeratorIcon(talentModel.getViceModerator1().getAvatorMiddle());
            mViceModeratorViewLeft.setModeratorName(RemarkUtil.getRemark(talentModel.getViceModerator1().getUid(),
                    talentModel.getViceModerator1().getNick()));
            mViceModeratorViewLeft.setModeratorIconTag(talentModel.getViceModerator1());
            mViceModeratorViewLeft.setOnModeratorIconClickListener(new OnTalentUserClickListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    UMengEventUtils.onEvent("app_talent_moderator", "副版主左");
                }
            });
        }
        if (!talentModel.getViceModerator2().isEmpty()) {
            mViceModeratorViewRight.setModeratorIcon(talentModel.getViceModerator2().getAvatorMiddle());
            mViceModeratorViewRight.setModeratorName(RemarkUtil.getRemark(talentModel.getViceModerator2().getUid(),
                    talentModel.getViceModerator2().getNick()));
            mViceModeratorViewRight.setModeratorIconTag(talentModel.getViceModerator2());
            mViceModeratorViewRight.setOnModeratorIconClickListener(new OnTalentUserClickListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    UMengEventUtils.onEvent("app_talent_moderator", "副版主右");
                }
            });
        }
        // Topic talents fill the row's children by index; getChildAt returns null past the three
        // cells built in initView, so a fourth or later talent is skipped by the null check.
        for (int i = 0; i < talentModel.getTopicTalents().size(); i++) {
            // The index is copied into a final variable for the listener; positions 0, 1 and 2 log
            // left, middle and right, and any other position logs nothing.
            final int position = i;
            final GameHubTalentUserModel topicTalent = talentModel.getTopicTalents().get(i);
            GameHubTalentUserCell topicTalentUserCell = (GameHubTalentUserCell) mTopicTalentView.getChildAt(i);
            if (topicTalentUserCell != null) {
                topicTalentUserCell.setTalentUserIcon(topicTalent.getAvatorMiddle());
                topicTalentUserCell.setTalentUserName(RemarkUtil.getRemark(topicTalent.getUid(), topicTalent.getNick()));
                // The extra line is a formatted string carrying the talent's count from getNum.
                topicTalentUserCell.setTalentUserExtra(getString(R.string.gamehub_detail_forum_style_talent_talk_num,
                        topicTalent.getNum()));
                topicTalentUserCell.setTalentUserIconTag(topicTalent);
                topicTalentUserCell.setOnTalentUserIconClickListener(new OnTalentUserClickListener() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        switch (position) {
                            case 0:
                                UMengEventUtils.onEvent("app_talent_topic_talent", "左");
                                break;
                            case 1:
                                UMengEventUtils.onEvent("app_talent_topic_talent", "中");
                                break;
                            case 2:
                                UMengEventUtils.onEvent("app_talent_topic_talent", "右");
                                break;
                        }
                    }
                });
            }
        }

        // Reply talents follow the same three-cell, index-matched rule as topic talents, with the
        // reply-count string and a different event name.
        for (int i = 0; i < talentModel.getReplyTalents().size(); i++) {
            final int position = i;
            final GameHubTalentUserModel replyTalent = talentModel.getReplyTalents().get(i);
            GameHubTalentUserCell replyTalentUserCell =
                    (GameHubTalentUserCell) mReplyCommentTalentView.getChildAt(i);
            if (replyTalentUserCell != null) {
                replyTalentUserCell.setTalentUserIcon(replyTalent.getAvatorMiddle());
                replyTalentUserCell.setTalentUserName(RemarkUtil.getRemark(replyTalent.getUid(), replyTalent.getNick()));
                replyTalentUserCell.setTalentUserExtra(getString(R.string.gamehub_detail_forum_style_talent_reply_num,
                        replyTalent.getNum()));
                replyTalentUserCell.setTalentUserIconTag(replyTalent);
                replyTalentUserCell.setOnTalentUserIconClickListener(new OnTalentUserClickListener() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        switch (position) {
                            case 0:
                                UMengEventUtils.onEvent("app_talent_comment_talent", "左");
                                break;
                            case 1:
                                UMengEventUtils.onEvent("app_talent_comment_talent", "中");
                                break;
                            case 2:
                                UMengEventUtils.onEvent("app_talent_comment_talent", "右");
                                break;
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        // The moderator cells also send their own clicks to this fragment's onClick, which only
        // logs an event for the colligate category.
        mModeratorView = (GameHubTalentModeratorCell) mainView.findViewById(R.id.modertorViewCenter);
        mModeratorView.setModeratorRole(GameHubTalentModeratorCell.TalentModeratorRole.MAIN);
        mModeratorView.setOnClickListener(this);

        mViceModeratorViewLeft = (GameHubTalentModeratorCell) mainView.findViewById(R.id.viceModertorViewLeft);
        mViceModeratorViewLeft.setModeratorRole(GameHubTalentModeratorCell.TalentModeratorRole.VICE);
        mViceModeratorViewLeft.setOnClickListener(this);


        mViceModeratorViewRight = (GameHubTalentModeratorCell) mainView.findViewById(R.id.viceModertorViewRight);
        mViceModeratorViewRight.setModeratorRole(GameHubTalentModeratorCell.TalentModeratorRole.VICE);
        mViceModeratorViewRight.setOnClickListener(this);
        moderatorApplView = mainView.findViewById(R.id.applyModerator);
        // The apply area starts hidden until loaded data shows the user is not an admin.
        moderatorApplView.setVisibility(View.GONE);

        // A single LayoutParams instance is shared by all six talent cells.
        LinearLayout.LayoutParams layoutParams = getTalentUserLayoutParams();

        mTopicTalentView = (LinearLayout) mainView.findViewById(R.id.topicTalentUsers);
        // Exactly three cells are created per row, which caps how many talents
        // notifyUIUpdateWhenDataSetChanged can show.
        for (int i = 0; i < 3; i++) {
            GameHubTalentUserCell topicTalentUserCell = new GameHubTalentUserCell(getActivity());
            // This cell-level listener only logs analytics; opening a home page comes from the
            // icon listener set once data arrives.
            topicTalentUserCell.setOnClickListener(TopicTalentCellClickListener);
            mTopicTalentView.addView(topicTalentUserCell, layoutParams);
        }

        mReplyCommentTalentView = (LinearLayout) mainView.findViewById(R.id.replyCommentTalentUsers);
        for (int i = 0; i < 3; i++) {
            GameHubTalentUserCell replyCommentTalentUserCell = new GameHubTalentUserCell(getActivity());
            replyCommentTalentUserCell.setOnClickListener(ReplyTalentCellClickListener);
            mReplyCommentTalentView.addView(replyCommentTalentUserCell, layoutParams);
        }
    }

    /**
     * The topic-talent event is logged for both the colligate and forum-game categories.
     */
    private View.OnClickListener TopicTalentCellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //话题达人
            if (mGameHubCategoryType == GameHubCategoryType.GameHubColligate || mGameHubCategoryType == GameHubCategoryType.GameHubForumGame) {
                UMengEventUtils.onEvent("ad_circle_talent_topic");
            }
        }
    };

    /**
     * The reply-talent event is logged only for the colligate category.
     */
    private View.OnClickListener ReplyTalentCellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //回复达人
            if (mGameHubCategoryType == GameHubCategoryType.GameHubColligate) {
                UMengEventUtils.onEvent("ad_circle_talent_comment");
            }
        }
    };

    /**
     * Each cell is 150dp wide, converted to pixels, with weight 1, so the three cells in a
     * horizontal row share any extra or missing width equally.
     */
    private LinearLayout.LayoutParams getTalentUserLayoutParams() {
        int tagCellWidth = DensityUtils.dip2px(getActivity(), 150);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tagCellWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;

        return layoutParams;
    }

    /**
     * Dispatches by comparing the clicked view with the stored fields. The button fields are only
     * set for non-admins, so for admins only the moderator-cell branch can match.
     */
    @Override
    public void onClick(View v) {
        if (v == mApplyModeratorButton) {
            if (mGameHubCategoryType == GameHubCategoryType.GameHubColligate) {
                UMengEventUtils.onEvent("ad_circle_talent_apply");
            }

            // Joined users are sent through the logged-in router to the apply screen with the
            // forum id; others only get a toast.
            if (isJoin) {
                Bundle bundle = new Bundle();
                bundle.putInt("intent.extra.gamehub.forums.id", mForumId);
                ApplicationBase.getApplication().getRouterManager().getPluginLoginedRouter().openPlugin(getActivity(),
                        "com.m4399.gamecenter.pluginone", "controllers.gamehub.GameHubApplyModeratorActivity", bundle);
            } else {
                ToastUtils.showToast(getString(R.string.gamehub_detail_startjoin_gamehub_2));
            }
        } else if (v == mApplyModeratorRuleButton) {
            if (mGameHubCategoryType == GameHubCategoryType.GameHubColligate) {
                UMengEventUtils.onEvent("ad_circle_talent_rule");
            }

            //点击申请版主规则
            String url = ApplicationBase.getApplication().getApiServerHostManager().getApiServerHost(ApiType.Static) + "/app/forums/android/quan-modertorRule.html";
            String title = getString(R.string.talent_apply_moderator_rule);
            Bundle bundle = new Bundle();
            bundle.putString("intent.extra.webview.title", title);
            bundle.putString("intent.extra.webview.url", url);
            bundle.putSerializable("intent.extra.webview.actionbar.back.type", BackEventType.WEBVIEW_BACK);
            bundle.putSerializable("intent.extra.webview.screenorientation", ScreenOrientation.SENSOR);
            IPluginRouter router = ApplicationBase.getApplication().getRouterManager().getPluginRouter();
            router.openPlugin(getActivity(), "com.m4399.gamecenter.pluginone", "controllers.WebViewActivity", bundle);
        } else if (mModeratorView == v || mViceModeratorViewLeft == v || mViceModeratorViewRight == v) {
            if (mGameHubCategoryType == GameHubCategoryType.GameHubColligate) {
                UMengEventUtils.onEvent("ad_circle_talent_moderator");
            }
        }
    }

    @Override
    protected BroadcastReceiver createBroadcastReceiver() {
        // Either remark action re-runs the full UI fill so names from RemarkUtil are refreshed.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("intent.action.change.remark".equals(action) ||
                        "intent.action.friend.remark.change".equals(action)) {
                    notifyUIUpdateWhenDataSetChanged();
                }
            }
        };
    }

    @Override
    protected String[] createBroadcastReceiverActions() {
        // These actions must match the strings checked in the receiver above.
        return new String[]{
                "intent.action.change.remark",
                "intent.action.friend.remark.change"
        };
    }

    /**
     * Opens the tapped user's home page with their nick and uid, reading the model from the view's
     * tag. It returns without navigating when the tag is null or the uid is empty, such as for a
     * view that was never given a model.
     */
    private class OnTalentUserClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            GameHubTalentUserModel model = (GameHubTalentUserModel) v.getTag();
            if (model == null || TextUtils.isEmpty(model.getUid())) return;

            Bundle bundle = new Bundle();
            bundle.putString("intent.extra.goto.user.homepage.username",
                    model.getNick());
            bundle.putString("intent.extra.goto.user.homepage.user.ptuid", model.getUid());
            ApplicationBase.getApplication().getRouterManager().getPluginRouter().openPlugin(getActivity(),
                    "com.m4399.gamecenter.pluginone",
                    "com.m4399.gamecenter.pluginone.controllers.user.UserHomePageActivity",
                    bundle);
        }
    }
}
