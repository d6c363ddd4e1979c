/*
 * Adapter that feeds a list with two kinds of rows: single recommended-app cells, and category
 * rows that each hold several "necessary app" cells. Items are copied into an array,
 * `getItemViewType` sorts them (`AppListItemModel` is 1, anything else 0), and `getView` sends
 * each row to the matching builder. A click on an app builds a detail dialog and passes it to the
 * host fragment, which is cast to `RecommendAppFragment` or `NecessaryAppFragment` depending on
 * the row type. `mPackageName` and `mAlertAppDetailDialog` hold only the most recent click, and
 * `onNotifyDownloadListChanged` uses them to refresh the open dialog's download button.
 */
package com.m4399.gamecenter.pluginone.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.m4399.gamecenter.pluginone.controllers.home.NecessaryAppFragment;
import com.m4399.gamecenter.pluginone.controllers.home.RecommendAppFragment;
import com.m4399.gamecenter.pluginone.models.home.AppListItemModel;
import com.m4399.gamecenter.pluginone.models.home.NecessaryAppModel;
import com.m4399.gamecenter.pluginone.models.home.RecommendAppModel;
import com.m4399.gamecenter.pluginone.view.home.AppCategoryListView;
import com.m4399.gamecenter.pluginone.view.home.DialogAlertAppDetail;
import com.m4399.gamecenter.pluginone.view.home.NecessaryAppListViewCell;
import com.m4399.gamecenter.pluginone.view.home.RecommendAppListViewCell;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.R;
import com.m4399.libs.adapters.DownloadListAdapter;
import com.m4399.libs.controllers.DownloadGameListener;
import com.m4399.libs.manager.download.IDownloadTask;
import com.m4399.libs.manager.download.TaskListChangedKind;
import com.m4399.libs.models.BaseModel;
import com.m4399.libs.router.IRouterManager;
import com.m4399.libs.ui.widget.dialog.DialogWithButtons;
import com.m4399.libs.ui.widget.dialog.theme.DialogTwoButtonTheme;
import com.m4399.libs.utils.ResourceUtils;
import com.m4399.libs.utils.UMengEventUtils;

import java.util.ArrayList;
import java.util.List;

public class ExternalAppListAdapter extends DownloadListAdapter {
    /**
     * Dialog from the most recent app click, shared by both row types and replaced on every click;
     * null until the first click.
     */
    private DialogAlertAppDetail mAlertAppDetailDialog;
    private Context mContext;
    private Fragment mFragment;
    /**
     * Package of the app whose detail dialog was opened last; always set together with
     * `mAlertAppDetailDialog`.
     */
    protected String mPackageName;
    private BaseModel[] mDataSource;

    public ExternalAppListAdapter(Context context, List<?> dataSource, Fragment fragment) {
        mContext = context;
        mFragment = fragment;
        setDataSource(dataSource);
    }

    /**
     * A null list becomes an empty array, so `getCount` returns 0 instead of throwing.
     */
    public void setDataSource(List<?> dataSource) {
        if (dataSource == null) {
            mDataSource = new BaseModel[0];
            notifyDataSetChanged();
        } else {
            // Copies into a `BaseModel` array; an element that is not a `BaseModel` makes
            // `toArray` throw `ArrayStoreException`.
            mDataSource = dataSource.toArray(new BaseModel[dataSource.size()]);
            notifyDataSetChanged();
        }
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
    public int getViewTypeCount() {
        // Must match the two values `getItemViewType` returns (0 and 1), so the list only hands
        // back a recycled view of the same row type and the casts in the builders hold.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at 0, so any item that is not an `AppListItemModel` is treated as a recommended
        // app and later cast to `RecommendAppModel`.
        int result = 0;
        Object itemObj = getItem(position);
        if (itemObj instanceof AppListItemModel) {
            result = 1;
        } else if (itemObj instanceof RecommendAppModel) {
            result = 0;
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        switch (type) {
            case 0:
                // Type 0 rows are single recommended-app cells.
                convertView = getRecommendAppView(convertView, position);
                break;
            case 1:
                // Type 1 rows are category views containing several app cells.
                convertView = getNecessaryAppView(convertView, position);
                break;
        }

        return convertView;
    }

    private View getRecommendAppView(View convertView, int position) {
        if (convertView == null) {
            convertView = new RecommendAppListViewCell(mContext);
        }

        // Cast is safe only because type 0 was chosen for this position and the recycled view came
        // from the same type.
        final RecommendAppModel model = (RecommendAppModel) mDataSource[position];
        final RecommendAppListViewCell cell = (RecommendAppListViewCell) convertView;

        cell.bindInfo2Cell(model);

        // Download button clicks go through `DownloadGameListener`, which is given this model and
        // the cell's icon view.
        cell.setOnDownloadButtonClick(new DownloadGameListener(mContext, model, cell.getIconView(),
                "app_me_recommend_app_btn"));

        // Rebound on every call, because a recycled cell may have shown another package before.
        cell.bindDownloadCellView(model.getPackageName());
        cell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Recorded before the dialog exists, so download updates can be matched against
                // the app the dialog shows.
                mPackageName = model.getPackageName();
                // A new dialog is made on each click; the host fragment must be a
                // `RecommendAppFragment`, as it is cast below to show the dialog.
                mAlertAppDetailDialog = new DialogAlertAppDetail(mContext);
                mAlertAppDetailDialog.setDialogTwoButtomTheme(DialogTwoButtonTheme.Horizontal_Default);
                mAlertAppDetailDialog
                        .setOnDialogTwoHorizontalBtnsClickListener(new DialogWithButtons.IOnDialogTwoHorizontalBtnsClickListener() {

                            @Override
                            public void onRightBtnClick() {
                                // 点击右边按钮开始下载
                                cell.performDownloadClick();

                                UMengEventUtils.onEvent("app_me_recommend_app_btn", "详细页中按钮");
                            }

                            @Override
                            public void onLeftBtnClick() {

                            }
                        });

                ((RecommendAppFragment) mFragment).alertAppDetailDialog(mPackageName, mAlertAppDetailDialog, model
                        .getID());

                UMengEventUtils.onEvent("app_me_recommend_app_item", model.getAppName());
            }
        });

