/*
 * Shows a pull-to-refresh list of recommended apps, with an image slider added as the list's first
 * header row, and an app-detail dialog that can start a download. After each load, the provider's
 * app list gets a clean-up pass and goes to the adapter. That pass can also mark a row, named by
 * an app id from the starting intent, which is clicked automatically one second later. Slider
 * clicks and callers open the detail dialog, which loads its data through a second provider behind
 * a loading dialog. Download-list changes and a local "package added" broadcast keep the dialog's
 * button and the list current. The broadcast receiver is registered in initData and unregistered
 * in onDestroy; the download listener is added in onResume and removed in onPause.
 */
package com.m4399.gamecenter.pluginone.controllers.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.adapter.ExternalAppListAdapter;
import com.m4399.gamecenter.pluginone.models.home.ExternalAppDetailModel;
import com.m4399.gamecenter.pluginone.models.home.RecommendAppModel;
import com.m4399.gamecenter.pluginone.models.home.RecommendAppShufflingPicModel;
import com.m4399.gamecenter.pluginone.providers.home.ExternalAppDetailDataProvider;
import com.m4399.gamecenter.pluginone.providers.home.RecommendAppDataProvider;
import com.m4399.gamecenter.pluginone.view.home.DialogAlertAppDetail;
import com.m4399.gamecenter.pluginone.view.home.RecommendAppListViewCell;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseFragment;
import com.m4399.libs.controllers.DownloadGameListener;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.PullToRefreshNetworkListFragment;
import com.m4399.libs.manager.download.DownloadStatus;
import com.m4399.libs.manager.download.IDownloadManager;
import com.m4399.libs.manager.download.IDownloadTask;
import com.m4399.libs.manager.download.TaskListChangedKind;
import com.m4399.libs.manager.download.TaskListChangedListener;
import com.m4399.libs.manager.task.TaskInstallDownloadSource;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.router.IPluginRouter;
import com.m4399.libs.ui.widget.ImageSliderView;
import com.m4399.libs.ui.widget.dialog.CommonLoadingDialog;
import com.m4399.libs.ui.widget.dialog.DialogWithButtons;
import com.m4399.libs.ui.widget.dialog.theme.DialogTwoButtonTheme;
import com.m4399.libs.utils.ToastUtils;
import com.m4399.libs.utils.UMengEventUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class RecommendAppFragment extends PullToRefreshNetworkListFragment implements
        TaskListChangedListener {

    /**
     * Created in onCreate and never replaced, so every load, reload and slider lookup reads this
     * one instance.
     */
    private RecommendAppDataProvider mRecommendAppProvider;
    /**
     * Created in initView with no data; it is filled in notifyUIUpdateWhenDataSetChanged after
     * each load.
     */
    private ExternalAppListAdapter mAppAdapter;
    //轮播图view
    private ImageSliderView mShufflingView;

    /**
     * The detail dialog currently tracked for download-button updates; it is replaced each time a
     * detail dialog is opened.
     */
    private DialogAlertAppDetail mAppDetailDialog;
    /**
     * Set only when the int-id overload loads successfully; the dialog's right button downloads
     * whatever model it holds at click time.
     */
    protected ExternalAppDetailModel mExternalAppDetailModel;
    private ExternalAppDetailDataProvider mAppDetailProvider;
    private CommonLoadingDialog mLoadingDialog;

    /**
     * App id taken from the intent; 0 or less means no row is to be auto-clicked.
     */
    private int mAppId;
    /**
     * Pending list position to auto-click, counting the slider header; -1 means none is pending.
     */
    private int mSelectedIndex = -1;

    public RecommendAppFragment() {
        TAG = "RecommendAppFragment";
    }

    @Override
    protected IPageDataProvider getPagePageDataProvider() {
        return mRecommendAppProvider;
    }

    @Override
    protected void configurePageDataLoadWhen() {
        // Data loading starts when the fragment starts rather than at another lifecycle point.
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // A missing extra gives 0, which checkRecommendApps treats as "no app to select" because
        // it only matches ids above 0.
        mAppId = intent.getIntExtra("intent.extra.recommend.list.app.id", 0);
        LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).
                registerReceiver(mAppChanagedReceiver, new IntentFilter("com.m4399.gamecenter.action.PACKAGE_ADDED"));
    }

    @Override
    protected void isFragmentVisible(boolean isVisibleToUser) {
        super.isFragmentVisible(isVisibleToUser);
        // While visible, new install tasks are tagged with the recommend-app source and the
        // adapter listens for download-list changes; when hidden, both go back. The adapter is
        // null until initView runs, hence the checks.
        if (isVisibleToUser) {
            ApplicationBase.getApplication().getTaskManager().
                    setInstallTaskDownloadSource(TaskInstallDownloadSource.AppRecommand);
            if (mAppAdapter != null) {
                mAppAdapter.addDownloadListChangedListener();
            }
        } else {
            ApplicationBase.getApplication().getTaskManager().
                    setInstallTaskDownloadSource(TaskInstallDownloadSource.Default);
            if (mAppAdapter != null) {
                mAppAdapter.removeDownloadListChangedListener();
            }
        }
    }

    @Override
    protected void notifyUIUpdateWhenDataSetChanged() {
        if (mAppAdapter != null) {
            // checkRecommendApps also sets mSelectedIndex, so it must run before the check below.
            mAppAdapter.setDataSource(checkRecommendApps());
        }
        if (mSelectedIndex >= 0) {
            listView.setSelection(mSelectedIndex);
            // The matching cell is looked up and clicked 1000 ms after the selection request, not
            // at once.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    RecommendAppListViewCell cell = null;
                    // The child index is relative to the visible rows: with mSelectedIndex 4 and
                    // first visible position 2, child 4 - 2 + 1 = 3 is taken.
                    if (listView.getChildAt(mSelectedIndex - listView.getFirstVisiblePosition() + 1)
                            instanceof RecommendAppListViewCell) {
                        cell = (RecommendAppListViewCell) listView
                                .getChildAt(
                                        mSelectedIndex
                                                - listView.getFirstVisiblePosition() + 1
                                ); //Due to the shuffling view is a list header
                    }
                    // Only a found cell clears the pending selection and app id; otherwise the
                    // next data change tries again.
                    if (cell != null) {
                        cell.performClick();
                        mSelectedIndex = -1;
                        mAppId = 0;
                    }
                }
            }, 1000);
        }
        // The slider header stays in the list but is hidden when the provider returned no slide
        // pictures.
        if (mRecommendAppProvider.getShufflingPicModelList().isEmpty()) {
            mShufflingView.setImageSliderViewVisible(false);
        } else {
            mShufflingView.setImageSliderViewVisible(true);
            mShufflingView.setDataSource(mRecommendAppProvider.getShufflingPicModelList());
        }
    }

    /**
     * Returns the provider's own list object after two side effects. It cancels download tasks
     * marked Success whose file is gone from disk. It records the position of the requested app.
     * Example: mAppId 25 matches the app at i = 2, giving mSelectedIndex 3. If several apps share
     * the id, the last one wins.
     */
    private ArrayList<RecommendAppModel> checkRecommendApps() {
        ArrayList<RecommendAppModel> recommendAppModels = mRecommendAppProvider.getRecommendApps();
        int length = recommendAppModels.size();
        RecommendAppModel recommendApp = null;
        for (int i = 0; i < length; i += 1) {
            recommendApp = recommendAppModels.get(i);
            // Each app is looked up by package name; apps without a task give null and are
            // skipped.
            IDownloadManager dManager = ApplicationBase.getApplication().getDownloadManager();
            IDownloadTask task = dManager.getDownloadTask(recommendApp.getPackageName());
            if (task != null && task.getStatus() == DownloadStatus.Success
                    && !new File(task.getFileName()).exists()) {
                dManager.cancelDownload(task);
            }
            if (mAppId > 0 && recommendApp.getID() == mAppId) {
                if (recommendAppModels.contains(recommendApp)) {
                    mSelectedIndex = i + 1;  //Due to the shuffling view is a list header
                }
            }
        }
        return recommendAppModels;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_recommend_app_list;
    }

    @Override
    protected void initView(ViewGroup viewGroup, Bundle savedInstanceState) {
        // This sets up listView, which initShufflingView and setAdapter below depend on.
        findPullToRefreshViewBy(R.id.lv_game);
        mAppAdapter = new ExternalAppListAdapter(getActivity(), null, this);
        // The header is added before the adapter is set, an order older Android ListView versions
        // require.
        initShufflingView();
        listView.setAdapter(mAppAdapter);
        mLoadingDialog = new CommonLoadingDialog(getActivity());
    }

    private void initShufflingView() {
        mShufflingView = new ImageSliderView(getActivity());
        listView.addHeaderView(mShufflingView);
        mShufflingView.setOnImageSliderItemClickListener(new ImageSliderView.OnSliderItemClickListener() {
            @Override
            public void onSliderItemClick(int index) {
                // The slider's item index is used directly as an index into the provider's picture
                // list, so both must come from the same data.
                RecommendAppShufflingPicModel slide = mRecommendAppProvider.getShufflingPicModelList().get(index);
                // an unknown slide type has no ShufflingPicType: it opens nothing
                if (RecommendAppShufflingPicModel.ShufflingPicType.valueOf(slide.getType()) != null)
                switch (RecommendAppShufflingPicModel.ShufflingPicType.valueOf(slide.getType())) {
                    case RecommendAppDetail:
                        alertAppDetailDialog(slide.getAppId());
                        break;
                    case NecessaryApp:
                        // Opens an activity in this plugin through the app's plugin router instead
                        // of a direct intent.
                        IPluginRouter router = ApplicationBase.getApplication().getRouterManager().
                                getPluginRouter();
                        router.openPlugin(getActivity(), "com.m4399.gamecenter.pluginone",
                                "controllers.home.NecessaryAppActivity");
                        UMengEventUtils.onEvent("app_necessary_from_shuffing");
                        break;
                    default:
                        break;
                }
                // Logged after the switch, with the slide's title, whichever branch ran.
                UMengEventUtils.onEvent("app_recommend_app_shuffing", slide.getTitle());
            }
        });
    }

    private void setIsImageSliderAutoPlay(boolean isAutoPlay) {
        // The slider only exists once initView has run, so calls made before that do nothing.
        if (mShufflingView != null) {
            if (isAutoPlay) {
                mShufflingView.startPlay();
            } else {
                mShufflingView.stopPlay();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both providers are created here so that they exist before the base class asks for the
        // page provider or a dialog is opened.
        mRecommendAppProvider = new RecommendAppDataProvider();
        mAppDetailProvider = new ExternalAppDetailDataProvider();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(ApplicationBase.getApplication())
                .unregisterReceiver(mAppChanagedReceiver);
        // Cached data is dropped with the fragment; the receiver is unregistered first so a late
        // broadcast cannot start a reload.
        mRecommendAppProvider.clearAllData();
        mAppDetailProvider.clearAllData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay resumes only if the fragment is the visible page, but onPause stops it in every
        // case.
        if (getUserVisibleHint()) {
            setIsImageSliderAutoPlay(true);
        }
        ApplicationBase.getApplication().getDownloadManager().addDownloadListChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        setIsImageSliderAutoPlay(false);
        // Open dialogs are closed on pause so that none stays attached to a paused activity.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mAppDetailDialog != null && mAppDetailDialog.isShowing()) {
            mAppDetailDialog.dismiss();
        }
        ApplicationBase.getApplication().getDownloadManager().removeDownloadListChangedListener(this);
    }

    @Override
    protected BaseFragment.EmptyUIDataSource getEmptyUIDataSource() {
        return new RecommendAppEmptyUIDataSource();
    }

    @Override
    public void onTaskListChanged(TaskListChangedKind kind, IDownloadTask downloadTask) {
        // The change kind is ignored; only the task's package matters for the dialog button.
        notifyAppListDownloadBtnStatusChange(downloadTask);
    }

    /**
     * Supplies the logo and message shown when the recommend list loads empty.
     */
    private class RecommendAppEmptyUIDataSource extends BaseEmptyUIDataSource {

        @Override
        public int getResultLogo() {
            return com.m4399.libs.R.drawable.m4399_png_search_no_result_fine;
        }

        @Override
        public int getMessage() {
            return com.m4399.libs.R.string.no_recommend_apps;
        }
    }

    /**
     * Builds a new detail dialog on each call, then loads the detail data. onBefore shows the
     * loading dialog. onSuccess closes it, stores the model, shows the dialog and syncs the
     * download button with any existing task. onFailure closes it and shows an HTTP failure toast.
     */
    protected void alertAppDetailDialog(int appId) {
        mAppDetailProvider.setAppID(appId);
        mAppDetailDialog = new DialogAlertAppDetail(getActivity());
        mAppDetailDialog.setDialogTwoButtomTheme(DialogTwoButtonTheme.Horizontal_Default);
        mAppDetailDialog.setOnDialogTwoHorizontalBtnsClickListener(new DialogWithButtons.IOnDialogTwoHorizontalBtnsClickListener() {

            @Override
            public void onRightBtnClick() {
                // Runs the download handler directly with a null view, using the model stored by
                // the last successful load, then refreshes the button from the resulting task.
                new DownloadGameListener(getActivity(), mExternalAppDetailModel,
                        mAppDetailDialog.getIconView(), "app_me_recommend_app_btn").onClick(null); //下载游戏
                String packageName = mAppDetailProvider.getExternAppDetailModel().getPackageName();
                IDownloadTask task = ApplicationBase.getApplication().getDownloadManager().
                        getDownloadTask(packageName);
                mAppDetailDialog.changeDownloadBtnText(task, packageName);
            }

            @Override
            public void onLeftBtnClick() {

            }
        });

        mAppDetailProvider.loadData(new ILoadPageEventListener() {

            @Override
            public void onSuccess() {
                if (getActivity() != null && !getActivity().isFinishing()
                        && mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                // The model is stored before the activity check, so the right button has data even
                // if this load's dialog is never shown.
                mExternalAppDetailModel = mAppDetailProvider.getExternAppDetailModel();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mAppDetailDialog.show(mAppDetailProvider.getExternAppDetailModel());
                String packageName = mAppDetailProvider.getExternAppDetailModel().getPackageName();
                IDownloadTask task = ApplicationBase.getApplication().getDownloadManager().
                        getDownloadTask(packageName);
                mAppDetailDialog.changeDownloadBtnText(task, packageName);
            }

            @Override
            public void onFailure(Throwable error, String content,
                    HttpRequestFailureType requestFailureType, JSONObject jsonObject) {
                if (getActivity() != null && !getActivity().isFinishing()
                        && mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                ToastUtils.showHttpFailureToast(error, content, requestFailureType);
            }

            @Override
            public void onBefore() {
                mLoadingDialog.show(getString(R.string.loading_show_app_detail));
            }
        });
    }

    /**
     * Variant for a dialog created by the caller: it only loads data, shows it and syncs the
     * button. The caller's dialog becomes the tracked one only on success, and button listeners
     * and mExternalAppDetailModel are left unchanged.
     */
    public void alertAppDetailDialog(String packageName, final DialogAlertAppDetail appDetailDialog, int appId) {
        mAppDetailProvider.setAppID(appId);
        mAppDetailProvider.loadData(new ILoadPageEventListener() {

            @Override
            public void onSuccess() {
                if (getActivity() != null && !getActivity().isFinishing() && mLoadingDialog != null
                        && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mAppDetailDialog = appDetailDialog;
                appDetailDialog.show(mAppDetailProvider.getExternAppDetailModel());
                // The task is looked up by the packageName argument rather than by the loaded
                // model's package.
                IDownloadTask task = ApplicationBase.getApplication().getDownloadManager().getDownloadTask(packageName);
                appDetailDialog.changeDownloadBtnText(task, packageName);
            }

            @Override
            public void onFailure(Throwable error, String content,
                    HttpRequestFailureType requestFailureType, JSONObject jsonObject) {
                if (getActivity() != null && !getActivity().isFinishing()
                        && mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                ToastUtils.showHttpFailureToast(error, content, requestFailureType);
            }

            @Override
            public void onBefore() {
                mLoadingDialog.show(getString(R.string.loading_show_app_detail));
            }
        });
    }
    
    /**
     * Updates the button only when the tracked dialog is showing and the task belongs to the app
     * the detail provider last loaded; tasks for other packages are ignored.
     */
    private void notifyAppListDownloadBtnStatusChange(IDownloadTask task) {
        if (mAppDetailDialog != null && mAppDetailDialog.isShowing()) {
            String packageName = mAppDetailProvider.getExternAppDetailModel().getPackageName();
            if (packageName.equals(task.getPackageName())) {
                mAppDetailDialog.changeDownloadBtnText(task, packageName);
            }
        }
    }

    /**
     * A "package added" broadcast reloads the whole list, so rows and buttons reflect the newly
     * installed app.
     */
    private BroadcastReceiver mAppChanagedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
           String action = intent.getAction();
           if("com.m4399.gamecenter.action.PACKAGE_ADDED".equals(action)) {
               onReloadData();
           }
        }
    };
}
