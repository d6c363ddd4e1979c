// Stand-in for the host's popup of a layout whose items each run their listener and close the popup.
package com.m4399.libs.ui.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {

    public interface PopupWindowItemClickListener {
        void onItemClick();
    }

    public CustomPopupWindow(Context context, int layoutRes, ViewGroup root, boolean focusable) {
        super(LayoutInflater.from(context).inflate(layoutRes, root, false), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        setBackgroundDrawable(new ColorDrawable());
    }

    public void setItemsClickListener(int[] ids, final PopupWindowItemClickListener[] listeners) {
        for (int i = 0; i < ids.length; i++) {
            final PopupWindowItemClickListener listener = listeners[i];
            getContentView().findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    listener.onItemClick();
                }
            });
        }
    }
}
