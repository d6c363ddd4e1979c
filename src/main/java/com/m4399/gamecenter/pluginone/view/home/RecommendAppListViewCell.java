/*
 * Download cell for a recommended app, showing icon, tag flag, name, HTML description, formatted
 * size, version and a download button. bindInfo2Cell fills the static fields. bindDownloadCellView
 * looks up the package's task in the application's download manager and binds it; when there is no
 * task, it asks DownloadHelper to resolve the status from the package name. The protected show*
 * hooks and the onFailure and onWaitNetwork overrides give each state a label and a button
 * background, and onInstalling disables the button.
 */
package com.m4399.gamecenter.pluginone.view.home;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.home.RecommendAppModel;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.helpers.DownloadHelper;
import com.m4399.libs.manager.download.IDownloadTask;
import com.m4399.libs.ui.views.DownloadListViewCell;
import com.m4399.libs.ui.views.GameListViewCell;
import com.m4399.libs.utils.ImageUtils;
import com.m4399.libs.utils.ResourceUtils;
import com.m4399.libs.utils.StringUtils;

public class RecommendAppListViewCell extends DownloadListViewCell {
    private ImageView mIvIcon;
    private TextView mTvAppName;
    private TextView mTvSize;
    private Button mBtnDownload;
    private TextView mTvDesc;
    private TextView mTvVersionName;
    private ImageView mIvIconTag;

    public RecommendAppListViewCell(Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        View parentView = LayoutInflater.from(context).inflate(R.layout.m4399_view_recommend_app_list_cell, this);

        mIvIcon = (ImageView) parentView.findViewById(R.id.iv_recommend_app_icon);
        mTvAppName = (TextView) parentView.findViewById(R.id.tv_recommend_app_name);
        mTvSize = (TextView)parentView.findViewById(R.id.tv_recommend_app_size);
        mBtnDownload = (Button) parentView.findViewById(R.id.btn_recommend_app_download);
        // Forced visible whatever the layout declares; DialogAlertAppDetail uses the same layout
        // as its header and drives its own button instead.
        mBtnDownload.setVisibility(VISIBLE);
        mTvDesc = (TextView) parentView.findViewById(R.id.tv_recommend_app_desc);
        mTvVersionName = (TextView) parentView.findViewById(R.id.tv_recommend_app_version);

        mIvIconTag = (ImageView) parentView.findViewById(R.id.iv_app_icon_flag);
    }

    public void bindInfo2Cell(RecommendAppModel model) {
        if (model != null) {
            ImageUtils.displayImage(model.getIconUrl(), mIvIcon, R.drawable.m4399_patch9_common_imageloader_gameicon_default);
            mTvAppName.setText(model.getAppName());
            // The description is parsed as HTML, so its markup is rendered as styled text rather
            // than shown raw.
            mTvDesc.setText(Html.fromHtml(model.getDesc()));
            // Size is passed through StringUtils.formatFileSize before it is displayed.
            mTvSize.setText(StringUtils.formatFileSize(model.getSize()));
            mTvVersionName.setText(model.getVersionName());
            // A zero drawable id clears the tag background.
            int flagResId = GameListViewCell.GameIconTag.valueOf(model.getIconTagType()).getFlagDrawableResId();
            if (flagResId != 0) {
                mIvIconTag.setBackgroundDrawable(ResourceUtils.getDrawable(flagResId));
            } else {
                mIvIconTag.setBackgroundDrawable(null);
            }
        }
    }


    public void setOnDownloadButtonClick(OnClickListener onclickListener) {
        // The null check lets a listener be set even when the button lookup found nothing.
        if (mBtnDownload != null) {
            mBtnDownload.setOnClickListener(onclickListener);
        }
    }

    @Override
    public void bindDownloadCellView(String pkgName) {
        // Tasks are keyed by package name, so the cell shows whatever task the manager holds for
        // pkgName.
        IDownloadTask task = ApplicationBase.getApplication().getDownloadManager().getDownloadTask(pkgName);
        bindDownloadCellView(task);
        // When the manager has no task for this package, the package name and this cell are passed
        // to DownloadHelper to set the status.
        if (task==null){
            DownloadHelper.onDownloadStatusChanged(getContext(), pkgName, this);
        }
    }

    public void onFailure(IDownloadTask task){
        // onFailure and onWaitNetwork both reset the common UI through commUIUpdate(null) and show
        // the same gray wait label, so a failed download looks the same as one waiting for the
        // network.
        commUIUpdate(null);
        showDownloadButton(R.string.recommend_app_download_status_wait, R.drawable.m4399_xml_selector_btn_gray);
    }

    public void onWaitNetwork(IDownloadTask task){
        commUIUpdate(null);
        showDownloadButton(R.string.recommend_app_download_status_wait,R.drawable.m4399_xml_selector_btn_gray);
    }

    /**
     * These hooks use the same label and background pairs as NecessaryAppListViewCell: green for
     * download, pause, wait, continue, unpack and request; orange for install, play, retry, patch
     * and wait-network; gray for installing.
     */
    protected void showDownload() {
        showDownloadButton(R.string.game_download_status_download, R.drawable.m4399_xml_selector_btn_green);
    }

    protected void showInstalling() {
        showDownloadButton(R.string.game_download_status_installing, R.drawable.m4399_xml_selector_btn_gray);
    }

    protected void showPlay() {
        showDownloadButton(R.string.game_download_status_play, R.drawable.m4399_xml_selector_btn_orange);
    }

    protected void showInstall() {
        showDownloadButton(R.string.game_download_status_install, R.drawable.m4399_xml_selector_btn_orange);
    }

    protected void showRetry() {
        showDownloadButton(R.string.game_download_status_retry, R.drawable.m4399_xml_selector_btn_orange);
    }

    protected void showOnPatch() {
        showDownloadButton(R.string.game_download_status_on_patch, R.drawable.m4399_xml_selector_btn_orange);
    }

    protected void showRunning() {
        showDownloadButton(R.string.game_download_status_pause, R.drawable.m4399_xml_selector_btn_green);
    }

    protected void showPending() {
        showDownloadButton(R.string.game_download_status_wait, R.drawable.m4399_xml_selector_btn_green);
    }

    protected void showPaused() {
        showDownloadButton(R.string.game_download_status_continue, R.drawable.m4399_xml_selector_btn_green);
    }

    protected void showUnpackPPKing() {
        showDownloadButton(R.string.game_download_status_unpacking, R.drawable.m4399_xml_selector_btn_green);
    }

    protected void showWaitNetwork() {
        showDownloadButton(R.string.game_download_status_wait_net, R.drawable.m4399_xml_selector_btn_orange);
    }

    protected void showRequestGameDownloadInfo() {
        showDownloadButton(R.string.game_download_request, R.drawable.m4399_xml_selector_btn_green);
    }
    /**
     * Protected, so only subclasses and classes in this package can reach the button through this
     * getter.
     */
    protected Button getDownloadBtn() {
        return mBtnDownload;
    }

    public void performDownloadClick() {
        // Fires the button's listener as if the user had tapped it; a listener must be set first
        // for this to have any effect.
        mBtnDownload.performClick();
    }

    public View getIconView() {
        return mIvIcon;
    }

    @Override
    public void onInstalling() {
        // After the base handling, the button is disabled so the install cannot be triggered
        // again; the null check guards against a missing button.
        super.onInstalling();
        if (mBtnDownload != null) {
            mBtnDownload.setEnabled(false);
        }
    }


}
