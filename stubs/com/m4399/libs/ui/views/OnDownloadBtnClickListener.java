// Stand-in for the host's download button listener of game lists.
package com.m4399.libs.ui.views;

import com.m4399.libs.models.GameInfoModel;

public interface OnDownloadBtnClickListener {
    void onDownloadBtnClick(GameInfoModel model, int position);
}
