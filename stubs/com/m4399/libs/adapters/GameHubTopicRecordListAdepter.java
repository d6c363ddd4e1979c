// Stand-in for the host's topic list adapter: one row per topic (subject, author, replies); the topics
// read are kept in the app's preferences and their rows shown dimmed.
package com.m4399.libs.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.libs.models.gamehub.GameHubTopicInfoModel;

import java.util.ArrayList;

public class GameHubTopicRecordListAdepter extends BaseAdapter {
    private static final String PREFS = "gamehub_topic_read";
    private static final int READ_COLOR = Color.GRAY;
    private static final int UNREAD_COLOR = Color.BLACK;
    private final Context mContext;
    private ArrayList<GameHubTopicInfoModel> mTopics = new ArrayList<>();

    public GameHubTopicRecordListAdepter(Context context) {
        mContext = context;
    }

    public void setDataSource(ArrayList<GameHubTopicInfoModel> topics) {
        mTopics = topics == null ? new ArrayList<GameHubTopicInfoModel>() : topics;
        notifyDataSetChanged();
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveTopicReadRecord(int tid) {
        prefs().edit().putBoolean(String.valueOf(tid), true).apply();
    }

    public boolean isTopicRead(int tid) {
        return prefs().getBoolean(String.valueOf(tid), false);
    }

    /** Shows the row at the list position (headers counted) as read. */
    public void setTopicToReadedByPosition(int position, View view, AdapterView<?> parent) {
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildAt(0) instanceof TextView) {
            ((TextView) ((ViewGroup) view).getChildAt(0)).setTextColor(READ_COLOR);
        }
    }

    @Override
    public int getCount() {
        return mTopics.size();
    }

    @Override
    public Object getItem(int position) {
        return mTopics.get(position);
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
            row.addView(new TextView(mContext));
            row.addView(new TextView(mContext));
        }
        GameHubTopicInfoModel topic = mTopics.get(position);
        TextView subject = (TextView) row.getChildAt(0);
        subject.setText(topic.getSubject());
        subject.setTextColor(isTopicRead(topic.getTid()) ? READ_COLOR : UNREAD_COLOR);
        ((TextView) row.getChildAt(1)).setText(topic.getAuthor() + " · " + topic.getNumReply());
        return row;
    }
}
