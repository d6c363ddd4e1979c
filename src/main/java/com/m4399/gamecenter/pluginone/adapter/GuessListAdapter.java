/*
 * Shows recommended games as GameListViewCell rows and ties each row's download button to the
 * download handling inherited from DownloadListAdapter. setDataSource copies the given list into
 * an array, using an empty array for null, and getCount, getItem and getGameView read that array.
 * getView sends every row to getGameView. That method binds the common data, adds the guess data
 * only for GuestStyle, and then bindDownloadInfo chooses between an active download button and a
 * disabled "coming soon" label. Changes to download tasks are passed to notifyDownloadListChanged.
 */
package com.m4399.gamecenter.pluginone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.adapters.DownloadListAdapter;
import com.m4399.libs.controllers.DownloadGameListener;
import com.m4399.libs.manager.download.IDownloadTask;
import com.m4399.libs.manager.download.TaskListChangedKind;
import com.m4399.libs.models.GameInfoModel;
import com.m4399.libs.ui.views.GameListViewCell;
import com.m4399.libs.ui.views.GameListViewCell.GameListViewCellStyle;
import com.m4399.libs.ui.views.OnDownloadBtnClickListener;

import java.util.List;

/**
 * 猜你喜欢-游戏列表
 */
public class GuessListAdapter extends DownloadListAdapter {
    private Context mContext;
    /**
     * This is a copy taken in setDataSource, so later changes to the caller's list appear only
     * after setDataSource is called again.
     */
    private Object[] mDataSource;
    //定义游戏cell的风格
    private GameListViewCellStyle mCellStyle;
    /**
     * Optional. It is called after the download listener's own click handling and receives the
     * item and its position.
     */
    private OnDownloadBtnClickListener mOnDownloadBtnClickListener;

    public void setOnDownloadBtnClickListener(OnDownloadBtnClickListener listener) {
        this.mOnDownloadBtnClickListener = listener;
    }

    public GuessListAdapter(Context context, List<?> dataSource) {
        this(context, dataSource, GameListViewCellStyle.DefaultStyle);
    }

    public GuessListAdapter(Context context, List<?> dataSource, GameListViewCellStyle cellStyle) {
        this.mContext = context;
        this.mCellStyle = cellStyle;
        setDataSource(dataSource);
    }

    public void setDataSource(List<?> dataSource) {
        // A null list becomes an empty array, so getCount returns 0 and no rows are drawn.
        if(dataSource == null) {
            this.mDataSource = new Object[0];
            this.notifyDataSetChanged();
        } else {
            this.mDataSource = dataSource.toArray(new Object[dataSource.size()]);
            this.notifyDataSetChanged();
        }
    }

    public Object[] getDataSource() {
        return mDataSource;
    }

    @Override
    public int getCount() {
        return mDataSource.length;
    }

    @Override
    public Object getItem(int position) {
        return mDataSource[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        Object data = getItem(position);
        if(data instanceof GameInfoModel) {
            return 0;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int itemType = getItemViewType(position);
        switch (itemType) {
            case 0:
                view = getGameView(position, view, parent);
                break;
            default:
                break;
        }
        return view;
    }

    private View getGameView(final int position, View convertView, ViewGroup parent) {
        if (position <= mDataSource.length) {
            if (convertView == null) {
                convertView = new GameListViewCell(mContext, mCellStyle);
            }
            if (convertView instanceof GameListViewCell) {
                GameListViewCell cell = (GameListViewCell) convertView;
                //初始化CellView UI显示配置
                final GameInfoModel itemData = (GameInfoModel) mDataSource[position];
                if(itemData != null) {
                    //绑定公共UI数据
                    cell.bindCommonUIData(itemData);
                    // Only GuestStyle adds the guess-specific binding and the game type; every
                    // other style shows just the common data.
                    switch (mCellStyle) {
                        case GuestStyle://猜你喜欢列表页面
                            cell.bindGuessUIData(itemData);//绑定猜你喜欢专用配置
                            cell.setRankGameType(itemData.getGameType());
                            break;
                        default:
                            break;
                    }

                    //绑定下载信息
                    bindDownloadInfo(cell, itemData, position);
                }
            }
        }
        return convertView;
    }

    /***
     * 绑定下载按钮信息
     * @param cell  gamecell
     */
    private void bindDownloadInfo(GameListViewCell cell, final GameInfoModel itemData, final int position) {
        //设置下载按钮等的UI显示
        cell.setCancelBtnVisibility(View.GONE);
        cell.getDownloadBtn().setVisibility(View.VISIBLE);
        //设置点击事件
        if (!TextUtils.isEmpty(itemData.getDownloadUrl()) ||  (mCellStyle != GameListViewCellStyle.NewGameTestStyle && itemData.getState() != 1)) {
            // Both branches call super.onClick before notifying the outer listener. RankStyle also
            // passes the "ad_guess_download" argument to DownloadGameListener.
            if(mCellStyle == GameListViewCellStyle.RankStyle) {
                cell.setOnDownloadButtonClick(new DownloadGameListener(mContext, itemData, cell.getGameIconView(), "ad_guess_download") {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        if(mOnDownloadBtnClickListener != null){
                            mOnDownloadBtnClickListener.onDownloadBtnClick(itemData, position);
                        }
                    }
                });
            }else {
                cell.setOnDownloadButtonClick(new DownloadGameListener(mContext, itemData, cell.getGameIconView()){
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        if(mOnDownloadBtnClickListener != null){
                            mOnDownloadBtnClickListener.onDownloadBtnClick(itemData, position);
                        }
                    }
                });
            }
            // The cell is bound and recorded by the game's package name, which is the key used to
            // look it up later.
            cell.bindDownloadCellView(itemData.getPackageName());
            mapDownloadCellByPackageName(cell, itemData.getPackageName());
        }else{
            // The button is made unclickable before its text and colours are set, so the "coming
            // soon" label does not respond to taps.
            cell.getDownloadBtn().setClickable(false);
            cell.setDownloadBtn(mContext.getString(R.string.game_status_coming_soon), com.m4399.libs.R.color.hui_cccccc, com.m4399.libs.R.color.transparent);
        }
    }

    @Override
    public void onTaskListChanged(TaskListChangedKind changedKind, IDownloadTask changedTask) {
        // Passes the context and the changed task to the base class, which updates the affected
        // cells.
        notifyDownloadListChanged(mContext, changedTask);
    }
}
