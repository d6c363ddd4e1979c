/*
 * Binds PointsInfoBean tasks into RecyclerView rows that may start with a header view. It uses the
 * list, header, context, networkAvailable flag and per-app state map held by the base TaskAdapter.
 * setTasks prepares both list and states: it drops some installed apps, moves tasks with nothing
 * downloaded to the end and settles each app's state. bindItem draws a full row, and
 * bindItemWithPayload repaints only the download button and its state text when payloads are
 * given. Click tags always carry the adapter position, header included.
 */
package cn.m4399.offerwall.view.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.m4399.offerwall.R;
import cn.m4399.offerwall.model.bean.ButtonStyles;
import cn.m4399.offerwall.model.bean.PointsInfoBean;
import cn.m4399.offerwall.model.image.GlideLoader;
import cn.m4399.offerwall.util.Logger;
import cn.m4399.offerwall.util.PackageUtils;
import cn.m4399.offerwall.util.StorageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskAdapter extends cn.m4399.offerwall.core.TaskAdapter<PointsInfoBean> {

    public TaskAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The header gets a holder with no child views; every other view type inflates a task row.
        if (headerView != null && viewType == 0) {
            headerView.setOnClickListener(this);
            return new TaskViewHolder(this, headerView);
        } else {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.m4399_fw_item_task_info, parent, false);
            TaskViewHolder taskViewHolder = new TaskViewHolder(this, item);
            item.setOnClickListener(this);
            // Row, start button and download button all report through the adapter's handler, each
            // by the tag set in bindItem.
            item.findViewById(R.id.btn_start_task).setOnClickListener(this);
            item.findViewById(R.id.state_icon).setOnClickListener(this);
            return taskViewHolder;
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        Log.e("R ViewHolder", "onMyBindViewHolder:(RecyclerView.ViewHolder holder, int position) ");
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        Log.e("R ViewHolder", "position = " + position);

        viewHolder.itemView.setTag("" + position);
        viewHolder.startTaskButton.setTag("" + position);
        viewHolder.downloadBtn.setTag("" + position);

        int index;
        // E.g. with a header, position 1 is the first task, tasks.get(0).
        if (headerView == null) {
            index = position;
        } else {
            index = position - 1;
        }

        PointsInfoBean task = tasks.get(index);

        // Both branches set the flag because holders are reused; otherwise a flag shown for an
        // earlier task would stay visible.
        if (task.isNeedRegister()) {
            viewHolder.registerFlag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.registerFlag.setVisibility(View.GONE);
        }

        Drawable placeholder = context.get().getResources()
                .getDrawable(R.drawable.m4399_fw_ic_appicon_placeholder);
        GlideLoader.loadImage(context.get(), task.getAppIcon())
                .error(placeholder)
                .placeholder(placeholder)
                .into(viewHolder.appIcon);
        viewHolder.appName.setText(task.getAppName());

        String s = "" + task.getTotalPoints()
                + task.getPointUnit();

        // When networkAvailable is false, tasks that are not simple tasks show a fixed notice
        // instead of points; otherwise a total of 50 gives "+50" followed by the unit.
        if (!networkAvailable && !task.isSimpleTask()) {
            viewHolder.point.setText("手机权限不足");
        } else {
            viewHolder.point.setText("+" + s);
        }


        viewHolder.intro.setText(task.getAppIntro());

        int currentState = states.get(task.getAppId());

        // Styles are picked at index state minus one, so states count from 1.
        viewHolder.downloadBtn.setBackgroundResource(ButtonStyles.buttonIcons[currentState - 1]);
        viewHolder.taskStateInfo.setTextColor(ButtonStyles.buttonColors[currentState - 1]);
        viewHolder.taskStateInfo.setText(ButtonStyles.buttonTexts[currentState - 1]);

        // State 9 draws download progress and blocks taps on the button.
        if (currentState == 9) {
            viewHolder.downloadBtn.setClickable(false);
            viewHolder.downloadBtn.setDrawProgress(true);
            viewHolder.downloadBtn.setProgress(task.getProgress());
        } else {
            viewHolder.downloadBtn.setDrawProgress(false);
            viewHolder.downloadBtn.setClickable(true);
            if (currentState == 1) {
                // 为未下载状态，则显示文件大小
                viewHolder.taskStateInfo.setText(task.getPackageSizeText());
            } else if (currentState == 3) {
                // 为正在运行状态，计算程序预计获取积分
                viewHolder.taskStateInfo.setText("+" + task.getAchievablePoints() + task.getPointUnit());
            }
        }
    }

    @Override
    public void bindItemWithPayload(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        Log.e("R ViewHolder", "onMyBindViewHolder:(RecyclerView.ViewHolder holder, int position, List<Object> payloads) ");
        // A non-empty payload list means only the state visuals changed, so icon, texts and tags
        // keep their earlier values.
        if (payloads.isEmpty()) {
            bindItem((TaskViewHolder) holder, position);
        } else {
            Log.e("R ViewHolder", "position = " + position);

            int index;
            if (headerView == null) {
                index = position;
            } else {
                index = position - 1;
            }
            TaskViewHolder viewHolder = (TaskViewHolder) holder;
            PointsInfoBean task = tasks.get(index);

            int currentState = states.get(task.getAppId());
            viewHolder.downloadBtn.setBackgroundResource(ButtonStyles.buttonIcons[currentState - 1]);
            viewHolder.taskStateInfo.setTextColor(ButtonStyles.buttonColors[currentState - 1]);
            viewHolder.taskStateInfo.setText(ButtonStyles.buttonTexts[currentState - 1]);

            // 如果该任务正在下载中
            if (currentState == 9) {
                viewHolder.downloadBtn.setClickable(false);
                viewHolder.downloadBtn.setDrawProgress(true);
                viewHolder.downloadBtn.setProgress(task.getProgress());
            } else {
                viewHolder.downloadBtn.setDrawProgress(false);
                viewHolder.downloadBtn.setClickable(true);
                if (currentState == 1) {
                    // 为未下载状态，则显示文件大小
                    viewHolder.taskStateInfo.setText(task.getPackageSizeText());
                } else if (currentState == 3) {
                    // 为正在运行状态，计算程序预计获取积分
                    viewHolder.taskStateInfo.setText("+" + task.getAchievablePoints() + task.getPointUnit());
                }
            }
        }
    }

    @Override
    public void setTasks(List<PointsInfoBean> tasks) {
        // The previous list, read only to carry progress over for apps that stay at state 9.
        List<PointsInfoBean> oldTasks = this.tasks;
        // Collects tasks with nothing downloaded so they can be re-appended after the loop in
        // their original relative order.
        List<PointsInfoBean> notDownloadedTasks = new ArrayList<>();
        super.setTasks(tasks);
        // An explicit iterator lets tasks be removed from the list while it is walked.
        Iterator<PointsInfoBean> iterator = this.tasks.iterator();
        while (iterator.hasNext()) {
            PointsInfoBean task = iterator.next();
            if (states.get(task.getAppId()) == null) {
                states.put(task.getAppId(), task.getTaskState());
            } else {
                // A stored 9 survives the refresh: progress is copied from the old task with the
                // same app id, and removal, reordering and the later checks are skipped.
                if (states.get(task.getAppId()) == 9) {
                    for (PointsInfoBean oldTask : oldTasks) {
                        if (task.getAppId().equals(oldTask.getAppId())) {
                            task.setProgress(oldTask.getProgress());
                        }
                    }
                    continue;
                }
                states.put(task.getAppId(), task.getTaskState());
            }

            // 先判断是否为已获取积分的程序
            if (task.getTaskState() == 1) {
                // 进一步判断本地应用列表中是否已存在该应用
                if (PackageUtils.isInstalled(context.get(), task.getPackageName())) {
                    // 如果存在，则将其从应用列表删除
                    Logger.verboseFormat("%s应用已存在，不显示该条推荐数据！", task.getAppName());
                    // Removal depends on the task's own state, not the stored one, being 1 and its
                    // package being installed; an installed app in any other state keeps the state
                    // the task reports.
                    iterator.remove();
                }
            } else {
                // 进一步判断本地应用列表中是否已存在该应用
                if (PackageUtils.isInstalled(context.get(), task.getPackageName())) {
                    // 如果存在，则保持该任务的状态
                    states.put(task.getAppId(), task.getTaskState());
                } else {
                    // 如果本地不存在，则按照相应的 task 数据初始化按钮的初始态

                    if (task.isSelected()) {
                        // 为选中免流量数据态
                        states.put(task.getAppId(), 8);
                    } else {
                        // 设置进度条状态的属性
                        int progress = StorageUtil.getDownloadProgress(StorageUtil.buildApkName(context.get(), task.getApkUrl()), task.getPackageSize());
                        if (progress == 0) {
                            // 为数据未下载态
                            states.put(task.getAppId(), 1);
                            // 下载进度为0，则将其移至列表末尾
                            Logger.debugFormat("%s未安装且安装包不存在，状态标记为未下载并将其移至列表末尾！", task.getAppName());
                            // E.g. tasks A, B, C, where B is not installed, not selected and at
                            // progress 0, end up as A, C, B with B at state 1.
                            notDownloadedTasks.add(task);
                            iterator.remove();
                            continue;
                        }

                        // Reaching 9 here needs the task's own state to be 9; in any other state a
                        // partly stored APK still shows as 1.
                        if (states.get(task.getAppId()) == 9) {
                            // 为正在下载态
                            states.put(task.getAppId(), 9);
                            task.setProgress(progress);
                        } else {
                            states.put(task.getAppId(), 1);
                        }
                    }
                }
            }
        }
        // Appending after the loop puts the moved tasks behind every task that stayed.
        this.tasks.addAll(notDownloadedTasks);
    }
}
