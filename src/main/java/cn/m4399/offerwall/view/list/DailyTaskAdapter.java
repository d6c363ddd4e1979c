/*
 * Lists daily tasks in a RecyclerView, one row per DailyTaskBean, styled by each task's daily
 * state. Only a row's state button is clickable. It carries the row position as a string tag, and
 * onClick parses that tag and passes it to the DailyClickListener, if one is set. setTasks swaps
 * the list reference that getItemCount and binding read.
 */
package cn.m4399.offerwall.view.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.m4399.offerwall.R;
import cn.m4399.offerwall.model.bean.DailyTaskBean;
import cn.m4399.offerwall.model.bean.TaskStateIcons;

import java.util.ArrayList;
import java.util.List;

public class DailyTaskAdapter extends RecyclerView.Adapter<DailyTaskViewHolder> implements View.OnClickListener {
    private List<DailyTaskBean> tasks;
    private Context context;
    private DailyClickListener clickListener;

    public DailyTaskAdapter(Context context) {
        this.context = context;
        this.tasks = new ArrayList<>();
    }

    public List<DailyTaskBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<DailyTaskBean> tasks) {
        this.tasks = tasks;
    }

    public void setClickListener(DailyClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public DailyTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTaskHolder(parent, viewType);
    }

    public DailyTaskViewHolder createTaskHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.m4399_fw_item_task_daily_info, parent, false);
        DailyTaskViewHolder dailyTaskViewHolder = new DailyTaskViewHolder(item);
        // Only the state button gets the handler, so taps elsewhere in the row report nothing.
        item.findViewById(R.id.btn_daily_task_state).setOnClickListener(this);
        return dailyTaskViewHolder;
    }

    public void bindTaskHolder(DailyTaskViewHolder holder, int position) {
        // onClick turns this string back into the position.
        holder.stateButton.setTag("" + position);
        DailyTaskBean dailyTaskBean = tasks.get(position);
        holder.taskInfo.setText(dailyTaskBean.getTaskIntro());
        // Dim colours, the plain underline and a visible button are set first because holders are
        // reused; the branches below override them only for the states that need it.
        holder.taskInfo.setTextColor(context.getResources().getColor(R.color.m4399_offerwall_colorHintTextDark));
        // The text is "+", the points, then the bean's name, e.g. 10 points gives "+10" followed
        // by the name.
        holder.point.setText("+" + dailyTaskBean.getAcquiredPoints() + dailyTaskBean.getName());
        holder.point.setTextColor(context.getResources().getColor(R.color.m4399_offerwall_colorHintTextDark));
        holder.underline.setBackgroundResource(R.drawable.m4399_fw_ic_ul_un_select);
        holder.stateButtonLayout.setVisibility(View.VISIBLE);


        // Icons are indexed by state minus one, so state 1 uses the first icon and states must
        // start at 1.
        holder.stateButton.setBackgroundResource(TaskStateIcons.stateIcons[dailyTaskBean.getDailyTaskState() - 1]);
        int currentState = dailyTaskBean.getDailyTaskState();
        // States 1 and 2 enable the button and highlight the row, 3 and 5 disable it, and 4 hides
        // the whole button area.
        if (currentState == 3) {
            holder.stateButton.setEnabled(false);
        } else if (currentState == 1) {
            holder.stateButton.setEnabled(true);
            holder.taskInfo.setTextColor(context.getResources().getColor(R.color.m4399_offerwall_colorAccent));
            holder.point.setTextColor(context.getResources().getColor(R.color.m4399_offerwall_colorAccentText));
            holder.underline.setBackgroundResource(R.drawable.m4399_fw_ic_ul_select);
        } else if (currentState == 5) {
            holder.stateButton.setEnabled(false);
        } else if (currentState == 2) {
            holder.stateButton.setEnabled(true);
            holder.taskInfo.setTextColor(context.getResources().getColor(R.color.m4399_offerwall_colorAccent));
            holder.point.setTextColor(context.getResources().getColor(R.color.m4399_offerwall_colorAccentText));
            holder.underline.setBackgroundResource(R.drawable.m4399_fw_ic_ul_select);
        } else if (currentState == 4) {
            holder.stateButtonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(DailyTaskViewHolder holder, int position) {
        bindTaskHolder(holder, position);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onItemClick(Integer.parseInt(view.getTag().toString()));
        }
    }
}
