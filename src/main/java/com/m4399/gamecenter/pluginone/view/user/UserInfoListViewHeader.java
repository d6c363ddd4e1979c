/*
 * Builds and fills the header of a user's profile list: the constructor inflates the layout, looks
 * up its views and wires their clicks, then leaves the header hidden. bindDataToUserInfoView
 * copies one UserInfoModel into those views: nick, age, family, level, sex, verify icons,
 * counters, visitors and tags. Taps on counters, background, level, tags, visitors and refresh go
 * through onClick, which routes them by view id to an IUserHomePageHeaderClickListener; taps on
 * the two verify icons instead show a toast built from the model kept in the view's tag. A guide
 * bubble can be shown over the avatar after a delay. It is removed by tapping it or by most routed
 * clicks, and each removal is reported to an OnBubbleCloseUmengListener. Visitor icons and the
 * nick overflow check wait for layout through ViewTreeObserver callbacks, because both need
 * measured widths.
 */
package com.m4399.gamecenter.pluginone.view.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.manager.user.IUserCenterManager;
import com.m4399.libs.manager.user.UserSexType;
import com.m4399.libs.models.auth.UserDataModel;
import com.m4399.libs.models.hobbytag.HobbyTagModel;
import com.m4399.libs.models.user.UserInfoModel;
import com.m4399.libs.models.userverify.BaseVerifyModel;
import com.m4399.libs.models.userverify.MedalVerifyModel;
import com.m4399.libs.ui.views.BubbleView;
import com.m4399.libs.ui.views.RecyclingLinearLayout;
import com.m4399.libs.ui.views.user.UserIconView;
import com.m4399.libs.ui.widget.EmojiTextView;
import com.m4399.libs.ui.widget.FlowLayout;
import com.m4399.libs.utils.ArrayListEx;
import com.m4399.libs.utils.BitmapUtils;
import com.m4399.libs.utils.DateUtils;
import com.m4399.libs.utils.DensityUtils;
import com.m4399.libs.utils.ImageUtils;
import com.m4399.libs.utils.KeyboardUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.RemarkUtil;
import com.m4399.libs.utils.ResourceUtils;
import com.m4399.libs.utils.StringUtils;
import com.m4399.libs.utils.TextViewUtils;
import com.m4399.libs.utils.ToastUtils;
import com.m4399.libs.utils.UMengEventUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息的头部
 */
