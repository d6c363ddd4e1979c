/*
 * Shows a refreshable task list in a RecyclerView with a header row, and swaps in an empty view or
 * a no-network view according to status codes. Task lists arrive through onBatch and onStatus.
 * Download and install broadcasts, delivered by a TaskResponseReceiver, update the adapter's
 * states map and redraw only the matching row, with the new state as payload. Tapping a row opens
 * DetailTaskInfoActivity, while tapping its action only records the choice; onEvent later uses
 * that choice to launch the app and forward the event to the bound service. Subclasses supply the
 * layout and must set adapter before onCreateView, which also binds the service; onDestroy unbinds
 * it.
 */
package cn.m4399.offerwall.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.m4399.offerwall.R;
import cn.m4399.offerwall.model.account.AccountInfo;
import cn.m4399.offerwall.model.bean.EventBean;
import cn.m4399.offerwall.model.bean.IEventBean;
import cn.m4399.offerwall.model.http.HttpHelper;
import cn.m4399.offerwall.model.permission.PermissionChecker;
import cn.m4399.offerwall.core.callback.BatchEventCallback;
import cn.m4399.offerwall.receiver.DownloadCallback;
import cn.m4399.offerwall.receiver.TaskResponseReceiver;
import cn.m4399.offerwall.util.PackageUtils;
import cn.m4399.offerwall.util.SystemUtils;
import cn.m4399.offerwall.view.DetailTaskInfoActivity;
import cn.m4399.offerwall.view.TaskDefineActivity;
import cn.m4399.offerwall.view.widget.DividerItemDecoration;
import cn.m4399.offerwall.view.widget.MyCommonRecyclerView;
import cn.m4399.offerwall.view.widget.MyLinearLayoutManager;
import cn.m4399.offerwall.view.widget.MyScrollView;
import cn.m4399.offerwall.view.widget.MySwipeRefreshLayout;
import cn.m4399.offerwall.view.widget.OnBoundsChangedListener;
import cn.m4399.offerwall.view.widget.OnRefreshListener;
import cn.m4399.offerwall.view.widget.SystemToastUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class TaskListFragment<T extends TaskAdapter, V extends TaskInfo> extends Fragment
        implements View.OnClickListener, BatchEventCallback, TaskItemListener, DownloadCallback, OnRefreshListener {
    /**
     * Stays -1 until onItemAction picks a task; onEvent ignores every event while it is -1.
     */
    private int selectedIndex = -1;
    /**
     * App id of the task at selectedIndex when it was picked, so the task can be found again after
     * the list is replaced.
     */
    private Object selectedAppId;
    /**
     * Null until TaskServiceConnection connects; sendTaskEvent and notifyPendingEvent do nothing
     * while it is null.
     */
    protected IEventBean taskService;
    protected Activity activity;
    protected BaseActivity baseActivity;
    private TaskResponseReceiver responseReceiver;
    /**
     * The same connection object is passed to bindService and to unbindService, as Android
     * requires for unbinding.
     */
    private ServiceConnection serviceConnection = new TaskServiceConnection(this);
    /**
     * Shared by the empty and no-network scroll views, so pull-to-refresh is enabled only when
     * they sit at their top.
     */
    private OnBoundsChangedListener scrollListener = new TaskScrollListener(this);
    protected MySwipeRefreshLayout swipeRefreshLayout;
    protected MyScrollView emptyView;
    protected MyScrollView noNetworkView;
    protected T adapter;
    protected PermissionChecker permissionChecker;
    /**
     * Set by TaskServiceConnection; unbindTaskService unbinds only while it is true.
     */
    boolean serviceBound;


    /**
     * The layout must contain every view id that onCreateView looks up; returning 0 makes
     * onCreateView throw.
     */
    public abstract int getViewResource();


    @Override
    public void onItemClick(int position) { // 启动任务详情页
        // position is a task index, already shifted past the header by TaskAdapter.onClick.
        TaskInfo taskInfo = (TaskInfo) adapter.getTasks().get(position);
        Intent intent = new Intent();
        intent.setClass(activity, DetailTaskInfoActivity.class);
        intent.putExtra("app_id", taskInfo.getAppId());
        intent.putExtra("task_id", taskInfo.getTaskId());
        // The state comes from the adapter's states map, not from TaskInfo, and unboxing it
        // requires an entry for this app id.
        intent.putExtra("app_task_state", ((Integer) adapter.getStates().get((taskInfo.getAppId()))).intValue());
        intent.putExtra("package_name", taskInfo.getPackageName());
        intent.putExtra("apk_url", taskInfo.getApkUrl());
        activity.startActivity(intent);
    }

    /**
     * The codes take these paths. -43991 shows the empty view with the message, hides its extra
     * part and returns. -43990 keeps the list; it shows the no-network view if the list is empty
     * and a toast otherwise. Any other code empties the list and hides the no-network view, and
     * 83, 84 and 85 also show the empty view and a toast. The refresh spinner is finished on every
     * path.
     */
    @Override
    public void onStatus(int code, String message) {
        if (code == -43991) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.m4399_ow_empty_iv).setBackgroundResource(R.drawable.m4399_fw_ic_empty1);
            ((TextView) emptyView.findViewById(R.id.m4399_ow_empty_tv)).setText(message);
            emptyView.findViewById(R.id.m4399_ow_empty_extra).setVisibility(View.GONE);
            swipeRefreshLayout.finishRefresh();
            return;
        }
        if (code == -43990) {
            if (adapter.getTasks().size() == 0) {
                emptyView.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.VISIBLE);
            } else {
                SystemToastUtils.show(activity, message, Toast.LENGTH_SHORT);
            }
        } else {
            // Passing a non-null empty list makes setTasks replace the list rather than clear the
            // one the adapter holds.
            adapter.setTasks(new ArrayList());
            adapter.notifyDataSetChanged();
            noNetworkView.setVisibility(View.GONE);
        }

        if (code == 83
                || code == 84
                || code == 85) {
            emptyView.setVisibility(View.VISIBLE);
            SystemToastUtils.show(activity, message, Toast.LENGTH_SHORT);
        }
        swipeRefreshLayout.finishRefresh();
    }

    /**
     * If the selected task is installed, it is launched, and a state of 1 on its TaskInfo becomes
     * 4. The event is forwarded to the service even when the task is no longer listed.
     */
    @Override
    public void onEvent(EventBean bean) {
        if (this.selectedIndex != -1) {
            TaskInfo taskInfo = findSelectedTask();
            if (taskInfo != null && PackageUtils.isInstalled(activity, taskInfo.getPackageName())) {
                PackageUtils.launchApp(activity, taskInfo.getPackageName());
            }
            boolean isDownloaded = taskInfo != null && taskInfo.getTaskState() == 1;
            if (isDownloaded) {
                taskInfo.setTaskState(4);
            }
            dispatchEvent(bean);

        }
    }

    /**
     * Registers the receiver for the five download and install actions, with this fragment as its
     * callback; null only clears the field. It needs activity, so call it after onAttach;
     * onDestroyView unregisters it.
     */
    public void setResponseReceiver(TaskResponseReceiver responseReceiver) {
        this.responseReceiver = responseReceiver;
        if (responseReceiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.xm4399.listenTask.download.start");
            intentFilter.addAction("com.xm4399.listenTask.download.success");
            intentFilter.addAction("com.xm4399.listenTask.install.finish");
            intentFilter.addAction("com.xm4399.listenTask.download.progress");
            intentFilter.addAction("com.xm4399.listenTask.download.failed");
            responseReceiver.setCallback(this);
            SystemUtils.registerReceiver(activity, responseReceiver, intentFilter);
        }
    }

    /**
     * A download start is recorded as state 9 with progress 0.
     */
    @Override
    public void onDownloadStart(String appId) {
        updateTaskState(appId, 9, 0);
    }

    @Override
    public void onDownloadProgress(String appId, int process) {
        updateTaskState(appId, 9, process);
    }

    /**
     * Leaves the state unchanged and redraws the matching row with its TaskInfo state as payload;
     * an app id not in the list triggers a full refresh instead.
     */
    @Override
    public void onInstallFinish(String appId) {
        int tasksSize = adapter.getTasks().size();
        for (int i = 0; i < tasksSize; i++) {
            TaskInfo taskInfo = (TaskInfo) adapter.getTasks().get(i);
            if (appId.equals(taskInfo.getAppId())) {
                int notifyIndex = adapter.getHeaderView() != null ? i + 1 : i;
                adapter.notifyItemChanged(notifyIndex, new Integer(taskInfo.getTaskState()));
                return;
            }
        }
        swipeRefreshLayout.refresh();
    }

    @Override
    public void onDownloadSuccess(String appId) {
        updateTaskState(appId, 8, 0);
    }

    @Override
    public void onDownloadFailed(String appId) {
        updateTaskState(appId, 11, 0);
    }

    /**
     * Scans the list linearly by app id, and an unknown id changes nothing. The state goes into
     * the states map, and progress is stored only for state 9. With a header, task 2 is row 3,
     * which is why the index is shifted before notifyItemChanged; its payload reaches
     * bindItemWithPayload.
     */
    private void updateTaskState(String appId, int taskState, int progress) {
        int tasksSize = adapter.getTasks().size();
        for (int i = 0; i < tasksSize; i++) {
            TaskInfo taskInfo = (TaskInfo) adapter.getTasks().get(i);
            if (appId.equals(taskInfo.getAppId())) {
                adapter.getStates().put(appId, new Integer(taskState));
                if (taskState == 9) {
                    taskInfo.setProgress(progress);
                }
                int notifyIndex = adapter.getHeaderView() != null ? i + 1 : i;
                adapter.notifyItemChanged(notifyIndex, Integer.valueOf(taskState));
                return;
            }
        }
    }

    @Override
    public void onHeaderClick() {
        Intent intent = new Intent();
        intent.setClass(this.activity, TaskDefineActivity.class);
        this.activity.startActivity(intent);
    }

    @Override
    public void onError(int code, String message) {
        SystemToastUtils.show(this.activity, message, Toast.LENGTH_SHORT);
    }

    /**
     * A null list empties the current one (see setTasks).
     */
    @Override
    public void onBatch(List tasks) {
        // The no-network view is hidden and the spinner stopped before the whole list is redrawn.
        noNetworkView.setVisibility(View.GONE);
        swipeRefreshLayout.finishRefresh();
        adapter.setTasks(tasks);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every later intent, service binding and receiver registration uses this activity.
        this.activity = activity;
    }

    /**
     * Views with the emptyView, no_network_view or btn_retry ids trigger a refresh; clicks on
     * other views do nothing.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.emptyView || vid == R.id.no_network_view || vid == R.id.btn_retry) {
            swipeRefreshLayout.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a BaseActivity, since the cast fails otherwise.
        this.baseActivity = (BaseActivity) getActivity();
        this.permissionChecker = this.baseActivity.getPermissionHandler();
        int resId = getViewResource();
        if (resId == 0) {
            throw new RuntimeException("初始化失败，请检查getViewResource()的使用是否正确");
        }
        View view = inflater.inflate(resId, container, false);
        this.swipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.swipe_refreshlayout);
        swipeRefreshLayout.setOnMyRefreshListener(this);
        MyCommonRecyclerView taskInfoRv =
                (MyCommonRecyclerView) view.findViewById(R.id.rcv_task_info);
        taskInfoRv.setHasFixedSize(true);
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) taskInfoRv.getItemAnimator();
        // Turns off the change cross-fade that notifyItemChanged would otherwise run on every
        // progress update.
        itemAnimator.setSupportsChangeAnimations(false);
        taskInfoRv.setLayoutManager(new MyLinearLayoutManager(this.activity));
        taskInfoRv.addItemDecoration(new DividerItemDecoration(this.activity, LinearLayoutManager.VERTICAL));

        // The header is inflated against the RecyclerView but not attached to it; the adapter
        // shows it as row 0 once tasks exist.
        View headView = LayoutInflater.from(this.activity).inflate(R.layout.m4399_fw_header_help_btn, taskInfoRv, false);
        this.adapter.setHeaderView(headView);
        this.adapter.setListener(this);
        taskInfoRv.setAdapter(this.adapter);
        // TaskRefreshListener enables or disables pull-to-refresh when the list's reach-top state
        // toggles.
        taskInfoRv.setOnReachTopListener(new TaskRefreshListener(this));
        view.findViewById(R.id.emptyView).setOnClickListener(this);

        emptyView = (MyScrollView) view.findViewById(R.id.sv_emptyView);
        emptyView.setOnMyScrollChangedListener(scrollListener);
        // Hidden until onStatus decides to show it.
        emptyView.setVisibility(View.INVISIBLE);
        emptyView.setOnClickListener(this);
        taskInfoRv.setEmptyView(this.emptyView);

        view.findViewById(R.id.no_network_view).setOnClickListener(this);
        this.noNetworkView = (MyScrollView) view.findViewById(R.id.no_network_scroll_view);
        this.noNetworkView.setVisibility(View.INVISIBLE);
        this.noNetworkView.setOnMyScrollChangedListener(scrollListener);

        ((Button) view.findViewById(R.id.btn_retry)).setOnClickListener(this);
        bindTaskService();
        return view;
    }

    /**
     * True only if requestPermission returns true for write storage with request code 22 and
     * checkUsageStatus returns a nonzero value.
     */
    protected boolean checkStoragePermission() {
        return this.baseActivity.requestPermission(false, 22, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && this.permissionChecker.checkUsageStatus() != 0;
    }

    protected void bindTaskService() {
        // setPackage limits the intent to this app's own package. The extras copy AccountInfo
        // values, read at bind time, under the key names shown. BIND_AUTO_CREATE starts the
        // service if it is not already running.
        Intent intent = new Intent();
        intent.setAction("cn.m4399.offerwall.monitor_action");
        intent.setPackage(this.activity.getPackageName());
        intent.putExtra("uid", AccountInfo.getInstance().getUid());
        intent.putExtra("screte_code", AccountInfo.getInstance().getSecreteCode());
        intent.putExtra("offset", AccountInfo.getInstance().getTimeOffset());
        intent.putExtra("platform_id", AccountInfo.getInstance().getPlatformId());
        intent.putExtra("header_key", AccountInfo.getInstance().getToken());
        intent.putExtra("header_value", AccountInfo.getInstance().getNickname());
        intent.putExtra("extra", AccountInfo.getInstance().getAppKey());
        this.activity.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        unbindTaskService();
        // Cancels pending HttpHelper requests once the service has been released.
        HttpHelper.cancelAllRequests();
        super.onDestroy();
    }

    protected void unbindTaskService() {
        if (this.serviceBound) {
            this.activity.unbindService(this.serviceConnection);
            this.serviceBound = false;
        }
    }

    @Override
    public void onDestroyView() {
        if (this.responseReceiver != null) {
            // Undoes the registration made in setResponseReceiver.
            this.activity.unregisterReceiver(this.responseReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, but only once READ_PHONE_STATE has been granted.
        if (this.permissionChecker.hasPermissions(this.activity, new String[]{Manifest.permission.READ_PHONE_STATE})) {
            this.swipeRefreshLayout.refresh();
        }
    }

    @Override
    public void onItemAction(int position) {
        // Only records the index and its app id; onEvent uses them when the result comes back.
        this.selectedIndex = position;
        this.selectedAppId = ((TaskInfo) adapter.getTasks().get(position)).getAppId();
    }

    /**
     * Returns null when no app id was recorded or the app is no longer in the list.
     */
    private TaskInfo findSelectedTask() {
        List tasks = adapter.getTasks();
        for (int i = 0; i < tasks.size(); i++) {
            TaskInfo taskInfo = (TaskInfo) tasks.get(i);
            if (this.selectedAppId != null && this.selectedAppId.equals(taskInfo.getAppId())) {
                return taskInfo;
            }
        }
        return null;
    }

    private void dispatchEvent(EventBean bean) {
        // A RemoteException is printed and dropped, so a failed hand-off never reaches the caller.
        try {
            sendTaskEvent(bean);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void sendTaskEvent(EventBean bean) throws RemoteException {
        // Without a connected service the event is dropped; otherwise the bean is handed over and
        // a broadcast with the noticerecieve action follows.
        if (this.taskService != null) {
            this.taskService.setBean(bean);
            Intent intent = new Intent("cn.m4399.offerwall.noticerecieve");
            this.activity.sendBroadcast(intent);
        }
    }

    final void notifyPendingEvent() {

        try {
            // Runs when the service connects. If the login flag is set, the uid is passed to the
            // service and the flag is cleared, so this happens once per login.
            if (this.taskService != null && AccountInfo.getInstance().isLoggedIn()) {
                this.taskService.setMessage(AccountInfo.getInstance().getUid());
                AccountInfo.getInstance().setLoggedIn(false);
                Intent intent = new Intent("cn.m4399.offerwall.noticerecieve");
                this.activity.sendBroadcast(intent);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
}
