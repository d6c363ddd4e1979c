/*
 * Caches the task text, points, state button, its container and the underline of one daily task
 * row; DailyTaskAdapter restyles them on every bind.
 */
package cn.m4399.offerwall.view.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m4399.offerwall.R;

public class DailyTaskViewHolder extends RecyclerView.ViewHolder {
    TextView taskInfo;
    TextView point;
    ImageButton stateButton;
    LinearLayout stateButtonLayout;
    ImageView underline;

    public DailyTaskViewHolder(View itemView) {
        super(itemView);
        taskInfo = (TextView) itemView.findViewById(R.id.txt_task_info);
        point = (TextView) itemView.findViewById(R.id.txt_point);
        stateButton = (ImageButton) itemView.findViewById(R.id.btn_daily_task_state);
        // This container, not the button itself, is hidden when the task is in state 4.
        stateButtonLayout = (LinearLayout) itemView.findViewById(R.id.ll_btn_daily_task_state);
        underline = (ImageView) itemView.findViewById(R.id.iv_ul_item);
    }
}
