// Stand-in for the host's fans/follow list adapter: a row per user with the name (remark, else nick), the
// mood and the follow relation.
package com.m4399.libs.controllers.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.libs.R;
import com.m4399.libs.models.user.UserAttentionModel;
import com.m4399.libs.utils.RemarkUtil;

import java.util.ArrayList;
import java.util.List;

public class UserAttentionAdapter extends BaseAdapter {
    private final Context mContext;
    private List<UserAttentionModel> mData = new ArrayList<>();

    public UserAttentionAdapter(Context context) {
        mContext = context;
    }

    public void setDataSource(List<UserAttentionModel> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public UserAttentionModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(24, 16, 24, 16);
            for (int i = 0; i < 3; i++) {
                row.addView(new TextView(mContext));
            }
        }
        UserAttentionModel model = getItem(position);
        ((TextView) row.getChildAt(0)).setText(RemarkUtil.getRemark(model.getPtUid(), model.getNick()));
        ((TextView) row.getChildAt(1)).setText(model.getFeel());
        int state;
        switch (model.getAttentionState()) {
            case attentionEachOther:
                state = R.string.user_attention_each_other;
                break;
            case attentionHeSingle:
                state = R.string.user_attention_followed;
                break;
            default:
                state = R.string.user_attention_follow;
        }
        ((TextView) row.getChildAt(2)).setText(state);
        return row;
    }
}
