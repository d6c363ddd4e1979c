/*
 * Base RecyclerView adapter for a task list that may show one header row at adapter position 0,
 * ahead of the tasks. Subclasses build the holders and bind the rows, while this class supplies
 * the row count, the two view types and the click routing. onClick reads the row position from the
 * clicked view's tag. With a header, tag 0 goes to onHeaderClick and any other tag becomes a task
 * index shifted past the header before it reaches TaskItemListener. TaskListFragment writes the
 * states map, keyed by app id, and also reads it.
 */
package cn.m4399.offerwall.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.m4399.offerwall.R;
import cn.m4399.offerwall.util.PermissionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class TaskAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Held weakly, so get() can return null once the context has been collected.
     */
    protected WeakReference<Context> context;
    protected List<T> tasks;
    /**
     * Task state codes keyed by app id; TaskListFragment stores download states here and reads
     * them when it opens a task's detail page.
     */
    protected HashMap<String, Integer> states;
    protected TaskItemListener listener;
    protected boolean networkAvailable;
    public View headerView;

    public abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType);

    public List<T> getTasks() {
        return this.tasks;
    }

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    public abstract void bindItemWithPayload(RecyclerView.ViewHolder holder, int position, List<Object> payloads);

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // The row count changes only when tasks are listed and no header was set before, so the
        // list is told that its data changed rather than that a row was inserted.
        notifyDataSetChanged();
    }

    public void setListener(TaskItemListener listener) {
        this.listener = listener;
    }

    /**
     * Does not notify the list; callers such as onBatch call notifyDataSetChanged themselves. A
     * non-null list is adopted as it is, while null empties the list already held.
     */
    public void setTasks(List<T> tasks) {
        if (tasks == null) {
            this.tasks.clear();
        } else {
            this.tasks = tasks;
        }
    }

    public View getHeaderView() {
        return this.headerView;
    }

    public HashMap<String, Integer> getStates() {
        return this.states;
    }


    public TaskAdapter(Context context) {
        this.context = new WeakReference(context);
        this.networkAvailable = PermissionUtils.isUsageAccessAvailable(this.context.get());
        this.tasks = new ArrayList();
        this.states = new HashMap<>();
    }

    /**
     * Zero rows whenever there are no tasks, even with a header set; otherwise the header adds one
     * row, so 3 tasks and a header give 4.
     */
    public int getItemCount() {
        return this.tasks.size() == 0 ? 0 : this.headerView == null ? tasks.size() : tasks.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the header and type 1 every task row; createItemHolder receives these
        // values.
        return (this.headerView != null && position == 0) ? 0 : 1;
    }

    /**
     * bindItem gets the adapter position, which counts the header as 0 when there is one, so task
     * i arrives as i + 1.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (headerView == null) {  // no headerView
            bindItem(holder, position);
            return;
        }

        if (getItemViewType(position) == 0) { // header view
            // Tag 0 is what onClick maps to onHeaderClick.
            headerView.setTag("0");
            return;
        }
        bindItem(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (headerView == null) {  // no headerView
            bindItemWithPayload(holder, position, payloads);
            return;
        }

        if (getItemViewType(position) == 0) { // header view
            headerView.setTag("0");
            return;
        }
        bindItemWithPayload(holder, position, payloads);
    }

    public void onClick(View v) {
        if (this.listener != null) {
            int vid;
            vid = v.getId();
            // Item views must carry their adapter position as a numeric tag; a non-numeric tag
            // makes parseInt throw.
            int realIndex = Integer.parseInt(v.getTag().toString());
            if (headerView != null) {
                if (realIndex == 0) {
                    this.listener.onHeaderClick();
                    return;
                } else {
                    realIndex--;
                }
            }

            // The start button and the state icon count as actions; any other clicked view opens
            // the item.
            if (vid == R.id.btn_start_task || vid == R.id.state_icon) {
                this.listener.onItemAction(realIndex);
            } else {
                this.listener.onItemClick(realIndex);
            }
        }
    }


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