public class UserInfoListViewHeader extends RecyclingLinearLayout implements View.OnClickListener,
        UserIconView.OnUserIconViewClickListener {

    private static final String TAG = "UserInfoListViewHeader";

    /**
     * Listener for the bubble's small close button. showGuideBubble reads it when it builds the
     * bubble, so it must be set before the delayed show runs to take effect.
     */
    private View.OnClickListener bubbleClickListener;
    public void setBubbleClickListener(View.OnClickListener bubbleClickListener) {
        this.bubbleClickListener = bubbleClickListener;
    }

    /**
     * Told how the bubble went away: onClickInUmeng when the bubble itself is tapped,
     * onClickOutUmeng when DissBubbleView removes it during another header click. When null,
     * nothing is reported.
     */
    private OnBubbleCloseUmengListener mOnBubbleCloseUmengListener;

    public void setmOnBubbleCloseUmengListener(OnBubbleCloseUmengListener listener) {
        this.mOnBubbleCloseUmengListener = listener;
    }

    private static final int DEFAULT_VISITORS_ICON_MAX_SIZE = 5;
    /**
     * Family role ids checked in bindDataToUserInfoView: 10 picks the deputy chief label, 20 the
     * chief label, and any other id shows no label.
     */
    private final int FAMILY_DEPUTY_CHIEF = 10;
    private final int FAMILY_CHIEF = 20;
    /**
     * 用户背景
     */
    private ImageView mUserBackground;
    /**
     * 用户头像和头像框
     */
    private UserIconView mUserIcon;
    private Context mContext;

    /**
     * Receives routed header clicks. onClick checks it for null, but onUserIconViewClick and the
     * visitor icon listener call it directly, so it must be set before those can fire.
     */
    private IUserHomePageHeaderClickListener mListener;
    /**
     * 用户年龄
     */
    private TextView mUserAge;
    /**
     * 用户星座
     */
    private TextView mUserConstellation;
    /**
     * 用户所在城市
     */
    private TextView mUserInfoCity;
    /**
     * 用户昵称
     */
    private TextView mUserNick;
    /**
     * 用户性别
     */
    private ImageView mUserInfoSexType;
    /**
     * 用户等级
     */
    private TextView mUserLevel;

    /**
     * Both verify views get a BaseVerifyModel in their tag from showVerifyIcon or
     * showMediaVerifyIcon. onClick reads that tag to choose its toast.
     */
    private ImageView mUserInfoAuth;
    private ImageView mMedalVerifyImageView;

    private UserInfoModel mUserInfoModel;

    /**
     * 个性签名
     */
    private EmojiTextView mUserInfoPhoneSignature;
    /**
     * 区动态的数量
     */
    private TextView mUserInfoZoneNumberText;
    /**
     * 用户游戏的数量
     */
    private TextView mUserInfoGameNumberText;
    /**
     * 关注的数量
     */
    private TextView mUserInfoAttentionNumberText;
    /**
     * 粉丝的数量
     */
    private TextView mUserInfoFansNumberText;
    /**
     * 相册的数量
     */
    private TextView mUserInfoAlbumNumberText;
    private TextView mUserInfoTopicNumberText;


    //刷新环
    private ViewGroup mRlMessageRefresh;
    private ImageButton mRefreshImageButton;
    private ProgressBar mRefreshProgressBar;

    private RelativeLayout mVisitorsLayout;
    private TextView mVisitorsEmpty;
    //用户家族TextView
    private TextView mUserInfoFamilyName;
    //用户家族担任的职位
    private TextView mUserInfoFamilyPosition;
    private LinearLayout mLlUserInfoFamily;
    /**
     * Replaced by a new BubbleView on each showGuideBubble and null until the first one. Removal
     * checks both the field and its parent, so a second dismissal does nothing.
     */
    private BubbleView mBubble;
    //用户标签
    private FlowLayout mUserTagView;
    private LinearLayout mTagLayout;

    private TextView mUserInfoVistorCount;

    private LinearLayout mVisitorsLayoutRoot;

    /**
     * The header starts GONE, and nothing in this class sets it VISIBLE again, so the owner must
     * show it after binding data.
     */
    public UserInfoListViewHeader(Context context) {
        super(context);
        this.mContext = context;
        initView(mContext);
        setVisibility(GONE);
    }

    public BubbleView getBubbleView() {
        return mBubble;
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children to the header, so each
        // findViewById below searches that tree. An id missing from the layout yields null, and
        // the listener calls that follow would then throw.
        LayoutInflater.from(context).inflate(R.layout.m4399_view_user_info_listview_header, this);
        mUserBackground = (ImageView) findViewById(R.id.user_info_list_header_background);
        mMedalVerifyImageView = (ImageView) findViewById(R.id.user_info_list_header_medal_verify_icon);
        mUserIcon = (UserIconView) findViewById(R.id.iv_user_icon_view);
        mUserIcon.setOnUserIconViewClickListener(this);
        mUserAge = (TextView) findViewById(R.id.user_info_list_age);
        mUserConstellation = (TextView) findViewById(R.id.user_info_list_header_constellation);
        mUserInfoCity = (TextView) findViewById(R.id.user_info_list_header_city);
        mUserNick = (TextView) findViewById(R.id.user_info_list_header_name);
        mUserInfoAuth = (ImageView) findViewById(R.id.user_info_list_header_auth);
        mUserInfoSexType = (ImageView) findViewById(R.id.user_info_list_header_sex);
        mUserInfoFamilyName = (TextView) findViewById(R.id.user_info_list_header_family);
        mUserInfoFamilyPosition = (TextView) findViewById(R.id.tv_user_info_header_family_position);
        mLlUserInfoFamily = (LinearLayout) findViewById(R.id.ll_user_info_list_header_family);
        mUserLevel = (TextView) findViewById(R.id.user_info_list_header_level);
        mTagLayout = (LinearLayout) findViewById(R.id.user_list_cell_tag_layout);
        mUserTagView = (FlowLayout) findViewById(R.id.user_info_user_tag);
        mUserTagView.setTagMargin(5, 5);
        mUserInfoPhoneSignature = (EmojiTextView) findViewById(R.id.user_info_list_header_signature);
        mUserInfoZoneNumberText = (TextView) findViewById(R.id.user_info_list_header_zone_num);
        mUserInfoGameNumberText = (TextView) findViewById(R.id.user_info_list_header_game_num);
        mUserInfoAttentionNumberText = (TextView) findViewById(R.id.user_info_list_header_attention_num);
        mUserInfoFansNumberText = (TextView) findViewById(R.id.user_info_list_header_fans_num);
        mUserInfoAlbumNumberText = (TextView) findViewById(R.id.user_info_list_header_album_num);
        mUserInfoTopicNumberText = (TextView) findViewById(R.id.user_info_list_topic);
        // Both the icon row and mVisitorsLayout are clickable, and onClick sends both ids to the
        // same visitor branch.
        mVisitorsLayoutRoot = (LinearLayout) findViewById(R.id.mVisitorsLayoutRoot);
        mVisitorsLayoutRoot.setOnClickListener(this);

        mRlMessageRefresh = (RelativeLayout) findViewById(R.id.user_list_header_refresh);
        mRefreshImageButton = (ImageButton) findViewById(R.id.mRefreshImageButton);
        mRefreshProgressBar = (ProgressBar) findViewById(R.id.mRefreshProgressBar);
        mVisitorsLayout = (RelativeLayout) findViewById(R.id.mVisitorsLayout);
        mUserInfoVistorCount = (TextView) findViewById(R.id.mUserInfoVistorCount);
        mVisitorsEmpty = (TextView) findViewById(R.id.user_info_list_no_visitor);


        mRlMessageRefresh.setOnClickListener(this);
        mUserBackground.setOnClickListener(this);
        mUserLevel.setOnClickListener(this);
        mVisitorsLayout.setOnClickListener(this);
        mTagLayout.setOnClickListener(this);
        mUserInfoAuth.setOnClickListener(this);
        mMedalVerifyImageView.setOnClickListener(this);

        // Each counter's parent cell, holding the number and its label, becomes the tap target.
        // See setViewParentClickListener.
        setViewParentClickListener(mUserInfoZoneNumberText);
        setViewParentClickListener(mUserInfoGameNumberText);
        setViewParentClickListener(mUserInfoAttentionNumberText);
        setViewParentClickListener(mUserInfoFansNumberText);
        setViewParentClickListener(mUserInfoAlbumNumberText);
        setViewParentClickListener(mUserInfoTopicNumberText);

        KeyboardUtils.registerActionHideInputListener(getContext(), mUserBackground);
    }

    public View getMessageRefreshLayout() {
        return mRlMessageRefresh;
    }

    /**
     * Copies the counter's id onto its parent so that onClick's switch, which matches counter ids,
     * handles taps anywhere in the cell. For example, a tap on the attention cell arrives with id
     * user_info_list_header_attention_num and calls onFollowButtonClick. The parent must be a
     * LinearLayout, or the cast throws ClassCastException.
     */
    private void setViewParentClickListener(TextView textView) {
        LinearLayout viewParent = (LinearLayout) textView.getParent();
        viewParent.setId(textView.getId());
        viewParent.setOnClickListener(this);
    }

    public void showBubble() {
        // new Handler() binds to the calling thread's Looper, so call this from the UI thread.
        // showGuideBubble reads the icon's screen position and size, which are only meaningful
        // once the icon has been laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuideBubble();
            }
        }, 800);
    }

    private void showGuideBubble() {
        // The bubble is added to rl_head_content, so its margins are measured inside that layout,
        // even though leftMargin starts from the icon's x position on screen.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_head_content);
        mBubble = new BubbleView(getContext());
        mBubble.setBubbleBackground(ResourceUtils.getDrawable(com.m4399.libs.R.drawable.m4399_png_bubble_finish_user_info));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] location = new int[2];
        mUserIcon.getLocationOnScreen(location);
        // Worked example: with the icon at screen x 30 and 200 px square, leftMargin = 30 + 80 =
        // 110 and topMargin = 200 - 150 = 50, which is a quarter of the icon's height.
        lp.leftMargin = location[0] + (int) (mUserIcon.getWidth() * 0.40f);
        lp.topMargin = mUserIcon.getHeight() - (int) (mUserIcon.getHeight() * 0.75f);
        mBubble.setLayoutParams(lp);
        ImageView closeButton = mBubble.getBubbleClose();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //根据使用不同的图片文件,在此处设置小的关闭按钮边距
        int marginLeft, marginTop, closeHeight, closeWidth, bubbleHeight, bubbleWidth;
        Drawable closeDrawable = ResourceUtils.getDrawable(com.m4399.libs.R.drawable.m4399_xml_selector_btn_bubble_bg);
        Drawable bubbleDrawable = ResourceUtils.getDrawable(com.m4399.libs.R.drawable.m4399_png_bubble_finish_user_info);
        closeHeight = closeDrawable.getIntrinsicHeight();
        closeWidth = closeDrawable.getIntrinsicWidth();
        bubbleHeight = bubbleDrawable.getIntrinsicHeight();
        bubbleWidth = bubbleDrawable.getIntrinsicWidth();
        // Both drawables are loaded only to read their intrinsic sizes. Worked example: for a
        // 300x200 bubble and a 40x40 close image, marginLeft = (260 * 0.25) = 65 and marginTop =
        // (160 * 0.77) = 123 after truncation to int.
        marginLeft = (int) ((bubbleWidth - closeWidth) * 0.25);
        marginTop = (int) ((bubbleHeight - closeHeight) * 0.77);

        //设置x y
        layoutParams.topMargin = marginTop;
        layoutParams.leftMargin = marginLeft;

        closeButton.setLayoutParams(layoutParams);
        closeButton.setImageResource(com.m4399.libs.R.drawable.m4399_xml_selector_btn_bubble_bg);
        closeButton.setVisibility(View.VISIBLE);
        // Adding at index getChildCount() puts the bubble last, so it is drawn above the rest of
        // the header. Each call adds another bubble, and only the newest is kept in mBubble.
        layout.addView(mBubble, layout.getChildCount());
        mBubble.animation(0.0f, 1.0f);
        // The close button gets the external listener unchanged, so removing the bubble and
        // reporting on that path are left to the caller. Taps on the bubble body are handled
        // below.
        this.mBubble.getBubbleClose().setOnClickListener(bubbleClickListener);

        mBubble.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bubble is detached and onClickInUmeng is reported only while it still has a
                // parent.
                if (mBubble != null && mBubble.getParent() != null) {
                    ((ViewGroup) mBubble.getParent()).removeView(mBubble);
                    if (mOnBubbleCloseUmengListener != null) {
                        mOnBubbleCloseUmengListener.onClickInUmeng();
                    }
                }
            }
        });
    }


    private void setUserBackgroundImage(String iconUrl) {
        ImageUtils.displayImage(iconUrl, mUserBackground,
                R.drawable.m4399_png_user_homepage_header_default_bg);
    }

    private void setUserInfoBirthday(String birthdayTime) {
        // An empty string leaves the previous age text in place. "0" is shown as age 0 and not
        // computed.
        if (!TextUtils.isEmpty(birthdayTime)) {
            if ("0".equals(birthdayTime)) {
                mUserAge.setText(mContext.getString(R.string.how_age, "0"));
            } else {
                // The age is the current year minus the birth year. For example, a 30-year gap
                // shows 30. Month and day are not compared.
                int systemYear = DateUtils.getYear(System.currentTimeMillis() + "", false);
                int userBirthdayYear = DateUtils.getYear(birthdayTime, true);
                mUserAge.setText(mContext.getString(R.string.how_age, systemYear - userBirthdayYear + ""));
            }
        }
    }

    /**
     * Replaces the tags directly. Unlike bindDataToUserInfoView, it does not change mTagLayout's
     * visibility.
     */
    public void setHobbyTags(List<HobbyTagModel> tags) {
        mUserTagView.setUserTag(tags, R.drawable.m4399_patch_user_tag_bg);
    }

    /**
     * An unknown sex hides the icon. The Boy and Girl branches only swap the image and never set
     * VISIBLE, so the view keeps whatever visibility the layout or an earlier call gave it.
     */
    private void setUserSex(UserSexType userSexType) {
        if (userSexType == UserSexType.Boy) {
            mUserInfoSexType.setImageResource(R.drawable.m4399_png_gender_male);
        } else if (userSexType == UserSexType.Girl) {
            mUserInfoSexType.setImageResource(R.drawable.m4399_png_gender_female);
        } else {
            mUserInfoSexType.setVisibility(GONE);
        }
    }

    public void setUserInfoAlbumNumberText(String albumNumber) {
        // Concatenating with "" makes a null argument display as the text "null".
        mUserInfoAlbumNumberText.setText("" + albumNumber);
    }

    /**
     * The "+" is appended only above 10000, so exactly 10000 shows no "+". The icons are filled
     * once mVisitorsLayoutRoot has been measured (see addVisitorToScrollView).
     */
    private void setVisitorCount(int count, final ArrayListEx<UserInfoModel.Visitor.VisitorsData> visitorsData) {
        String value;
        if (count > 10000) {
            value = StringUtils.formatNumberToMillion(count) + "+";
        } else {
            value = "" + StringUtils.formatNumberToMillion(count);
        }
        mUserInfoVistorCount.setText(value
                + "  " + "访客");

        setUserInfoVisitors(visitorsData);
    }

    /**
     * 没有访客的view
     */
    private void showNoVisitorView() {
        // These two helpers toggle the empty-state text and the visitor row in opposite
        // directions, so exactly one of them is visible after either call.
        mVisitorsEmpty.setVisibility(VISIBLE);
        mVisitorsLayout.setVisibility(GONE);
    }

    private void showVisitorListView() {
        mVisitorsEmpty.setVisibility(GONE);
        mVisitorsLayout.setVisibility(VISIBLE);
    }

    private void addVisitorToScrollView(final ArrayListEx<UserInfoModel.Visitor.VisitorsData> visitorsList, final OnClickListener onVisitorIconClickListener) {
        ViewTreeObserver vto = mVisitorsLayoutRoot.getViewTreeObserver();
        // The callback captures visitorsList and the click listener, and reads the list only when
        // the next draw happens.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The icons are built once the root is measured, then the listener goes; each bind
                // adds one, so a later visitor list rebuilds them.
                if (mVisitorsLayoutRoot.getMeasuredWidth() != 0) {
                    mVisitorsLayoutRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                    mVisitorsLayoutRoot.removeAllViews();
                    // The row is split into fifths for up to five square icons. For example, a 500
                    // px row gives 100x100 icons; two visitors use 200 px and leave the rest
                    // empty. All icons share this one LayoutParams object.
                    int imageWidth = mVisitorsLayoutRoot.getMeasuredWidth() / 5;
                    LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
                    MyLog.d(TAG, "visitorsList.size=" + visitorsList.size());
                    for (int i = 0; i < visitorsList.size() && i < 5; i++) {
                        final UserInfoModel.Visitor.VisitorsData data = visitorsList.get(i);
                        CircleImageView imageView = new CircleImageView(getContext());
                        imageView.setBorderWidth(DensityUtils.dip2px(getContext(), 2));
                        imageView.setBorderColor(getResources().getColor(R.color.white));
                        imageView.setLayoutParams(iconLayoutParams);
                        // The tag carries the visitor's data so that the click listener in
                        // setUserInfoVisitors can pass it on.
                        imageView.setTag(data);
                        imageView.setOnClickListener(onVisitorIconClickListener);
                        ImageUtils.displayImage(data.getSface(), imageView, R.drawable.m4399_png_common_imageloader_usericon);
                        mVisitorsLayoutRoot.addView(imageView);
                    }
                }

                // Returning true lets the current draw pass continue. Before the root is measured
                // the listener stays registered and tries again on the next frame.
                return true;
            }
        });
    }

    /**
     * 设置访客数据
     */
    public void setUserInfoVisitors(ArrayListEx<UserInfoModel.Visitor.VisitorsData> visitorsList) {
        // visitorsList must be non-null because isEmpty is called on it. An empty list shows the
        // no-visitor text and registers no icon callback.
        if (visitorsList.isEmpty()) {
            showNoVisitorView();
        } else {
            addVisitorToScrollView(visitorsList, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object obj = v.getTag();
                    // Views whose tag is not visitor data are ignored.
                    if (obj instanceof UserInfoModel.Visitor.VisitorsData) {
                        mListener.onVisitorIconClick((UserInfoModel.Visitor.VisitorsData) obj);
                    }
                }
            });
            showVisitorListView();
        }
    }

    public void setUserHomePageHeaderClickListener(IUserHomePageHeaderClickListener headerClickListener) {
        this.mListener = headerClickListener;
    }

    /**
     * Hides the refresh button and shows the spinner; hideRefreshLoading reverses this. The owner
     * calls these around the work started by onRefreshDataButtonClick.
     */
    public void showRefreshLoading() {
        mRefreshImageButton.setVisibility(GONE);
        mRefreshProgressBar.setVisibility(VISIBLE);
    }

    public void hideRefreshLoading() {
        mRefreshImageButton.setVisibility(VISIBLE);
        mRefreshProgressBar.setVisibility(GONE);
    }

    public UserIconView getUserIcon() {
        return mUserIcon;
    }

    /**
     * Detaches the bubble and reports onClickOutUmeng only if the bubble is still attached.
     * onClick calls this before most routed actions; the background, zone and refresh taps leave
     * the bubble in place.
     */
    public void DissBubbleView() {
        if (mBubble != null && mBubble.getParent() != null) {
            ((ViewGroup) mBubble.getParent()).removeView(mBubble);
            if (mOnBubbleCloseUmengListener != null) {
                mOnBubbleCloseUmengListener.onClickOutUmeng();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // -----------下面是认证的点击事件--------
        if (v == mUserInfoAuth) {
            Object tagModel = mUserInfoAuth.getTag();
            if (tagModel == null) {
                ToastUtils.showToast(mContext.getString(R.string.user_home_auth_click_hint));
            } else if (tagModel instanceof BaseVerifyModel) {
                BaseVerifyModel baseVerifyModel = (BaseVerifyModel) tagModel;
                String toastInfo = baseVerifyModel.getToastInfo();
                if (!TextUtils.isEmpty(toastInfo)) {
                    ToastUtils.showToast(toastInfo);
                }
            }
        } else if (v == mMedalVerifyImageView) {
            Object tagModel = mMedalVerifyImageView.getTag();
            if (tagModel != null && tagModel instanceof BaseVerifyModel) {
                BaseVerifyModel baseVerifyModel = (BaseVerifyModel) tagModel;
                String toastInfo = baseVerifyModel.getToastInfo();
                if (!TextUtils.isEmpty(toastInfo)) {
                    ToastUtils.showToast(toastInfo);
                }
            }
        } else if (null != mListener) {
            switch (v.getId()) {
                case R.id.user_info_list_header_background://用户背景
                    mListener.onHeaderBackgroundClick();
                    break;
                case R.id.user_info_list_header_level://用户等级
                    DissBubbleView();
                    mListener.onUserLevelClick();
                    break;
                case R.id.user_list_cell_tag_layout://点击用户标签
                    DissBubbleView();
                    mListener.onUserTagClick();
                    break;
                case R.id.user_info_list_header_zone_num://区动态
                    mListener.onZoneButtonClick();
                    break;
                case R.id.user_info_list_topic://话题
                    DissBubbleView();
                    mListener.onTopicButtonClick();
                    break;
                case R.id.user_info_list_header_attention_num://关注
                    DissBubbleView();
                    mListener.onFollowButtonClick();
                    break;
                case R.id.user_info_list_header_fans_num://粉丝
                    DissBubbleView();
                    mListener.onFansButtonClick();
                    break;
                case R.id.user_info_list_header_game_num://用户游戏    
                    DissBubbleView();
                    mListener.onGameButtonClick();
                    break;
                case R.id.user_info_list_header_album_num://相册
                    DissBubbleView();
                    mListener.onPhotoButtonClick();
                    break;
                case R.id.mVisitorsLayout://访客
                // The visitor row and its layout share this branch. They pass the nick as it
                // currently reads, which may include the trailing full-width space added by the
                // overflow check.
                case R.id.mVisitorsLayoutRoot://访客
                    DissBubbleView();
                    mListener.onVisitorLayoutClick(mUserNick.getText().toString());
                    break;
                // Only the surrounding refresh layout has a listener here, so taps reach the owner
                // through this case.
                case R.id.user_list_header_refresh:
                    MyLog.d(TAG, "refresh parent layout clicked.....");
                    mListener.onRefreshDataButtonClick();
                    break;
                case R.id.mRefreshImageButton://访客刷新button
                    MyLog.d(TAG, "refresh button clicked.....");
                    break;
            }
        }
    }

    /**
     * Content width in pixels. It is 0 before layout, which is why the nick check waits for a
     * non-zero width.
     */
    private int getAvailableWidth(TextView textView) {
        return textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
    }

    /**
     * Measures the whole text as one line with the view's own Paint. For example, text measuring
     * 320 px in a 300 px content box counts as overflowed.
     */
    private boolean isOverFlowed(TextView textView) {
        //算出字体的width
        Paint paint = textView.getPaint();
        float width = paint.measureText(textView.getText().toString());
        return width > getAvailableWidth(textView);
    }


    /**
     * Lets the owner log how the guide bubble was closed: by tapping the bubble itself, or as a
     * side effect of another header click.
     */
    public interface OnBubbleCloseUmengListener {
        void onClickInUmeng();

        void onClickOutUmeng();
    }

    /**
     * Runs on the UI thread, once for each profile loaded. The model and its family, visitor, tag
     * list and media list must all be non-null, because each is dereferenced without a check.
     */
    public void bindDataToUserInfoView(final UserInfoModel userInfoModel) {
        mUserInfoModel = userInfoModel;
        setUserBackgroundImage(userInfoModel.getBackground());
        mUserIcon.setContentImage(userInfoModel.getSface(), com.m4399.libs.R.drawable.m4399_png_common_imageloader_usericon);
        mUserIcon.setIconFrame(userInfoModel.getIconFrameId());
        //设置用户昵称
        TextViewUtils.setViewHtmlText(mUserNick, "" + RemarkUtil.getRemark(userInfoModel.getPtUid(), userInfoModel.getNick()));

        ViewTreeObserver vto = mUserNick.getViewTreeObserver();
        // Once the nick has a width, an overflowing name is rewritten with a trailing ideographic
        // space (U+3000). The listener then removes itself, so the check happens once per bind,
        // and each bind registers a new listener.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mUserNick.getWidth() != 0) {
                    if (isOverFlowed(mUserNick)) {
                        TextViewUtils.setViewHtmlText(mUserNick, RemarkUtil.getRemark(userInfoModel.getPtUid(), userInfoModel.getNick()) + "　");
                    }
                    mUserNick.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        //设置用户年龄和星座
        setUserInfoBirthday(userInfoModel.getBirthday() + "");
        mUserConstellation.setText(userInfoModel.getStar());
        final int familyId = userInfoModel.getFamily().getId();
        final String familyName = userInfoModel.getFamily().getName();

        //家族
        if (familyId > 0) {
            mLlUserInfoFamily.setVisibility(VISIBLE);
            TextViewUtils.setViewHtmlText(mUserInfoFamilyName, familyName);
            String familyRoleName = "";
            switch (userInfoModel.getFamily().getFamilyRoleId()) {
                case FAMILY_DEPUTY_CHIEF:
                    familyRoleName = " " + mContext.getString(R.string.family_deputy_chief);
                    break;
                case FAMILY_CHIEF:
                    familyRoleName = " " + mContext.getString(R.string.family_chief);
                    break;
                default:
                    break;
            }
            mUserInfoFamilyPosition.setText(familyRoleName);
            // The listener captures the id and name of this bind. It closes the bubble, opens the
            // family detail page through the plugin router, and logs the "app_userhome_family"
            // event.
            mUserInfoFamilyName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DissBubbleView();
                    ApplicationBase.getApplication().getRouterManager().getPluginRouter().
                            openFamilyDetail(mContext, familyId, familyName);
                    UMengEventUtils.onEvent("app_userhome_family");
                }
            });
        } else {
            mLlUserInfoFamily.setVisibility(INVISIBLE);
        }

        //设置个性签名
        if (!TextUtils.isEmpty(userInfoModel.getFeel())) {
            mUserInfoPhoneSignature.setTextFromHtml(userInfoModel.getFeel());
        }
        //设置用户所在城市
        mUserInfoCity.setText(userInfoModel.getCity());
        //设置用户等级
        if (!TextUtils.isEmpty(userInfoModel.getLevel())) {
            mUserLevel.setVisibility(VISIBLE);
            mUserLevel.setText(mContext.getString(R.string.user_grade_lev, userInfoModel.getLevel()));
        } else {
            mUserLevel.setVisibility(GONE);
        }
        //设置性别
        IUserCenterManager userCenterManager = ApplicationBase.getApplication().getUserCenterManager();
        UserDataModel model;
        // The session user, when present, receives this profile's star only on their own profile.
        model = (UserDataModel) userCenterManager.getSession().getUser();
        if (model != null) {
            String ptUid = "" + userInfoModel.getPtUid();
            String currentPtUid = "" + model.getPtUid();
            // The ptUids are compared as strings. The sex icon is shown unless this is the signed-in
            // user's own profile, in which case the nick's compound drawables are cleared instead.
            if (!ptUid.equals(currentPtUid) || TextUtils.isEmpty(ptUid) || TextUtils.isEmpty(currentPtUid)) {
                setUserSex(userInfoModel.getSex());
            } else {
                model.setStar(userInfoModel.getStar());
                mUserNick.setCompoundDrawables(null, null, null, null);
            }
            // Viewing another user's profile gives the level a transparent background and 14 sp
            // text. Viewing your own profile keeps the background and uses 11 sp, because
            // TextView.setTextSize(float) is in sp.
            if (!model.getPtUid().equals(userInfoModel.getPtUid())) {
                mUserLevel.setBackgroundResource(R.drawable.transparent);
                mUserLevel.setTextSize(14);
            } else {
                mUserLevel.setTextSize(11);
            }
        } else {
            // With no signed-in user, the sex icon is set and the level keeps its current style.
            setUserSex(userInfoModel.getSex());
        }
        // The color-scale filter is reset first, because showUserVerify only adds the grayscale
        // filter for status 0. Without the reset, a grayscale filter from an earlier bind would
        // remain on a verified icon.
        setInitVerify();
        showUserVerify(userInfoModel);

        mUserInfoZoneNumberText.setText(String.valueOf(userInfoModel.getNumFeed()));
        mUserInfoGameNumberText.setText(String.valueOf(userInfoModel.getNumGame()));
        mUserInfoAttentionNumberText.setText(String.valueOf(userInfoModel.getNumFollow()));
        mUserInfoFansNumberText.setText(String.valueOf(userInfoModel.getNumFans()));
        mUserInfoAlbumNumberText.setText(String.valueOf(userInfoModel.getNumPhoto()));
        mUserInfoTopicNumberText.setText(String.valueOf(userInfoModel.getNumTopic()));
        // Shows the visitor count text, then either the icon row or the empty state.
        setVisitorCount(userInfoModel.getVisitor().getCount(), userInfoModel.getVisitor().getDataList());
        if (userInfoModel.getTagList().size() > 0) {
            mUserTagView.setUserTag(userInfoModel.getTagList(), R.drawable.m4399_patch_user_tag_bg);
            mTagLayout.setVisibility(VISIBLE);
        } else {
            mTagLayout.setVisibility(GONE);
        }
    }

    private void setInitVerify() {
        mMedalVerifyImageView.setColorFilter(BitmapUtils.getColorScaleFilter());
        mUserInfoAuth.setColorFilter(BitmapUtils.getColorScaleFilter());
    }

    private void showUserVerify(UserInfoModel userInfoModel) {
        // Rank 0 gives a white avatar border and hides the auth icon. Any other rank gives a blue
        // border and shows the auth selector image at wrap_content size.
        if (userInfoModel.getRank() == 0) {
            mUserIcon.setBorderColor(getResources().getColor(R.color.white));
            mUserInfoAuth.setVisibility(View.GONE);
        } else {
            mUserInfoAuth.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mUserInfoAuth.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mUserIcon.setBorderColor(getResources().getColor(R.color.lan_17b9ff));
            mUserInfoAuth.setImageResource(R.drawable.m4399_xml_selector_user_userinfo_auth_bg);
            mUserInfoAuth.setVisibility(View.VISIBLE);
        }
        ArrayList<BaseVerifyModel> mediaList = userInfoModel.getUserMediaList();
        // The list size decides which icons change. Two entries put the first on the auth icon and
        // the second on the medal icon. Any other non-empty size puts only the first on the medal
        // icon. An empty list leaves both icons as they were. The loop body does not use i, so it
        // repeats the same call once per entry.
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.size() == 2) {
                showVerifyIcon(mediaList);
            } else {
                showMediaVerifyIcon(mediaList.get(0));
            }
        }
    }

    private void showMediaVerifyIcon(BaseVerifyModel model) {
        // An empty model hides the medal icon. A MedalVerifyModel is sized 24x24 dp, and other
        // models 40x24 dp.
        if (model.isEmpty()) {
            mMedalVerifyImageView.setVisibility(View.GONE);
        } else {
            mMedalVerifyImageView.setVisibility(View.VISIBLE);
            if (model instanceof MedalVerifyModel) {
                mMedalVerifyImageView.getLayoutParams().width = DensityUtils.dip2px(getContext(), 24);
                mMedalVerifyImageView.getLayoutParams().height = DensityUtils.dip2px(getContext(), 24);
            } else {
                mMedalVerifyImageView.getLayoutParams().width = DensityUtils.dip2px(getContext(), 40);
                mMedalVerifyImageView.getLayoutParams().height = DensityUtils.dip2px(getContext(), 24);
            }
            // onClick reads this tag back to show the model's toast text.
            mMedalVerifyImageView.setTag(model);
            ImageUtils.displayImage(model.getIconUrl(), mMedalVerifyImageView, 0);
            // Status 0 replaces the filter with grayscale. Any other status keeps the color-scale
            // filter set by setInitVerify.
            if (model.getStatus() == 0) {
                mMedalVerifyImageView.setColorFilter(BitmapUtils.getGrayscaleColorFilter());
            }
        }
    }

    private void showVerifyIcon(ArrayList<BaseVerifyModel> modelList) {
        // The first entry goes on the auth icon and replaces the rank image set in showUserVerify.
        // The second always goes to showMediaVerifyIcon, so the list needs at least two entries.
        BaseVerifyModel baseVerifyModel = modelList.get(0);
        if (baseVerifyModel.isEmpty()) {
            mUserInfoAuth.setVisibility(View.GONE);
        } else {
            mUserInfoAuth.setVisibility(View.VISIBLE);
            // A medal gets a 24x24 dp icon. Other verify types end up 40x24 dp.
            if (baseVerifyModel instanceof MedalVerifyModel) {
                mUserInfoAuth.getLayoutParams().width = DensityUtils.dip2px(getContext(), 24);
                mUserInfoAuth.getLayoutParams().height = DensityUtils.dip2px(getContext(), 24);
            } else {
                mUserInfoAuth.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mUserInfoAuth.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mUserInfoAuth.getLayoutParams().width = DensityUtils.dip2px(getContext(), 40);
                mUserInfoAuth.getLayoutParams().height = DensityUtils.dip2px(getContext(), 24);
            }
            mUserInfoAuth.setTag(baseVerifyModel);
            ImageUtils.displayImage(baseVerifyModel.getIconUrl(), mUserInfoAuth, 0);
            if (baseVerifyModel.getStatus() == 0) {
                mUserInfoAuth.setColorFilter(BitmapUtils.getGrayscaleColorFilter());
            }
        }
        showMediaVerifyIcon(modelList.get(1));
    }

    /**
     * Sets the bitmap directly, without the image loader. A later bind loads the background URL
     * again and replaces it.
     */
    public void setHomePageCoverBg(Bitmap bitmap) {
        mUserBackground.setImageBitmap(bitmap);
    }

    @Override
    public void onUserIconViewClick() {
        // This call has no null check, so setUserHomePageHeaderClickListener must be called before
        // the avatar can be tapped.
        mListener.onUserIconClick();
    }

    /**
     * Implemented by the screen that owns the header. The calls come from click handlers, so they
     * run on the UI thread.
     */
    public interface IUserHomePageHeaderClickListener {
        /**
         * 头部点击背景事件
         */
        void onHeaderBackgroundClick();

        /**
         * 头部点击用户头像事件
         */
        void onUserIconClick();

        /**
         * 点击动态按钮事件
         */
        void onZoneButtonClick();

        /**
         * 点击游戏按钮事件
         */
        void onGameButtonClick();

        /**
         * 点击关注按钮事件
         */
        void onFollowButtonClick();

        /**
         * 点击粉丝按钮事件
         */
        void onFansButtonClick();

        /**
         * 点击相册按钮事件
         */
        void onPhotoButtonClick();

        /**
         * 点击访客事件
         */
        void onVisitorLayoutClick(String userNick);

        /**
         * 点击刷新环
         */
        void onRefreshDataButtonClick();

        /**
         * 点击访客头像
         */
        void onVisitorIconClick(UserInfoModel.Visitor.VisitorsData visitorsModel);

        /**
         * 点击英雄
         */
        void onHeroButtonClick();

        /**
         * 点击用户等级
         */
        void onUserLevelClick();

        /**
         * 点击用户标签
         */
        void onUserTagClick();

        /**
         * Called when the topic counter's cell is tapped, after the bubble is dismissed.
         */
        void onTopicButtonClick();
    }
}
