/*
 * Fills the extra-reward tab. The presenter loads the list and calls back through showRedPoint or
 * showError; the list goes to the base TaskListFragment's onBatch, errors to onStatus, and the
 * red-dot flag to the hosting main activity. Any refresh reloads through the presenter. A row's
 * action launches that task's app, with the adapter's state for it, once storage permission is
 * granted.
 */
package cn.m4399.offerwall.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.m4399.offerwall.R;
import cn.m4399.offerwall.core.TaskListFragment;
import cn.m4399.offerwall.model.bean.TaskPointsBean;
import cn.m4399.offerwall.presenter.RedPointPresenter;
import cn.m4399.offerwall.receiver.TaskResponseReceiver;
import cn.m4399.offerwall.view.list.AppTaskAdapter;

/**
 * The second tab, "追加奖励": the extra rewards of apps already taken up, and the red dot.
 */
public class RewardFragment extends TaskListFragment<AppTaskAdapter, TaskPointsBean> implements RedPointView {
    private final RedPointPresenter presenter = new RedPointPresenter(this);

    @Override
    public int getViewResource() {
        return R.layout.m4399_fw_fragment_task_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new AppTaskAdapter(getActivity());
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setResponseReceiver(new TaskResponseReceiver());
        return view;
    }

    @Override
    public void onRefresh() {
        // The same call both reloads the list and updates the red dot.
        presenter.loadRedPoint(activity);
    }

    @Override
    public void onItemAction(int position) {
        super.onItemAction(position);
        // Without storage permission the tap ends here, after the base class has already handled
        // it.
        if (!checkStoragePermission()) return;
        TaskPointsBean task = adapter.getTasks().get(position);
        // The state is keyed by app id, so several rewards of one app share one state.
        presenter.launch(activity, task.getAppId(), task.getTaskId(), adapter.getStates().get(task.getAppId()));
    }

    @Override
    public void showError(int code, String message) {
        onStatus(code, message);
    }

    @Override
    public void showRedPoint(List list, boolean redPoint) {
        // The red-dot flag goes to the host through a cast, so this fragment must live in
        // IW_MainActivity; any other host fails with ClassCastException.
        onBatch(list);
        ((IW_MainActivity) activity).setRedDotVisible(redPoint);
    }
}
