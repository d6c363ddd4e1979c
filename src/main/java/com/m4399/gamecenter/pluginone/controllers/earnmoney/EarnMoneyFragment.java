/*
 * Shows the ways to earn coins as a list under a header that holds the coin balance, a video link
 * and a record link. The list comes from EarnMoneyButtonDataProvider, which loads when the
 * fragment starts. notifyUIUpdateWhenDataSetChanged filters a copy of that list by the intent
 * flags read in initData and by the Android SDK level, then hands it to ButtonAdapter. Tapping a
 * row routes to a screen chosen by the button type and then counts the click. The fragment
 * subscribes to login and user-info changes in onCreate and unsubscribes in onDestroy. A login
 * change toggles the balance row and refreshes the balance through CoinsDataProvider.
 */
package com.m4399.gamecenter.pluginone.controllers.earnmoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.m4399.offerwall.api.FtnnOfferWall;

import com.m4399.gamecenter.pluginone.EarnMoneyCountHelper;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.earnmoney.EarnMoneyButtonModel;
import com.m4399.gamecenter.pluginone.providers.earnmoney.EarnMoneyButtonDataProvider;
import com.m4399.gamecenter.pluginone.view.earnmoney.EarnMoneyButtonListCell;
import com.m4399.libs.ActivityListType;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.IConfigReader;
import com.m4399.libs.controllers.NetworkFragment;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.manager.jifenqian.JifenQianChannal;
import com.m4399.libs.manager.user.IUserCenterManager;
import com.m4399.libs.manager.user.IUserCenterSession;
import com.m4399.libs.manager.user.IUserStatusOnChangedListener;
import com.m4399.libs.models.auth.UserDataModel;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.CoinsDataProvider;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.quickadapter.BaseQuickAdapter;
import com.m4399.libs.router.IPluginRouter;
import com.m4399.libs.router.IRouterManager;
import com.m4399.libs.utils.AppUtilsBase;
import com.m4399.libs.utils.DensityUtils;
import com.m4399.libs.utils.ToastUtils;
import com.m4399.libs.utils.UMengEventUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class EarnMoneyFragment extends NetworkFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, IUserStatusOnChangedListener, IUserCenterManager.IUserInfoChangeListener {

    /**
     * Created in onCreate and used in two roles: as the page data provider, and as the source of
     * the header video's URL and title.
     */
    private EarnMoneyButtonDataProvider mEarnMoneyButtonDataProvider;
    private ButtonAdapter mButtonAdapter;
    private RelativeLayout mRelativeLayout;
    private TextView mNum;
    private RelativeLayout mVideoLayout;
    /**
     * Created lazily on the first balance refresh and reused for every later refresh.
     */
    private CoinsDataProvider mCoinsDataProvider;
    private ImageView mRefresh;
    /**
     * Filled from the launching intent in initData. They decide which buttons survive filtering;
     * fromPageName is also sent as the label of the download-game event.
     */
    private boolean isDeleteSign;
    private boolean isFromNavi;
    private String fromPageName;

    public EarnMoneyFragment() {
        TAG = EarnMoneyFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both registrations below must stay paired with the removals in onDestroy, so that no
        // callback reaches a destroyed fragment.
        super.onCreate(savedInstanceState);

        //数据源
        mEarnMoneyButtonDataProvider = new EarnMoneyButtonDataProvider();

        //用户登录状态的监听
        ApplicationBase.getApplication().getUserCenterManager().getSession().addCallback(this);
        ApplicationBase.getApplication().getUserCenterManager().addChangeListener(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_earnmoney;
    }

    @Override
    protected void initView(ViewGroup rootView, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.m4399_view_earn_money_header_view, null);
        ListView listView = (ListView) mainView.findViewById(R.id.listview);
        // setOverScrollMode exists only from API 9, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // The header is added before setAdapter, which older Android releases require. With a
        // header, the list wraps the adapter, and the header row yields a null item in
        // onItemClick.
        listView.addHeaderView(view);
        mButtonAdapter = new ButtonAdapter();
        listView.setAdapter(mButtonAdapter);

        //头部布局
        mVideoLayout = (RelativeLayout) view.findViewById(R.id.rl_video);
        mVideoLayout.setOnClickListener(this);
        TextView recode = (TextView) view.findViewById(R.id.tv_recode);
        recode.setOnClickListener(this);
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_layout);
        LinearLayout ll_num = (LinearLayout) view.findViewById(R.id.ll_num);
        ll_num.setOnClickListener(this);
        mNum = (TextView) view.findViewById(R.id.tv_num);
        mRefresh = (ImageView) view.findViewById(R.id.iv_refresh);
        IUserCenterManager userCenterManager = ApplicationBase.getApplication().getUserCenterManager();
        UserDataModel userDataModel = (UserDataModel) userCenterManager.getSession().getUser();

        // The balance text is set only for a logged-in session that has a user object; otherwise
        // the layout's default text stays.
        if (userCenterManager.getSession().isLogin() && userDataModel != null) {
            setNum(userDataModel.getHebiNum());
        }

        Boolean isLogin = userCenterManager.getSession().isLogin();
        // Logged in shows the balance row with no bottom margin under the video row; logged out
        // hides it and uses a 7dp margin. onUserStatusChanged repeats this same pair of states, so
        // keep the two in step.
        if (isLogin) {
            mRelativeLayout.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mVideoLayout.getLayoutParams();
            params.setMargins(0, 0, 0, DensityUtils.dip2px(getContext(), 0));
        } else {
            mRelativeLayout.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mVideoLayout.getLayoutParams();
            params.setMargins(0, 0, 0, DensityUtils.dip2px(getContext(), 7));
        }
        listView.setOnItemClickListener(this);
    }

    /**
     * 设置用户和币数量
     *
     * @param num 和币数量
     */
    private void setNum(int num) {
        Activity activity = getActivity();
        // getActivity() is null once the fragment is detached, which can happen before the
        // asynchronous balance result calls this method; the update is then skipped.
        if (activity != null) {
            mNum.setText(activity.getString(R.string.my_center_hebi_num, num));
        }
    }


    @Override
    protected IPageDataProvider getPagePageDataProvider() {
        return mEarnMoneyButtonDataProvider;
    }

    @Override
    protected void configurePageDataLoadWhen() {
        // Loads the button list each time the fragment starts, not only once on creation.
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Both flags default to false when the extra is absent; fromPageName is null when absent.
        isDeleteSign = intent.getBooleanExtra("intent.extra.is.delete.sign", false);
        isFromNavi = intent.getBooleanExtra("intent.extra.is.from.user.navi", false);
        fromPageName = intent.getStringExtra("intent.extra.from.page.name");
    }

    @Override
    protected void notifyUIUpdateWhenDataSetChanged() {

        ArrayList<EarnMoneyButtonModel> list;
        // Filtering works on a copy, so the provider's own list stays whole; onUserStatusChanged
        // later scans that unfiltered list.
        list = new ArrayList<>(mEarnMoneyButtonDataProvider.getButtonList());
        Iterator<EarnMoneyButtonModel> listIterator = list.iterator();
        while (listIterator.hasNext()) {
            // isRemove stops a second iterator.remove() on the same element, which would throw
            // IllegalStateException. For example, with both flags set, a DailySign entry is
            // removed by the first check and the navigation check is skipped.
            boolean isRemove = false;
            EarnMoneyButtonModel buttonModel = listIterator.next();

            // 需要时移除签到入口
            if (isDeleteSign && buttonModel.getType() == EarnMoneyButtonModel.EarnMoneyButtonType.DailySign) {
                listIterator.remove();
                isRemove = true;
            }

            // 从导航进入时只保留积分墙和任务入口
            if (isFromNavi && !isRemove) {
                if (buttonModel.getType() != EarnMoneyButtonModel.EarnMoneyButtonType.PointWall
                        && buttonModel.getType() != EarnMoneyButtonModel.EarnMoneyButtonType.Task) {
                    listIterator.remove();
                    isRemove = true;
                }
            }

            // ZhuanFa2 entries are dropped below API 14 and EarnByMovice entries below API 15.
            if (!isRemove && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    && buttonModel.getType() == EarnMoneyButtonModel.EarnMoneyButtonType.ZhuanFa2) {
                listIterator.remove();
            }

            if (!isRemove && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                    && buttonModel.getType() == EarnMoneyButtonModel.EarnMoneyButtonType.EarnByMovice) {
                listIterator.remove();
            }
            // This check ignores isRemove, so the offer wall is initialised for every JFQ4399
            // entry the loop visits.
            if (buttonModel.getType() == EarnMoneyButtonModel.EarnMoneyButtonType.JFQ4399) {
                Jfq4399Init();
            }
        }
        mButtonAdapter.setDataSource(list);
    }

    /**
     * Does nothing when the session is missing or logged out. onUserStatusChanged therefore calls
     * it again after a login. It passes the user's platform uid plus a map holding the device UDID
     * from the config reader.
     */
    private void Jfq4399Init() {
        IUserCenterSession userCenterSession = ApplicationBase.getApplication().getUserCenterManager().getSession();
        if (userCenterSession != null && userCenterSession.isLogin()) {
            String userId = userCenterSession.getUserPtUid();

            HashMap<String, String> ext = new HashMap<>();
            IConfigReader configReader = ApplicationBase.getApplication().getConfigReader();
            String udid = configReader.getUDID();
            ext.put("udid", udid);
            FtnnOfferWall.getInstance().init(getActivity(), userId, "19", "YOUR_OFFERWALL_APP_KEY", ext);
        }
    }


    @Override
    public void onClick(View v) {
        // Handles the three clickable views in the header; list rows go through onItemClick
        // instead.
        switch (v.getId()) {
            case R.id.rl_video:
                //弹出赚币的视频
                AppUtilsBase.executeVideoPlayRequest(getActivity(), mEarnMoneyButtonDataProvider.getVideoUrl(), mEarnMoneyButtonDataProvider.getVideoTitle());
                break;
            case R.id.ll_num:
                // The spinner starts before the request, and both the success and failure
                // callbacks stop it; here the toast is shown on success.
                startRefreshHebiAnim();
                onRefreshHebi(true);
                UMengEventUtils.onEvent("ad_gain_money_refresh_hebi");
                break;
            case R.id.tv_recode:
                IRouterManager iRouterManager = ApplicationBase.getApplication().getRouterManager();
                String url = iRouterManager.getHebiRecordUrl();
                iRouterManager.getLoginedRouter().open(url, null, getActivity());
                UMengEventUtils.onEvent("ad_gain_money_record");
                break;
            default:
                break;
        }
    }

    private void jumpToPointWallList() {
        Activity activity = getActivity();
        // The routing call is posted to the UI thread, so the analytics event below is sent before
        // the screen opens. getActivity() must be non-null when this runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ApplicationBase
                        .getApplication()
                        .getRouterManager()
                        .getPluginLoginedRouter()
                        .openPlugin(getActivity(), "com.m4399.gamecenter.pluginone",
                                "com.m4399.gamecenter.pluginone.controllers.earnmoney.EarnMoneyListActivity");
            }
        });
        UMengEventUtils.onEvent("app_mycenter_gain_money_way_download");

    }

    private void jumpToTaskList() {
        ApplicationBase
                .getApplication()
                .getRouterManager()
                .getPluginRouter().openMyTask(getActivity());
        UMengEventUtils.onEvent("app_mycenter_gain_money_way_task");

    }

    private void jumpToActivity(int activityId, String title, String url) {
        // These keys carry the activity id, title and URL to the detail screen. The title also
        // becomes the analytics label.
        Bundle data = new Bundle();
        data.putInt("intent.extra.activity.id", activityId);
        data.putString("intent.extra.activity.title", title);
        data.putString("intent.extra.activity.url", url);

        IPluginRouter pluginRouter = ApplicationBase
                .getApplication()
                .getRouterManager()
                .getPluginRouter();

        pluginRouter.openPlugin(getActivity(), "com.m4399.gamecenter.pluginone",
                "controllers.activities.ActivitiesDetailActivity", data);

        UMengEventUtils.onEvent("app_gain_money_activity_button", title);
    }

    private void jumpToEarnMoneyActivity(int id) {
        Bundle bundle = new Bundle();
        // The list type extra tells the shared activities list screen to show the earn-coins
        // category with the given id.
        bundle.putInt("intent.extra.earn.money.list.id", id);
        bundle.putSerializable("intent.extra.activity.list.type", ActivityListType.ACTIVITIES_EARN_MONEY);
        ApplicationBase
                .getApplication()
                .getRouterManager()
                .getPluginRouter()
                .openPlugin(getContext(), "com.m4399.gamecenter.pluginone", "com.m4399.gamecenter.pluginone.controllers.activities.ActivitiesListActivity", bundle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击item前往对应的页面
        EarnMoneyButtonModel model = (EarnMoneyButtonModel) parent.getAdapter().getItem(position);

        if (model != null) {
            switch (model.getType()) {
                case PointWall:
                    jumpToPointWallList();
                    break;
                case Task:
                    jumpToTaskList();
                    break;
                case Activity:
                    jumpToActivity(model.getActivityExt().getId(), model.getTitle(), model.getActivityExt().getUrl());
                    break;
                case DailySign:
                    ApplicationBase.getApplication().getRouterManager().getPluginRouter().openDailySign(getActivity());
                    break;
                case EarnMoney:
                    jumpToEarnMoneyActivity(model.getActivityExt().getId());
                    break;
                case EarnHebi:
                    ApplicationBase.getApplication().getRouterManager().getLoginedRouter().open(ApplicationBase.getApplication().getRouterManager().getEarnHebiUrl(), null, getActivity());
                    UMengEventUtils.onEvent("ad_gain_money_download_game", fromPageName);
                    break;
                case ZhuanFa2:
                    ApplicationBase.getApplication().getJiFenQianManager().openJFQByChannel(JifenQianChannal.LMWJ, getActivity(), null);
                    break;
                case EarnByMovice:
                    Bundle bundle = new Bundle();
                    bundle.putString("intent.extra.webview.title", "宾谷视频");
                    bundle.putString("intent.extra.webview.url", model.getActivityExt().getUrl());
                    ApplicationBase.getApplication().getRouterManager().getPluginLoginedRouter().openPlugin(
                            getActivity(), "com.m4399.gamecenter.pluginone",
                            "controllers.activities.JfqVideoActivity", bundle);
                    UMengEventUtils.onEvent("app_gain_money_bingu");
                    break;
                case JFQ4399:
                    // 4399积分墙
                    IUserCenterSession userCenterSession = ApplicationBase.getApplication().getUserCenterManager().getSession();
                    if (userCenterSession != null) {
                        if (!userCenterSession.isLogin()) {//未登录授权
                            ApplicationBase.getApplication().getRouterManager().getLoginedRouter().confirmAuth(getActivity());

                            return;
                        } else {
                            FtnnOfferWall.getInstance().showOfferWall(getActivity());
                            UMengEventUtils.onEvent("app_mycenter_gain_money_way_4399");
                        }
                    } else {
                        return;
                    }
                    break;
            }
            // Every case that reaches here is counted under the model's key, including types the
            // switch has no case for.
            EarnMoneyCountHelper.earnMoneyCount(model.getKey());
            UMengEventUtils.onEvent("ad_gain_money", model.getTitle());
        }
    }


    /**
     * 开始刷新和币动画
     */
    private void startRefreshHebiAnim() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.m4399_anim_he_bi_refresh);
        // A linear interpolator keeps the refresh icon moving at an even speed instead of easing
        // at the ends.
        animation.setInterpolator(new LinearInterpolator());
        mRefresh.setAnimation(animation);
    }

    /**
     * 结束刷新和币动画
     */
    public void stopRefreshHebiAnim() {
        // Clears the icon's animation 200 ms after the call, so even a fast result leaves the
        // refresh visible for a moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefresh.clearAnimation();
            }
        }, 200);
    }

    /**
     * 刷新和币数量
     */
    public void onRefreshHebi(final boolean isShowToast) {
        if (mCoinsDataProvider == null) {
            mCoinsDataProvider = new CoinsDataProvider();
        }
        mCoinsDataProvider.loadData(new ILoadPageEventListener() {
            @Override
            public void onSuccess() {
                stopRefreshHebiAnim();
                setNum(mCoinsDataProvider.getCoins());
                if (isShowToast) {
                    ToastUtils.showToast("刷新成功");
                }
                IUserCenterManager userCenterManager = ApplicationBase.getApplication().getUserCenterManager();
                UserDataModel userDataModel = (UserDataModel) userCenterManager.getSession().getUser();
                if (userDataModel != null) {
                    // Writes the new count back into the session's user, so a later initView shows
                    // it without another request.
                    userDataModel.setHebiNum(mCoinsDataProvider.getCoins());
                }
            }

            @Override
            public void onFailure(Throwable error, String msg, HttpRequestFailureType failureType, JSONObject header) {
                stopRefreshHebiAnim();
                ToastUtils.showHttpFailureToast(error, msg, failureType);
            }

            @Override
            public void onBefore() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApplicationBase.getApplication().getUserCenterManager().getSession().removeCallback(this);
        ApplicationBase.getApplication().getUserCenterManager().removeChangeListener(this);
    }

    @Override
    public void onUserStatusChanged(boolean login, Bundle params, Throwable error) {
        if (login) {
            ArrayList<EarnMoneyButtonModel> list;
            list = new ArrayList<>(mEarnMoneyButtonDataProvider.getButtonList());
            for (int i = 0; i < list.size(); i++) {
                EarnMoneyButtonModel buttonModel = list.get(i);
                if (buttonModel.getType() == EarnMoneyButtonModel.EarnMoneyButtonType.JFQ4399) {
                    Jfq4399Init();
                }
            }
            mRelativeLayout.setVisibility(View.VISIBLE);
            onRefreshHebi(false);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mVideoLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(getContext(), 0));
        } else {
            mRelativeLayout.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mVideoLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(getContext(), 7));

        }
    }

    @Override
    public void onUserInfoChange(UserDataModel userDataModel) {

    }

    /**
     * Adapter over the filtered button list; each row is an EarnMoneyButtonListCell.
     */
    class ButtonAdapter extends BaseQuickAdapter {

        private ArrayList<EarnMoneyButtonModel> mButtons;

        public void setDataSource(ArrayList<EarnMoneyButtonModel> models) {
            // Keeps the caller's list itself, not a copy, and asks the list to redraw.
            this.mButtons = models;
            notifyDataSetChanged();
        }

        @Override
        protected EarnMoneyButtonListCell getQuickCell(int position, View convertView, ViewGroup parent) {
            EarnMoneyButtonListCell holder;
            // A new cell is built only when there is no view to recycle. A recycled view returns
            // the cell stored in its tag, repositioned for the new row.
            if (convertView == null) {
                holder = new EarnMoneyButtonListCell(getActivity(), parent, position);
            } else {
                holder = (EarnMoneyButtonListCell) convertView.getTag();
                holder.setPosition(position);
            }
            return holder;
        }

        @Override
        public int getCount() {
            // Reports zero rows until setDataSource has supplied a list.
            return mButtons == null ? 0 : mButtons.size();
        }

        @Override
        public EarnMoneyButtonModel getItem(int position) {
            return mButtons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (position <= mButtons.size()) {
                // Binds the model to a new or recycled cell and returns that cell's root view as
                // the row.
                EarnMoneyButtonModel model = mButtons.get(position);
                EarnMoneyButtonListCell holder = getQuickCell(position, convertView, parent);
                holder.setButtonData(model);
                convertView = holder.getView();
            }

            return convertView;
        }
    }
}
