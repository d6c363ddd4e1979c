/*
 * Shows necessary apps grouped by category, one row per category, in a pull-to-refresh list whose
 * pull gesture is turned off. NecessaryAppDataProvider loads when the fragment starts. Each time
 * its data changes, getNecessaryAppItemList turns the provider's list of category maps into
 * AppListItemModel rows and hands them to ExternalAppListAdapter. The adapter is given this
 * fragment, which can reach the public alertAppDetailDialog. That method loads details through
 * ExternalAppDetailDataProvider while a loading dialog is up, then fills the caller's
 * DialogAlertAppDetail. A local ACTION_PACKAGE_ADDED broadcast, received from initView until
 * onDestroy, reloads the list.
 */
package com.m4399.gamecenter.pluginone.controllers.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.adapter.ExternalAppListAdapter;
import com.m4399.gamecenter.pluginone.models.home.AppListItemModel;
import com.m4399.gamecenter.pluginone.models.home.NecessaryAppModel;
import com.m4399.gamecenter.pluginone.providers.home.ExternalAppDetailDataProvider;
import com.m4399.gamecenter.pluginone.providers.home.NecessaryAppDataProvider;
import com.m4399.gamecenter.pluginone.view.home.DialogAlertAppDetail;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.PullToRefreshNetworkListFragment;
import com.m4399.libs.manager.download.DownloadStatus;
import com.m4399.libs.manager.download.IDownloadManager;
import com.m4399.libs.manager.download.IDownloadTask;
import com.m4399.libs.manager.task.TaskInstallDownloadSource;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.ui.widget.dialog.CommonLoadingDialog;
import com.m4399.libs.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class NecessaryAppFragment extends PullToRefreshNetworkListFragment {

    private NecessaryAppDataProvider mNecessaryAppDataProvider;
    private ExternalAppDetailDataProvider mAppDetailProvider;
    private ExternalAppListAdapter mAppListAdapter;
    /**
     * Assigned only when a detail load succeeds, so onPause can dismiss the dialog last shown. It
     * stays null until then.
     */
    protected DialogAlertAppDetail mAppDetailDialog;
    private CommonLoadingDialog mLoadingDialog;
    // 一组内app个数
    private final int MAX_ITEM_APP_COUNT = 4;

    @Override
    protected IPageDataProvider getPagePageDataProvider() {
        return mNecessaryAppDataProvider;
    }

    @Override
    protected void configurePageDataLoadWhen() {
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
    }

    @Override
    protected void notifyUIUpdateWhenDataSetChanged() {
        // The adapter is created in onCreate; this guard covers a call made before that. Each call
        // rebuilds every row from the provider's current data rather than appending.
        if (mAppListAdapter != null) {
            mAppListAdapter.setDataSource(getNecessaryAppItemList(mNecessaryAppDataProvider
                    .getDataSource()));
        }
    }

    public NecessaryAppFragment() {
        TAG = "NecessaryAppFragment";
    }

    /**
     * desc : 对数据进行分类转化,并处理需求(一组4个)
     */
    private ArrayList<AppListItemModel> getNecessaryAppItemList
                 (final ArrayList<HashMap<String, ArrayList<NecessaryAppModel>>> dataSource) {
        // Only the first entry returned by each map's iterator is used; further entries in the
        // same map are ignored. Empty maps and empty app lists produce no row, so five maps, one
        // holding an empty list, give four rows.
        ArrayList<AppListItemModel> list = new ArrayList<>();
        int dataListSize = dataSource.size();
        IDownloadManager downManager = ApplicationBase.getApplication().getDownloadManager();
        for (int i = 0; i < dataListSize; i++) {
            HashMap<String, ArrayList<NecessaryAppModel>> mapSource = dataSource.get(i);
            Iterator<Map.Entry<String, ArrayList<NecessaryAppModel>>> iterator = mapSource.entrySet().iterator();
            if(iterator.hasNext()){
                Map.Entry<String, ArrayList<NecessaryAppModel>> entry = iterator.next();
                ArrayList<NecessaryAppModel> appList = entry.getValue();
                int appListSize = appList.size();
                if(appListSize > 0) {
                    // 一组最多4个app
                    appListSize = Math.min(MAX_ITEM_APP_COUNT,appListSize);
                    AppListItemModel itemModel = new AppListItemModel();
                    itemModel.setTypeName(entry.getKey());
                    for(int j = 0; j < appListSize; j++) {
                        NecessaryAppModel appModel = appList.get(j);
                        // 如果外置且已下载有相关任务,但文件未找到则同步取消任务
                        IDownloadTask task = downManager.getDownloadTask(appModel.getPackageName());
                        if(task!=null&&task.getStatus()== DownloadStatus.Success){
                            File file = new File(task.getFileName());
                            if(!file.exists()){
                                // This cancellation happens as a side effect of building rows, so
                                // it repeats each time the data set is rebuilt.
                                downManager.cancelDownload(task);
                            }
                        }
                    }
                    itemModel.setNecessaryAppList(appList);
                    list.add(itemModel);
                }
            }
        }
        return list;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_necessary_app_list;
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        // This call must come first, because listView and pullRefreshListView are used immediately
        // after it.
        findPullToRefreshViewBy(R.id.lv_necessary_app_list);
        listView.setAdapter(mAppListAdapter);
        pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The loading dialog exists only from here on. onBefore in alertAppDetailDialog calls show
        // on it without a null check, so that path requires initView to have run.
        mLoadingDialog = new CommonLoadingDialog(getActivity());
        // 关注本地应用状态改变事件
        LocalBroadcastManager.getInstance(ApplicationBase.getApplication())
                .registerReceiver(mAppChanagedReceiver, new IntentFilter(ACTION_PACKAGE_ADDED));

    }

    @Override
    protected void isFragmentVisible(boolean isVisibleToUser) {
        super.isFragmentVisible(isVisibleToUser);
        // While visible, installs are tagged with the necessary-app download source and the
        // adapter follows download changes. Once hidden, the adapter stops listening.
        if(isVisibleToUser){
            ApplicationBase.getApplication().getTaskManager()
                    .setInstallTaskDownloadSource(TaskInstallDownloadSource.NecessaryApp);
            if(mAppListAdapter != null){
                mAppListAdapter.addDownloadListChangedListener();
            }
        }else {
            if(mAppListAdapter != null){
                mAppListAdapter.removeDownloadListChangedListener();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNecessaryAppDataProvider = new NecessaryAppDataProvider();
        mAppDetailProvider = new ExternalAppDetailDataProvider();
        // The adapter starts with a null data source and receives this fragment. Its rows arrive
        // later through notifyUIUpdateWhenDataSetChanged.
        mAppListAdapter = new ExternalAppListAdapter(getActivity(),null,this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismiss当前没有dismiss的dialog
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // The detail dialog is dismissed here too. mAppDetailDialog stays set afterwards, and
        // isShowing decides whether a later pause dismisses it again.
        if (mAppDetailDialog != null && mAppDetailDialog.isShowing()) {
            mAppDetailDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消广播接受
        LocalBroadcastManager.getInstance(ApplicationBase.getApplication())
                .unregisterReceiver(mAppChanagedReceiver);
        // Data is cleared only after the receiver is unregistered, so a package-added broadcast
        // can no longer start a reload against the cleared providers.
        mNecessaryAppDataProvider.clearAllData();
        mAppDetailProvider.clearAllData();
    }

    @Override
    protected EmptyUIDataSource getEmptyUIDataSource() {
        return new NecessaryAppEmptyUIDataSource();
    }

    public void alertAppDetailDialog(final String packageName,
                                     final DialogAlertAppDetail appDetailDialog,
                                     int appId) {
        // A single shared detail provider is re-targeted by appId before each load. onSuccess
        // reads the model back from that same provider.
        mAppDetailProvider.setAppID(appId);
        mAppDetailProvider.loadData(new ILoadPageEventListener() {
            @Override
            public void onSuccess() {
                // The loading dialog is dismissed only while the activity is alive. The check that
                // follows then keeps the detail dialog from opening on a detached or finishing
                // activity.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mAppDetailDialog = appDetailDialog;
                appDetailDialog.show(mAppDetailProvider.getExternAppDetailModel());
                IDownloadManager downManager = ApplicationBase.getApplication().getDownloadManager();
                // The button text reflects any existing task for this package. When no task
                // exists, null is passed through as is.
                IDownloadTask task = downManager.getDownloadTask(packageName);
                appDetailDialog.changeDownloadBtnText(task, packageName);
            }

            @Override
            public void onFailure(Throwable error, String content, HttpRequestFailureType failureType, JSONObject result) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                }
                // On failure, no detail dialog is shown; the error is reported only through the
                // toast.
                ToastUtils.showHttpFailureToast(error, content, failureType);
            }

            @Override
            public void onBefore() {
                // Runs before the request starts, so the loading dialog covers the whole load
                // until onSuccess or onFailure dismisses it.
                mLoadingDialog.show(getString(R.string.loading_show_app_detail));
            }
        });
    }

    /**
     * desc : 加载异常界面数据源
     */
    private class NecessaryAppEmptyUIDataSource extends BaseEmptyUIDataSource {

        @Override
        public int getResultLogo() {
            // Used when the list has no data: a no-result picture paired with the
            // no-recommend-apps message.
            return R.drawable.m4399_png_search_no_result_fine;
        }

        @Override
        public int getMessage() {
            return R.string.no_recommend_apps;
        }
    }

    /********************************************************************
     * 广播接收
     *******************************************************************/
    public static final String ACTION_PACKAGE_ADDED = "com.m4399.gamecenter.action.PACKAGE_ADDED";

    private BroadcastReceiver mAppChanagedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any matching broadcast reloads the whole list. With the pull gesture disabled, this
            // is the only reload path besides the initial load on fragment start.
            if (ACTION_PACKAGE_ADDED.equals(action)) {
                onReloadData();
            }
        }
    };
}
