/*
 * Shows the earn-money channels as a list and opens the offer wall of the chosen channel. Data
 * loads through EarnMoneyListDataProvider when the fragment starts.
 * notifyUIUpdateWhenDataSetChanged then filters the provider's channels by remote config and SDK
 * level, appends a trailing "more" entry, and pushes the result into the adapter. mData and the
 * adapter's array hold the same items in the same order, so onItemClick can map a row position
 * straight to its model. Clicks dispatch by channel key to the matching SDK, and the JiFenQian
 * manager handles any other key.
 */
package com.m4399.gamecenter.pluginone.controllers.earnmoney;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.m4399.offerwall.api.FtnnOfferWall;
import cn.waps.AppConnect;

import com.baidu.mobads.appoffers.OffersManager;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.earnmoney.EarnMoneyChannalModel;
import com.m4399.gamecenter.pluginone.providers.earnmoney.EarnMoneyListDataProvider;
import com.m4399.gamecenter.pluginone.view.earnmoney.EarnMoneyListViewCell;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.NetworkFragment;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.manager.config.IRemoteConfigManager;
import com.m4399.libs.manager.jifenqian.JifenQianChannal;
import com.m4399.libs.manager.task.ITaskManager;
import com.m4399.libs.manager.user.IUserCenterSession;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.utils.UMengEventUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚钱途径
 *
 */
public class EarnMoneyListFragment extends NetworkFragment implements AdapterView.OnItemClickListener {
    public EarnMoneyListFragment() {
        TAG = "EarnMoneyListFragment";
    }

