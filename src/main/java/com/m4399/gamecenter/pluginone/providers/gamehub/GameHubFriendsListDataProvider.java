/*
 * Loads the user's game-hub friends in one request and groups them by index letter for an indexed
 * list, keeping the often-used friends list in step with them. loadData keeps the caller's
 * listener and sends the request through mLoadEventListener, which forwards only onBefore and
 * onFailure. parseResponseData appends every friend to mUserFriends and star friends to
 * mStarFriends, then posts the grouping to the main thread. Only after groupFriendsByFirstLetter
 * has rebuilt mLetterGroupFriends and saved mCommonFriends does the caller get onSuccess.
 * updateRemarkInfo changes one friend's remark and rebuilds the same map.
 */
package com.m4399.gamecenter.pluginone.providers.gamehub;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.manager.user.LetterFriendsComparator;
import com.m4399.libs.models.IFriendListDataModel;
import com.m4399.libs.models.user.UserFriendModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IDataProviderResetable;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.JSONUtils;
import com.m4399.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏圈好友数据提供器
 */
public class GameHubFriendsListDataProvider extends NetworkDataProvider implements IPageDataProvider,IDataProviderResetable{

    /**
     * The caller's listener from loadData; it stays null until then, so every forward checks it
     * first.
     */
    private ILoadPageEventListener mPageDataLoadListener;

    /**
     * 索引字母比较，最近联系、星标好友排在最前面，"#"排在最后
     */
    private Comparator<String> comparator = new Comparator<String>() {
        // The "#" checks run before the star and recent checks, then plain string order. Tracing
        // the keys "#", "A", "星标好友" and "最近联系" through it gives 星标好友, 最近联系, A, #, because a star
        // key beats a recent key at the first star test.
        @Override
        public int compare(String lhs, String rhs) {
            if ("#".equals(lhs) && !"#".equals(rhs)) {
                return 1;
            } else if (!"#".equals(lhs) && "#".equals(rhs)) {
                return -1;
            } else if ("星标好友".equals(lhs) && !"星标好友".equals(rhs)) {
                return -1;
            } else if (!"星标好友".equals(lhs) && "星标好友".equals(rhs)) {
                return 1;
            } else if ("最近联系".equals(lhs) && !"最近联系".equals(rhs)) {
                return -1;
            } else if (!"最近联系".equals(lhs) && "最近联系".equals(rhs)) {
                return 1;
            } else {
                return lhs.compareTo(rhs);
            }

        }
    };
    /**
     * 请求服务器数据的加载事件监听
     */
    private ILoadPageEventListener mLoadEventListener = new ILoadPageEventListener() {
        // Forwards the start of the request straight to the caller's listener.
        @Override
        public void onBefore() {
            if (mPageDataLoadListener != null) {
                mPageDataLoadListener.onBefore();
            }
        }

        // Left empty on purpose: the page listener's onSuccess is raised from onPostExecute, only
        // after the grouping has filled mLetterGroupFriends.
        @Override
        public void onSuccess() {

        }

        // Failures reach the caller unchanged, and no grouping runs.
        @Override
        public void onFailure(Throwable error, String content, HttpRequestFailureType failureType, JSONObject jsonResult) {
            if (mPageDataLoadListener != null) {
                mPageDataLoadListener.onFailure(error, content, failureType, jsonResult);
            }
        }
    };
    /**
     * Every friend parsed from the response is appended here, and only clearAllData empties it, so
     * parsing twice without clearing doubles the list.
     */
    private ArrayList<IFriendListDataModel> mUserFriends = new ArrayList<>();
    /**
     * The star-friend subset of mUserFriends. The grouping puts this same list object into the
     * map, so sorting that group also reorders this list.
     */
    private ArrayList<IFriendListDataModel> mStarFriends = new ArrayList<>();
    /**
     * Often-used friends list taken from the often-use friend manager. Grouping updates, filters
     * and saves it, and shows a reversed copy.
     */
    private ArrayList<IFriendListDataModel> mCommonFriends = ApplicationBase.getApplication().getUserOftenUseFriendManager().getFriendList();
    /**
     * 用户的游戏圈好友列表，根据字母分组排序
     */
    private TreeMap<String, ArrayList<IFriendListDataModel>> mLetterGroupFriends = new TreeMap<>(comparator);


    /**
     * 获取用户好友列表数据
     */
    public ArrayList<IFriendListDataModel> getFriendsData() {
        return mUserFriends;
    }

