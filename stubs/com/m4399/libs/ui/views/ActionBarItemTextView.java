// Stand-in for the host's text item of the action bar: a tappable word whose default text follows its style.
package com.m4399.libs.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import com.m4399.libs.R;
import com.m4399.libs.utils.DensityUtils;

public class ActionBarItemTextView extends TextView {

    public enum ActionBarTextStyle {
        GetGrade, UserPhoto, Publish
    }

    public ActionBarItemTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(24, 0, 24, 0);
        setTextColor(0xFFFFFFFF);
    }

    public void setBarStyle(ActionBarTextStyle style) {
        if (style == ActionBarTextStyle.Publish) {
            setText(R.string.actionbar_publish);
            setBackgroundColor(0xff1f7a2c);
        } else {
            setText(style == ActionBarTextStyle.GetGrade ? "赚经验" : "编辑");
        }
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

    /** The size in dp. */
    public void setHeightAndWidth(int width, int height) {
        setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dip2px(getContext(), width),
                DensityUtils.dip2px(getContext(), height)));
    }
}
