/*
 * Submits a forum post. Callers fill the fields through the setters, then loadData sends a POST
 * whose body buildRequestParams builds, and the reply's "tips" text is kept for getTips. Fields
 * left null or empty are left out of the body, and each request carries a newly generated
 * requestUuid. isEmpty always returns false and clearAllData does nothing, so this class never
 * resets the fields or the tip between posts.
 */
package com.m4399.gamecenter.pluginone.providers.gamehub;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.JSONUtils;

import java.util.UUID;

import org.json.JSONObject;

public class GameHubDetailTopicAddProvider extends NetworkDataProvider {

    private String mTips;
    //网络请求参数
    private String quanId;
    private String forumId;
    private String kindId;
    private String subject;
    private String message;
    private String mAimPtUids;
    private String images;
    private String showImage;
    private String deviceName;

    public GameHubDetailTopicAddProvider(){
        TAG = "GameHubDetailTopicAddProvider";
    }
    @Override
    public void loadData(ILoadPageEventListener pageLoadListener) {
        String url = "app/forums/android/v2.0/thread-send.html";
        super.loadData(url, HttpRequestMethod.POST, pageLoadListener);
    }

    public String getTips(){
        return mTips;
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.DynamicNoNeedCache;
    }

    @Override
    protected void parseResponseData(JSONObject content) {
        // getTips returns null until a reply has been parsed, and after that it holds only the
        // latest reply's value.
        mTips = JSONUtils.getString("tips",content);
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        // TextUtils.isEmpty is true for both null and "", so an unset field adds no key. Note that
        // forumId is sent under the key "forumsId".
        if(!TextUtils.isEmpty(quanId)){
            params.put("quanId",quanId);
        }

        if(!TextUtils.isEmpty(forumId)){
            params.put("forumsId",forumId);
        }

        if(!TextUtils.isEmpty(kindId)){
            params.put("kindId",kindId);
        }

        if(!TextUtils.isEmpty(subject)){
            params.put("subject",subject);
        }

        if(!TextUtils.isEmpty(message)){
            params.put("message",message);
        }

        if(!TextUtils.isEmpty(mAimPtUids)){
            params.put("aimPtUids", mAimPtUids);
        }

        if(!TextUtils.isEmpty(showImage)){
            params.put("showImage",showImage);
        }

        if(!TextUtils.isEmpty(deviceName)){
            params.put("deviceName",deviceName);
        }

        if(!TextUtils.isEmpty(images)){
            params.put("images",images);
        }

        // The value is a random UUID's text followed directly by the current session's user id.
        // Every call therefore sends a different value, even when the same post is sent again.
        params.put("requestUuid", UUID.randomUUID() + ApplicationBase.getApplication().getUserCenterManager().getSession().getUserPtUid());
    }

    @Override
    public boolean isEmpty() {
        // A constant false, since the provider keeps no list, only the tip text.
        return false;
    }

    @Override
    protected void clearAllData() {
    }

    public void setQuanId(String quanId){
        this.quanId = quanId;
    }

    public void setForumId(String forumId){
        this.forumId = forumId;
    }

    public void setKindId(String kindId){
        this.kindId = kindId;
    }

    public void setSubject(String subject){
        this.subject = subject;
    }

    public void setMessage(String message){
        this.message = message;
    }

    /**
     * 圈子发帖回帖艾特好友
     * @param aimUids
     */
    public void setAtPtUids(String aimUids){
        this.mAimPtUids = aimUids;
    }

    /**
     * 图片字符串
     * @param images
     */
    public void setImages(String images){
        this.images = images;
    }

    /**
     * 是否显示贴图
     * @param showImage
     */
    public void setShowImage(String showImage){
        this.showImage = showImage;
    }

    /**
     * 设备名称
     * @param deviceName
     */
    public void setDeviceName(String deviceName){
        this.deviceName = deviceName;
    }
}
