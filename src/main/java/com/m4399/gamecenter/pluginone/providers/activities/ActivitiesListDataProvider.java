/*
 * Loads a page of activity entries from the server and keeps them as ActivitiesInfoModel objects.
 * setActivityListType has to be called before loadData, because loadData picks the URL from the
 * type and buildRequestParams picks the subtype or id parameter from it. Each parsed response is
 * appended to the list, so page loads accumulate until clearAllData empties it. reloadData signals
 * the base class before loading again. parseLocalResponseData feeds a bundled asset file through
 * the same parser.
 */
package com.m4399.gamecenter.pluginone.providers.activities;

import com.loopj.android.http.RequestParams;
import com.m4399.gamecenter.pluginone.models.activities.ActivitiesInfoModel;
import com.m4399.libs.ActivityListType;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.GameCenterNative;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitiesListDataProvider extends NetworkDataProvider implements IPageDataProvider {
    //新游活动
    private static final int ACTIVITIES_SUBTYPE_NEW_GAME = 1;
    //手游活动
    private static final int ACTIVITIES_SUBTYPE_PHONE_GAME = 2;

    private ArrayList<ActivitiesInfoModel> mActivities;
    private ActivityListType mActivityListType;
    /**
     * Parent activity id, set through setEarnMoneyActivityId and sent as "id" only for the
     * earn-money list type.
     */
    private int mID;

    public ActivitiesListDataProvider() {
        TAG = "ActivitiesListDataProvider";
        mActivities = new ArrayList<ActivitiesInfoModel>();

    }

    @Override
    protected void parseResponseData(JSONObject content) {
        // A null content adds nothing. Otherwise each element of the "data" array becomes one
        // model, appended after entries from earlier pages.
        if (content != null) {
            JSONArray activitys = JSONUtils.getJSONArray("data", content);
            for (int i = 0; i < activitys.length(); i++) {
                JSONObject jsonobject = JSONUtils.getJSONObject(i, activitys);
                ActivitiesInfoModel activity = new ActivitiesInfoModel();
                activity.parse(jsonobject);
                mActivities.add(activity);
            }
        }
    }

    @Override
    protected void clearAllData() {
        mActivities.clear();
    }

    public List<ActivitiesInfoModel> getActivities() {
        return mActivities;
    }


    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        //参数放这
        //deviceId
        params.put("deviceId", ApplicationBase.getApplication().getConfigReader().getUniqueID());
        //n
        params.put("n", 20);
        //sign
        params.put("sign", GameCenterNative.getGiftApi(ApplicationBase.getApplication().getConfigReader().getUniqueID() + "0"));
        //startKey
        params.put("startKey", getStartKey());
        //type
        params.put("type", "activity");

        // The all, new-game and phone-game types share one endpoint, so only the subtype value (1
        // or 2) separates the last two. ACTIVITIES_ALL and ACTIVITIES_MY send no subtype or id.
        if (mActivityListType == ActivityListType.ACTIVITIES_NEW_GAME) {
            params.put("subtype", ACTIVITIES_SUBTYPE_NEW_GAME);
        } else if (mActivityListType == ActivityListType.ACTIVITIES_PHONE_GAME) {
            params.put("subtype", ACTIVITIES_SUBTYPE_PHONE_GAME);
        } else if (mActivityListType == ActivityListType.ACTIVITIES_EARN_MONEY) {
            params.put("id", mID);
        }
    }

    @Override
    public boolean isEmpty() {
        return mActivities.isEmpty();
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String urlType = "";
        // The switch needs the type to be set. ACTIVITIES_MY yields
        // "app/android/v2.1.1/event-mine.html". A type not matched here leaves urlType empty.
        switch (mActivityListType) {
            case ACTIVITIES_ALL:
            case ACTIVITIES_NEW_GAME:
            case ACTIVITIES_PHONE_GAME:
                urlType = "all";
                break;
            case ACTIVITIES_MY:
                urlType = "mine";
                break;
            case ACTIVITIES_EARN_MONEY:
                urlType = "activitySons";
                break;
        }
        String url = "app/android/v2.1.1/event-" + urlType + ".html";
        super.loadData(url, HttpRequestMethod.GET, listener);
    }


    @Override
    public void reloadData(ILoadPageEventListener listener) {
        // Tells the base class that a reload is starting, then sends the same request again.
        super.notifyBeginReloading();
        loadData(listener);
    }

    @Override
    protected void parseLocalResponseData() throws JSONException {

        // Reads the test JSON from assets and parses it exactly like a network response, so it
        // appends to the same list.
        JSONObject test = JSONUtils.parseJSONDataFromAssert("m4399_test_json_activity_list.json");
        parseResponseData(test);
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.DynamicNoNeedCache;
    }

    /**
     * 活动类型
     */
    public void setActivityListType(ActivityListType activityListType) {

        mActivityListType = activityListType;
    }

    public void setEarnMoneyActivityId(int id) {
        mID = id;
    }
}
