// Stand-in for the host's picture tap: the host shows the pictures (the view's tag) from the tapped one;
// the request is recorded (host.picture.detail) and nothing opens.
package com.m4399.libs.controllers.zone;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.m4399.libs.manager.router.RouterManager;

import java.util.ArrayList;

public class ZoneListViewChildItemClickListener {
    public ZoneListViewChildItemClickListener(Context context) {
    }

    public void OnViewChildItemClickListener(View view, int position) {
        Bundle extras = new Bundle();
        extras.putInt("position", position);
        if (view.getTag() instanceof ArrayList) {
            extras.putStringArrayList("pictures", new ArrayList<>((ArrayList<String>) view.getTag()));
        }
        RouterManager.record("host.picture.detail", extras);
    }
}
