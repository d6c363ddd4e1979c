/*
 * Renders one app category as a heading with the type name above a container of app cells.
 * bindInfo2Item rebuilds the container on each call: it adds one NecessaryAppListViewCell per app,
 * up to four, records each in the list that getAppCellList returns, and then pads with blank
 * weighted views so the container ends up with exactly four children.
 */
package com.m4399.gamecenter.pluginone.view.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.home.AppListItemModel;
import com.m4399.gamecenter.pluginone.models.home.NecessaryAppModel;

import java.util.ArrayList;

public class AppCategoryListView extends LinearLayout {
    private Context mContext;
    private TextView mTvTypeName;
    private LinearLayout mLinearlayout;
    private ArrayList<NecessaryAppListViewCell> mAppCellList;
    /**
     * Caps both the number of real cells and the total number of children in the container.
     */
    private final int MAX_COUNT = 4;

    public AppCategoryListView(Context context) {
        super(context);
        mContext = context;
        mAppCellList = new ArrayList<NecessaryAppListViewCell>();
        initViews();
        // Empties the container before the first bind, so only views added by bindInfo2Item ever
        // appear in it.
        mLinearlayout.removeAllViews();
    }

    public ArrayList<NecessaryAppListViewCell> getAppCellList() {
        return mAppCellList;
    }

    private void initViews() {
        View mainView = LayoutInflater.from(mContext).inflate(R.layout.m4399_view_app_category_list_cell, this);

        mTvTypeName = (TextView) mainView.findViewById(R.id.tv_necessary_app_type_name);
        mLinearlayout = (LinearLayout) mainView.findViewById(R.id.ll_necessary_app);
    }

    public void bindInfo2Item(AppListItemModel model) {
        if (model != null) {
            // The container and mAppCellList are cleared together so the list holds only the cells
            // currently on screen.
            mLinearlayout.removeAllViews();
            mAppCellList.clear();

            mTvTypeName.setText(model.getTypeName());
            ArrayList<NecessaryAppModel> appList = model.getNecessaryAppList();
            // getNecessaryAppList must not return null. With 6 apps, size is 4 and the extras are
            // dropped; with 2 apps, 2 cells are added and the loop below adds 2 blanks.
            int size = Math.min(MAX_COUNT, appList.size());
            for (int i = 0; i < size; i++) {
                NecessaryAppListViewCell necessaryAppView = new NecessaryAppListViewCell(mContext);
                necessaryAppView.bindInfo2Cell(appList.get(i));
                mLinearlayout.addView(necessaryAppView);
                mAppCellList.add(necessaryAppView);
            }
            while (mLinearlayout.getChildCount() < MAX_COUNT) {
                // Each blank gets weight 1, the same weight NecessaryAppListViewCell gives itself,
                // so a short row keeps the same per-slot share of space as a full one.
                LayoutParams layoutParam = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                layoutParam.weight = 1;
                View view = new View(mContext);
                view.setLayoutParams(layoutParam);
                mLinearlayout.addView(view);
            }
        }
    }
}
