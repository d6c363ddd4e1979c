/*
 * Backs a friend picker with sticky section headers and a section index, where the user can tick
 * at most MAX_FRIEND_AT_COUT friends. setDataSource joins the per-section lists, in title order,
 * into one flat list and records where each section starts; getHeaderView, getSectionForPosition
 * and getPositionForSection all read those starts. A tick comes either from a row's check box or
 * from onItemClick. Both paths run updateCheckFriendsData, which flips the flag on every row with
 * that ptuid and redraws the visible cells that mapCell has recorded. They then add or remove the
 * model in mSelectedFriendData and pass that list to the OnFriendsCheckListener.
 */
package com.m4399.gamecenter.pluginone.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.models.IFriendListDataModel;
import com.m4399.libs.ui.views.user.UserFriendListViewCell;
import com.m4399.libs.ui.views.user.UserFriendListViewSection;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class GameHubFriendsListAdapter extends BaseAdapter implements StickyListHeadersAdapter,
        SectionIndexer,
        AdapterView.OnItemClickListener {

    public static final String TAG = "UserFriendListAdapter";
    /**
     * Keys have the form "position_ptuid". mapCell drops a view's old key before adding its new
     * one, so each cell view sits under one key at most.
     */
    private Map<String, UserFriendListViewCell> mVisibleCell; //可见 UserFriendListViewCell

    private ArrayList<IFriendListDataModel> mDataSource;
    private ArrayList<IFriendListDataModel> mSelectedFriendData;
    /**
     * Entry i is the flat position of the first friend in section i, so the values rise in section
     * order.
     */
    private ArrayList<Integer> mSectionIndices;
    private String[] mSectionTitles;
    private Context mContext;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private OnFriendsCheckListener checkListener;
    private HashMap<String, Boolean> mSelectedPtidMap;
    /**
     * Built once in the constructor from the string resource and the limit.
     */
    private String maxAtTips;
    public static final int MAX_FRIEND_AT_COUT = 10;//一次最多能@的好友数量

    //选中事件的接口
    public interface OnFriendsCheckListener {
        void onCheckBoxChanged(ArrayList<IFriendListDataModel> checkData);
    }

    /**
     * friendsData must hold a list for every title in sectionTitles, because setDataSource adds
     * each list without a null check.
     */
    public GameHubFriendsListAdapter(Context context, TreeMap<String, ArrayList<IFriendListDataModel>> friendsData,
                                     ArrayList<String> sectionTitles) {
        this.mSelectedFriendData = new ArrayList<>();
        this.mSelectedPtidMap = new HashMap<>();
        this.mVisibleCell = new HashMap<String, UserFriendListViewCell>();
        this.mContext = context;
        setDataSource(friendsData, sectionTitles);

        maxAtTips = String.format(Locale.CHINA, context.getResources().getString(R.string.gamehub_you_could_at_max),
                MAX_FRIEND_AT_COUT);
    }

    public void setDataSource(TreeMap<String, ArrayList<IFriendListDataModel>> friendsData,
                              ArrayList<String> sectionTitles) {
        // Example: titles [A, B], where A holds 3 friends and B holds 2, give mSectionIndices [0,
        // 3] and five rows, with A's friends at 0 to 2 and B's at 3 and 4.
        this.mSectionTitles = sectionTitles.toArray(new String[sectionTitles.size()]);
        this.mDataSource = new ArrayList<>();
        this.mSectionIndices = new ArrayList<>();

        for (String section : sectionTitles) {
            mSectionIndices.add(mDataSource.size());

            // A title with no entry gives null here, and addAll then throws, so every title needs
            // a list.
            ArrayList<IFriendListDataModel> items = friendsData.get(section);
            mDataSource.addAll(items);
        }

        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list as it is, so later ticks add to and remove from that same list. The
     * rows' flags are not changed here; getView marks a model as checked when it draws a row whose
     * model is in the list.
     */
    public void setSelectedFriendData(ArrayList<IFriendListDataModel> data) {
        this.mSelectedFriendData = data;

        if (checkListener != null) {
            checkListener.onCheckBoxChanged(mSelectedFriendData);
        }
    }

    @Override
    public int getCount() {
        return mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, and onItemClick depends on this because it uses the id as the index
        // into the list.
        return position;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        UserFriendListViewSection headerView = (UserFriendListViewSection) convertView;
        if (headerView == null) {
            headerView = new UserFriendListViewSection(mContext);
        }

        // The header title is found by looking up the row's section in mSectionTitles.
        int section = getSectionForPosition(position);
        String title = mSectionTitles[section];
        headerView.setTitle(title);
        return headerView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserFriendListViewCell cellView = (UserFriendListViewCell) convertView;
        if (cellView == null) {
            cellView = new UserFriendListViewCell(mContext);
        }

        final IFriendListDataModel model = mDataSource.get(position);
        // Opens the user home page for this row's ptuid, passing an empty nick title.
        cellView.getFriendIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击前往个人主页
                Bundle bundle = new Bundle();
                bundle.putString("intent.extra.goto.user.homepage.title.nick", "");
                bundle.putString("intent.extra.goto.user.homepage.user.ptuid", model.getPtUid());
                ApplicationBase.getApplication().getRouterManager().getPluginRouter().openPlugin(mContext,
                        "com.m4399.gamecenter.pluginone",
                        "com.m4399.gamecenter.pluginone.controllers.user.UserHomePageActivity",
                        bundle);
            }
        });

        //重建时需要重新勾选
        if (mSelectedFriendData != null) {
            for (int i = 0; i < mSelectedFriendData.size(); i++) {
                // This only sets the flag; a row whose model is not in the list keeps whatever
                // flag it already has.
                if (mSelectedFriendData.contains(model)) {
                    model.setIsChecked(true);
                    break;
                }
            }
        }

        if (model != null) {
            cellView.setIcon(model.getSface());

            if (TextUtils.isEmpty(model.getRemark())) {
                cellView.setName(model.getNick());
            } else {
                cellView.setRemark(model.getRemark(), model.getNick());
            }

            cellView.toggleCheckBox(model.isChecked());
            // The tag holds the model bound on this pass, so the click handler reads the friend
            // this view shows now, even after the view has been reused.
            cellView.getCheckBox().setTag(model);
            cellView.getCheckBox().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    IFriendListDataModel data = (IFriendListDataModel) checkBox.getTag();
                    boolean checked = data.isChecked();
                    // The tap has already toggled the box. It is reset here, and
                    // updateCheckFriendsData then sets the box on each visible cell from the
                    // model, so the widget follows the model. If the limit is hit, the box stays
                    // unticked.
                    checkBox.setChecked(false);
                    // Example: with ten friends selected, ticking an eleventh gives 10 + 1 > 10,
                    // so the toast shows and nothing changes. Unticking a friend always takes the
                    // else branch.
                    if (!checked && mSelectedFriendData != null && mSelectedFriendData.size() + 1 > MAX_FRIEND_AT_COUT) {
                        ToastUtils.showToast(maxAtTips);
                    } else {
                        updateCheckFriendsData(data);
                        if (data.isChecked()) {
                            if (mSelectedFriendData != null && !mSelectedFriendData.contains(data)) {
                                mSelectedFriendData.add(data);
                            }
                        } else {
                            if (mSelectedFriendData != null && mSelectedFriendData.contains(data)) {
                                mSelectedFriendData.remove(data);
                            }
                        }
                        if (checkListener != null) {
                            checkListener.onCheckBoxChanged(mSelectedFriendData);
                        }
                    }
                }
            });
            cellView.showCheckBox(true);
        }

        mapCell(cellView, model.getPtUid(), position);

        return cellView;
    }

    /**
     * A reused view may still be stored under the key of the row it showed before. Removing that
     * key before adding the new one stops updateCheckFriendsData from redrawing a cell that now
     * shows another friend.
     */
    private void mapCell(UserFriendListViewCell cellView, String ptuid, int position) {
        for (String savedTag : mVisibleCell.keySet()) {
            if (mVisibleCell.get(savedTag).equals(cellView)) {
                mVisibleCell.remove(savedTag);
                break;
            }
        }
        mVisibleCell.put(String.valueOf(position) + "_" + ptuid, cellView);
    }

    private void updateCheckFriendsData(IFriendListDataModel data) {
        // The new state is worked out once from the tapped model and then applied to every row
        // with the same ptuid, so a friend listed in more than one section stays in step.
        boolean checked = !data.isChecked();
        for (IFriendListDataModel cellData : mDataSource) {
            if (cellData.getPtUid().equals(data.getPtUid())) {
                cellData.setIsChecked(checked);
            }
        }

        for (String cellKey : mVisibleCell.keySet()) {
            // Example: the key "12_abc" splits into ["12", "abc"], and keys[1] is the ptuid that
            // is compared.
            String[] keys = cellKey.split("_");
            if (data.getPtUid().equals(keys[1])) {
                UserFriendListViewCell visibleCell = mVisibleCell.get(cellKey);
                if (visibleCell != null) {
                    visibleCell.getCheckBox().setChecked(data.isChecked());
                }
            }
        }
    }

    @Override
    public Object[] getSections() {
        return mSectionTitles;
    }

    @Override
    public int getPositionForSection(int section) {
        // A section out of range is clamped to the last or first section. With starts [0, 3],
        // section 5 becomes 1 and returns position 3.
        if (section >= mSectionIndices.size()) {
            section = mSectionIndices.size() - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section just before the first start that is greater than the position. With
        // starts [0, 3], position 2 stops at i = 1 and gives 0, and position 4 finds no greater
        // start and gives the last section, 1.
        for (int i = 0; i < mSectionIndices.size(); i++) {
            if (position < mSectionIndices.get(i)) {
                return i - 1;
            }
        }
        return mSectionIndices.size() - 1;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows in the same section share a header id, so they share one sticky header.
        return getSectionForPosition(position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id is used as the list index, because getItemId returns the position; negative ids
        // are ignored.
        if (id >= 0) {
            MyLog.d(TAG, "position=" + position);
            MyLog.d(TAG, "id=" + id);
            IFriendListDataModel data = (IFriendListDataModel) getItem((int) id);
            // At the limit, only unticking goes through. Below the limit, updateCheckFriendsData
            // toggles either way. When the toast shows, the model stays unticked, so the sync
            // below adds nothing.
            if (mSelectedFriendData != null && mSelectedFriendData.size() >= MAX_FRIEND_AT_COUT) {
                if (!data.isChecked()) {
                    ToastUtils.showToast(maxAtTips);
                } else {
                    updateCheckFriendsData(data);
                }
            } else {
                updateCheckFriendsData(data);
            }

            if (data.isChecked()) {
                if (mSelectedFriendData != null && !mSelectedFriendData.contains(data)) {
                    mSelectedFriendData.add(data);
                }
            } else {
                if (mSelectedFriendData != null && mSelectedFriendData.contains(data)) {
                    mSelectedFriendData.remove(data);
                }
            }
            if (checkListener != null) {
                checkListener.onCheckBoxChanged(mSelectedFriendData);
            }

            // The outer listener runs only after the selection has been updated and reported.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(parent, view, position, id);
            }
        }
    }

    public void setOnFriendsCheckListener(OnFriendsCheckListener listener) {
        this.checkListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
