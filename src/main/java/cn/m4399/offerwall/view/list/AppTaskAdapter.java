/*
 * Binds TaskPointsBean tasks into RecyclerView rows that may start with a header view. It builds
 * on the base TaskAdapter, which holds the task list, header, context and a state map keyed by app
 * id. setTasks settles each app's state. bindItem draws a whole row from a task and its stored
 * state, and bindItemWithPayload repaints only the download button and state text when payloads
 * are given. Taps on the row, the start button and the download button all reach the adapter's
 * handler, with the adapter position in the tag.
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
import cn.m4399.offerwall.model.bean.TaskPointsBean;
import cn.m4399.offerwall.model.image.GlideLoader;
import cn.m4399.offerwall.util.PackageUtils;
import cn.m4399.offerwall.util.StorageUtil;

import java.util.List;

public class AppTaskAdapter extends cn.m4399.offerwall.core.TaskAdapter<TaskPointsBean> {
    public AppTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // View type 0 means the header only when a header is set; the holder built for it looks up
        // no child views.
        if (headerView != null && viewType == 0) {
            headerView.setOnClickListener(this);
            return new AppTaskViewHolder(this, headerView);
        } else {
            View item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.m4399_fw_item_addition_task_info, parent, false);
            AppTaskViewHolder taskViewHolder = new AppTaskViewHolder(this, item);
            item.setOnClickListener(this);
            // Row, start button and download button share one handler, so each needs its own
            // position tag, set in bindItem.
            item.findViewById(R.id.btn_start_task).setOnClickListener(this);
            item.findViewById(R.id.state_icon).setOnClickListener(this);
            return taskViewHolder;
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        Log.e("A ViewHolder", "onMyBindViewHolder:(RecyclerView.ViewHolder holder, int position) ");
        AppTaskViewHolder viewHolder = (AppTaskViewHolder) holder;
        // Tags hold the adapter position, header row included, not the task index.
        viewHolder.itemView.setTag("" + position);
        viewHolder.startTaskButton.setTag("" + position);
        viewHolder.downloadBtn.setTag("" + position);

        int index;
        // With a header the first task sits at adapter position 1, e.g. position 3 reads
        // tasks.get(2).
        if (headerView == null) {
            index = position;
        } else {
            index = position - 1;
        }

        TaskPointsBean task = tasks.get(index);
        Drawable placeholder = context.get().getResources()
                .getDrawable(R.drawable.m4399_fw_ic_appicon_placeholder);
        GlideLoader.loadImage(context.get(), task.getAppIcon())
                .error(placeholder)
                .placeholder(placeholder)
                .into(viewHolder.appIcon);

        viewHolder.appName.setText(task.getAppName());

        // Shows gained over total points, e.g. 20 and 100 give "20/100".
        viewHolder.point.setText(task.getGainPoints() + "/" + task.getTotalPoints());
        viewHolder.pointUnit.setText(task.getPointUnit());
        viewHolder.intro.setText(task.getTaskIntro());
        int currentState = states.get(task.getAppId());

        // The style arrays count from zero while states count from 1, so state 1 uses entry 0 and
        // every stored state must lie between 1 and the array length.
        viewHolder.downloadBtn.setBackgroundResource(ButtonStyles.buttonIcons[currentState - 1]);
        viewHolder.stateText.setTextColor(ButtonStyles.buttonColors[currentState - 1]);
        viewHolder.stateText.setText(ButtonStyles.buttonTexts[currentState - 1]);

        // 如果该任务正在下载中
        if (currentState == 9) {
            // State 9 draws progress on the button and makes it ignore taps until the state
            // changes.
            viewHolder.downloadBtn.setClickable(false);
            viewHolder.downloadBtn.setDrawProgress(true);
            viewHolder.downloadBtn.setProgress(task.getProgress());
        } else {
            viewHolder.downloadBtn.setDrawProgress(false);
            viewHolder.downloadBtn.setClickable(true);
            if (currentState == 1) {
                // 为未下载状态，则显示文件大小
                viewHolder.stateText.setText(task.getPackageSizeText());
            } else if (currentState == 3) {
                // 为正在运行状态，计算程序预计获取积分
                viewHolder.stateText.setText("+" + task.getAchievablePoints() + task.getPointUnit());
            }
        }
    }

    @Override
    public void bindItemWithPayload(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Log.e("A ViewHolder", "onMyBindViewHolder:(RecyclerView.ViewHolder holder, int position, List<Object> payloads) ");
        // An empty payload list means a full rebind; any payload refreshes only the button and
        // state text, and the icon, name and points keep their earlier values.
        if (payloads.isEmpty()) {
            bindItem((AppTaskViewHolder) holder, position);
        } else {
            // The position becomes a task index here, and the tag below adds the header offset
            // back so that it stays an adapter position.
            if (headerView != null) {
                position = position - 1;
            }

            AppTaskViewHolder viewHolder = (AppTaskViewHolder) holder;
            TaskPointsBean task = tasks.get(position);
            int currentState = states.get(task.getAppId());
            viewHolder.downloadBtn.setTag("" + (headerView != null ? position + 1 : position));

            viewHolder.downloadBtn.setBackgroundResource(ButtonStyles.buttonIcons[currentState - 1]);
            viewHolder.stateText.setTextColor(ButtonStyles.buttonColors[currentState - 1]);
            viewHolder.stateText.setText(ButtonStyles.buttonTexts[currentState - 1]);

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
                    viewHolder.stateText.setText(task.getPackageSizeText());
                } else if (currentState == 3) {
                    // 为正在运行状态，计算程序预计获取积分
                    viewHolder.stateText.setText("+" + task.getAchievablePoints() + task.getPointUnit());
                }
            }
        }
    }

    @Override
    public void setTasks(List<TaskPointsBean> tasks) {
        // Captured before the base class replaces the list, so that rows still downloading can
        // copy progress from their previous task objects.
        List<TaskPointsBean> oldTasks = this.tasks;
        super.setTasks(tasks);

        // An app with no stored state takes the task's state. An app already at 9 keeps it, copies
        // progress from the old task with the same app id and skips everything below. Any other
        // app takes the task's state, which the install check may then override.
        for (TaskPointsBean task : this.tasks) {
            if (states.get(task.getAppId()) == null) {
                states.put(task.getAppId(), task.getTaskState());
            } else {
                if (states.get(task.getAppId()) == 9) {
                    for (TaskPointsBean oldTask : oldTasks) {
                        if (task.getAppId().equals(oldTask.getAppId())) {
                            task.setProgress(oldTask.getProgress());
                        }
                    }
                    continue;
                }
                states.put(task.getAppId(), task.getTaskState());
            }
            //进一步判断本地应用列表中是否已存在该应用
            if (!PackageUtils.isInstalled(context.get(), task.getPackageName())) {
                if (task.isSelected()) {
                    // 为选中免流量数据态
                    states.put(task.getAppId(), 8);
                } else {
                    // 设置进度条状态的属性
                    int progress = StorageUtil.getDownloadProgress(StorageUtil.buildApkName(context.get(), task.getApkUrl()), task.getPackageSize());
                    if (progress == 0) {
                        // 为数据未下载态
                        states.put(task.getAppId(), 1);
                        continue;
                    }

                    // Only a task whose own state is 9 can be at 9 here, because stored 9s were
                    // skipped earlier. E.g. task state 9 with progress 40 stays 9 and shows 40,
                    // while task state 2 with progress 40 becomes 1.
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
}
