// Stand-in for the host's header of a forum-style game hub: the game's icon, the hub's title and members,
// the join button (or "joined") and, for an installed game, the play button.
package com.m4399.libs.ui.views.gamehub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.libs.helpers.ApkInstallHelper;
import com.m4399.libs.models.gamehub.GameHubBasicInfoModel;

public class GameHubDetailForumStyleHeader extends LinearLayout {
    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mMembers;
    private final Button mJoin;
    private final Button mPlay;

    public GameHubDetailForumStyleHeader(Context context) {
        this(context, null);
    }

    public GameHubDetailForumStyleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(16, 16, 16, 16);
        mIcon = new ImageView(context);
        mIcon.setBackgroundColor(0xffbbbbbb);
        addView(mIcon, new LayoutParams(96, 96));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mMembers = new TextView(context);
        texts.addView(mTitle);
        texts.addView(mMembers);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mJoin = new Button(context);
        mPlay = new Button(context);
        mPlay.setText("玩游戏");
        mPlay.setVisibility(GONE);
        addView(mJoin);
        addView(mPlay);
    }

    public void setPaddingBottom(int padding) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), padding);
    }

    public void bindDataToView(GameHubBasicInfoModel model) {
        mTitle.setText(model.getTitle());
        mMembers.setText(model.getNumUser() + "人");
    }

    public void setSubscribeStatus(boolean joined, String packageName, boolean isNetworkRefresh) {
        mJoin.setText(joined ? "已加入" : "加入");
        mJoin.setEnabled(!joined);
        mPlay.setVisibility(ApkInstallHelper.checkInstalled(packageName, getContext()) ? VISIBLE : GONE);
    }

    public void setOnJoinClickListener(OnClickListener listener) {
        mJoin.setOnClickListener(listener);
    }

    public void setOnIconClickListener(OnClickListener listener) {
        mIcon.setOnClickListener(listener);
    }

    public void setOnPlayClickListener(OnClickListener listener) {
        mPlay.setOnClickListener(listener);
    }

    /** Whether the hub's title is still on the screen. */
    public boolean isTitleShown() {
        int[] location = new int[2];
        mTitle.getLocationOnScreen(location);
        return isShown() && location[1] + mTitle.getHeight() > 0;
    }
}
