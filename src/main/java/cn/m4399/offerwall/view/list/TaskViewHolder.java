package cn.m4399.offerwall.view.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m4399.offerwall.R;
import cn.m4399.offerwall.view.widget.DownloadBtn;

/**
 * Holds the child views of one task row. For the header holder only the adapter is set.
 */
public class TaskViewHolder extends RecyclerView.ViewHolder {
    /**
     * Hides the superclass itemView. It stays null for the header holder, while the superclass
     * field is set.
     */
    View itemView;
    ImageView appIcon;
    TextView appName;
    TextView point;
    TextView intro;
    TextView taskStateInfo;
    DownloadBtn downloadBtn;
    TextView downloadState;
    TextView registerFlag;
    LinearLayout startTaskButton;

    final TaskAdapter adapter;

    public TaskViewHolder(TaskAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The header has none of these ids, so binding code must not touch these fields for the
        // header holder.
        if (itemView != adapter.headerView) {
            this.itemView = itemView;
            appIcon = (ImageView) itemView.findViewById(R.id.iv_appIcon);
            appName = (TextView) itemView.findViewById(R.id.txt_appName);
            point = (TextView) itemView.findViewById(R.id.txt_point);
            intro = (TextView) itemView.findViewById(R.id.txt_appIntro);
            taskStateInfo = (TextView) itemView.findViewById(R.id.txt_task_state_info);
            downloadBtn = (DownloadBtn) itemView.findViewById(R.id.state_icon);
            downloadState = (TextView) itemView.findViewById(R.id.txt_download_state);
            startTaskButton = (LinearLayout) itemView.findViewById(R.id.btn_start_task);
            registerFlag = (TextView) itemView.findViewById(R.id.iv_register_flag);
        }
    }
}
