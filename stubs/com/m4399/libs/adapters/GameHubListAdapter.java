// Stand-in for the host's game-hub list adapter: a row per hub with its title, member count and joined
// state, which joins or quits the hub when tapped; a tap on the row opens the hub's page through the plug-in
// router.
package com.m4399.libs.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.libs.ApplicationBase;
import com.m4399.libs.R;
import com.m4399.libs.controllers.gamehub.GameHubOptListener;
import com.m4399.libs.models.gamehub.GameHubOpt;
import com.m4399.libs.models.gamehub.GameHubDataModel;
import com.m4399.libs.models.gamehub.GameHubListType;
import com.m4399.libs.utils.ArrayListEx;

public class GameHubListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final Context mContext;
    private ArrayListEx<GameHubDataModel> mData;
    private GameHubListType mGameHubListType = GameHubListType.Hot;

    public GameHubListAdapter(Context context, ArrayListEx<GameHubDataModel> data) {
        mContext = context;
        setRows(data);
    }

    public void setGameHubListType(GameHubListType type) {
        mGameHubListType = type;
    }

    public GameHubListType getGameHubListType() {
        return mGameHubListType;
    }

    public void setDataSource(ArrayListEx<GameHubDataModel> data) {
        setRows(data);
        notifyDataSetChanged();
    }

    // the adapter keeps its own copy of the rows, so a reset of the caller's list leaves the shown rows alone
    private void setRows(ArrayListEx<GameHubDataModel> data) {
        mData = data == null ? null : new ArrayListEx<>(data);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public GameHubDataModel getItem(int position) {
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
        GameHubDataModel model = getItem(position);
        ((TextView) row.getChildAt(0)).setText(model.getTitle());
        ((TextView) row.getChildAt(1)).setText(mContext.getString(R.string.gamehub_list_members, model.getNumUser()));
        TextView join = (TextView) row.getChildAt(2);
        join.setText(model.isJoined() ? R.string.gamehub_list_joined : R.string.gamehub_list_join);
        // the join state is the join/quit button: it runs the plug-in's join/quit callback for the user
        GameHubOptListener opt = new GameHubOptListener(mContext);
        opt.setId(model.getId());
        opt.setForumsID(String.valueOf(model.getForumsId()));
        opt.setGameHubOpt(model.isJoined() ? GameHubOpt.QUIT : GameHubOpt.JOIN);
        join.setOnClickListener(opt);
        return row;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - (parent instanceof android.widget.ListView
                ? ((android.widget.ListView) parent).getHeaderViewsCount() : 0);
        if (index < 0 || index >= getCount()) {
            return;
        }
        GameHubDataModel model = getItem(index);
        Bundle bundle = new Bundle();
        bundle.putInt("intent.extra.gamehub.id", model.getId());
        bundle.putInt("intent.extra.gamehub.forums.id", model.getForumsId());
        bundle.putString("intent.extra.gamehub.name", model.getTitle());
        ApplicationBase.getApplication().getRouterManager().getPluginRouter().openPlugin(mContext, com.m4399.libs.manager.router.RouterManager.PLUGIN,
                "controllers.gamehub.GameHubDetailForumStyleActivity", bundle);
    }
}
