// Stand-in for the host's download helper: a cell with no download task shows play for an installed
// package, else download.
package com.m4399.libs.helpers;

import android.content.Context;

import com.m4399.libs.ui.views.DownloadListViewCell;

public class DownloadHelper {
    public static void onDownloadStatusChanged(Context context, String packageName, DownloadListViewCell cell) {
        cell.showWithoutTask(ApkInstallHelper.checkInstalled(packageName, context));
    }
}
