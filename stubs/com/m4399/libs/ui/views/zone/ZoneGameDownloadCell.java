// Stand-in for the host's download button of a game named in a post: it shows the game's package state.
package com.m4399.libs.ui.views.zone;

import android.content.Context;
import android.widget.Button;

import com.m4399.libs.helpers.ApkInstallHelper;

public class ZoneGameDownloadCell extends Button {
    public ZoneGameDownloadCell(Context context) {
        super(context);
    }

    public void bindDownloadCellView(String packageName) {
        setText(ApkInstallHelper.checkInstalled(packageName, getContext()) ? "打开" : "下载");
    }
}