        // Registers this cell with the inherited `DownloadListAdapter` under the model's package
        // name; this repeats on every bind so a recycled cell follows its current package.
        mapDownloadCellByPackageName(cell, model.getPackageName());
        return convertView;
    }

    private View getNecessaryAppView(View convertView, int position) {
        if (convertView == null) {
            convertView = new AppCategoryListView(mContext);
        }
        // The category model supplies both the header data and the list of app models for its
        // cells.
        AppListItemModel itemModel = (AppListItemModel) mDataSource[position];
        AppCategoryListView itemView = (AppCategoryListView) convertView;

        itemView.bindInfo2Item(itemModel);

        final ArrayList<NecessaryAppListViewCell> cellList = itemView.getAppCellList();
        final ArrayList<NecessaryAppModel> modelList = itemModel.getNecessaryAppList();
        // Loops over the view's cells and reads the model at the same index, so `modelList` needs
        // at least as many entries or `get(i)` throws.
        int cellListSize = cellList.size();
        for (int i = 0; i < cellListSize; i++) {
            final NecessaryAppListViewCell cell = cellList.get(i);
            final NecessaryAppModel model = modelList.get(i);

            cell.setOnDownloadButtonClick(new DownloadGameListener(mContext, model, cell.getIconView(), null,
                    "app_necessary_download", model.getAppName()));

            cell.bindDownloadCellView(model.getPackageName());
            cell.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // App entries open the detail dialog through `NecessaryAppFragment`; Game
                    // entries open the game detail page through the router, passing id, name and
                    // package; any other type only logs the event below.
                    switch (model.getDownloadAppType()) {
                        case App:
                            mPackageName = model.getPackageName();
                            mAlertAppDetailDialog = new DialogAlertAppDetail(mContext);
                            mAlertAppDetailDialog.setDialogTwoButtomTheme(DialogTwoButtonTheme.Horizontal_Default);
                            mAlertAppDetailDialog
                                    .setOnDialogTwoHorizontalBtnsClickListener(new DialogWithButtons.IOnDialogTwoHorizontalBtnsClickListener() {

                                        @Override
                                        public void onRightBtnClick() {
                                            // 点击右边按钮开始下载
                                            if (ResourceUtils.getString(R.string.game_download_status_download).equals(
                                                    cell.getDownloadBtn().getText().toString())) {
                                                UMengEventUtils.onEvent("app_necessary_dialog_download", model
                                                        .getAppName());
                                            }
                                            // The download click runs whether or not the event was
                                            // logged.
                                            cell.performDownloadClick();
                                        }

                                        @Override
                                        public void onLeftBtnClick() {

                                        }
                                    });

                            ((NecessaryAppFragment) mFragment).alertAppDetailDialog(mPackageName,
                                    mAlertAppDetailDialog, model.getID());

                            break;
                        case Game:
                            Bundle bundle = new Bundle();
                            bundle.putInt("intent.extra.game.id", model.getID());
                            bundle.putString("intent.extra.game.name", model.getGameName());
                            bundle.putString("intent.extra.game.packagename", model.getPackageName());
                            IRouterManager rManager = ApplicationBase.getApplication().getRouterManager();
                            rManager.getPublicRouter().open(rManager.getGameDetailUrl(), bundle, mContext);
                            break;
                        default:
                    }

                    // Logged after the switch, so it is sent for every download type, including
                    // the default branch.
                    UMengEventUtils.onEvent("app_necessary_app_detail", model.getAppName());
                }
            });

            // Each cell in the category row is mapped separately by its own package name.
            mapDownloadCellByPackageName(cell, model.getPackageName());
        }
        return convertView;
    }

    protected void onNotifyDownloadListChanged(Context context, IDownloadTask task) {
        // All three checks must pass; `mPackageName` is non-null whenever the dialog is, because
        // the click handlers set both together.
        if (mAlertAppDetailDialog != null && mAlertAppDetailDialog.isShowing()
                && mPackageName.equals(task.getPackageName())) {
            mAlertAppDetailDialog.changeDownloadBtnText(task, task.getPackageName());
        }
    }

    @Override
    public void onTaskListChanged(TaskListChangedKind kind, IDownloadTask task) {
        // Forwards every task change, whatever its kind, to the inherited
        // `notifyDownloadListChanged` with the adapter's context.
        notifyDownloadListChanged(mContext, task);
    }
}
