/*
 * Shows one kind of activity list in a pull-to-refresh list and opens a detail plugin screen when
 * a row is tapped. The list kind is set by setActivityType before creation, or restored from the
 * saved state. It picks the load timing, the empty message, the analytics event and whether the
 * favorite broadcasts apply. onCreate builds the data provider, initView wraps the provider's
 * activities in ActivityListAdapter, and each data change copies the provider's list into
 * mActivitiesInfoModels and the adapter. For the "my" kind, the fragment registers with the
 * hosting ActivitiesTabActivity to follow edit mode, and favorite broadcasts edit the shown list
 * in place.
 */
package com.m4399.gamecenter.pluginone.controllers.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.activities.ActivitiesInfoModel;
import com.m4399.gamecenter.pluginone.providers.activities.ActivitiesListDataProvider;
import com.m4399.gamecenter.pluginone.view.activities.ActivitiesListViewCell;
import com.m4399.libs.ActivityListType;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.PullToRefreshNetworkListFragment;
import com.m4399.libs.manager.favorites.CollectTypeEnum;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.quickadapter.BaseQuickAdapter;
import com.m4399.libs.router.IPluginRouter;
import com.m4399.libs.utils.UMengEventUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActivitiesListFragment extends PullToRefreshNetworkListFragment
        implements AdapterView.OnItemClickListener, OnEditModeChangedListener {

    /**
     * Bundle key under which the list kind's integer code is saved, so a recreated fragment can
     * restore the kind in onCreate.
     */
    private static final String ACTIVITIES_TYPE = "activity_type_code";

    private ActivitiesListDataProvider mActivityListDataProvider;
    private ActivityListAdapter mActivityListAdapter;
    /**
     * Defaults to the all-activities kind; setActivityType must run before onCreate, because
     * onCreate is where the kind is handed to the provider.
     */
    private ActivityListType mActivityListType = ActivityListType.ACTIVITIES_ALL;
    /**
     * Earn-money list id read from the intent; it stays 0 when the extra is missing.
     */
    private int mId;
    /**
     * Where the screen was opened from; only read when choosing the analytics event for the
     * new-game list.
     */
    private String mJumpFrom;

    public ActivitiesListFragment() {
        TAG = "ActivitiesListFragment";
    }

    public void setActivityType(ActivityListType activityType) {
        this.mActivityListType = activityType;
    }

    @Override
    protected IPageDataProvider getPagePageDataProvider() {
        return mActivityListDataProvider;
    }

    @Override
    protected void configurePageDataLoadWhen() {
        // The "my" list loads when the fragment becomes visible; every other kind, including any
        // kind not listed here, loads when the fragment starts.
        switch (mActivityListType) {
            case ACTIVITIES_MY:
                pageDataLoadWhen = PageDataLoadWhen.OnFragmentVisible;
                break;
            case ACTIVITIES_ALL:
            case ACTIVITIES_NEW_GAME:
            case ACTIVITIES_EARN_MONEY:
                pageDataLoadWhen = PageDataLoadWhen.OnFragmentStart;
                break;
            default:
                pageDataLoadWhen = PageDataLoadWhen.OnFragmentStart;
                break;
        }
    }

    /**
     * The list last pushed to the adapter; the broadcast receiver removes and re-inserts items in
     * this same reference and then pushes it to the adapter again.
     */
    private List<ActivitiesInfoModel> mActivitiesInfoModels;

    @Override
    protected void notifyUIUpdateWhenDataSetChanged() {
        mActivitiesInfoModels = mActivityListDataProvider.getActivities();
        mActivityListAdapter.setDataSource(mActivitiesInfoModels);
    }

    @Override
    protected void initView(ViewGroup root, Bundle savedInstanceState) {
        findPullToRefreshViewBy(R.id.activityPullListView);
        // Needs the provider that onCreate builds; the adapter copies the provider's current list
        // into its own array.
        mActivityListAdapter = new ActivityListAdapter(getActivity(), mActivityListDataProvider.getActivities());
        // Only the "my" list follows edit mode. A host that is not ActivitiesTabActivity makes the
        // cast throw, which is caught and printed, and the fragment then gets no edit-mode calls.
        if (mActivityListType == ActivityListType.ACTIVITIES_MY) {
            try {
                ActivitiesTabActivity activity = ((ActivitiesTabActivity) getActivity());
                activity.setOnActivityCollectEditListener(this);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        listView.setAdapter(mActivityListAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment has lost the kind set through setActivityType, so the kind is read
        // back from its saved code.
        if (savedInstanceState != null) {
            int activityTypeCode = savedInstanceState.getInt(ACTIVITIES_TYPE);
            mActivityListType = ActivityListType.valueOf(activityTypeCode);
        }
        mActivityListDataProvider = new ActivitiesListDataProvider();
        // initData may run before or after this; each hands mId on once the provider exists.
        mActivityListDataProvider.setEarnMoneyActivityId(mId);
        mActivityListDataProvider.setActivityListType(mActivityListType);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // With no intent, mJumpFrom stays null and mId stays 0.
        if (intent != null) {
            mJumpFrom = intent.getStringExtra("intent.extra.newgame.jump.from");
            mId = intent.getIntExtra("intent.extra.earn.money.list.id", 0);
            // Covers the case where initData runs after onCreate has already built the provider.
            if (mActivityListDataProvider != null) {
                mActivityListDataProvider.setEarnMoneyActivityId(mId);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved as its integer code and turned back into the kind by ActivityListType.valueOf in
        // onCreate.
        outState.putInt(ACTIVITIES_TYPE, mActivityListType.getCode());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_activities_list;
    }

    @Override
    protected EmptyUIDataSource getEmptyUIDataSource() {
        return new BaseEmptyUIDataSource(this) {
            @Override
            public int getMessage() {
                int message;
                // The all-activities kind and any other unlisted kind fall to the generic empty
                // message.
                switch (mActivityListType) {
                    case ACTIVITIES_NEW_GAME:
                        message = R.string.activity_list_newgame_activity_is_empty;
                        break;
                    case ACTIVITIES_EARN_MONEY:
                        message = R.string.activity_earnmoney_activity_is_empty;
                        break;
                    case ACTIVITIES_MY:
                        message = R.string.activity_list_my_favorite_is_empty;
                        break;
                    case ACTIVITIES_PHONE_GAME:
                        message = R.string.activity_list_phone_game_empty;
                        break;
                    default:
                        message = R.string.activity_list_empty;
                        break;
                }
                return message;
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows reporting an id of -1 are ignored.
        if (id == -1) {
            return;
        }
        List<ActivitiesInfoModel> activities = mActivityListDataProvider.getActivities();
        // getItemId returns the row position, so the id indexes the provider's list; for example,
        // the third row gives id 2 and activities.get(2).
        ActivitiesInfoModel activity = activities.get((int) id);
        Bundle data = new Bundle();
        data.putInt("intent.extra.activity.id", activity.getId());
        data.putString("intent.extra.activity.title", activity.getTitle());
        data.putString("intent.extra.activity.url", activity.getUrl());

        IPluginRouter router = ApplicationBase.getApplication().getRouterManager().getPluginRouter();
        // Opens the detail screen in the plugin package, passing the activity's id, title and url
        // in the bundle.
        router.openPlugin(getActivity(), "com.m4399.gamecenter.pluginone", "controllers.activities.ActivitiesDetailActivity",
                data);

        // The event depends on the list kind: the new-game list checks mJumpFrom first, and the
        // "my" list, the all-activities list and the new-game list without that jump source also
        // send the title.
        if (mActivityListType == ActivityListType.ACTIVITIES_NEW_GAME) {
            if (!TextUtils.isEmpty(mJumpFrom) && mJumpFrom.equals("-shiwan")) {
                UMengEventUtils.onEvent("ad_games_category_trial_game_activity_item");
            } else {
                UMengEventUtils.onEvent("app_newgame_activities", activity.getTitle());
            }
        } else if (mActivityListType == ActivityListType.ACTIVITIES_EARN_MONEY) {
            // earn-money lists send no event
        } else if (ActivityListType.ACTIVITIES_PHONE_GAME == mActivityListType) {
            UMengEventUtils.onEvent("ad_plaza_mobilegame_activity_item");
        } else if (mActivityListType == ActivityListType.ACTIVITIES_MY) {
            UMengEventUtils.onEvent("ad_activity_list_my", activity.getTitle());
        } else {
            UMengEventUtils.onEvent("ad_plaza_activity_list_name", activity.getTitle());
        }
    }

    @Override
    public String getTitle() {
        return mActivityListType.getName();
    }

    @Override
    public void onEditModeChanged(boolean isEdit) {
        mActivityListAdapter.setEdit(isEdit);
    }

    /**
     * Last item removed by an unfavorite broadcast and the index it held, kept so that a
     * re-favorite can put it back.
     */
    private ActivitiesInfoModel mActivitiesInfoModel;
    private int mIndex;

    /**
     * For the "my" list, an unfavorite removes the item and remembers it with its index. A later
     * favorite of that same item puts it back at that index. Only the most recently removed item is remembered.
     */
    @Override
    protected BroadcastReceiver createBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Bundle bundle = intent.getExtras();

                // Collect broadcasts are handled only by the "my" list; the refresh action is
                // handled by both the "my" and new-game lists.
                if ("intent.action.activity.collect".equals(action) && mActivityListType == ActivityListType.ACTIVITIES_MY) {
                    boolean isFavorite = bundle.getBoolean("intent.extra.is.favorite.bool");
                    int collectID = bundle.getInt("intent.extra.favorite.id");
                    if (isFavorite) {
                        // Re-insert only when the favorited id matches the remembered item and the
                        // index is still a valid insert position. For example, an item removed
                        // from index 3 goes back to index 3 as long as the list still holds at
                        // least 3 items.
                        if (mActivitiesInfoModel != null && mActivitiesInfoModel.getId() == collectID
                                && mIndex <= mActivitiesInfoModels.size()) {
                            mActivitiesInfoModels.add(mIndex, mActivitiesInfoModel);
                        }
                    } else {
                        // An unfavorite with id 0 changes nothing.
                        if (collectID != 0) {
                            if (mActivitiesInfoModels == null) {
                                return;
                            }
                            for (ActivitiesInfoModel model : mActivitiesInfoModels) {
                                if (model.getId() == collectID) {
                                    mActivitiesInfoModel = model;
                                    // Breaking right after the removal keeps the for-each iterator
                                    // from advancing over the changed list, which would throw
                                    // ConcurrentModificationException.
                                    mIndex = mActivitiesInfoModels.indexOf(model);
                                    mActivitiesInfoModels.remove(model);
                                    // Removing the last item triggers a full reload instead of
                                    // leaving an empty list.
                                    if (mActivitiesInfoModels.size() == 0) {
                                        onReloadData();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // Runs for every collect broadcast on the "my" list, including those that
                    // matched nothing.
                    mActivityListAdapter.setDataSource(mActivitiesInfoModels);
                } else if ("intent.action.refresh.my.activitys".equals(action) &&
                        (mActivityListType == ActivityListType.ACTIVITIES_MY || mActivityListType == ActivityListType.ACTIVITIES_NEW_GAME)) {
                    onReloadData();
                }
            }
        };
    }

    @Override
    protected String[] createBroadcastReceiverActions() {
        // The two actions that onReceive tells apart.
        return new String[]{
                "intent.action.refresh.my.activitys",
                "intent.action.activity.collect",
        };
    }

    /**
     * Keeps an array snapshot of the list, so later changes to the source list appear only after
     * setDataSource is called again.
     */
    public static class ActivityListAdapter extends BaseQuickAdapter {
        private ActivitiesInfoModel[] mDataSource;

        /**
         * The context is held weakly; the cancel click does nothing once the context is gone, and
         * getQuickCell passes on whatever get() returns.
         */
        private WeakReference<Context> mWeakReferenceContext;

        /**
         * Edit flag written into every model in getView; setEdit refreshes all rows so the change
         * shows at once.
         */
        private boolean isEdit;

        public void setEdit(boolean edit) {
            this.isEdit = edit;
            notifyDataSetChanged();
        }

        public ActivityListAdapter(Context context, List<ActivitiesInfoModel> dataSource) {
            mWeakReferenceContext = new WeakReference<>(context);
            setDataSource(dataSource);
        }

        public void setDataSource(List<ActivitiesInfoModel> dataSource) {
            // A null source becomes an empty array, so getCount returns 0; this branch does not
            // call notifyDataSetChanged.
            if (dataSource == null) {
                mDataSource = new ActivitiesInfoModel[0];
            } else {
                mDataSource = dataSource.toArray(new ActivitiesInfoModel[dataSource.size()]);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mDataSource.length;
        }

        @Override
        public ActivitiesInfoModel getItem(int position) {
            return mDataSource[position];
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, which onItemClick uses as an index.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ActivitiesInfoModel activity = mDataSource[position];
            ActivitiesListViewCell cell = getQuickCell(position, convertView, parent);
            // Writes the current edit flag into the model before bindData reads it.
            activity.setCancel(isEdit);

            cell.bindData(activity);
            // Only in edit mode does the cancel button get a listener; it calls setFavorite on the
            // favorites manager with this activity's id.
            if (isEdit) {
                Button cancelBtn = cell.getCancelButton();
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mWeakReferenceContext.get() != null) {
                            ApplicationBase.getApplication().getFavoritesManager().setFavorite(CollectTypeEnum.CollectTypeActivity, activity.getId(), true, mWeakReferenceContext.get(), 0, 0);
                        }
                    }
                });
            }
            return cell.getView();
        }

        @Override
        protected ActivitiesListViewCell getQuickCell(int position, View convertView, ViewGroup parent) {
            ActivitiesListViewCell activitiesListViewCell;
            // A recycled view carries its cell in its tag, so only the position is updated instead
            // of building a new cell.
            if (convertView == null) {
                activitiesListViewCell = new ActivitiesListViewCell(mWeakReferenceContext.get(), parent, position);
            } else {
                activitiesListViewCell = (ActivitiesListViewCell) convertView.getTag();
                activitiesListViewCell.setPosition(position);
            }
            return activitiesListViewCell;
        }
    }

}