    private EarnMoneyListDataProvider mEarnMoneyListProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate because getPagePageDataProvider returns it to the base class, which
        // loads it when the fragment starts.
        mEarnMoneyListProvider = new EarnMoneyListDataProvider();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_earnmoney_list;
    }

    private EarnMoneyGridAdapter mEarnMoneyGridAdapter;

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) mainView.findViewById(R.id.menu);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        // Starts with an empty array so the list can be attached before any data arrives. mData
        // stays null until the first data change, and until then the adapter has no rows to click.
        mEarnMoneyGridAdapter = new EarnMoneyGridAdapter(getActivity(), null);
        listView.setAdapter(mEarnMoneyGridAdapter);
        listView.setOnItemClickListener(this);
        ITaskManager taskManager = ApplicationBase.getApplication().getTaskManager();
        taskManager.checkJFPTask();
    }

    private ArrayList<EarnMoneyChannalModel> mData;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mData directly, which works because mData and the adapter's array match
        // element for element.
        EarnMoneyChannalModel m = mData.get(position);

        JifenQianChannal key = m.getKey();
        Activity activity = getActivity();
        // Rows without a channel key are ignored, and so are clicks after the fragment has lost
        // its activity.
        if (key == null || activity == null) {
            return;
        }

        // BAIDU sets the app sid on OffersManager and uses the user's pt uid as the user name
        // before opening the placement. The analytics event is recorded even when no user is
        // signed in.
        if (key == JifenQianChannal.BAIDU) {
            IUserCenterSession user = ApplicationBase.getApplication().getUserCenterManager().getSession();
            if (user != null) {
                OffersManager.setAppSid(activity, "YOUR_APP_SID");

                // 传入userName
                String userID = user.getUserPtUid();
                OffersManager.setUserName(activity, userID);

                OffersManager.showOffersWithPlaceId(activity, "YOUR_PLACE_ID");

            }
            UMengEventUtils.onEvent("app_gain_money_download_baidu");
        } else if (key == JifenQianChannal.WANPU) {
            // AppConnect is first initialised with an id and a channel string, then fetched by
            // context to show offers. Flagging WANPU open lets the host activity's onDestroy close
            // AppConnect.
            AppConnect.getInstance("YOUR_APP_ID", "waps", getActivity());
            IUserCenterSession user = ApplicationBase.getApplication().getUserCenterManager().getSession();
            if (user != null) {
                String userID = user.getUserPtUid();// 使用用户ID就不要再调用 setName
                AppConnect.getInstance(getActivity()).showOffers(activity, userID);
                JifenQianChannal.WANPU.setOpen(true);
            }
        } else if (key == JifenQianChannal.JFQ4399) {
            // JFQ4399 is initialised by the host activity's initJiFenQian. This branch only shows
            // the wall for a signed-in user and records the event.
            IUserCenterSession user = ApplicationBase.getApplication().getUserCenterManager().getSession();
            if (user != null) {
                FtnnOfferWall.getInstance().showOfferWall(getActivity());
            }
            UMengEventUtils.onEvent("app_mycenter_gain_money_way_4399");
        } else {
            // Any other key goes to the JiFenQian manager with a null third argument.
            ApplicationBase.getApplication().getJiFenQianManager().openJFQByChannel(key, activity, null);
        }

    }


    /**
     * Backs the list with an array snapshot. Each setDataSource replaces the snapshot and calls
     * notifyDataSetChanged.
     */
    private class EarnMoneyGridAdapter extends BaseAdapter {

        private Context mContext;
        private EarnMoneyChannalModel[] mDataSource;

        public EarnMoneyGridAdapter(Context context, List<EarnMoneyChannalModel> datas) {
            this.mContext = context;
            this.setDataSource(datas);
        }

        public void setDataSource(List<EarnMoneyChannalModel> data) {
            if (data == null) {
                this.mDataSource = new EarnMoneyChannalModel[0];
            } else {
                // Copies into a new array, so later changes to the list reach the adapter only
                // through another setDataSource call.
                mDataSource = data
                        .toArray(new EarnMoneyChannalModel[data.size()]);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDataSource.length;
        }

        @Override
        public Object getItem(int position) {
            return mDataSource[position];
        }

        @Override
        public long getItemId(int position) {

            // The row id is simply the position.
            return position;
        }

        @Override
        public boolean isEmpty() {
            return mDataSource.length == 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every cell this adapter creates is an EarnMoneyListViewCell, so the cast in bindView
            // holds for recycled views too.
            if (convertView == null) {
                convertView = new EarnMoneyListViewCell(mContext);
            }

            EarnMoneyChannalModel entity = (EarnMoneyChannalModel) this
                    .getItem(position);

            ((EarnMoneyListViewCell) convertView).bindView(entity);

            return convertView;
        }
    }

    @Override
    protected IPageDataProvider getPagePageDataProvider() {
        return mEarnMoneyListProvider;
    }

    @Override
    protected void configurePageDataLoadWhen() {
        // Loading is tied to the fragment's start phase.
        this.pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
    }

    @Override
    protected void notifyUIUpdateWhenDataSetChanged() {
        mData = new ArrayList<EarnMoneyChannalModel>();
        IRemoteConfigManager configManager = ApplicationBase.getApplication().getRemoteConfigManager();
        for (EarnMoneyChannalModel m : mEarnMoneyListProvider.getChannals()) {
            // Keeps a channel only when the remote config enables it. WANPU and QUMI must also run
            // on API 14 (ICE_CREAM_SANDWICH) or higher. Example: on API 10 an enabled WANPU fails
            // the second clause and is dropped, while an enabled BAIDU passes both version clauses
            // because its key matches neither.
            if (configManager.isOpenJifenqianChannel(m.getKey())
                    && ((!m.getKey().getKey().equals(JifenQianChannal.WANPU.getKey())) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH))
                    && ((!m.getKey().getKey().equals(JifenQianChannal.QUMI.getKey())) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH))) {
                mData.add(m);
            }
        }

        EarnMoneyChannalModel moreEntry = new EarnMoneyChannalModel();
        Activity activity = getActivity();
        // getString needs the fragment attached. When it is detached, the more entry is still
        // added but without a title.
        if (activity != null && isAdded()) {
            moreEntry.setTitle(getString(R.string.mycenter_hebi_earn_money_expect));
        }
        moreEntry.setIsMore(true);
        // The more entry is always last, after every filtered channel.
        mData.add(moreEntry);
        mEarnMoneyGridAdapter.setDataSource(mData);

    }
}
