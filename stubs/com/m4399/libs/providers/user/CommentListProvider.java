// Stand-in for the host's comment list of a user's page: the next pages come from the host's comment
// endpoint by the page owner's ptUid and the start key; the first page arrives with the user's info.
// The start key, the next-page flag and the loaded flag are the base provider's.
package com.m4399.libs.providers.user;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.models.user.UserInfoModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class CommentListProvider extends NetworkDataProvider implements IPageDataProvider {

    public enum LookType {
        User
    }

    private final String mPtUid;
    private ArrayList<UserInfoModel.Comments.CommentsData> mComments = new ArrayList<>();

    public CommentListProvider(String ptUid, LookType type) {
        mPtUid = ptUid;
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        loadData("app/android/v3.3/user-comments.html", HttpRequestMethod.GET, listener);
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        params.put("pt_uid", mPtUid);
        params.put("startKey", getStartKey());
        params.put("n", 20);
    }

    @Override
    protected void parseResponseData(JSONObject data) {
        JSONArray list = JSONUtils.getJSONArray("list", data);
        for (int i = 0; i < list.length(); i++) {
            UserInfoModel.Comments.CommentsData comment = new UserInfoModel.Comments.CommentsData();
            comment.parse(JSONUtils.getJSONObject(i, list));
            mComments.add(comment);
        }
    }

    public ArrayList<UserInfoModel.Comments.CommentsData> getCommentsDataList() {
        return mComments;
    }

    public void setCommentData(ArrayList<UserInfoModel.Comments.CommentsData> comments) {
        mComments = new ArrayList<>(comments);
    }

    public void addCommDataToHeader(UserInfoModel.Comments.CommentsData comment) {
        mComments.add(0, comment);
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    @Override
    public boolean isEmpty() {
        return mComments.isEmpty();
    }

    @Override
    protected void clearAllData() {
        mComments.clear();
    }
}
