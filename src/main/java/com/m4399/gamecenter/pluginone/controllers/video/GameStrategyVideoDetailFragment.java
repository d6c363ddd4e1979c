/*
 * Shows a strategy video's details (title, date and author line, snapshot and description) with an
 * HTML comment section in a web view, and posts new comments or replies. initData takes the video
 * and game ids from the intent, onCreate hands them to the detail provider, and the base class
 * loads that provider when the fragment starts; notifyUIUpdateWhenDataSetChanged then fills the
 * views and loads the comment template. Comment results come back as local broadcasts from the
 * host activity and go to onActivityResult, which sets up and sends a CommentDataProvider request.
 * When the request succeeds, commentSuccess uses the saved request code, content, comment id and
 * rating to build script that shows the new comment in the page.
 */
package com.m4399.gamecenter.pluginone.controllers.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.video.VideoInfoModel;
import com.m4399.gamecenter.pluginone.providers.video.VideoDetailDataProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.NetworkFragment;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.web.CommentJSInterface;
import com.m4399.libs.manager.user.IUserCenterManager;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.comment.CommentDataProvider;
import com.m4399.libs.providers.comment.CommentDataRequestListener;
import com.m4399.libs.ui.views.webview.WebViewLayout;
import com.m4399.libs.utils.AssetsUtils;
import com.m4399.libs.utils.DateUtils;
import com.m4399.libs.utils.DeviceUtils;
import com.m4399.libs.utils.ImageUtils;
import com.m4399.libs.utils.IntentHelper;
import com.m4399.libs.utils.NumberUtils;
import com.m4399.libs.utils.StringUtils;

