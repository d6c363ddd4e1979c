// Stand-in for the host's click on a post's picture: the host's picture viewer is asked for (recorded).
package com.m4399.libs.controllers.zone;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.m4399.libs.manager.router.RouterManager;

public class ZoneListViewChildItemClickListener {
    public static final String PICTURES_ROUTE = "host://picture/detail";
    protected final Context mContext;

    public ZoneListViewChildItemClickListener(Context context) {
        mContext = context;
    }

    public void OnViewChildItemClickListener(View view, int position) {
        Bundle extras = new Bundle();
        extras.putInt("intent.extra.picture.position", position);
        RouterManager.record(PICTURES_ROUTE, extras);
    }
}
