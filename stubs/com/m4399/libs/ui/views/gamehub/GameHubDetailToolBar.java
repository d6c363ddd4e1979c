// Stand-in for the host's game hub tool bar in the action bar: the message box with its unread count
// and the exit-hub button.
package com.m4399.libs.ui.views.gamehub;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class GameHubDetailToolBar extends LinearLayout {
    private final Button mMessageBox;
    private final Button mExit;

    public GameHubDetailToolBar(Context context) {
        super(context);
        mMessageBox = new Button(context);
        mExit = new Button(context);
        mExit.setText("退出");
        addView(mMessageBox);
        addView(mExit);
        setMessageNumber(0);
    }

    public void setGameHubMessageBoxClickListener(OnClickListener listener) {
        mMessageBox.setOnClickListener(listener);
    }

    public void setGameHubExitClickListener(OnClickListener listener) {
        mExit.setOnClickListener(listener);
    }

    public void showExitGameHubButton() {
        mExit.setVisibility(View.VISIBLE);
    }

    public void hideExitGameHubButton() {
        mExit.setVisibility(View.GONE);
    }

    public void setMessageNumber(int number) {
        mMessageBox.setText(number > 0 ? "消息 " + number : "消息");
    }
}
