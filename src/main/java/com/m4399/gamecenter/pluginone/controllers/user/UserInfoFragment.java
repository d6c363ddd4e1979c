/*
 * Shows a user's profile page and, when the profile belongs to the signed-in user, lets them edit
 * the icon, nickname, mood, sex, birthday, city, real name, hobby tags and delivery contact. The
 * profile arrives as a UserInfoModel in the intent, or is rebuilt from the session user once an
 * access-token exchange succeeds; bindDataToView then chooses between an editable own-profile
 * layout and a read-only layout for other users. Edits either open other plugin screens or send
 * requests through UserModifyProvider, whose success callbacks write into the session user and
 * broadcast a fix action. The fragment's own receiver catches that action to redraw the views,
 * save the user locally and set the activity result. The "from user navi" flag, read in initData,
 * hides several rows and changes how the icon and contact info are shown.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.user.UserInformationDataProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.controllers.BaseFragment;
import com.m4399.libs.controllers.ConfirmAuthClickListener;
import com.m4399.libs.manager.user.ITokenExchangeListener;
import com.m4399.libs.manager.user.IUserCenterManager;
import com.m4399.libs.manager.user.IUserDataModel;
import com.m4399.libs.manager.user.IUserStatusOnChangedListener;
import com.m4399.libs.manager.user.UserSexType;
import com.m4399.libs.models.auth.UserDataModel;
import com.m4399.libs.models.hobbytag.HobbyTagModel;
import com.m4399.libs.models.user.BoxCoinsExchangeSetType;
import com.m4399.libs.models.user.UserAttentionState;
import com.m4399.libs.models.user.UserInfoModel;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.user.HobbyTagsDataProvider;
import com.m4399.gamecenter.pluginone.providers.user.UserModifyProvider;
import com.m4399.libs.ui.views.family.FamilyIconRightItem;
import com.m4399.libs.ui.widget.EmojiTextView;
import com.m4399.libs.ui.widget.FlowLayout;
import com.m4399.libs.ui.widget.HobbyTagsPopWindow;
import com.m4399.libs.ui.widget.dialog.CommonLoadingDialog;
import com.m4399.libs.utils.DateTimePickerDialog;
import com.m4399.libs.utils.DateUtils;
import com.m4399.libs.utils.ImageUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.RemarkUtil;
import com.m4399.libs.utils.SystemPicHelper;
import com.m4399.libs.utils.TextViewUtils;
import com.m4399.libs.utils.ToastUtils;
import com.m4399.libs.utils.UMengEventUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Listens to clicks on the editable rows, to picked and cropped icon images from SystemPicHelper,
 * to the icon row's choose button, and to session online and offline changes.
 */
