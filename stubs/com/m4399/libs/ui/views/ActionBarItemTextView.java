// Stand-in for the host's text item in the action bar (the "publish" button).
package com.m4399.libs.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m4399.libs.R;
import com.m4399.libs.utils.DensityUtils;

public class ActionBarItemTextView extends TextView {

    public enum ActionBarTextStyle {
        Publish
    }

    public ActionBarItemTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setBarStyle(ActionBarTextStyle style) {
        setText(R.string.actionbar_publish);
        setTextColor(0xffffffff);
        setBackgroundColor(0xff1f7a2c);
    }

    /** The size in dp. */
    public void setHeightAndWidth(int width, int height) {
        setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dip2px(getContext(), width),
                DensityUtils.dip2px(getContext(), height)));
    }
}
