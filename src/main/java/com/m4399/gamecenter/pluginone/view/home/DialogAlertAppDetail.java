/*
 * Shows an external app's details in a dialog: icon, name, description, version, formatted size
 * and a longer description, above a right button that follows the app's download state. initView
 * puts the recommend-app cell layout in the header and a description layout in the body.
 * show(model) fills both and opens the dialog. changeDownloadBtnText turns a download task's
 * status, or an install check when there is no task, into a button label and a close-on-click
 * flag. setDownloadBtnText sets the label at once and applies colors, background and enabled state
 * 10 ms later.
 */
package com.m4399.gamecenter.pluginone.view.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.home.ExternalAppDetailModel;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.helpers.ApkInstallHelper;
import com.m4399.libs.manager.download.IDownloadTask;
import com.m4399.libs.ui.widget.dialog.DialogWithButtons;
import com.m4399.libs.utils.DensityUtils;
import com.m4399.libs.utils.ImageUtils;
import com.m4399.libs.utils.StringUtils;

public class DialogAlertAppDetail extends DialogWithButtons {
    private ImageView mIcon;
    private TextView mTitle;
    private TextView mSize;
    private TextView mDesc;
    private TextView mVersion;
    /**
     * Starts false and is changed only by changeDownloadBtnText; isCloseDialogWhenRightBtnClick
     * returns it.
     */
    private boolean mIsCloseDialogWhenRightBtnClick;
    private TextView mMoreDesc;
    /**
     * Holds the right button's original text colors, captured once, so they can be restored after
     * the gray installed color has been applied.
     */
    private ColorStateList mRightBtnTextColors;

    public DialogAlertAppDetail(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent and handed to the base class as the custom head view.
        View recommendView = inflater.inflate(R.layout.m4399_view_recommend_app_list_cell, null);
        // Padding is 15dp left, 15dp top, 0 right and 10dp bottom, converted to pixels for this
        // device.
        recommendView.setPadding(DensityUtils.dip2px(context, 15), DensityUtils.dip2px(context, 15), 0, DensityUtils.dip2px(context, 10));
        mIcon = (ImageView) recommendView.findViewById(R.id.iv_recommend_app_icon);
        mTitle = (TextView) recommendView.findViewById(R.id.tv_recommend_app_name);
        mDesc = (TextView) recommendView.findViewById(R.id.tv_recommend_app_desc);
        mVersion = (TextView) recommendView.findViewById(R.id.tv_recommend_app_version);
        mSize = (TextView) recommendView.findViewById(R.id.tv_recommend_app_size);

        View dialogContentView = inflater.inflate(R.layout.m4399_view_dialog_show_recommend_app_desc, null);
        mMoreDesc = (TextView) dialogContentView.findViewById(R.id.tv_more_recommend_app_desc);
        setDialogCustomHeadView(recommendView);
        setDialogContent(dialogContentView);
    }

    public void show(ExternalAppDetailModel appModel) {
        // With a null model the fields keep whatever they showed before, but the dialog still
        // opens below.
        if (appModel != null) {
            ImageUtils.displayImage(appModel.getIconUrl(), mIcon, R.drawable.m4399_patch9_common_imageloader_gameicon_default);
            mTitle.setText(appModel.getAppName());
            mDesc.setText(appModel.getDesc());
            mVersion.setText(appModel.getVersionName());
            mSize.setText(StringUtils.formatFileSize(appModel.getSize()));
            mMoreDesc.setText(appModel.getMoreDesc());
        }
        // Opens the dialog through the base class's four-argument show, passing the library's
        // close string and zero for the other three arguments.
        show(0, 0, com.m4399.libs.R.string.close, 0);
    }

    protected boolean isCloseDialogWhenRightBtnClick() {
        return mIsCloseDialogWhenRightBtnClick;
    }

