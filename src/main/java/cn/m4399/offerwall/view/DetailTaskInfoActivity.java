/*
 * Shows the details of one app-install reward task and moves its action button through download,
 * install and claim states. onCreate reads the task identifiers from the launching intent,
 * registers a receiver for download and install broadcasts, and binds a monitoring service with
 * the account credentials. onResume starts a pull refresh, and onRefresh asks the DetailLoader for
 * data, which returns through showDetail or showError. The fields taskState (the button state) and
 * appState (the task state from the server) are shared by server results, broadcast callbacks and
 * click handlers, and together they pick the button's icon, colour and label. Taps on the button
 * or on a daily-task row pass permission checks before presenter.launch is called.
 */
package cn.m4399.offerwall.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.m4399.offerwall.R;
import cn.m4399.offerwall.core.BaseActivity;
import cn.m4399.offerwall.core.TaskServiceConnection;
import cn.m4399.offerwall.model.account.AccountInfo;
import cn.m4399.offerwall.model.bean.ButtonStyles;
import cn.m4399.offerwall.model.bean.DailyTaskBean;
import cn.m4399.offerwall.model.bean.EventBean;
import cn.m4399.offerwall.model.bean.IEventBean;
import cn.m4399.offerwall.model.bean.SignInfoBean;
import cn.m4399.offerwall.model.http.HttpHelper;
import cn.m4399.offerwall.model.image.GlideLoader;
import cn.m4399.offerwall.presenter.DetailLoader;
import cn.m4399.offerwall.presenter.DetailPresenter;
import cn.m4399.offerwall.receiver.DownloadCallback;
import cn.m4399.offerwall.receiver.TaskResponseReceiver;
import cn.m4399.offerwall.util.Logger;
import cn.m4399.offerwall.util.PackageUtils;
import cn.m4399.offerwall.util.PermissionUtils;
import cn.m4399.offerwall.util.StorageUtil;
import cn.m4399.offerwall.util.SystemUtils;
import cn.m4399.offerwall.view.list.AppImageAdapter;
import cn.m4399.offerwall.view.list.DailyClickListener;
import cn.m4399.offerwall.view.list.DailyTaskAdapter;
import cn.m4399.offerwall.view.widget.DownloadBtn;
import cn.m4399.offerwall.view.widget.ExpandableTextView;
import cn.m4399.offerwall.view.widget.MyCommonRecyclerView;
import cn.m4399.offerwall.view.widget.MyLinearLayoutManager;
import cn.m4399.offerwall.view.widget.MySwipeRefreshLayout;
import cn.m4399.offerwall.view.widget.OnRefreshListener;
import cn.m4399.offerwall.view.widget.SystemToastUtils;

