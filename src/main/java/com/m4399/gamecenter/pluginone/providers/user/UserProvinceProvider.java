/*
 * Builds a province, city and district lookup from a bundled JSON asset rather than from the
 * network, parsing it once in the constructor. The asset's areas array holds one object per
 * province, whose key names it and whose value is an array of city objects. Each city object is
 * keyed by its name and holds an array of district strings. Parsing fills a province name array
 * plus two maps, province to cities and city to districts, which the three getters read directly.
 */
package com.m4399.gamecenter.pluginone.providers.user;

import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.BaseDataProvider;
import com.m4399.libs.utils.JSONUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户地区信息加载
 */
public class UserProvinceProvider extends BaseDataProvider {
    /**
     * 所有省
     **/
    private String mProvinceDatas[];
    /**
     * key - 省 value - 市s
     **/
    private Map<String, String[]> mCitisDatasMap;
    /**
     * key - 市 values - 区s
     **/
    private Map<String, String[]> mDistrictDatasMap;

    /**
     * 构造函数
     */
    public UserProvinceProvider() {
        TAG = "UserProvinceProvider";
        mCitisDatasMap = new HashMap<String, String[]>();
        mDistrictDatasMap = new HashMap<String, String[]>();
        // Parsing runs synchronously during construction with no listener, so the getters have
        // data as soon as the object exists, provided the asset parsed.
        loadData(null);
    }

    @Override
    public boolean isEmpty() {
        // Reports empty when any of the three structures is missing or has no entries. For
        // example, an asset with an empty areas array yields a zero-length, non-null province
        // array but empty maps, so this returns true.
        return mProvinceDatas == null || mCitisDatasMap.size() == 0 || mDistrictDatasMap.size() == 0;
    }

    @Override
    protected void clearAllData() {
        mProvinceDatas = null;
        mCitisDatasMap.clear();
        mCitisDatasMap = null;
        mDistrictDatasMap.clear();
        mDistrictDatasMap = null;
    }

    /**
     * 解析省市区的json数据并转换成String数组
     */
    public void loadData(ILoadPageEventListener listener) {
        try {

            JSONObject addressObj = JSONUtils.parseJSONDataFromAssert("m4399_data_json_area_select.json");
            JSONArray areasJsonArr = JSONUtils.getJSONArray("areas", addressObj);
            int areasJsonArrLen = areasJsonArr.length();
            mProvinceDatas = new String[areasJsonArrLen];

            for (int i = 0; i < areasJsonArrLen; i++) {
                /**解析省**/
                JSONObject proJsonObj = JSONUtils.getJSONObject(i, areasJsonArr);
                String proName = "";
                // Only the last key the iterator yields is kept, so each province object is
                // expected to hold one key; an object with no keys leaves the name as an empty
                // string.
                Iterator<?> proKeys = proJsonObj.keys();
                while (proKeys.hasNext()) {
                    proName = "" + proKeys.next();
                }
                mProvinceDatas[i] = proName;

                /**解析市**/
                JSONArray cityJsonArr = JSONUtils.getJSONArray(proName, proJsonObj);
                int cityJsonArrLen = cityJsonArr.length();
                String[] cityNames = new String[cityJsonArrLen];

                for (int j = 0; j < cityJsonArrLen; j++) {
                    JSONObject cityJsonObj = JSONUtils.getJSONObject(j, cityJsonArr);
                    String cityName = "";
                    Iterator<?> cityKeys = cityJsonObj.keys();
                    while (cityKeys.hasNext()) {
                        cityName = "" + cityKeys.next();
                    }
                    cityNames[j] = cityName;

                    /**解析区**/
                    JSONArray districtJsonArr = JSONUtils.getJSONArray(cityName, cityJsonObj);
                    int districtJsonArrLen = districtJsonArr.length();
                    String[] districtNames = new String[districtJsonArrLen];
                    for (int k = 0; k < districtJsonArrLen; k++) {
                        String districtName = "" + districtJsonArr.opt(k);
                        districtNames[k] = districtName;
                    }
                    /**添加区**/
                    mDistrictDatasMap.put(cityName, districtNames);
                }
                /**添加市**/
                mCitisDatasMap.put(proName, cityNames);
            }
        } catch (JSONException e) {
            // A JSONException stops parsing at the failing element and is only printed, leaving
            // the entries filled before it and null slots in the rest of the province array.
            e.printStackTrace();
        }
    }

    /**
     * 返回省列表
     *
     * @return 省的名称数组
     */
    public String[] getProvinceNames() {
        return mProvinceDatas;
    }

    /**
     * 返回市数组
     *
     * @return 市的名称数组
     */
    public String[] getCityNames(String provinceName) {
        // Returns null for a province name that is not in the map, since this is a plain HashMap
        // lookup.
        return mCitisDatasMap.get(provinceName);
    }

    /**
     * 返回区数组
     *
     * @return 区的名称数组
     */
    public String[] getDistrictNames(String cityName) {
        return mDistrictDatasMap.get(cityName);
    }
}
