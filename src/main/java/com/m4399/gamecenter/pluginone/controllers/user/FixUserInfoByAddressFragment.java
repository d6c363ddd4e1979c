/*
 * Lets the user pick an address by drilling down one list from provinces to cities and, for one
 * caller, on to districts. A single AddressAdapter serves every level. Each row click runs a
 * ListViewCellOnClickListener, which stores the chosen name in mProvinceName, mCityName or
 * mDistrictName, switches the adapter's level and loads the next level's names from
 * UserProvinceProvider. backToUpperLevel moves the same adapter back up. When mFromEntityExchange
 * is false, a city click saves "province city" through UserModifyProvider. When it is true, the
 * path continues to districts and ends in a local broadcast carrying the joined address. Both
 * paths finish with popActivity on the host, which is cast to BaseActivity.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.user.UserProvinceProvider;
import com.m4399.gamecenter.pluginone.view.user.UserAddressListViewCell;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.controllers.BaseFragment;
import com.m4399.libs.models.auth.UserDataModel;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.gamecenter.pluginone.providers.user.UserModifyProvider;
import com.m4399.libs.ui.widget.dialog.CommonLoadingDialog;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.ResourceUtils;
import com.m4399.libs.utils.ToastUtils;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * 省市区多级菜单
 */
public class FixUserInfoByAddressFragment extends BaseFragment {

    private ListView mListView;
    private AddressAdapter mAddressAdapter;
    private UserProvinceProvider mAddressDataProvider;
    private UserModifyProvider mUserModifyProvider;
    /**
     * Filled in click order, province first, and only ever overwritten by later clicks, never
     * reset, so a value from an earlier pass can still be present.
     */
    private String mProvinceName;
    private String mCityName;
    private String mDistrictName;
    private String[] mNoHavaCityPros;//无下置城市菜单的省数据
    /**
     * Reset to true on every province click, and false only while the last clicked province
     * matches an entry of mNoHavaCityPros; every cell receives it when it is bound.
     */
    private boolean mProHaveCityDatas;
    private String[] mNoHaveDistrictCitys;//无下置县区菜单的城市数据
    private boolean mFromEntityExchange;//是否一物换一物的收货地址

    public FixUserInfoByAddressFragment() {
        TAG = "FixUserInfoByAddressFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAddressDataProvider = new UserProvinceProvider();
        mUserModifyProvider = new UserModifyProvider();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_user_userinfo_fixaddress;
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // A missing extra gives null, and equals on the resource string then returns false, so the
        // flag stays false.
        String from = intent.getStringExtra("intent.extra.userinfo.fix.address.from");
        if (ResourceUtils.getString(com.m4399.libs.R.string.fix_userinfo_address_from_entity_exchange).equals(from)) {
            mFromEntityExchange = true;
        }
        // True before any province is chosen, so the first province list is drawn as if each
        // province had cities.
        mProHaveCityDatas = true;
        // Compared by exact string equality with the clicked province name in the Province branch
        // of onClick.
        mNoHavaCityPros = new String[]{"北京市", "天津市", "上海市", "重庆市", "香港", "澳门", "台湾省"};
        // Compared by exact string equality with each row's text in getView, which yields that
        // row's haveDistrictDatas flag.
        mNoHaveDistrictCitys = new String[]{"济源市", "仙桃市", "潜江市", "天门市", "神农架", "中山市", "三沙市", "儋州市", "嘉峪关市", "高雄市", "基隆市", "嘉义市", "台北市", "台南市", "台中市", "新北市", "新竹市"};
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        mListView = (ListView) mainView.findViewById(R.id.lv_address_select);
        // Provinces are the starting level; later levels replace this array in the same adapter.
        final String[] proNames = mAddressDataProvider.getProvinceNames();
        mAddressAdapter = new AddressAdapter(getActivity(), proNames, AddressType.Province);
        MyLog.d(TAG, "proNames=" + Arrays.toString(proNames));
        mListView.setAdapter(mAddressAdapter);
    }