public class DetailTaskInfoActivity extends BaseActivity
        implements View.OnClickListener, DownloadCallback, DailyClickListener,
        DetailView, OnRefreshListener {
    /**
     * taskState is used as a 1-based index into the ButtonStyles arrays and starts at -1 when the
     * intent has no state; dailyIndex is the 1-based day number taken from the server result.
     */
    private int taskState, appState, dailyIndex;
    private TaskResponseReceiver responseReceiver;
    private String appId, packageName, apkUrl, apkFilePath, taskId;
    private ImageView iconView;
    private TextView nameView, versionView, sizeView, stateText, notificationText, goneTextView;
    private DownloadBtn stateIcon;
    private DailyTaskAdapter adapter;
    private boolean hasPermission, gone;
    private DetailLoader presenter;
    private LinearLayout dataList, baseInfoLayout;
    private CardView posterCard;
    MySwipeRefreshLayout refreshLayout;
    AppImageAdapter imageAdapter;
    private ExpandableTextView descriptionView;
    /**
     * Public and never set to true in this class; onDestroy unbinds mConn only when it is true.
     */
    public boolean serviceBound;
    private boolean attached;
    private ServiceConnection mConn = new TaskServiceConnection(this);
    private LinearLayout emptyView, noNetworkView;
    SignInfoBean taskInfo;
    /**
     * notifyTaskListener does nothing while this is null.
     */
    public IEventBean eventListener;

    private void updateState(int taskState, int progress) {
        updateStateWithText(taskState, progress, "");
    }

    /**
     * taskState indexes the style arrays as taskState - 1, so a value of 0 or less, or one past
     * the array length, throws ArrayIndexOutOfBoundsException.
     */
    private void updateStateWithText(int taskState, int progress, String text) {
        this.taskState = taskState;
        // 设置默认状态
        stateIcon.setDrawProgress(false);
        stateIcon.setBackgroundResource(ButtonStyles.buttonIcons[taskState - 1]);
        stateText.setTextColor(ButtonStyles.buttonColors[taskState - 1]);
        stateText.setText(ButtonStyles.buttonTexts[taskState - 1]);

        if (taskState == 9) {
            stateIcon.setDrawProgress(true);
            stateIcon.setProgress(progress);
        }

        // State 1 overrides its style text with a fixed label and drops the text argument; only
        // state 3 shows the caller's text, for example "+50pt" from refreshTaskState.
        if (taskState == 1) {
            stateText.setText("下载");
        } else if (taskState == 3) {
            stateText.setText(text);
        }
    }

    private void initConfig() {
        // The intent is restricted to this app's package and carries the account fields as extras;
        // BIND_AUTO_CREATE starts the service if it is not running, and the result goes to mConn.
        Intent intent = new Intent();
        intent.setAction("cn.m4399.offerwall.monitor_action");
        intent.setPackage(getPackageName());// 这里指的是APP应用包名
        intent.putExtra("uid", AccountInfo.getInstance().getUid());
        intent.putExtra("screte_code", AccountInfo.getInstance().getSecreteCode());
        intent.putExtra("offset", AccountInfo.getInstance().getTimeOffset());
        intent.putExtra("platform_id", AccountInfo.getInstance().getPlatformId());
        intent.putExtra("header_key", AccountInfo.getInstance().getToken());
        intent.putExtra("header_value", AccountInfo.getInstance().getNickname());
        intent.putExtra("extra", AccountInfo.getInstance().getAppKey());
        bindService(intent, mConn, Context.BIND_AUTO_CREATE);
    }

    private void updateStateCode(int stateCode) {
        updateState(stateCode, 0);
    }

    private void handleEvent(EventBean event) {
        // After a successful claim, server states 1 and 3 are moved to 4.
        if (appState == 1 || appState == 3) {
            appState = 4;
        }

        // dailyIndex is 1-based, so day 2 maps to list entry 1; a value of 0 or less skips the row
        // update, and a value past the list size throws.
        if (dailyIndex > 0) {
            // 领取成功后刷新列表的状态
            DailyTaskBean currTask = adapter.getTasks().get(dailyIndex - 1);
            int dailyTaskState = currTask.getDailyTaskState();
            Logger.errorFormat("每日状态");
            // Only rows in daily state 4 or 1 are marked finished; other states are left as they
            // are.
            if (dailyTaskState == 4
                    || dailyTaskState == 1) {
                currTask.markFinished();
                adapter.notifyDataSetChanged();
            }
        }

        // A RemoteException is printed and swallowed, so claim handling finishes even when the
        // listener fails.
        try {
            notifyTaskListener(event);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void refreshButtonState(SignInfoBean signInfoBean) {
        // appState 4 with an unknown taskState (-1) shows the appState 4 style directly; appState
        // 1 shows the download label; everything else goes through the install check in
        // refreshTaskState.
        if (appState == 4) {
            Logger.errorFormat("appstate = 4");
            if (taskState == -1) {
                updateStateCode(appState);
            } else {
                refreshTaskState(signInfoBean);
            }
        } else if (appState == 1) {
            Logger.errorFormat("appstate = 1");
            showStateText(appState, signInfoBean.getPackageSizeText());
        } else {
            Logger.errorFormat("appstate != 4 | 1 ");
            refreshTaskState(signInfoBean);
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
    }

    private void showStateText(int state, String text) {
        updateStateWithText(state, 0, text);
    }

    private void notifyTaskListener(EventBean event) throws RemoteException {
        // The event is stored on the listener first and then announced by a broadcast, so
        // receivers can read it from there.
        if (eventListener != null) {
            eventListener.setBean(event);
            sendBroadcast(new Intent("cn.m4399.offerwall.noticerecieve"));
        }
    }

    private void refreshTaskState(SignInfoBean signInfoBean) {
        // Priority order: installed app, then a download marked selected (state 8), then an
        // in-progress download measured from the partial file, then the plain download button.
        if (PackageUtils.isInstalled(this, packageName)) {
            Logger.errorFormat("安装了");
            if (appState == 3) {
                // Example: 50 achievable points with unit "pt" gives the label "+50pt".
                showStateText(appState, "+" + signInfoBean.getAchievablePoints() + signInfoBean.getPointUnit());
            } else {
                updateStateCode(appState);
            }
        } else if (signInfoBean.isSelected()) {
            Logger.errorFormat("已下载未安装");
            updateStateCode(8);
        } else {
            Logger.errorFormat("未下载");
            // Only while taskState is 9 is the partial APK at apkFilePath measured; for example, a
            // progress of 37 redraws state 9 at 37, while 0 falls back to the download button.
            if (taskState == 9) {
                int progress = StorageUtil
                        .getDownloadProgress(apkFilePath, signInfoBean.getPackageSize());
                if (progress > 0)
                    updateState(9, progress);
                else
                    showStateText(1, signInfoBean.getPackageSizeText());
            } else {
                showStateText(1, signInfoBean.getPackageSizeText());
            }
        }
    }

    private void initViews() {
        // 设置页面布局和基础信息

        dataList = (LinearLayout) findViewById(R.id.data_list);
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        emptyView.setOnClickListener(this);
        noNetworkView = (LinearLayout) findViewById(R.id.no_network_view);
        noNetworkView.setOnClickListener(this);
        noNetworkView.setVisibility(View.GONE);
        Button btnRetry = (Button) findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(this);

        baseInfoLayout = (LinearLayout) findViewById(R.id.ll_baseInfo);
        goneTextView = (TextView) findViewById(R.id.txt_is_gone);
        notificationText = (TextView) findViewById(R.id.offerwall_notifation);

        // 设置领取按钮监听
        LinearLayout detailTaskBtn = (LinearLayout) findViewById(R.id.btn_start_task);
        detailTaskBtn.setOnClickListener(this);
        // 初始化基础信息
        iconView = (ImageView) findViewById(R.id.iv_appIcon);
        nameView = (TextView) findViewById(R.id.txt_appName);
        versionView = (TextView) findViewById(R.id.txt_appVersion);
        sizeView = (TextView) findViewById(R.id.txt_appPackageSize);
        stateText = (TextView) findViewById(R.id.state_text);
        stateIcon = (DownloadBtn) findViewById(R.id.state_icon);
        // Kept hidden until showDetail has data, so no button with a stale state is shown.
        stateIcon.setVisibility(View.GONE);
        posterCard = (CardView) findViewById(R.id.cv_poster_list);
        refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_refreshlayout);
        refreshLayout.setOnMyRefreshListener(this);

        // 初始化任务列表
        initTaskList();
        // 初始化图片列表
        initImageList();

        descriptionView = (ExpandableTextView) findViewById(R.id.expand_text_view);
    }

    private void initTaskList() {
        MyCommonRecyclerView rcvTaskList = (MyCommonRecyclerView) findViewById(
                R.id.rcv_task_detail);
        rcvTaskList.setHasFixedSize(true);
        rcvTaskList.setLayoutManager(new MyLinearLayoutManager(this));
        // 设置任务列表
        adapter = new DailyTaskAdapter(this);
        adapter.setClickListener(this);
        rcvTaskList.setAdapter(adapter);
        rcvTaskList.setOnReachTopListener(new ReachTopListener(this));
    }

    private void initImageList() {
        MyCommonRecyclerView rcvAppImages = (MyCommonRecyclerView) findViewById(
                R.id.rv_app_info_image);
        rcvAppImages.setHasFixedSize(true);
        // Horizontal list; taps on an image go to ImageClickListener, which is given this
        // activity.
        rcvAppImages.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false));
        // 设置图片列表
        imageAdapter = new AppImageAdapter(this);
        imageAdapter.setClickListener(new ImageClickListener(this));
        rcvAppImages.setAdapter(imageAdapter);
    }

    /**
     * The content, empty and no-network panels are exclusive; each show method makes one visible
     * and hides the others.
     */
    private void showContent() {
        dataList.setVisibility(View.VISIBLE);
        baseInfoLayout.setVisibility(View.VISIBLE);

        noNetworkView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void showNoNetwork() {
        noNetworkView.setVisibility(View.VISIBLE);

        emptyView.setVisibility(View.GONE);
        dataList.setVisibility(View.GONE);
        baseInfoLayout.setVisibility(View.GONE);
    }

    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);

        noNetworkView.setVisibility(View.GONE);
        dataList.setVisibility(View.GONE);
        baseInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int position) {
        // Same gates as onClick: the storage permission (request code 22) and then a usage status
        // other than 0; failing either makes the tap do nothing.
        if (!requestPermission(false, 22, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return;
        if (getPermissionHandler().checkUsageStatus() == 0)
            return;

        // 当前状态为下载中则不允许点击
        if (appState == 4 && taskState == 9)
            return;

        // When not on day 1, states 1 and 8 mean the app has to be downloaded or installed again,
        // so a toast explains this before the launch continues.
        if (dailyIndex != 1 && taskState == 1)
            SystemToastUtils.show(DetailTaskInfoActivity.this, "应用已被卸载，正在重新下载", Toast.LENGTH_SHORT);
        else if (dailyIndex != 1 && taskState == 8)
            SystemToastUtils.show(DetailTaskInfoActivity.this, "应用已被卸载，正在重新安装", Toast.LENGTH_SHORT);

        presenter.launch(DetailTaskInfoActivity.this, appId, taskId, appState);
    }

    @Override
    public void showError(int errorNo, String message) {
        refreshLayout.finishRefresh();
        if (baseInfoLayout.getVisibility() == View.VISIBLE) {
            SystemToastUtils.show(DetailTaskInfoActivity.this, message, Toast.LENGTH_SHORT);
        } else {
            if (errorNo == -43990)
                showNoNetwork();
            else
                showEmpty();
        }
    }

    @Override
    public void onEvent(EventBean event) {
        Logger.errorFormat("任务领取成功");
        // The installed app is opened before the local state is updated.
        if (PackageUtils.isInstalled(this, packageName)) PackageUtils.launchApp(this, packageName);
        handleEvent(event);
    }

    @Override
    public void showDetail(SignInfoBean signInfoBean) {
        Logger.errorFormat("自动刷新");
        showContent();

        /** 判断是否该活动，已经下线 */
        if (signInfoBean.isGone()) {
            goneTextView.setVisibility(View.VISIBLE);
            gone = true;
        } else {
            gone = false;
            goneTextView.setVisibility(View.GONE);
        }

        // These values are kept for later taps and for handleEvent; taskId may replace the one
        // from the intent.
        taskInfo = signInfoBean;
        dailyIndex = signInfoBean.getWhichDay();
        taskId = signInfoBean.getTaskId();

        // Glide is used only while the window is attached; otherwise a fixed background is set in
        // place of the icon.
        if (attached) {
            Drawable placeHolder = getResources().getDrawable(R.drawable.m4399_fw_ic_appicon_placeholder);
            GlideLoader.loadImage(this, signInfoBean.getAppIcon())
                    .error(placeHolder)
                    .placeholder(placeHolder)
                    .into(iconView);
        } else {
            iconView.setBackgroundResource(R.drawable.m4399_fw_ic_empty);
        }
        /** 用户开启时长任务权限 */
        if (!hasPermission) {
            if (!signInfoBean.isSimpleTask()) {
                notificationText.setText("手机没有相关权限,可能无法获得该奖励");
            }
        }
        nameView.setText(signInfoBean.getAppName());
        versionView.setText(signInfoBean.getAppVersion());
        sizeView.setText(signInfoBean.getPackageSizeText());

        // appState must be updated before refreshButtonState, which reads it.
        appState = signInfoBean.getTaskState();
        refreshButtonState(signInfoBean);

        adapter.setTasks(signInfoBean.getDailyList());
        adapter.notifyDataSetChanged();

        // An empty poster list hides the whole card instead of showing an empty strip.
        if (signInfoBean.getIntroInfo().getPosters().size() == 0)
            posterCard.setVisibility(View.GONE);
        else {
            posterCard.setVisibility(View.VISIBLE);
            imageAdapter.setImageList(signInfoBean.getIntroInfo());
            imageAdapter.notifyDataSetChanged();
        }

        descriptionView.setText(signInfoBean.getDetailIntro());
        stateIcon.setVisibility(View.VISIBLE);
        refreshLayout.finishRefresh();
    }

    /**
     * 下载开始
     */
    @Override
    public void onDownloadStart(String id) {
        Logger.debugFormat("开始下载");
        // The assignment also stores 9 in the field, and the ring is drawn at progress 0 until the
        // first progress broadcast.
        updateStateCode((taskState = 9));
    }

    /**
     * 下载进度
     */
    @Override
    public void onDownloadProgress(String id, int progress) {
        Logger.debugFormat("进度：%s", progress);
        // The broadcast id is compared with appId, ignoring case, not with packageName.
        if (!id.equalsIgnoreCase(appId)) return;
        // Keeping taskState at 9 lets a later refreshTaskState measure the partial file instead of
        // showing the download label.
        updateState((taskState = 9), progress);
    }

    /**
     * 任务出现异常
     */
    @Override
    public void onError(int errorCode, String message) {
        // Error 94 first shows the offline label and sets gone; a second 94 while gone is true
        // opens the app instead. Every other code only shows a toast.
        if (errorCode == 94) {
            if (!gone) {
                goneTextView.setVisibility(View.VISIBLE);
                gone = true;
            } else {
                PackageUtils.launchApp(DetailTaskInfoActivity.this, packageName);
            }
        } else
            SystemToastUtils.show(DetailTaskInfoActivity.this, message, Toast.LENGTH_SHORT);
    }

    /**
     * 下载完成
     */
    @Override
    public void onDownloadSuccess(String id) {
        // State 8 is the downloaded-but-not-installed style.
        taskState = 8;
        Logger.errorFormat("广播接收器回调，下载完成");
        updateStateCode(taskState);
    }

    /**
     * 安装完成
     */
    @Override
    public void onInstallFinish(String id) {
        Logger.errorFormat("广播接收器回调，安装完成");
        // taskState is set to 4, but the button is redrawn from appState as the server last set
        // it.
        taskState = 4;
        updateStateCode(appState);
    }

    /**
     * 下载错误
     */
    @Override
    public void onDownloadFailed(String id) {
        Logger.errorFormat("下载失败... %s", id);
        // State 11 is the failed-download style in the ButtonStyles arrays.
        updateStateCode((taskState = 11));
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        Logger.errorFormat("onMyRefresh");
        // Uses the current taskId, which showDetail may have replaced with the server's value.
        presenter.loadDetail(this, appId, taskId);
    }

    /**
     * 退出页面
     */
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // showDetail reads this flag to decide whether Glide may load the icon.
        attached = true;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // 判断权限
        if (!requestPermission(false, 22, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return;
        if (getPermissionHandler().checkUsageStatus() == 0)
            return;

        int vid = v.getId();
        // Any of the three retry views starts autoRefresh, which leads to onRefresh and a new
        // load.
        if (vid == R.id.emptyView || vid == R.id.no_network_view || vid == R.id.btn_retry)
            refreshLayout.autoRefresh();
        // An empty taskId is sent as "-1"; the tap is ignored only when appState is 4 and
        // taskState is 9.
        if (R.id.btn_start_task == vid && (appState != 4 || taskState != 9)) {
            if (TextUtils.isEmpty(taskId)) {
                taskId = "-1";
            }
            presenter.launch(DetailTaskInfoActivity.this, appId, taskId, appState);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the lookups in initToolbar and initViews.
        setContentView(R.layout.m4399_fw_activity_detail_task_info);// 加载页面
        // 获取presenter
        presenter = new DetailPresenter(this);
        /** 获取所需应用信息 */
        appId = getIntent().getStringExtra("app_id");
        taskId = getIntent().getStringExtra("task_id");
        packageName = getIntent().getStringExtra("package_name");
        apkUrl = getIntent().getStringExtra("apk_url");
        // Stays -1 when the extra is missing; refreshButtonState treats that as unknown.
        taskState = getIntent().getIntExtra("app_task_state", -1);
        // The local APK path comes from the download URL, and refreshTaskState uses it to measure
        // partial downloads.
        apkFilePath = StorageUtil.buildApkName(DetailTaskInfoActivity.this, apkUrl);

        hasPermission = PermissionUtils.isUsageAccessAvailable(this);

        // 注册广播接收状态,初始化广播回调
        IntentFilter filter = new IntentFilter();
        // These five actions reach TaskResponseReceiver, which forwards them to the
        // DownloadCallback methods of this activity.
        filter.addAction("com.xm4399.listenTask.download.start");
        filter.addAction("com.xm4399.listenTask.download.success");
        filter.addAction("com.xm4399.listenTask.install.finish");
        filter.addAction("com.xm4399.listenTask.download.progress");
        filter.addAction("com.xm4399.listenTask.download.failed");

        responseReceiver = new TaskResponseReceiver();
        responseReceiver.setCallback(this);

        SystemUtils.registerReceiver(this, responseReceiver, filter);

        initConfig();
        initToolbar();
        // initViews must have run before onResume, because onResume uses refreshLayout.
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered first so that no broadcast callback touches views during
        // teardown.
        if (responseReceiver != null) unregisterReceiver(responseReceiver);
        if (serviceBound) {
            unbindService(mConn);
            serviceBound = false;
        }
        // 取消所有请求
        HttpHelper.cancelAllRequests();
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onResume() {
        // Refreshing on every resume reloads the state after the user comes back from the
        // installer or the target app.
        refreshLayout.autoRefresh();
        super.onResume();
    }
}
