// Stand-in for the host's game list row: icon, name, a line of details and the download button, built in
// code; the button follows the game's download task.
package com.m4399.libs.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.libs.R;
import com.m4399.libs.models.GameInfoModel;
import com.m4399.libs.utils.DensityUtils;
import com.m4399.libs.utils.ImageUtils;

public class GameListViewCell extends DownloadListViewCell {
    public enum GameListViewCellStyle {
        DefaultStyle, GuestStyle, RankStyle, NewGameTestStyle
    }

    /** The corner mark of a game's icon, by its server code; NONE shows none. */
    public enum GameIconTag {
        NONE(0), NEW(1), HOT(2);

        private final int mCode;

        GameIconTag(int code) {
            mCode = code;
        }

        public static GameIconTag valueOf(int code) {
            for (GameIconTag tag : values()) {
                if (tag.mCode == code) {
                    return tag;
                }
            }
            return NONE;
        }

        public int getFlagDrawableResId() {
            return this == NONE ? 0 : R.drawable.m4399_png_game_icon_tag;
        }
    }

    private final ImageView mIcon;
    private final TextView mName;
    private final TextView mInfo;
    private final Button mDownload;
    private final Button mCancel;
    private int mRankGameType;

    public GameListViewCell(Context context, GameListViewCellStyle style) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dip2px(context, 8);
        setPadding(pad, pad, pad, pad);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(DensityUtils.dip2px(context, 48), DensityUtils.dip2px(context, 48)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        mName = new TextView(context);
        mInfo = new TextView(context);
        texts.addView(mName);
        texts.addView(mInfo);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mCancel = new Button(context);
        mCancel.setText(R.string.close);
        mCancel.setFocusable(false);
        addView(mCancel);
        mDownload = new Button(context);
        mDownload.setFocusable(false);
        addView(mDownload);
    }

    public void bindCommonUIData(GameInfoModel model) {
        mName.setText(model.getAppName());
        ImageUtils.displayImage(model.getIconUrl(), mIcon, R.drawable.m4399_png_game_icon_tag);
    }

    /** The guess list's row also shows the game's size. */
    public void bindGuessUIData(GameInfoModel model) {
        mInfo.setText(com.m4399.libs.utils.StringUtils.formatFileSize(model.getDownloadSize()));
    }

    public void setRankGameType(int type) {
        mRankGameType = type;
    }

    public void setCancelBtnVisibility(int visibility) {
        mCancel.setVisibility(visibility);
    }

    @Override
    public Button getDownloadBtn() {
        return mDownload;
    }

    public void setOnDownloadButtonClick(View.OnClickListener listener) {
        mDownload.setOnClickListener(listener);
    }

    public View getGameIconView() {
        return mIcon;
    }

    public void setDownloadBtn(String text, int textColor, int background) {
        mDownload.setText(text);
        mDownload.setTextColor(getResources().getColor(textColor));
        mDownload.setBackgroundColor(getResources().getColor(background));
    }

    @Override
    protected void showDownload() {
        showDownloadButton(R.string.game_download_status_download, R.drawable.m4399_xml_selector_btn_green);
    }

    @Override
    protected void showRunning() {
        showDownloadButton(R.string.recommend_app_download_status_pause, R.drawable.m4399_xml_selector_btn_green);
    }

    @Override
    protected void showPaused() {
        showDownloadButton(R.string.recommend_app_download_status_continue, R.drawable.m4399_xml_selector_btn_green);
    }

    @Override
    protected void showInstall() {
        showDownloadButton(R.string.recommend_app_download_status_install, R.drawable.m4399_xml_selector_btn_orange);
    }

    @Override
    protected void showPlay() {
        showDownloadButton(R.string.recommend_app_download_status_installed, R.drawable.m4399_xml_selector_btn_gray);
    }
}