public class GameStrategyVideoDetailFragment extends NetworkFragment
        implements View.OnClickListener, CommentDataRequestListener.OnCommentSuccessListener {

    private TextView mVideoTitle;
    private TextView mVideoSubTitle;
    private ImageView mVideoSnapshots;
    private TextView mVideoDescTitle;
    private TextView mVideoDesc;
    private WebViewLayout mWebViewLayout;

    private VideoDetailDataProvider mVideoDetailDataProvider;
    private CommentDataProvider mDataProvider;
    private CommentDataRequestListener mCommentDataRequestListener;
    /**
     * Optional; when set, it is given the game icon URL after the detail data loads.
     */
    private IOnLoadDataSuccessListener mOnLoadDataListener;

    private int mVideoId;
    private int mGameId;
    /**
     * 1 means a reply to an existing comment and 2 means a new rated comment; commentSuccess
     * branches on this value.
     */
    private int mRequestCode;
    private String mContent;
    private int mCommentId;
    private int mRating;

    //构造方法
    public GameStrategyVideoDetailFragment() {
        TAG = "GameStrategyVideoDetailFragment";
    }

    @Override
    protected IPageDataProvider getPagePageDataProvider() {
        return this.mVideoDetailDataProvider;
    }

    @Override
    protected void configurePageDataLoadWhen() {
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Both ids default to 0 when the extras are missing.
        mVideoId = intent.getIntExtra("intent.extra.video.id", 0);
        mGameId = intent.getIntExtra("intent.extra.game.id", 0);

        // 来自于webview里面的跳转的话
        if (IntentHelper.isStartByWeb(intent)) {
            // When the page is opened from a web link, the URI's videoId parameter replaces the
            // video id; the game id still comes from the extra.
            mVideoId = NumberUtils.toInt(IntentHelper.getUriParams(intent).get("videoId"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the ids that initData set, so initData must have run before this.
        mVideoDetailDataProvider = new VideoDetailDataProvider();
        mVideoDetailDataProvider.setVideoId(mVideoId);
        mVideoDetailDataProvider.setGameId(mGameId);
    }


    @Override
    protected void notifyUIUpdateWhenDataSetChanged() {
        VideoInfoModel videoInfo = mVideoDetailDataProvider.getVideoInfo();

        // The listener is called only when the icon URL is non-empty.
        if (!TextUtils.isEmpty(videoInfo.getGameIcon())) {
            if (mOnLoadDataListener != null) {
                mOnLoadDataListener.loadDataSuccess(videoInfo.getGameIcon());
            }
        }
        mVideoTitle.setText(videoInfo.getTitle());
        // 设置时间 + 作者
        String titleInfoFormat = getString(R.string.video_title_more_info);
        // The date is stored in seconds and multiplied by 1000L to get milliseconds; doing this as
        // a long keeps values such as 1,500,000,000 × 1000 from overflowing an int. The format
        // string takes the date first and the author second.
        String titleInfo = String.format(titleInfoFormat, DateUtils.getDateFormatStr(videoInfo.getDate() * 1000L), videoInfo.getAuthor());
        mVideoSubTitle.setText(titleInfo);
        // 设置预览图
        ImageUtils.displayImage(videoInfo.getImgUrl(), mVideoSnapshots, R.drawable.m4399_patch9_common_imageloader_gameicon_default);
        // The snapshot becomes visible only after the data has loaded.
        mVideoSnapshots.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(videoInfo.getDesc())) {
            mVideoDesc.setText(videoInfo.getDesc());
        } else {
            mVideoDescTitle.setVisibility(View.GONE);
        }

        // The script interface is registered under the name "android" before loadGameComment loads
        // the template, so the page's script can reach it from the start.
        CommentJSInterface commentJSInterface = new CommentJSInterface(mWebViewLayout, getActivity());
        mWebViewLayout.addJavascriptInterface(commentJSInterface, "android");
        loadGameComment();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_video_detail;
    }

    @Override
    protected void initView(ViewGroup fragmentRootView, Bundle savedInstanceState) {
        mVideoTitle = (TextView) mainView.findViewById(R.id.tv_video_title);
        mVideoSubTitle = (TextView) mainView.findViewById(R.id.tv_video_sub_title);
        mVideoSnapshots = (ImageView) mainView.findViewById(R.id.iv_video_snapshot);
        mVideoDescTitle = (TextView) mainView.findViewById(R.id.tv_video_desc_title);
        mVideoDesc = (TextView) mainView.findViewById(R.id.tv_video_desc);
        // Tapping the snapshot opens the player through onClick.
        mVideoSnapshots.setOnClickListener(this);
        mWebViewLayout = (WebViewLayout) mainView.findViewById(R.id.video_comment);
    }

    public void setOnLoadDataListener(IOnLoadDataSuccessListener onLoadDataListener) {
        this.mOnLoadDataListener = onLoadDataListener;
    }

    @Override
    public void commentSuccess() {
        IUserCenterManager userCenterManager = ApplicationBase.getApplication().getUserCenterManager();
        // Case 1 adds a reply under mCommentId, and case 2 adds a new comment with mRating; any
        // other code does nothing.
        switch (mRequestCode) {
            case 1:
                mWebViewLayout.loadUrl(StringUtils.getReplyCommentJS(getActivity().getApplicationContext(), mCommentId, mContent, userCenterManager.getSession().getUserNick(), userCenterManager.getSession().getUserIcon(), DeviceUtils.getDeviceName()));
                break;
            case 2:
                mWebViewLayout.loadUrl(StringUtils.getAddCommenJS(getActivity(), mContent, mRating, userCenterManager.getSession().getUserNick(), userCenterManager.getSession().getUserIcon(), DeviceUtils.getDeviceName()));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Reads the loaded video info when the click happens and passes its title and URL to the
        // player activity.
        String videoTitle = mVideoDetailDataProvider.getVideoInfo().getTitle();
        String videoUrl = mVideoDetailDataProvider.getVideoInfo().getUrl();
        Bundle bundle = new Bundle();
        bundle.putString("intent.extra.video.title", videoTitle);
        bundle.putString("intent.extra.video.url", videoUrl);
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    // 请求评论，得到评论的数据
    private void loadGameComment() {
        String templateStr = AssetsUtils.readAssetsFile("m4399_template_video_detail_comments.html");
        VideoInfoModel videoInfo = mVideoDetailDataProvider.getVideoInfo();
        // If the asset is missing or empty, the comment area is left unloaded.
        if (!TextUtils.isEmpty(templateStr)) {
            // The template's placeholder is replaced with the video id so the page loads this
            // video's comments.
            templateStr = templateStr.replace("<{$news_id}>",
                    String.valueOf(videoInfo.getId()));
            mWebViewLayout.loadDataWithBaseURL(null, templateStr, "text/html", "utf-8", null);
        }
    }

    /**
     * 接受返回结果
     */
    @Override
    protected BroadcastReceiver createBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String actionStr = intent.getAction();
                if ("intent.action.video.detail".equals(actionStr)) {
                    // The codes come from extras added by the host activity; a missing code
                    // defaults to 0, which matches neither 1 nor 2, so onActivityResult ignores
                    // it.
                    onActivityResult(intent.getIntExtra("requestCode", 0), intent.getIntExtra("resultCode", 0), intent);
                }
            }
        };
    }

    @Override
    protected String[] createBroadcastReceiverActions() {
        return new String[]{"intent.action.video.detail"};
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for a reply (1) or a new comment (2) go on; everything else is
        // ignored.
        if (data != null && resultCode == Activity.RESULT_OK && (requestCode == 1 || requestCode == 2)) {
            // The code and content are kept in fields because commentSuccess needs them later to
            // build the script.
            mRequestCode = requestCode;
            mContent = data.getStringExtra("intent.extra.comment.content");
            // The provider and the request listener are each created once and reused for later
            // comments.
            if (mDataProvider == null) {
                mDataProvider = new CommentDataProvider();
            }
            if (mCommentDataRequestListener == null) {
                mCommentDataRequestListener = new CommentDataRequestListener(getActivity());
            }
            VideoInfoModel videoInfo = mVideoDetailDataProvider.getVideoInfo();
            mDataProvider.setCommentTarget(CommentDataProvider.CommentTarget.video);
            mDataProvider.setVideoID(videoInfo.getId());
            mDataProvider.setCommentContent(mContent);
            mDataProvider.setChannel(2);
            switch (requestCode) {
                case 1:
                    if (Activity.RESULT_OK == resultCode) {
                        mCommentId = data.getIntExtra("intent.extra.comment.id", 0);
                        mCommentDataRequestListener.setCommentActionType(CommentDataProvider.CommentActionType.reply);
                        mDataProvider.setCommentId(mCommentId);
                    }
                    break;
                case 2:
                    if (Activity.RESULT_OK == resultCode) {
                        // The rating defaults to 3 when the extra is missing.
                        mRating = data.getIntExtra("intent.extra.comment.rating", 3);
                        mCommentDataRequestListener.setCommentActionType(CommentDataProvider.CommentActionType.add);
                        mDataProvider.setCommentRating(mRating);
                    }
                    break;
            }
            // Sends the request; on success the listener calls back into commentSuccess.
            mDataProvider.loadData(mCommentDataRequestListener);
            mCommentDataRequestListener.setOnCommentSuccessListener(this);
        }
    }

    /**
     * Lets the host learn the game icon URL once the detail data has loaded.
     */
    public interface IOnLoadDataSuccessListener {
        void loadDataSuccess(String iconUrl);
    }
}
