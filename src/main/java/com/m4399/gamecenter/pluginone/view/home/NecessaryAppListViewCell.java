/*
 * Compact download cell for one app, with an icon, an optional tag flag, a name and a download
 * button. bindInfo2Cell fills the static parts from a NecessaryAppModel. The inherited
 * DownloadListViewCell logic drives the button by calling the protected show* hooks, each of which
 * passes a status string and a green, orange or gray background to showDownloadButton. The cell
 * gives itself weight 1 so several cells split a row evenly.
 */
package com.m4399.gamecenter.pluginone.view.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.home.NecessaryAppModel;
import com.m4399.libs.ui.views.DownloadListViewCell;
import com.m4399.libs.ui.views.GameListViewCell;
import com.m4399.libs.utils.ImageUtils;
import com.m4399.libs.utils.ResourceUtils;

public class NecessaryAppListViewCell extends DownloadListViewCell {
    private ImageView mIvIcon;
    private TextView mTvName;
    private Button mBtnDownload;
    private ImageView mIvIconTag;

    public NecessaryAppListViewCell(Context context) {
        super(context);
        // mContext is inherited and must be set before initViews, which inflates with it.
        this.mContext = context;

        initViews();
    }

    private void initViews() {
        View mainView = LayoutInflater.from(mContext).inflate(R.layout.m4399_view_necessary_app_list_cell, this);

        mIvIcon = (ImageView) mainView.findViewById(R.id.iv_necessary_app_icon);
        mTvName = (TextView) mainView.findViewById(R.id.tv_necessary_app_name);
        mBtnDownload = (Button) mainView.findViewById(R.id.btn_necessary_app_download);
        mIvIconTag = (ImageView) mainView.findViewById(R.id.iv_app_icon_flag);

        // Fills its parent and takes weight 1; these params only take effect when the parent is a
        // LinearLayout, as in AppCategoryListView.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        layoutParam.weight = 1;
        setLayoutParams(layoutParam);
    }

    public void bindInfo2Cell(NecessaryAppModel model) {
        if (model != null) {
            ImageUtils.displayImage(model.getIconUrl(), mIvIcon, R.drawable.m4399_patch9_common_imageloader_gameicon_default);

            // Enum valueOf throws if the tag type is null or is not a GameIconTag constant name.
            int flagResId = GameListViewCell.GameIconTag.valueOf(model.getIconTagType()).getFlagDrawableResId();
            // A zero id means no flag and leaves the tag's current background unchanged.
            if (flagResId != 0) {
                mIvIconTag.setBackgroundDrawable(ResourceUtils.getDrawable(flagResId));
            }

            mTvName.setText(model.getAppName());
        }
    }

    public Button getDownloadBtn() {
        return mBtnDownload;
    }

    public void setOnDownloadButtonClick(OnClickListener onclickListener) {
        mBtnDownload.setOnClickListener(onclickListener);
    }

    public View getIconView() {
        return mIvIcon;
    }

    public void performDownloadClick() {
        mBtnDownload.performClick();
    }

    /**
     * Background mapping for the hooks: download, pause, wait, continue, unpack and request are
     * green; install, play, retry, patch and wait-network are orange; installing is gray.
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

    @Override
    public void onInstalling() {
        super.onInstalling();
        if (mBtnDownload != null) {
            mBtnDownload.setEnabled(false);
        }
    }
}