    /** Lists the level above the one shown; false when the provinces are shown. */
    public boolean backToUpperLevel() {
        if (mAddressAdapter == null || mAddressAdapter.mAddressType == AddressType.Province) {
            return false;
        }
        // From District the list goes back to the cities of the stored mProvinceName; from City it
        // goes back to all provinces. Unlike forward navigation, the data is swapped at once, with
        // no delay.
        boolean toCities = mAddressAdapter.mAddressType == AddressType.District;
        mAddressAdapter.setAddressType(toCities ? AddressType.City : AddressType.Province);
        // If getCityNames yields null, setDataSource substitutes an empty array.
        mAddressAdapter.setDataSource(toCities ? mAddressDataProvider.getCityNames(mProvinceName) : mAddressDataProvider.getProvinceNames());
        return true;
    }

    /**
     * Levels in drill-down order; the adapter's current value decides what a row click does.
     */
    public static enum AddressType {
        Province,
        City,
        District
    }

    /**
     * One instance is kept for the whole fragment and reused at every level by swapping
     * mAddressType and mDataSource.
     */
    public class AddressAdapter extends BaseAdapter {
        private AddressType mAddressType;
        private String mDataSource[];
        private Context mContext;

        public AddressAdapter(Context context, String dataSource[], AddressType addressType) {
            this.mContext = context;
            this.mDataSource = dataSource;
            this.mAddressType = addressType;
        }

        /**
         * Does not call notifyDataSetChanged, so rows already bound keep listeners for the old
         * level until the next setDataSource.
         */
        public void setAddressType(AddressType type) {
            this.mAddressType = type;
        }

        /**
         * A null list becomes an empty array so getCount cannot throw. Either way the list is
         * told that its data changed.
         */
        public void setDataSource(String dataSource[]) {
            if (dataSource == null)
                mDataSource = new String[0];
            else
                mDataSource = dataSource;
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
            // The position doubles as the id, because the names have no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when one is given; only the text and listener below change.
            if (convertView == null) {
                convertView = new UserAddressListViewCell(mContext);
            }
            // A position past the end of the array leaves the empty string, which matches no city
            // in mNoHaveDistrictCitys.
            String address = "";//为了防错
            if (mDataSource != null && position < mDataSource.length)
                address = mDataSource[position];
            UserAddressListViewCell addressCell = (UserAddressListViewCell) convertView;
            // A new listener is bound on every bind and captures the level and name at that
            // moment, so a recycled cell never acts on its previous row.
            addressCell.setOnClickListener(new ListViewCellOnClickListener(mAddressType, address));
            boolean haveDistrictDatas = true;
            // Linear scan; a row whose text equals any listed city, for example
            // mNoHaveDistrictCitys[0], gets false.
            for (int i = 0; i < mNoHaveDistrictCitys.length; i++) {
                if (address.equals(mNoHaveDistrictCitys[i])) {
                    haveDistrictDatas = false;
                    break;
                }
            }
            addressCell.setText(address, mAddressType, mFromEntityExchange, mProHaveCityDatas, haveDistrictDatas);
            return convertView;
        }
    }

    private class ListViewCellOnClickListener implements View.OnClickListener {

        private AddressType mAddressType;
        private String mItemText;

        public ListViewCellOnClickListener(AddressType type, String itemText) {
            this.mAddressType = type;
            this.mItemText = itemText;
        }

