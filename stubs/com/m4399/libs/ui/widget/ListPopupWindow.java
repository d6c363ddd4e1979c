// Stand-in for the host's drop-down menu under the action bar: one row per entry (icon and text).
package com.m4399.libs.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.m4399.libs.utils.KeyValueEntry;

import java.util.ArrayList;

public class ListPopupWindow extends PopupWindow {

    public interface OnListPopupWindowClickListener {
        void onItemClick(View view, int position);
    }

    private final LinearLayout mList;
    private final View mAnchor;
    private OnListPopupWindowClickListener mListener;

    public ListPopupWindow(Context context, ArrayList<KeyValueEntry> entries, View anchor) {
        super(context);
        mAnchor = anchor;
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < entries.size(); i++) {
            final int position = i;
            TextView row = new TextView(context);
            row.setPadding(24, 16, 24, 16);
            row.setCompoundDrawablePadding(12);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(v, position);
                    }
                }
            });
            mList.addView(row);
            updateText(i, entries.get(i).string, entries.get(i).drawable);
        }
        setContentView(mList);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnItemClickListener(OnListPopupWindowClickListener listener) {
        mListener = listener;
    }

    public void show() {
        showAsDropDown(mAnchor);
    }

    /** The row's text and icon. */
    public void updateText(int index, int stringRes, int drawableRes) {
        TextView row = (TextView) mList.getChildAt(index);
        row.setText(stringRes);
        row.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }
}