public class UserInfoFragment extends BaseFragment implements View.OnClickListener,SystemPicHelper.OnPicResultListener,FamilyIconRightItem.OnChooseIconClickListener,
        IUserStatusOnChangedListener{

    /**
     * Public request code; no use of it appears in this class.
     */
    public static final int REQUEST_CODE_TO_CLUP = 8193;
    /**
     * Request code for the friend-remark page opened in remarkNickClick; onActivityResult matches
     * on it to read back the new remark.
     */
    public static final int REQUEST_CODE_UPDATE_REMARK = 2005;

    /**
     * Boolean config key for the newcomer set-your-icon task. bindUserInfoToView reads it to
     * decide whether to blank the icon, and fixIcon sets it to true after any successful upload,
     * which turns that blanking off from then on.
     */
    private static final String NEWCOMER_BOON_TASK_LOGIN_HEAD = "pref.newcomer.boon.task.login.head";
    /**
     * Boolean config key read in bindUserInfoToView as one of the conditions for blanking the icon
     * on a new device.
     */
    private static final String NEW_DEVICE = "pref.is.new.device";
    /**资料修改数据*/
    private UserModifyProvider mUserModifyProvider;
    /**资料获取数据*/
    private UserInformationDataProvider mInformationDataProvider;

    private ScrollView   mRootScroView;
    private FamilyIconRightItem mItemWithIconView;
    private TextView mUserInfoNick,mUserInfoSex,mUserInfoBirthday,mUserInfoAddress,mTvUserHobby,mTvUserMook,mUserRemarkNick,mUserInfoMoodNone;
    private EmojiTextView mUserInfoMood;
    private TextView mUserRealName;
    private View rl_user_notify_info;
    private TextView mTvUserGoodsPhone;
    private TextView mTvUserGoodsAddress;

    private RelativeLayout mUserInfoNickLayout,mUserInfoRemarkNickLayout,mNameLayout,mUserInfoBirthdayLayout,mUserInfoAddressLayout,mUserInfoSexLayout;
    private LinearLayout mUserInfoMoodLayout,mUserInfoGoodsLayout;

    /**
     * Profile being shown. It comes from the intent in initData, is replaced from the session user
     * when the token exchange succeeds, is saved by onSaveInstanceState, and is compared by ptUid
     * with the session user to decide whether the page may be edited.
     */
    private UserInfoModel mUserInfoModel;

    /**
     * True when the page was opened with the "from user navi" extra; several rows are then hidden
     * and contact and real-name data are kept off the screen.
     */
    private boolean isFromUserNavi;


    private FlowLayout mUserTagView;
    private SystemPicHelper mSystemPicHelper;
    /**
     * Return value of exchangeAccessToken in loadData. When true, binding waits for the exchange's
     * onSuccess; when false, the intent's model is bound at once.
     */
    private boolean isSdkInvoke ;
    /**
     * Loading dialog for the token exchange, created on the first onBefore and reused afterwards.
     */
    private CommonLoadingDialog mDialog = null;

    /**兴趣标签*/
    private HobbyTagsPopWindow mPopWindow;
    public UserInfoFragment(){
        TAG = "UserInfoFragment";
    }

    /**
     * Runs before the view exists, so the intent's model is pushed into the session user before
     * initView binds anything.
     */
    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Defaults to false, so the navi-only layout applies only when the caller sets this extra.
        isFromUserNavi = intent.getBooleanExtra("intent.extra.is.from.user.navi",false);
        // May be null. In that case synchronousUserDataModel and bindDataToView return early, and
        // the page fills only through a successful token exchange.
        mUserInfoModel = (UserInfoModel) intent.getSerializableExtra("intent.extra.goto.userinfo.model");
        synchronousUserDataModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserModifyProvider = new UserModifyProvider();
        mInformationDataProvider = new UserInformationDataProvider();
        // Registers for onUserStatusChanged. This must be paired with removeCallback in onDestroy,
        // or the session keeps a reference to the fragment after it is destroyed.
        ApplicationBase.getApplication().getUserCenterManager().getSession().addCallback(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPopWindow!= null){
            mPopWindow.dismiss();
        }
        // Removing the callback here matches the addCallback made in onCreate.
        ApplicationBase.getApplication().getUserCenterManager().getSession().removeCallback(UserInfoFragment.this);
        ApplicationBase.getApplication().getUserCenterManager().cleanSdkTempUser(getActivity());
    }

    /**
     * 因为当前用户信息数据有一部分是从接口中获取，得到后放到User中将其缓存至本地
     * 所以检测是不是当前用户的详细资料，如果是则需要同步至本地数据
     */
    private void synchronousUserDataModel(){
        // The copy happens only when the model is the signed-in user's own profile, matched by
        // ptUid. Another user's profile never overwrites the session user.
        if(mUserInfoModel==null){
            return;
        }
        UserDataModel userDataModel = (UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser();
        if(userDataModel==null||!userDataModel.getPtUid().equals(mUserInfoModel.getPtUid())){
            return;
        }
        userDataModel.setBirthday(mUserInfoModel.getBirthday());
        userDataModel.setCity(mUserInfoModel.getCity());
        userDataModel.setMood(mUserInfoModel.getFeel());
        userDataModel.setNick(mUserInfoModel.getNick());
        userDataModel.setSex(mUserInfoModel.getSex());
        // The model's small icon (sface) goes to the session user's icon field, and bface goes to
        // bface.
        userDataModel.setUserIcon(mUserInfoModel.getSface());
        userDataModel.setBface(mUserInfoModel.getBface());
        // Asks the session to store the updated user locally so the cached copy matches the server
        // data just received.
        ApplicationBase.getApplication().getUserCenterManager().getSession().localUserModel();
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        // The helper is handed to the icon row, and it also receives every activity result in
        // onActivityResult so it can finish picking and cropping.
        mSystemPicHelper = new SystemPicHelper(getActivity());
        mItemWithIconView = (FamilyIconRightItem) mainView.findViewById(R.id.item_icon_layout);
        mItemWithIconView.setOnPicResultListener(this);
        mItemWithIconView.setSystemPicHelper(mSystemPicHelper);
        mItemWithIconView.setCropType(1);
        mItemWithIconView.setChooseIconClickListener(this);
        LinearLayout userInfoHobbyLayout = (LinearLayout) mainView.findViewById(R.id.user_hobby_layout);
        mUserInfoNickLayout = (RelativeLayout) mainView.findViewById(R.id.mUserInfoNickLayout);
        mUserInfoRemarkNickLayout = (RelativeLayout) mainView.findViewById(R.id.mUserInfoRemarkNickLayout);
        mNameLayout = (RelativeLayout)mainView.findViewById(R.id.user_true_name_layout);
        mUserRealName = (TextView)mainView.findViewById(R.id.user_true_name_des);
        mUserInfoMoodLayout = (LinearLayout) mainView.findViewById(R.id.mUserInfoMoodLayout);
        mUserInfoSexLayout = (RelativeLayout) mainView.findViewById(R.id.mUserInfoSexLayout);
        mUserInfoBirthdayLayout = (RelativeLayout) mainView.findViewById(R.id.mUserInfoBirthdayLayout);
        mUserInfoAddressLayout = (RelativeLayout) mainView.findViewById(R.id.mUserInfoAddressLayout);
        mUserTagView = (FlowLayout) mainView.findViewById(R.id.user_hobby_tag);
        // Tag views are laid out with 5 as the spacing passed to setTagMargin for both arguments.
        mUserTagView.setTagMargin(5, 5);

        mUserInfoMoodNone = (TextView)mainView.findViewById(R.id.mUserInfoMoodNone);
        mUserInfoGoodsLayout = (LinearLayout) mainView.findViewById(R.id.user_goods_layout);
        mTvUserGoodsAddress = (TextView) mainView.findViewById(R.id.tv__goods_address);
        mTvUserGoodsPhone = (TextView) mainView.findViewById(R.id.tv__goods_phone);

        mUserInfoNick = (TextView)mainView.findViewById(R.id.mUserInfoNick);
        mUserRemarkNick = (TextView) mainView.findViewById(R.id.mUserRemarkNick);
        mUserInfoMood = (EmojiTextView) mainView.findViewById(R.id.mUserInfoMood);
        mUserInfoSex = (TextView)mainView.findViewById(R.id.mUserInfoSex);
        mUserInfoBirthday = (TextView)mainView.findViewById(R.id.mUserInfoBirthday);
        mUserInfoAddress = (TextView)mainView.findViewById(R.id.mUserInfoAddress);
        mTvUserHobby = (TextView) mainView.findViewById(R.id.user_hobby);
        mTvUserMook = (TextView)mainView.findViewById(R.id.mUserMook);
        mRootScroView = (ScrollView)mainView.findViewById(R.id.mRootScroView);
        rl_user_notify_info = mainView.findViewById(R.id.iv_user_notify_info);
        mUserInfoNickLayout.setOnClickListener(this);
        mUserInfoMoodLayout.setOnClickListener(this);
        mUserInfoSexLayout.setOnClickListener(this);
        mUserInfoBirthdayLayout.setOnClickListener(this);
        mUserInfoAddressLayout.setOnClickListener(this);
        userInfoHobbyLayout.setOnClickListener(this);
        // The real-name row starts hidden; bindDataToView shows it only for the user's own profile
        // and not when coming from navi.
        mNameLayout.setVisibility(View.GONE);
        // Runs last so that every view field is assigned before any binding path touches them.
        loadData();
    }

    /**
     * Starts the access-token exchange and decides whether binding happens now or in the
     * exchange's onSuccess. On success the profile shown is rebuilt from the session user, so it
     * replaces whatever model came in the intent.
     */
    private void loadData() {
        ITokenExchangeListener tokenExchangeListener = new ITokenExchangeListener() {
            @Override
            public void onBefore() {
                if (mDialog == null) {
                    mDialog = new CommonLoadingDialog(getActivity());
                }
                mDialog.show(getResources().getString(R.string.common_loading));
            }

            @Override
            public void onSuccess() {
                // The exchange can finish after the fragment has left its activity; resources and
                // the title are then unreachable, so the callback stops.
                if(getActivity() == null){
                    return;
                }

                if ((mDialog != null) && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                UserDataModel userDataModel = (UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser();
                // Copies each session field the page needs into a fresh model. Remark, real name
                // and icon frame are not among the copied fields, so they take whatever default
                // UserInfoModel gives.
                mUserInfoModel = new UserInfoModel();
                mUserInfoModel.setBface(userDataModel.getBface());
                mUserInfoModel.setBirthday(userDataModel.getBirthday());
                mUserInfoModel.setNick(userDataModel.getNick());
                mUserInfoModel.setSex(userDataModel.getSex());
                mUserInfoModel.setTagList(userDataModel.getUserTagList());
                mUserInfoModel.setContractPhoneNum(userDataModel.getContractPhone());
                mUserInfoModel.setContractCity(userDataModel.getContractCity());
                mUserInfoModel.setContractAddress(userDataModel.getContractAddress());
                mUserInfoModel.setPtUid(userDataModel.getPtUid());
                mUserInfoModel.setCity(userDataModel.getCity());
                mUserInfoModel.setFell(userDataModel.getMood());
                mUserInfoModel.setSface(userDataModel.getUserIcon());

                String remarkName ="";
                if (mUserInfoModel != null) {
                    // The remark, if there is one for this ptUid, takes the place of the nick in
                    // the title; for example, a saved remark "Ace" for nick "Bob" gives a title
                    // built from "Ace".
                    remarkName = RemarkUtil.getRemark(mUserInfoModel.getPtUid(), mUserInfoModel.getNick());
                }
                String title =getResources().getString(R.string.user_userinfo_title_whos);
                // The title resource is a format string with one placeholder, which is filled with
                // the remark name.
                title = String.format(title,remarkName);
                getActivity().setTitle(title);
                getBaseActivity().initActionBarBackItem(title);
                bindDataToView();
            }

            @Override
            public void onFailure() {
                if (getActivity() != null) {
                    if ((mDialog != null) && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            }
        };
        // When exchangeAccessToken returns true, the listener's callbacks drive binding and the
        // dialog.
        isSdkInvoke =  ApplicationBase.getApplication().getUserCenterManager().exchangeAccessToken(getActivity(),tokenExchangeListener);


        // No exchange is under way, so the model from the intent is bound straight away.
        if (!isSdkInvoke){
            bindDataToView();
        }
    }

    /**绑定数据到View中*/
    private void bindDataToView() {
        // Also returns when no intent model arrived and the exchange did not run; the layout then
        // keeps its default values.
        if(mUserInfoModel == null){
            return;
        }
        IUserCenterManager userCenterManager = ApplicationBase.getApplication().getUserCenterManager();
        // Editing is allowed only when the session's ptUid equals the profile's ptUid; onClick
        // repeats the same check before acting on a click.
        if(userCenterManager.getSession().getUserPtUid().equals(mUserInfoModel.getPtUid())){
            // Starts the network load of real name and contact info, which later updates the rows
            // set up below.
            loadInformation();
            mUserInfoRemarkNickLayout.setVisibility(View.GONE);
            mUserInfoGoodsLayout.setVisibility(View.VISIBLE);
            mNameLayout.setVisibility(View.VISIBLE);
            mUserRealName.setVisibility(View.VISIBLE);
            // Shows the hint text first; a stored real name, if any, replaces it next, and
            // setRelationInfo may replace it again after the network load.
            mUserRealName.setText(getResources().getString(R.string.user_real_name_hint));
            mNameLayout.setOnClickListener(this);
            UserDataModel userDataModel = (UserDataModel) userCenterManager.getSession().getUser();
            showContactInfo(userDataModel);
            String realName = userDataModel.getRealName();
            if (!TextUtils.isEmpty(realName)){
                mUserRealName.setText(userDataModel.getRealName());
            }
            mUserInfoGoodsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is true when the address view shows any text, and it is passed on
                    // to the address screen.
                    boolean isContactTxtNull = !TextUtils.isEmpty(mTvUserGoodsAddress.getText());//默认认为渲染控件不为空代表数据不为空
                    //跳转到收货地址界面
                    ApplicationBase.getApplication().getRouterManager().getPluginRouter().openUserEntityUpdateAddress(getContext(), BoxCoinsExchangeSetType.CONTACT, isContactTxtNull,true);

                    UMengEventUtils.onEvent("homepage_address");
                }
            });

        }else{
            mUserInfoGoodsLayout.setVisibility(View.GONE);
            mUserInfoRemarkNickLayout.setVisibility(View.VISIBLE);
            mItemWithIconView.setArrowShow(false);
            mNameLayout.setVisibility(View.GONE);
            // After a 100 ms delay, the right-hand drawable of each of the six value views is set
            // to the given color resource.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TextViewUtils.setDrawableRight(mUserInfoNick,R.color.bai_FFFFFFFF);
                    TextViewUtils.setDrawableRight(mUserInfoSex,R.color.bai_FFFFFFFF);
                    TextViewUtils.setDrawableRight(mUserInfoBirthday,R.color.bai_FFFFFFFF);
                    TextViewUtils.setDrawableRight(mUserInfoAddress,R.color.bai_FFFFFFFF);
                    TextViewUtils.setDrawableRight(mTvUserHobby,R.color.bai_FFFFFFFF);
                    TextViewUtils.setDrawableRight(mTvUserMook,R.color.bai_FFFFFFFF);
                }
            },100);

            // The remark row takes clicks through ConfirmAuthClickListener, which calls
            // remarkNickClick from onClickExecute.
            mUserInfoRemarkNickLayout.setOnClickListener(new ConfirmAuthClickListener(getActivity()) {
                @Override
                public void onClickExecute(View v) {
                    remarkNickClick();
                }
            });
        }

        // The birthday goes through getBirthday, so a stored 0 shows as "0" and not as a date.
        bindUserInfoToView(mUserInfoModel.getSface(),mUserInfoModel.getBface(),mUserInfoModel.getNick(),mUserInfoModel.getRemark(),mUserInfoModel.getFeel(),
                mUserInfoModel.getSex(),getBirthday(mUserInfoModel.getBirthday()),mUserInfoModel.getCity(),mUserInfoModel.getIconFrameId(),mUserInfoModel.getRealName());
        // Tags are drawn with size 13 here, while the hobby-popup path calls the overload without
        // a size.
        mUserTagView.setUserTag(mUserInfoModel.getTagList(),13, R.drawable.m4399_patch_user_info_tag_bg);

        if(ApplicationBase.getApplication().getUserCenterManager().getSession() != null  &&  mUserInfoModel!=null) {
            UserDataModel user = (UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser();
            if(user != null) {
                // Pushes the profile's tags into the session user. This runs for any profile that
                // reaches this line, including another user's.
                user.setUserTagList(mUserInfoModel.getTagList());
            }
        }

        // Runs after both branches, so its hiding wins over the visibility they set for the same
        // rows.
        if(isFromUserNavi){
            mNameLayout.setVisibility(View.GONE);
            mUserInfoGoodsLayout.setVisibility(View.GONE);
            rl_user_notify_info.setVisibility(View.VISIBLE);
            mUserInfoRemarkNickLayout.setVisibility(View.GONE);
            mUserInfoMoodLayout.setVisibility(View.GONE);
            mUserInfoBirthdayLayout.setVisibility(View.GONE);
            mUserInfoAddressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the delivery address and phone lines from the session user's contact fields.
     * It is called when binding and again after setContact refreshes those fields from the
     * network.
     */
    private void showContactInfo(UserDataModel userDataModel) {
        if (getActivity() == null){
            return;
        }
        // The address line is hidden when the address is empty and, in addition, the city is empty
        // or the page is in navi mode. For example, city "Town" with an empty address outside navi
        // still shows "Town".
        if(TextUtils.isEmpty(userDataModel.getContractAddress())
                && (TextUtils.isEmpty(userDataModel.getContractCity())|| isFromUserNavi)){
            mTvUserGoodsAddress.setVisibility(View.GONE);
        }else{
            //拼接城市与地址，去除最终地址最前方和最后面的空格
            String address = (userDataModel.getContractCity() + userDataModel.getContractAddress()).trim();
            mTvUserGoodsAddress.setVisibility(View.VISIBLE);
            mTvUserGoodsAddress.setText(getResources().getString(R.string.fix_userinfo_entity_address_info,address));
        }

        // In navi mode the phone line is always hidden, whatever the data.
        if(TextUtils.isEmpty(userDataModel.getContractPhone()) || isFromUserNavi){
            mTvUserGoodsPhone.setVisibility(View.GONE);
        }else{
            mTvUserGoodsPhone.setVisibility(View.VISIBLE);
            mTvUserGoodsPhone.setText(getResources().getString(R.string.fix_userinfo_entity_phone,userDataModel.getContractPhone()));
        }
    }

    /**
     * 加载信息（网络请求）
     */
    private void loadInformation() {
        // The provider is normally created in onCreate; this guard builds one if the field is
        // still null.
        if(mInformationDataProvider==null){
            mInformationDataProvider = new UserInformationDataProvider();
        }
        mInformationDataProvider.loadData(new ILoadPageEventListener() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess() {
                // The real name is applied first, then the contact fields, both from the
                // provider's freshly loaded data.
                setRelationInfo();
                setContact(); // 设置联系人信息
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, HttpRequestFailureType type, JSONObject content) {
                ToastUtils.showHttpFailureToast(e,errorMsg,type);
            }
        });
    }

    /**
     * 设置真实姓名
     */
    private void setRelationInfo() {
        // An empty server name leaves the current text as it is, and navi mode skips the update
        // entirely.
        if (TextUtils.isEmpty(mInformationDataProvider.getRealName()) || isFromUserNavi){
            return;
        }else{
            mUserRealName.setText(mInformationDataProvider.getRealName());

            UserDataModel model = (UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser();
            if (model == null){
               return;
            }
            // The session user is saved only when the name actually changed, which avoids a local
            // write on every page open.
            if (!model.getRealName().equals(mInformationDataProvider.getRealName())){
                model.setRealName(mInformationDataProvider.getRealName());
                ApplicationBase.getApplication().getUserCenterManager().getSession().localUserModel();
            }
        }
    }

    /**
     *
     * 设置联系人信息
     */
    private void setContact() {
        // Overwrites six contact fields in the session user with the provider's data, saves it,
        // then redraws the contact lines from the updated user.
        UserDataModel userDataModel = (UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser();
        userDataModel.setContractCity(mInformationDataProvider.getCity());
        userDataModel.setContractAddress(mInformationDataProvider.getAddress());
        userDataModel.setContractQQ(mInformationDataProvider.getQQ());
        userDataModel.setContractPhone(mInformationDataProvider.getPhoneNum());
        userDataModel.setConsigneeName(mInformationDataProvider.getFullName());
        // The contact id is stored as its String.valueOf form.
        userDataModel.setContractId(String.valueOf(mInformationDataProvider.getContactID()));
        ApplicationBase.getApplication().getUserCenterManager().getSession().localUserModel();
        showContactInfo(userDataModel);
    }
    /**
     * 获取生日
     */
    private String getBirthday(long birthday){
        // The stored value is in seconds and the formatter takes milliseconds; for example, 86400
        // becomes 86,400,000 ms. A 0 maps to the text "0", which birthdayClick treats as "no
        // birthday set".
        return birthday == 0 ? "0" : DateUtils.getDateFormatStr(birthday * 1000);
    }

    /**
     * 绑定数据到View上
     * @param furl
     * @param nick
     * @param mood
     * @param sex
     * @param birthday
     * @param city
     * @param realName 真实姓名
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void bindUserInfoToView(String furl,String bigFurl,String nick,String remark,String mood,UserSexType sex,String birthday,String city,int iconFrameId,String realName){
        // Shared by first binding and by the fix-broadcast receiver, so every value shown on the
        // page goes through this single method.
        IUserDataModel userDataModel = ApplicationBase.getApplication().getUserCenterManager().getSession().getUser();
        //新设备首次登录且未设置过头像时，从新手引导进入不显示头像
        if(!(Boolean) ApplicationBase.getApplication().getConfigReader().getValue(Boolean.class, NEWCOMER_BOON_TASK_LOGIN_HEAD)
                 && userDataModel != null && userDataModel.isFirstLogin()
                && (Boolean)ApplicationBase.getApplication().getConfigReader().getValue(Boolean.class,NEW_DEVICE) && isFromUserNavi){
            // The icon is blanked only when four things hold together: the newcomer icon task is
            // not done, the user is on a first login, the device is flagged new, and the page came
            // from navi. Once fixIcon marks the task done, the first condition fails and the icon
            // shows again.
            furl = "";
        }
        mItemWithIconView.bindIconView(furl);
        mItemWithIconView.bindIconFrame(iconFrameId);
        mItemWithIconView.setBigNetworkIconUrl(bigFurl);
        TextViewUtils.setViewHtmlText(mUserInfoNick,nick);
        TextViewUtils.setViewHtmlText(mUserRemarkNick,remark);
        // An empty mood shows the placeholder view in place of the emoji text view.
        if(TextUtils.isEmpty(mood)){
            mUserInfoMoodNone.setVisibility(View.VISIBLE);
            mUserInfoMood.setVisibility(View.GONE);
        } else {
            mUserInfoMood.setTextFromHtml(mood);
            mUserInfoMoodNone.setVisibility(View.GONE);
            mUserInfoMood.setVisibility(View.VISIBLE);
        }

        // A null sex leaves the sex text as it was.
        if(sex!=null){
            mUserInfoSex.setText(sex.getSexChar());
        }
        mUserInfoBirthday.setText(birthday);
        mUserInfoAddress.setText(city);

        // The session user's real name takes priority over the realName parameter, which is not
        // read in this method.
        if (userDataModel != null && !TextUtils.isEmpty(userDataModel.getRealName())){
            mUserRealName.setText(userDataModel.getRealName());
        }
    }

    /**
     * 布局Id
     */
    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_user_info;
    }


    /**
     * Clicks are ignored unless the page shows the signed-in user's own profile, so no click on
     * another user's profile leads to an edit.
     */
    public void onClick(View view) {
        if(mUserInfoModel != null && ApplicationBase.getApplication().getUserCenterManager().getSession().getUserPtUid().equals(mUserInfoModel.getPtUid())){
            switch(view.getId()){
                case R.id.mUserInfoNickLayout:
                    userNickClick();
                    UMengEventUtils.onEvent("homepage_userdata_edit_nickname");
                    if (isFromUserNavi) {
                        UMengEventUtils.onEvent("app_freshman_bonus_userdata_item", "昵称");
                    }
                    break;
                case R.id.user_true_name_layout:
                    jumpToSetRealName();
                    UMengEventUtils.onEvent("homepage_userdata_realname");
                    break;
                case R.id.mUserInfoMoodLayout:
                    userMoodClick();
                    UMengEventUtils.onEvent("homepage_userdata_edit_mood");
                    break;
                case R.id.mUserInfoSexLayout:
                    sexClick();
                    if (isFromUserNavi) {
                        UMengEventUtils.onEvent("app_freshman_bonus_userdata_item", "性别");
                    }
                    break;
                case R.id.mUserInfoBirthdayLayout:
                    birthdayClick();
                    break;
                case R.id.mUserInfoAddressLayout:
                    addressClick();
                    break;
                case R.id.user_hobby_layout:
                    showHobbyTagPopWindow();
                    UMengEventUtils.onEvent("homepage_userdata_edit_hobby");
                    break;
                // The action-bar edit id is handled here too, and it closes the host activity.
                case R.id.actionbar_edit_button:
                    getActivity().finish();
                    UMengEventUtils.onEvent("app_freshman_bonus_userdata");
                    break;
                default:
                    break;
            }
        }
    }

    private void jumpToSetRealName() {
        Bundle extra = new Bundle();
        // Passes the real name last loaded by the information provider as the starting value for
        // the real-name screen.
        extra.putString("intent.extra.user_real.name",mInformationDataProvider.getRealName());
        ApplicationBase.getApplication().getRouterManager().getPluginRouter().openPlugin(getActivity(), "com.m4399.gamecenter.pluginone", "com.m4399.gamecenter.pluginone.controllers.user.UserRealNameActivity", extra);
    }

    /**
     * 判断标签Pop是否显示
     * @return boolean
     */
    public boolean isShowHobbyTagPW () {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            return true;
        }

        return false;
    }
    /**
     * 取消显示标签Pop
     */
    public void dismissPopWindow () {
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }
    /** 显示爱好变签 **/
    private void showHobbyTagPopWindow() {
        UMengEventUtils.onEvent("homepage_hobbies");
        // A new provider is made on each click; it is declared final so the success callback can
        // read its tag array.
        final HobbyTagsDataProvider dp = new HobbyTagsDataProvider();
        dp.loadData(new ILoadPageEventListener() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess() {
                // Skips showing the popup if the fragment has left its activity or a chooser is
                // already visible, so repeated taps do not stack popups.
                if (getActivity() == null) return;
                if (mPopWindow != null && mPopWindow.isShowing()) return;
                mPopWindow = new HobbyTagsPopWindow(getActivity(), mainView , HobbyTagsPopWindow.FunctionType.SET_HOBBY_TAG, dp.getTagArray(),false);
                mPopWindow.setActionListener(new HobbyTagsPopWindow.OnActionListener() {
                    @Override
                    public void onSetTagsSuccess(ArrayList<HobbyTagModel> list) {
                        // Saved tags replace the model's list, the tag row is redrawn, and the
                        // host activity's result is set.
                        mUserInfoModel.setTagList(list);
                        mUserTagView.setUserTag(mUserInfoModel.getTagList(), R.drawable.m4399_patch_user_info_tag_bg);
                        setActivityResult();
                    }

                    @Override
                    public void onClose() {

                    }
                });
                mPopWindow.showAtLocation();
            }

            @Override
            public void onFailure(Throwable error, String content, HttpRequestFailureType failureType, JSONObject data) {
                ToastUtils.showHttpFailureToast(error, content, failureType);
            }
        });
    }

    /**
     * 备注用户昵称
     */
    private void remarkNickClick() {
         // A remark can be edited only when the attention state is one of the two follow states;
         // any other state shows a toast.
         if(UserAttentionState.attentionHeSingle.equals(mUserInfoModel.getUserAttentionState()) || UserAttentionState.attentionEachOther.equals(mUserInfoModel.getUserAttentionState())) {
             // Opened with REQUEST_CODE_UPDATE_REMARK, so the new remark comes back through
             // onActivityResult.
             ApplicationBase.getApplication().getRouterManager().getPluginRouter().openFixFriendRemarkPage(getActivity(), mUserInfoModel.getRemark(), mUserInfoModel.getNick(), mUserInfoModel.getPtUid(), REQUEST_CODE_UPDATE_REMARK);
         } else {
             ToastUtils.showToast(getResources().getString(R.string.user_homepage_unfollow_operation));
         }
    }


    /**修改昵称*/
    private void userNickClick() {
        Bundle extra = new Bundle();
        extra.putInt("intent.extra.goto.fix.userinfo.title", 1);//修改昵称
        // Passes the nickname as currently shown on screen, so the edit screen starts from it.
        extra.putString("intent.extra.homepage.userinfo.fix.newnick",mUserInfoNick.getText().toString());
        ApplicationBase.getApplication().getRouterManager().getPluginRouter().openPlugin(getActivity(), "com.m4399.gamecenter.pluginone", "com.m4399.gamecenter.pluginone.controllers.user.FixUserInfoActivity",extra);
    }
    /**
     * 修改心情
     */
    private void userMoodClick() {
        Bundle extra = new Bundle();
        extra.putInt("intent.extra.goto.fix.userinfo.title", 2);//修改心情
        // Passes the mood text as currently shown on screen.
        extra.putString("intent.extra.homepage.userinfo.fix.newmood",mUserInfoMood.getText().toString());
        ApplicationBase.getApplication().getRouterManager().getPluginRouter().openPlugin(getActivity(), "com.m4399.gamecenter.pluginone", "com.m4399.gamecenter.pluginone.controllers.user.FixUserInfoActivity",extra);
    }
    /**
     * 切换性别
     */
    private void sexClick() {
        // Index 0 of the sex array is taken as Boy and any other index as Girl. The text is set
        // first because fixSex reads the sex code back from that text.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setItems(R.array.select_sex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    mUserInfoSex.setText(UserSexType.Boy.getSexChar());
                } else {
                    mUserInfoSex.setText(UserSexType.Girl.getSexChar());
                }
                fixSex();
            }
        }).create();
        alertDialog.show();
    }

    /**
     * 切换生日
     */
    private void birthdayClick() {
        // Reads the birthday back from the view. Both an empty value and the "0" shown by
        // getBirthday fall back to today's date.
        String birthday = mUserInfoBirthday.getText().toString();
        if(TextUtils.isEmpty(birthday)||"0".equals(birthday)){
            birthday = DateUtils.getDateFormatStr(System.currentTimeMillis());
            MyLog.d(TAG,"birthday="+birthday);
        }
        // Expects three dash-separated numbers. The month passed to the picker is one less than
        // the shown month; for example, "2001-05-09" gives year 2001, month 4, day 9.
        String[] birthdayArray = birthday.split("-");
        int year = Integer.parseInt(birthdayArray[0]);
        int month = Integer.parseInt(birthdayArray[1]) - 1;
        int day = Integer.parseInt(birthdayArray[2]);
        Bundle bundle = new Bundle();
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        bundle.putInt("day", day);
        DateTimePickerDialog timePickerFragment = new DateTimePickerDialog();
        timePickerFragment.setDateTimeSetListener(new DateTimePickerDialog.DateTimeSetListenerImpl(){
            @Override
            public void onDateSet(int year, int month, int day){
                // Writes the picked values as received, then fixBirthday parses this text with the
                // yyyy-MM-dd pattern.
                mUserInfoBirthday.setText(year + "-" + month + "-" + day);
                fixBirthday();
            }
        });
        timePickerFragment.setArguments(bundle);
        timePickerFragment.show(getActivity().getSupportFragmentManager(), "timePickerFragment");
    }

    /**修改地址*/
    private void addressClick() {
        Bundle extra = new Bundle();
        // Title code 3 opens the edit screen without passing any current value.
        extra.putInt("intent.extra.goto.fix.userinfo.title", 3);//修改地址
        ApplicationBase.getApplication().getRouterManager().getPluginRouter().openPlugin(getActivity(), "com.m4399.gamecenter.pluginone", "com.m4399.gamecenter.pluginone.controllers.user.FixUserInfoActivity",extra);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pic helper sees every result first, whatever its request code, so picking and
        // cropping for the icon can finish.
        if(mSystemPicHelper!=null){
            mSystemPicHelper.onActivityResult(requestCode,resultCode,data);
        }

        // Results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_UPDATE_REMARK:
                    String remark = data.getStringExtra("intent.extra.homepage.userinfo.fix.newremark");
                    mUserRemarkNick.setText(remark);
                    mUserInfoModel.setRemark(remark);
                    Intent intent = new Intent();
                    // The whole updated model is returned under the remark key, and the host
                    // activity's result is set to RESULT_OK.
                    intent.putExtra("intent.extra.homepage.userinfo.fix.newremark", mUserInfoModel);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    break;
            }
        }
    }

    /**
     * Sends the local fix action that this fragment's own receiver listens for, which causes a
     * redraw from the session user.
     */
    private void sendFixUserInfoBroadcast() {
        LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(new Intent("intent.action.activity.userinfo.fix"));
    }
    /**修改头像*/
    private void fixIcon(String headPicPath) {
        //设置上传的图片路径
        mUserModifyProvider.setHeadFile(new File(headPicPath));
        mUserModifyProvider.loadData(new ILoadPageEventListener() {
            // The dialog is created in onBefore only while an activity is attached, so it can
            // still be null in the other callbacks.
            private CommonLoadingDialog dialog ;
            @Override
            public void onSuccess() {
                // The UI is updated only while the activity is alive and the loading dialog from
                // onBefore is still showing.
                if(getActivity()!=null&&!getActivity().isFinishing()&&dialog!=null && dialog.isShowing()){
                    MyLog.d(TAG,"修改头像成功");
                    dialog.dismiss();
                    String iconUrl = mUserModifyProvider.getUserIconUrl();
                    if(!TextUtils.isEmpty(iconUrl)){
                        // The image cache entry is dropped first so the view does not reuse the
                        // old image stored under that URL.
                        ImageUtils.removeMemoryCache(iconUrl);
                        mUserInfoModel.setBface(iconUrl);
                        mItemWithIconView.setBigNetworkIconUrl(iconUrl);
                        UserDataModel userDataModel = (UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser();
                        if(userDataModel!=null){
                            userDataModel.setUserIcon(iconUrl);
                            userDataModel.setBface(iconUrl);
                            // The broadcast lets the receiver redraw, save the user and set the
                            // result.
                            sendFixUserInfoBroadcast();
                        }
                    }
                }
                //标记新手设置头像任务已完成
                ApplicationBase.getApplication().getConfigWriter().setValue(NEWCOMER_BOON_TASK_LOGIN_HEAD,true);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, HttpRequestFailureType type, JSONObject content) {
                MyLog.d(TAG,"修改头像失败");
                ToastUtils.showHttpFailureToast(e,errorMsg,type);
                // Puts back the model's small icon in place of the picked image.
                mItemWithIconView.bindIconView(mUserInfoModel.getSface());
                if(getActivity()!=null&&!getActivity().isFinishing()){
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onBefore() {
                MyLog.d(TAG,"开始修改头像");
                if(getActivity()!=null){
                    dialog = new CommonLoadingDialog(getActivity());
                    dialog.show(getResources().getString(R.string.loading_fixusericon));
                }
            }
        });
    }
    /**修改性别*/
    private void fixSex() {
        // The code comes from the displayed sex text set in sexClick, so text and code stay in
        // step.
        final String sexCode = UserSexType.getSexCodeBySexChar(mUserInfoSex.getText().toString());
        mUserModifyProvider.setSex(sexCode);
        mUserModifyProvider.loadData(new ILoadPageEventListener() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess() {
                UserDataModel userDataModel = (UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser();
                if(userDataModel!=null){
                    // The session user's sex is converted back from the code that was sent.
                    userDataModel.setSex(UserSexType.valueOfTypeBySexCode(sexCode));
                    sendFixUserInfoBroadcast();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, HttpRequestFailureType type, JSONObject content) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }
    /**修改生日*/
    private void fixBirthday() {
        // Converts the displayed date to a timestamp string and parses it as a long, so text that
        // does not parse makes Long.parseLong throw.
        String birthday = DateUtils.getTimestampByDate("yyyy-MM-dd",mUserInfoBirthday.getText().toString());
        mUserModifyProvider.setBirthday(Long.parseLong(birthday));
        mUserModifyProvider.loadData(new ILoadPageEventListener() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess() {
                UserDataModel userDataModel = (UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser();
                if(userDataModel!=null){
                    // Stores the birthday value held by the provider, not the text on screen.
                    userDataModel.setBirthday(mUserModifyProvider.getBirthday());
                    sendFixUserInfoBroadcast();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, HttpRequestFailureType type, JSONObject content) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    @Override
    protected BroadcastReceiver createBroadcastReceiver() {
        // Handles three actions: a profile fix (redraw, save and forward), a delivery setting
        // change, and a real-name change.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if("intent.action.activity.userinfo.fix".equals(action)){
                    UserDataModel fixedUserDataModel = (UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser();
                    if(fixedUserDataModel!=null){
                        // Redraws every field from the session user, which holds the edited values
                        // by now.
                        bindUserInfoToView(fixedUserDataModel.getUserIcon(),fixedUserDataModel.getBface(),fixedUserDataModel.getNick(),fixedUserDataModel.getRemark(),
                                fixedUserDataModel.getMood(),fixedUserDataModel.getSex(),getBirthday(fixedUserDataModel.getBirthday()),fixedUserDataModel.getCity(),fixedUserDataModel.getIconFrameId(),fixedUserDataModel.getRealName());
                        serializeUser(fixedUserDataModel);
                        // Passes the change on under a different action, for other listeners.
                        LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(new Intent("action.userinfo.change"));
                        setActivityResult();
                    }
                }else  if("int.action.exchange.setting".equals(action)){
                    String address = intent.getStringExtra("intent.extra.hebi.exchange.entity_update_success_path");
                    String phoneNum = intent.getStringExtra("intent.extra.hebi.exchange.entity_update_success_phone_num");

                    // Both lines are updated only when an address is present; the phone is shown
                    // even if its own extra is empty.
                    if (!TextUtils.isEmpty(address)){
                        mTvUserGoodsPhone.setVisibility(View.VISIBLE);
                        mTvUserGoodsPhone.setText(getResources().getString(R.string.fix_userinfo_entity_phone,phoneNum));
                        mTvUserGoodsAddress.setVisibility(View.VISIBLE);
                        mTvUserGoodsAddress.setText(getResources().getString(R.string.fix_userinfo_entity_address_info,address));
                    }
                    setActivityResult();
                }else if ("intent.action.real.name".equals(action)){
                    String realName = intent.getStringExtra("intent.extra.user_real.name");
                    mUserRealName.setText(realName);
                    // The new real name is written to the model, the provider, the session user
                    // and local storage, so a later jumpToSetRealName starts from it.
                    mUserInfoModel.setRealName(realName);
                    mInformationDataProvider.setRealName(realName);
                    UserDataModel fixedUserDataModel = (UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser();
                    fixedUserDataModel.setRealName(realName);
                    ApplicationBase.getApplication().getUserCenterManager().getSession().localUserModel();
                    setActivityResult();
                }
            }
        };
    }
    /**
     * Marks the host activity's result as RESULT_OK so the opener knows the profile was changed.
     */
    private void setActivityResult() {
        Intent retIntent = new Intent();
        retIntent.putExtra("resultCode",1);
        // resultCode 1 in the extras tells the caller that the profile changed.
        getActivity().setResult(Activity.RESULT_OK, retIntent);
    }
    /**
     * Asks the session to store its current user locally; the argument is not read.
     */
    private void serializeUser(UserDataModel fixedUserDataModel) {
        ApplicationBase.getApplication().getUserCenterManager().getSession().localUserModel();
    }
    @Override
    protected String[] createBroadcastReceiverActions() {
        // The first and last entries name the same fix action.
        return new String[]{"intent.action.activity.userinfo.fix","int.action.exchange.setting","intent.action.real.name","intent.action.activity.userinfo.fix"};
    }

    @Override
    public void onPickResult(String picUrl) {
        MyLog.d(TAG,"onPickResult=picUrl="+picUrl);
        // fixIcon returns as soon as the upload starts, so the save and broadcast below happen
        // before the new icon URL reaches the session user in fixIcon's onSuccess.
        this.fixIcon(picUrl);
        UserDataModel fixedUserDataModel = (UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser();
        serializeUser(fixedUserDataModel);
        LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(new Intent("action.userinfo.change"));
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        MyLog.e(TAG, "onSaveInstanceState==outState=" + outState);
        if (outState != null) {
            // Stored under the same key initData reads, so the model can come back with the intent
            // extras.
            outState.putSerializable("intent.extra.goto.userinfo.model", mUserInfoModel);
        }
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        MyLog.e(TAG, "onActivityCreated==");
        restoreInstanceState(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }
    private void restoreInstanceState(Bundle savedInstanceState) {
    }
    /**点击更换用户头像按钮*/
    @Override
    public void onChooseIconClick() {
        // Opens the icon row's chooser; its picked and cropped result returns through
        // onPickResult.
        mItemWithIconView.showDialog();
        UMengEventUtils.onEvent("homepage_userdata_edit_icon");
        if (isFromUserNavi) {
            UMengEventUtils.onEvent("app_freshman_bonus_userdata_item", "头像");
        }
    }

    @Override
    public void onUserStatusChanged(boolean isOnline, Bundle bundle, Throwable e) {
        // When the session reports offline, the host activity is popped; an online change does
        // nothing.
        if(!isOnline){
            BaseActivity baseActivity = (BaseActivity)getActivity();
            if(baseActivity!=null){
                 baseActivity.popActivity(true);
            }
        }
    }
}