        @Override
        public void onClick(View v) {
            // Each case stores this row's name at its level, then either moves the list one level
            // down or delivers the address.
            switch (mAddressType) {
                case Province:
                    mProvinceName = mItemText;
                    mAddressAdapter.setAddressType(AddressType.City);
                    final String cityNames[] = mAddressDataProvider.getCityNames(mProvinceName);
                    // The cities are fetched now but installed after 200 ms, while the adapter
                    // level has already switched to City.
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAddressAdapter.setDataSource(cityNames);
                        }
                    }, 200);
                    mProHaveCityDatas = true;
                    // The loop does not stop at the first match; a match simply sets false, and an
                    // empty province name never matches.
                    for (int i = 0; i < mNoHavaCityPros.length; i++) {
                        if (!TextUtils.isEmpty(mProvinceName) && mProvinceName.equals(mNoHavaCityPros[i])) {
                            mProHaveCityDatas = false;
                        }
                    }
                    MyLog.d(TAG, "proName=" + mProvinceName + "  cityNames=" + Arrays.toString(cityNames));
                    break;
                case City:
                    mCityName = mItemText;
                    // Only the entity-exchange caller goes on to districts; every other caller
                    // saves the address at city level.
                    if (mFromEntityExchange) {
                        mAddressAdapter.setAddressType(AddressType.District);
                        final String districtNames[] = mAddressDataProvider.getDistrictNames(mCityName);
                        // With no districts, the address is delivered without a district level,
                        // even though the adapter level was already set to District.
                        if (districtNames == null || districtNames.length == 0)
                            sendEntityExchangeAddress();
                        else
                            mListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mAddressAdapter.setDataSource(districtNames);
                                }
                            }, 200);
                        MyLog.d(TAG, "cityName=" + mCityName + "  districtNames=" + Arrays.toString(districtNames));
                    } else
                        modifyAddress(mProvinceName + " " + mCityName);
                    break;
                case District:
                    mDistrictName = mItemText;
                    sendEntityExchangeAddress();
                    break;
            }
        }

        /**
         * Joins the longest non-empty prefix of province, city and district with single spaces:
         * province P, city C and an empty district give "P C". An empty province gives "" whatever
         * the other names are.
         */
        private void sendEntityExchangeAddress() {
            String addressText = "";
            if (!TextUtils.isEmpty(mProvinceName)) {
                addressText = mProvinceName;
                if (!TextUtils.isEmpty(mCityName)) {
                    addressText = mProvinceName + " " + mCityName;
                    if (!TextUtils.isEmpty(mDistrictName)) {
                        addressText = mProvinceName + " " + mCityName + " " + mDistrictName;
                    }
                }
            }
            // Same action as the profile broadcast in modifyAddress; only this one carries the
            // address extra.
            Intent intent = new Intent("intent.action.activity.userinfo.fix");
            intent.putExtra("intent.extra.entity.exchange.address", addressText);
            LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(intent);
            ((BaseActivity) getActivity()).popActivity(true);
        }

        /**
         * onBefore shows a loading dialog; onSuccess and onFailure both dismiss it when the
         * activity is still alive.
         */
        private void modifyAddress(String address) {
            mUserModifyProvider.setAddress(address);
            mUserModifyProvider.loadData(new ILoadPageEventListener() {
                private CommonLoadingDialog mDialog;

                @Override
                public void onSuccess() {
                    // 防止挂掉
                    if (getActivity() != null && !getActivity().isFinishing() && mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    ((UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser()).setCity(mUserModifyProvider.getAddress());
                    // The session user's city was just set from the provider's address, so this
                    // broadcast carries no extra.
                    LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(new Intent("intent.action.activity.userinfo.fix"));
                    // The callback can arrive after the fragment has detached, so the page is
                    // closed only while an activity is attached.
                    if (getActivity() != null)
                        ((BaseActivity) getActivity()).popActivity(true);
                }

                @Override
                public void onFailure(Throwable error, String content, HttpRequestFailureType failureType, JSONObject data) {
                    // On failure the server's message is shown and the page stays open, so the
                    // user can pick again.
                    ToastUtils.showToast(content);
                    if (getActivity() != null && !getActivity().isFinishing() && mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }

                @Override
                public void onBefore() {
                    // The dialog is created only while the fragment is attached; otherwise mDialog
                    // stays null and both dismissal checks skip it.
                    if (getActivity() != null) {
                        mDialog = new CommonLoadingDialog(getActivity());
                        mDialog.show(getResources().getString(R.string.loading_fixuseraddress));
                    }
                }
            });
        }
    }
}
