// Stand-in for the host's user profile model, parsed from the user-info reply: the profile, the counts,
// family, recent visitors, the first page of comments, hobby tags and badges.
package com.m4399.libs.models.user;

import com.m4399.libs.manager.user.UserSexType;
import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.models.hobbytag.HobbyTagModel;
import com.m4399.libs.models.userverify.BaseVerifyModel;
import com.m4399.libs.models.userverify.MedalVerifyModel;
import com.m4399.libs.utils.ArrayListEx;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfoModel extends ServerDataModel implements Serializable {

    public static class Family implements Serializable {
        private int mId;
        private String mName = "";
        private int mFamilyRoleId;

        void parse(JSONObject json) {
            mId = JSONUtils.getInt("id", json);
            mName = JSONUtils.getString("name", json);
            mFamilyRoleId = JSONUtils.getInt("roleId", json);
        }

        public int getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public int getFamilyRoleId() {
            return mFamilyRoleId;
        }
    }

    public static class Visitor implements Serializable {
        public static class VisitorsData implements Serializable {
            private String mPtUid = "";
            private String mSface = "";

            public String getPtUid() {
                return mPtUid;
            }

            public String getSface() {
                return mSface;
            }
        }

        private int mCount;
        private final ArrayListEx<VisitorsData> mDataList = new ArrayListEx<>();

        void parse(JSONObject json) {
            mCount = JSONUtils.getInt("count", json);
            mDataList.clear();
            JSONArray list = JSONUtils.getJSONArray("dataList", json);
            for (int i = 0; i < list.length(); i++) {
                VisitorsData data = new VisitorsData();
                data.mPtUid = JSONUtils.getString("ptUid", JSONUtils.getJSONObject(i, list));
                data.mSface = JSONUtils.getString("sface", JSONUtils.getJSONObject(i, list));
                mDataList.add(data);
            }
        }

        public int getCount() {
            return mCount;
        }

        public ArrayListEx<VisitorsData> getDataList() {
            return mDataList;
        }
    }

    public static class Comments implements Serializable {
        /** One comment on the user's page: who wrote it, and what. */
        public static class CommentsData implements Serializable {
            private String mId = "";
            private String mPtUid = "";
            private String mFnick = "";
            private String mSface = "";
            private String mContent = "";
            private long mDateline;

            public void parse(JSONObject json) {
                mId = JSONUtils.getString("id", json);
                mPtUid = JSONUtils.getString("ptUid", json);
                mFnick = JSONUtils.getString("fnick", json);
                mSface = JSONUtils.getString("sface", json);
                mContent = JSONUtils.getString("content", json);
                mDateline = JSONUtils.getLong("dateline", json);
            }

            public String getId() {
                return mId;
            }

            public String getPtUid() {
                return mPtUid;
            }

            public String getFnick() {
                return mFnick;
            }

            public String getSface() {
                return mSface;
            }

            public String getContent() {
                return mContent;
            }

            public long getDateline() {
                return mDateline;
            }
        }

        private final ArrayList<CommentsData> mList = new ArrayList<>();
        private String mStartKey = "";
        private boolean mMore;

        void parse(JSONObject json) {
            mList.clear();
            JSONArray list = JSONUtils.getJSONArray("list", json);
            for (int i = 0; i < list.length(); i++) {
                CommentsData data = new CommentsData();
                data.parse(JSONUtils.getJSONObject(i, list));
                mList.add(data);
            }
            mStartKey = JSONUtils.getString("startKey", json);
            mMore = JSONUtils.getBoolean("more", json);
        }

        public ArrayList<CommentsData> getCommentsDataList() {
            return mList;
        }

        public String getStartKey() {
            return mStartKey;
        }

        public boolean getMore() {
            return mMore;
        }
    }

    private String mPtUid = "";
    private String mUid = "";
    private String mNick = "";
    private String mSface = "";
    private String mBface = "";
    private String mBackground = "";
    private String mFeel = "";
    private String mCity = "";
    private String mStar = "";
    private long mBirthday;
    private String mLevel = "";
    private UserSexType mSex = UserSexType.None;
    private int mRank;
    private int mIconFrameId;
    private String mRemark = "";
    private String mRealName = "";
    private boolean mIsPerfect;
    private boolean mStarMark;
    private boolean mMobileClientUser;
    private UserAttentionState mUserAttentionState = UserAttentionState.none;
    private int mNumFeed;
    private int mNumGame;
    private int mNumFollow;
    private int mNumFans;
    private String mNumPhoto = "0";
    private int mNumTopic;
    private String mContractPhoneNum = "";
    private String mContractCity = "";
    private String mContractAddress = "";
    private ArrayList<HobbyTagModel> mTagList = new ArrayList<>();
    private ArrayList<BaseVerifyModel> mUserMediaList = new ArrayList<>();
    private Family mFamily = new Family();
    private Visitor mVisitor = new Visitor();
    private Comments mComments = new Comments();

    @Override
    public void parse(JSONObject json) {
        mPtUid = JSONUtils.getString("ptUid", json);
        mUid = JSONUtils.getString("uid", json);
        mNick = JSONUtils.getString("nick", json);
        mSface = JSONUtils.getString("sface", json);
        mBface = JSONUtils.getString("bface", json);
        mBackground = JSONUtils.getString("background", json);
        mFeel = JSONUtils.getString("feel", json);
        mCity = JSONUtils.getString("city", json);
        mStar = JSONUtils.getString("star", json);
        mBirthday = JSONUtils.getLong("birthday", json);
        mLevel = JSONUtils.getString("level", json);
        mSex = UserSexType.valueOfTypeBySexCode(JSONUtils.getString("sex", json));
        mRank = JSONUtils.getInt("rank", json);
        mIconFrameId = JSONUtils.getInt("iconFrameId", json);
        mRemark = JSONUtils.getString("remark", json);
        mIsPerfect = JSONUtils.getBoolean("Is_Perfect", json);
        mStarMark = JSONUtils.getBoolean("isStarMark", json);
        mMobileClientUser = JSONUtils.getBoolean("MobileClientUser", json);
        mUserAttentionState = UserAttentionState.valueOf(JSONUtils.getBoolean("followMe", json),
                JSONUtils.getBoolean("followHe", json));
        mNumFeed = JSONUtils.getInt("numFeed", json);
        mNumGame = JSONUtils.getInt("numGame", json);
        mNumFollow = JSONUtils.getInt("numFollow", json);
        mNumFans = JSONUtils.getInt("numFans", json);
        mNumPhoto = String.valueOf(JSONUtils.getInt("numPhoto", json));
        mNumTopic = JSONUtils.getInt("numTopic", json);
        mFamily = new Family();
        mFamily.parse(JSONUtils.getJSONObject("family", json));
        mVisitor = new Visitor();
        mVisitor.parse(JSONUtils.getJSONObject("visitor", json));
        mComments = new Comments();
        mComments.parse(JSONUtils.getJSONObject("comments", json));
        mTagList = new ArrayList<>();
        JSONArray tags = JSONUtils.getJSONArray("tagList", json);
        for (int i = 0; i < tags.length(); i++) {
            HobbyTagModel tag = new HobbyTagModel();
            tag.parse(JSONUtils.getJSONObject(i, tags));
            mTagList.add(tag);
        }
        mUserMediaList = new ArrayList<>();
        JSONArray media = JSONUtils.getJSONArray("userMediaList", json);
        for (int i = 0; i < media.length(); i++) {
            JSONObject item = JSONUtils.getJSONObject(i, media);
            BaseVerifyModel badge = "medal".equals(JSONUtils.getString("type", item)) ? new MedalVerifyModel() : new BaseVerifyModel();
            badge.parse(item);
            mUserMediaList.add(badge);
        }
    }

    @Override
    public boolean isEmpty() {
        return mPtUid.length() == 0;
    }

    @Override
    public void clear() {
        parse(new JSONObject());
    }

    public String getPtUid() {
        return mPtUid;
    }

    public void setPtUid(String ptUid) {
        mPtUid = ptUid;
    }

    public String getUid() {
        return mUid;
    }

    public String getNick() {
        return mNick;
    }

    public void setNick(String nick) {
        mNick = nick;
    }

    public String getSface() {
        return mSface;
    }

    public void setSface(String sface) {
        mSface = sface;
    }

    public String getBface() {
        return mBface;
    }

    public void setBface(String bface) {
        mBface = bface;
    }

    public String getBackground() {
        return mBackground;
    }

    public String getFeel() {
        return mFeel;
    }

    public void setFell(String feel) {
        mFeel = feel;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getStar() {
        return mStar;
    }

    public long getBirthday() {
        return mBirthday;
    }

    public void setBirthday(long birthday) {
        mBirthday = birthday;
    }

    public String getLevel() {
        return mLevel;
    }

    public UserSexType getSex() {
        return mSex;
    }

    public void setSex(UserSexType sex) {
        mSex = sex;
    }

    public int getRank() {
        return mRank;
    }

    public int getIconFrameId() {
        return mIconFrameId;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String realName) {
        mRealName = realName;
    }

    public boolean Is_Perfect() {
        return mIsPerfect;
    }

    public boolean isStarMark() {
        return mStarMark;
    }

    public boolean getMobileClientUser() {
        return mMobileClientUser;
    }

    public UserAttentionState getUserAttentionState() {
        return mUserAttentionState;
    }

    public void setUserAttentionState(UserAttentionState state) {
        mUserAttentionState = state;
    }

    public int getNumFeed() {
        return mNumFeed;
    }

    public int getNumGame() {
        return mNumGame;
    }

    public int getNumFollow() {
        return mNumFollow;
    }

    public int getNumFans() {
        return mNumFans;
    }

    public String getNumPhoto() {
        return mNumPhoto;
    }

    public void setNumPhoto(String numPhoto) {
        mNumPhoto = numPhoto;
    }

    public int getNumTopic() {
        return mNumTopic;
    }

    public ArrayList<HobbyTagModel> getTagList() {
        return mTagList;
    }

    public void setTagList(java.util.List<HobbyTagModel> tags) {
        mTagList = tags == null ? new ArrayList<HobbyTagModel>() : new ArrayList<>(tags);
    }

    public ArrayList<BaseVerifyModel> getUserMediaList() {
        return mUserMediaList;
    }

    public Family getFamily() {
        return mFamily;
    }

    public Visitor getVisitor() {
        return mVisitor;
    }

    public Comments getComments() {
        return mComments;
    }

    public void setContractPhoneNum(String phone) {
        mContractPhoneNum = phone;
    }

    public void setContractCity(String city) {
        mContractCity = city;
    }

    public void setContractAddress(String address) {
        mContractAddress = address;
    }
}
