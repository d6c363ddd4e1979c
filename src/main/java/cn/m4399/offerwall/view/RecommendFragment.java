/*
 * Fills the recommended-apps tab. The presenter loads the list and calls back through showAppList
 * or showError, which hand the result to the base TaskListFragment's onBatch or onStatus. Any
 * refresh reloads through the presenter. A row's action launches that task's app, with the
 * adapter's current state for it, once storage permission has been granted.
 */
package cn.m4399.offerwall.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.m4399.offerwall.R;
import cn.m4399.offerwall.core.TaskListFragment;
import cn.m4399.offerwall.model.bean.PointsInfoBean;
import cn.m4399.offerwall.presenter.AppListPresenter;
import cn.m4399.offerwall.receiver.TaskResponseReceiver;
import cn.m4399.offerwall.view.list.TaskAdapter;

/**
 * The first tab, "精品推荐": the recommended apps and their tasks.
 */
public class RecommendFragment extends TaskListFragment<TaskAdapter, PointsInfoBean> implements AppListView {
    /**
     * Made along with the fragment and bound to it as its view, so its callbacks reach this
     * instance.
     */
    private final AppListPresenter presenter = new AppListPresenter(this);

    @Override
    public int getViewResource() {
        return R.layout.m4399_fw_fragment_task_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The task adapter is set on the base's field before the base builds the view.
        adapter = new TaskAdapter(getActivity());
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setResponseReceiver(new TaskResponseReceiver());
        return view;
    }

    @Override
    public void onRefresh() {
        presenter.loadAppList(activity);
    }

    @Override
    public void onItemAction(int position) {
        super.onItemAction(position);
        // Without storage permission the tap ends here, after the base class has already handled
        // it.
        if (!checkStoragePermission()) return;
        PointsInfoBean task = adapter.getTasks().get(position);
        // The state is looked up by app id, so rows of the same app share one state.
        presenter.launch(activity, task.getAppId(), task.getTaskId(), adapter.getStates().get(task.getAppId()));
    }

    @Override
    public void showError(int code, String message) {
        onStatus(code, message);
    }

    @Override
    public void showAppList(List<PointsInfoBean> list) {
        onBatch(list);
    }
}
