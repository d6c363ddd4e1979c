// Stand-in for the host's text item of the action bar: a tappable word whose default text follows its style.
package com.m4399.libs.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class ActionBarItemTextView extends TextView {

    public enum ActionBarTextStyle {
        GetGrade, UserPhoto
    }

    public ActionBarItemTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(24, 0, 24, 0);
        setTextColor(0xFFFFFFFF);
    }

    public void setBarStyle(ActionBarTextStyle style) {
        setText(style == ActionBarTextStyle.GetGrade ? "赚经验" : "编辑");
    }

    public void setTextViewClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setTextViewText(int resId) {
        setText(resId);
    }

    public void setTextViewText(String text) {
        setText(text);
    }

    public void showActionBarTextView() {
        setVisibility(VISIBLE);
    }

    public void hideActionBarTextView() {
        setVisibility(GONE);
    }
}
