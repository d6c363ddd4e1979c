// Stand-in for the host's "clear search history" list footer.
package com.m4399.libs.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.m4399.libs.R;

public class SearchHistoryClearFooterView extends TextView {
    public SearchHistoryClearFooterView(Context context) {
        super(context);
        setText(R.string.search_history_clear);
        setGravity(Gravity.CENTER);
        setPadding(0, 32, 0, 32);
    }
}
