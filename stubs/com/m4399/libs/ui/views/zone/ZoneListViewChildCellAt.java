// Stand-in for the host's line of the friends a post names ("@nick").
package com.m4399.libs.ui.views.zone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.m4399.libs.models.zone.ZoneFeedContentModel;

import java.util.ArrayList;

public class ZoneListViewChildCellAt extends TextView {
    public ZoneListViewChildCellAt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAtPeoples(ArrayList<ZoneFeedContentModel.Aim> aims) {
        StringBuilder text = new StringBuilder();
        for (ZoneFeedContentModel.Aim aim : aims) {
            text.append(text.length() == 0 ? "" : " ").append('@').append(aim.getNick());
        }
        setText(text);
    }
}