    public ArrayList<IFriendListDataModel> getOftenFriendsData() {
        return mCommonFriends;
    }

    // 排序，按照首字母分组
    private void groupFriendsByFirstLetter() {

        // Friends still present in this map are removed from it as they are found. Whatever is
        // left at the end is an often-used entry with no matching friend.
        HashMap<String, IFriendListDataModel> deleteFriendMaps = ApplicationBase
                .getApplication().getUserOftenUseFriendManager().getFriendMap();
        // 遍历用户游戏圈好友列表
        for (int i = 0; i < mUserFriends.size(); i++) {
            String letter;
            String second;
            IFriendListDataModel model = mUserFriends.get(i);
            // 根据备注或者昵称获取首字母
            String pinyin;
            // A non-empty remark takes precedence over the nickname for both the index letter and
            // the sort keys.
            if (TextUtils.isEmpty(model.getRemark())) {
                pinyin = model.getNick();
            } else {
                pinyin = model.getRemark();
            }
            // 为 null 或者为 "" 时不设置拼音，归入 "#"

            if (pinyin == null || pinyin.length() == 0) {
                model.setPinyin(null, null);
                letter = "#";
                second = null;
            } else {
                //获取首字母
                String firstStr = pinyin.substring(0, 1);
                // 判断首字母类型：2 中文、1 英文、0 和 -1 其他
                int firstStrType = StringUtils.getStringType(firstStr);
                // The group key is built from the first character. A Chinese character (type 2)
                // maps to its first letter, an English letter (type 1) is upper-cased, and any
                // other type goes under "#". For example, the nick "abc" is filed under "A".
                if (firstStrType == 2) {
                    letter = StringUtils.getFirstLetter(firstStr);
                } else if (firstStrType == 1) {
                    letter = firstStr.toUpperCase();
                } else {
                    letter = "#";
                }
                // firstStr becomes a sort key, not a group key. English gets a trailing "#", type
                // 0 a leading "#" and type -1 a leading "*". So "abc" yields "A#" and the second
                // key "B#". A type outside 2, 1, 0 and -1 keeps its raw character.
                if (firstStrType == 2) {
                    firstStr = StringUtils.getFirstLetter(firstStr);
                } else if (firstStrType == 0) {
                    firstStr = "#" + firstStr;
                } else if (firstStrType == -1) {
                    firstStr = "*" + firstStr;
                } else if (firstStrType == 1) {
                    firstStr = firstStr.toUpperCase() + "#";
                }
                //获取第二个字符
                if (pinyin.length() > 1) {
                    String secondStr = pinyin.substring(1, 2);
                    int secondStrType = StringUtils.getStringType(secondStr);
                    if (secondStrType == 2) {
                        second = StringUtils.getFirstLetter(secondStr);
                    } else if (secondStrType == -1) {
                        second = "*" + secondStr;
                    } else if (secondStrType == 0) {
                        second = "#" + secondStr;
                    } else if (secondStrType == 1) {
                        second = secondStr.toUpperCase() + "#";
                    } else {
                        second = secondStr;
                    }

                } else {
                    second = null;
                }
                model.setPinyin(firstStr, second);
            }
            // A group is created the first time its letter appears. Because groups are only added
            // to, the map must be empty before the loop.
            ArrayList<IFriendListDataModel> letterArray = mLetterGroupFriends.get(letter);
            if (letterArray == null) {
                //	尚无该字母索引，添加入索引
                letterArray = new ArrayList<>();
                mLetterGroupFriends.put(letter, letterArray);
            }
            //	加入该字母下
            letterArray.add(model);
            // Each often-used entry with this friend's uid gets the friend's current star flag,
            // checked state, nick, face and remark.
            if (deleteFriendMaps.containsKey(model.getPtUid())) {
                deleteFriendMaps.remove(model.getPtUid());
                Iterator<IFriendListDataModel> iterator = mCommonFriends
                        .iterator();
                while (iterator.hasNext()) {
                    IFriendListDataModel dataModel = iterator.next();
                    if (dataModel.getPtUid().equals(model.getPtUid())) {
                        dataModel.setStarFriend(model.isStarFriend());
                        dataModel.setIsChecked(model.isChecked());
                        dataModel.setNick(model.getNick());
                        dataModel.setSface(model.getSface());
                        dataModel.setRemark(model.getRemark());
                        dataModel.setStarFriend(model.isStarFriend());
                    }
                }
            }
        }
        // Often-used entries whose uid matched no friend in this pass are dropped from the list.
        if (deleteFriendMaps.size() > 0) {
            Iterator<IFriendListDataModel> iterator = mCommonFriends.iterator();
            while (iterator.hasNext()) {
                IFriendListDataModel dataModel = iterator.next();
                if (deleteFriendMaps.containsKey(dataModel.getPtUid())) {
                    iterator.remove();
                }
            }
        }
        // Saves the filtered list in its stored order before the reversed copy below is made.
        ApplicationBase.getApplication().getUserOftenUseFriendManager()
                .saveFriendJson(mCommonFriends);
        // 反转最近联系人列表 (a copy: the saved list keeps its order)
        ArrayList<IFriendListDataModel> recentFriends = new ArrayList<>(mCommonFriends);
        Collections.reverse(recentFriends);

        // The star group goes in before the per-group sort, so star friends are sorted like any
        // letter group.
        if (mStarFriends.size() > 0) {
            mLetterGroupFriends.put("星标好友", mStarFriends);
        }

        // Sorts every group present so far with LetterFriendsComparator. The recent group is added
        // afterwards, so it keeps its reversed order.
        for (String key : mLetterGroupFriends.keySet()) {
            ArrayList<IFriendListDataModel> list = mLetterGroupFriends.get(key);
            Collections.sort(list, new LetterFriendsComparator());
        }

        //最后加入最近联系人，不参与排序
        if (recentFriends.size() > 0) {
            mLetterGroupFriends.put("最近联系", recentFriends);
        }
    }