    public void changeDownloadBtnText(IDownloadTask task, String pkgName) {
        if (task != null) {
            // Each status sets a label and the close flag. Example: Success gives the install
            // label and true, so the delayed styling turns the button orange; Running gives the
            // pause label and false. A status not listed hits default and leaves both the label
            // and the flag unchanged.
            switch (task.getStatus()) {
                case Paused:
                case Pausing:
                    setDownloadBtnText(com.m4399.libs.R.string.recommend_app_download_status_continue);
                    mIsCloseDialogWhenRightBtnClick = false;
                    break;
                case Cancel:
                    setDownloadBtnText(com.m4399.libs.R.string.recommend_app_download_status_download);
                    mIsCloseDialogWhenRightBtnClick = true;
                    break;
                case NetworkError:
                case WaitNetwork:
                case Pending:
                    setDownloadBtnText(com.m4399.libs.R.string.recommend_app_download_status_wait);
                    mIsCloseDialogWhenRightBtnClick = false;
                    break;
                case Runing:
                    setDownloadBtnText(com.m4399.libs.R.string.recommend_app_download_status_pause);
                    mIsCloseDialogWhenRightBtnClick = false;
                    break;
                case IsInstalling:
                    setDownloadBtnText(com.m4399.libs.R.string.game_download_status_installing);
                    mIsCloseDialogWhenRightBtnClick = false;
                    break;
                case Success:
                    setDownloadBtnText(com.m4399.libs.R.string.recommend_app_download_status_install);
                    mIsCloseDialogWhenRightBtnClick = true;
                    break;
                // InstalledAndNoFile and Installed both show the installed label, which the
                // delayed styling turns gray and disabled.
                case InstalledAndNoFile:
                    setDownloadBtnText(com.m4399.libs.R.string.recommend_app_download_status_installed);
                    mIsCloseDialogWhenRightBtnClick = false;
                    break;
                case Installed:
                    setDownloadBtnText(com.m4399.libs.R.string.recommend_app_download_status_installed);
                    mIsCloseDialogWhenRightBtnClick = false;
                    break;
                default:
                    break;
            }
        } else {
            // With no task, the result depends on whether pkgName is installed. The installed
            // branch does not touch the flag, so it keeps its previous value; the not-installed
            // branch sets it true.
            boolean isInstalled = ApkInstallHelper.checkInstalled(pkgName, ApplicationBase.getApplication());
            if (isInstalled) {
                setDownloadBtnText(com.m4399.libs.R.string.recommend_app_download_status_installed);
            } else {
                setDownloadBtnText(com.m4399.libs.R.string.recommend_app_download_status_download);
                mIsCloseDialogWhenRightBtnClick = true;
            }
        }
    }

    public Button getRightButton() {
        // mRightButton is inherited from DialogWithButtons.
        return mRightButton;
    }

    public ImageView getIconView() {
        return mIcon;
    }
    /**
     * Changing text needs no wait, but the styling is posted with a 10 ms delay on a Handler bound
     * to the calling thread's Looper, so this must be called on a thread that has one. Several
     * quick calls each post their own styling, and they run in posting order.
     */
    public void setDownloadBtnText(final int resourceId) {
        mRightButton.setText(getContext().getString(resourceId));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-enabled on every run so a disable from an earlier installed or installing
                // label does not carry over.
                mRightButton.setEnabled(true);
                if (mRightBtnTextColors == null) {
                    // Captured on the first run, before any gray color has been set, so later runs
                    // restore the button's original colors.
                    mRightBtnTextColors = mRightButton.getTextColors();
                }
                mRightButton.setTextColor(mRightBtnTextColors);
                //安装
                if (com.m4399.libs.R.string.recommend_app_download_status_install == resourceId) {
                    // The install label gets an orange background.
                    mRightButton.setBackgroundResource(com.m4399.libs.R.drawable.m4399_xml_selector_btn_orange);
                } else if (com.m4399.libs.R.string.recommend_app_download_status_installed == resourceId) {
                    //已安装
                    mRightButton.setBackgroundResource(com.m4399.libs.R.drawable.m4399_xml_selector_btn_gray);
                    mRightButton.setEnabled(false);
                    // The button starts enabled; only the installed and installing states
                    // disable it.
                    mRightButton.setTextColor(getContext().getResources().getColor(com.m4399.libs.R.color.hui_999999));
                } else if (com.m4399.libs.R.string.game_download_status_installing == resourceId) {
                    // Installing is gray and disabled but keeps the restored text color, unlike
                    // the installed case.
                    mRightButton.setBackgroundResource(com.m4399.libs.R.drawable.m4399_xml_selector_btn_gray);
                    mRightButton.setEnabled(false);
                } else {
                    // All remaining labels, such as download, continue, wait and pause, get a
                    // green background.
                    mRightButton.setBackgroundResource(com.m4399.libs.R.drawable.m4399_xml_selector_btn_green);
                }
            }
        }, 10);
    }
}
