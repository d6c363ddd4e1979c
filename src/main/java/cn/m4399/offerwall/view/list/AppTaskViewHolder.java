/*
 * Holds the child views of one task row so AppTaskAdapter can fill them without repeated lookups;
 * a holder for the header view looks up nothing.
 */
package cn.m4399.offerwall.view.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m4399.offerwall.R;
import cn.m4399.offerwall.view.widget.DownloadBtn;

public class AppTaskViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    ImageView appIcon;
    TextView appName;
    TextView point;
    TextView intro;
    TextView pointUnit;
    LinearLayout startTaskButton;
    DownloadBtn downloadBtn;
    TextView stateText;

    /**
     * Kept so that the constructor can compare the item with the adapter's header view.
     */
    final AppTaskAdapter adapter;

    public AppTaskViewHolder(AppTaskAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // For the header view no children are looked up, so every field below stays null in that
        // holder.
        if (itemView != adapter.headerView) {
            this.itemView = itemView;
            appIcon = (ImageView) itemView.findViewById(R.id.iv_appIcon);
            appName = (TextView) itemView.findViewById(R.id.txt_appName);
            point = (TextView) itemView.findViewById(R.id.txt_point);
            intro = (TextView) itemView.findViewById(R.id.txt_taskIntro);
            pointUnit = (TextView) itemView.findViewById(R.id.txt_point_unit);
            startTaskButton = (LinearLayout) itemView.findViewById(R.id.btn_start_task);
            downloadBtn = (DownloadBtn) itemView.findViewById(R.id.state_icon);
            stateText = (TextView) itemView.findViewById(R.id.state_text);
        }
    }
}