    /**
     * fUid must be non-null, since equals is called on it. Every friend with that uid gets the new
     * remark. The map is cleared first because the grouping appends to existing groups and would
     * otherwise list each friend twice. The regrouping runs on the calling thread.
     */
    public void updateRemarkInfo(String fUid, String remarkStr) {
        mLetterGroupFriends.clear();
        // 遍历用户游戏圈好友列表更新备注
        for (IFriendListDataModel model : mUserFriends) {
            if (fUid.equals(model.getPtUid())) {
                model.setRemark(remarkStr);
            }
        }
        groupFriendsByFirstLetter();
    }

    /**
     * Returns the live map, which is cleared and refilled in place rather than replaced.
     */
    public TreeMap<String, ArrayList<IFriendListDataModel>> getLetterGroupFriends() {
        return mLetterGroupFriends;
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.DynamicNoNeedCache;
    }

    /**
     * Entries are appended to what is already held, and the grouping and onSuccess follow only
     * once the posted task reaches onPostExecute.
     */
    @Override
    protected void parseResponseData(JSONObject jsonData) {
        JSONArray list = JSONUtils.getJSONArray("list", jsonData);
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = JSONUtils.getJSONObject(i, list);
            UserFriendModel friend = new UserFriendModel();
            friend.parse(item);
            mUserFriends.add(friend);
            if (friend.isStarFriend()) {
                //设置星标好友
                mStarFriends.add(friend);
            }
        }
        // Grouped in onPostExecute, on the main thread: the list shows this same map and the
        // often-used list, so they change only on the thread that reads them.
        new AsyncTask<Void, Void, Void>() {

            // Returns at once with no work, so the task's only effect is its onPostExecute
            // callback.
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                groupFriendsByFirstLetter();
                //通知加载成功
                if (mPageDataLoadListener != null) {
                    mPageDataLoadListener.onSuccess();
                }
            }
        }.execute();
    }

    /**
     * One request asks for up to 2000 friends. No startKey is sent, so this list is not paged.
     */
    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        //limit
        params.put("n", 2000);
    }

    @Override
    public boolean isEmpty() {
        return mUserFriends.isEmpty();
    }

    /**
     * mCommonFriends is left alone here; it came from the often-use friend manager and is saved
     * back to it.
     */
    @Override
    protected void clearAllData() {
        mUserFriends.clear();
        mStarFriends.clear();
        mLetterGroupFriends.clear();
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {

        // Stored before the request starts, so the forwarding listener can already reach it when
        // onBefore fires.
        mPageDataLoadListener = listener;

        String url = "app/forums/android/v2.0/follow-friendList.html";
        super.loadData(url, HttpRequestMethod.GET, mLoadEventListener);
    }

    @Override
    public void reset() {
        init();
    }

    /**
     * Resets only the inherited paging and loading flags; no friend data is cleared.
     */
    @Override
    protected void init() {
        haveMore = true;
        dataLoading = false;
        dataReloading = false;
        dataLoaded = false;
    }
}
