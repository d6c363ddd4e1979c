/*
 * Posts a new game-hub topic from router parameters, uploading attached images first when needed.
 * run copies the parameters into one reused topic-add provider. With no images, or after an
 * earlier upload in this instance already succeeded, run submits at once. Otherwise it starts the
 * inherited upload, and onImageUploadSuccess submits afterwards. imageIsUploadSuccess and
 * imageUploadIds persist between runs, so a retry after a failed submission reuses the uploaded
 * ids, and clearRouterData must be called before an unrelated post. Every outcome is reported
 * through postAction as a local broadcast that carries the provider's tips.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.m4399.gamecenter.pluginone.PluginApplication;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubDetailTopicAddProvider;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubUploadImageDataProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.FileUploaderRouterCallBack;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.providers.UploadFileDataProvider;
import com.m4399.libs.utils.MyLog;

import java.util.Map;

import org.json.JSONObject;

/**
 * 帖子发表路由回调
 * 1.图片上传处理逻辑
 * 2.添加帖子
 * @param paramsMap
 * intent.extra.gamehub.id：游戏圈id
 * intent.extra.game.forums.id:版块id
 * intent.extra.gamehub.kind.id:分类id
 * intent.extra.gamehub.add.topic.subject:标题
 * intent.extra.gamehub.add.topic.content:内容
 * intent.extra.gamehub.topic.atfriends:@好友
 * intent.extra.gamehub.topic.images:已经上传格式化的图片key
 * intent.extra.gamehub.forums.showimage:是否显示在首页
 * intent.extra.gamehub.topic.device.name:设备环境
 */
public class GameHubTopicAddRouterCallBack extends FileUploaderRouterCallBack {
    public static final String ACTION_GAAMEHUB_TOPIC_ADD_BEFORE = "com.m4399.gamecenter.controllers.gamehub.topic.add.before";  //帖子发表进度条出现
    public static final String ACTION_GAAMEHUB_TOPIC_ADD = "com.m4399.gamecenter.controllers.gamehub.topic.add"; //发表帖子接口返回action
    public static final String ACTION_GAAMEHUB_TOPIC_ADD_CALLBACK = "com.m4399.gamecenter.controllers.gamehub.topic.add.callback";//发表帖子接口messagekey
    /**
     * Stays true after a successful upload until clearRouterData or an upload failure resets it;
     * run uses it to skip uploading again.
     */
    private boolean imageIsUploadSuccess = false;//图片是否上传
    /**
     * Image ids returned by the uploader; when null or empty the topic is sent without images.
     */
    private String imageUploadIds;//上传后返回的图片ids
    /**
     * Created once per callback and reused by every run; postAction reads its tips from the last
     * request.
     */
    private GameHubDetailTopicAddProvider mTopicAddProvider;

    public GameHubTopicAddRouterCallBack() {
        mTopicAddProvider = new GameHubDetailTopicAddProvider();
    }

    /**
     * Resets the upload state so the next run treats its images as new and uploads them again;
     * logs the flag before clearing it.
     */
    public void clearRouterData(){
        MyLog.d("ImageUploaderRouterCallBack","imageIsUploadSuccess="+imageIsUploadSuccess);
        imageIsUploadSuccess = false;
        imageUploadIds = "";
        clearUploadImageDate();
    }


    @Override
    public void run(Map<String, String> paramsMap) {
        super.run(paramsMap);

        String quanId = paramsMap.get("intent.extra.gamehub.id");
        String forumsId = paramsMap.get("intent.extra.game.forums.id");
        String typeId = paramsMap.get("intent.extra.gamehub.kind.id");
        String subject = paramsMap.get("intent.extra.gamehub.add.topic.subject");
        String message = paramsMap.get("intent.extra.gamehub.add.topic.content");
        String aptuid = paramsMap.get("intent.extra.gamehub.topic.atfriends");
        String images = paramsMap.get("intent.extra.gamehub.topic.images");
        String showImage = paramsMap.get("intent.extra.gamehub.forums.showimage");
        String deviceName=paramsMap.get("intent.extra.gamehub.topic.device.name");

        // Every field, images included, is set again on each run, so the reused provider does not
        // send a value left from an earlier call; a missing key sets null.
        mTopicAddProvider.setQuanId(quanId);
        mTopicAddProvider.setForumId(forumsId);
        mTopicAddProvider.setKindId(typeId);
        mTopicAddProvider.setSubject(subject);
        mTopicAddProvider.setMessage(message);
        mTopicAddProvider.setAtPtUids(aptuid);
        mTopicAddProvider.setShowImage(showImage);
        mTopicAddProvider.setDeviceName(deviceName);
        MyLog.d("ImageUploaderRouterCallBack","imageIsUploadSuccess="+imageIsUploadSuccess + "--images="+images);
        // Example: images "a.jpg" with no prior upload goes to doUpload. Empty images, or a flag
        // already true from an earlier success, submits directly with the stored ids or "".
        if (TextUtils.isEmpty(images) || imageIsUploadSuccess) {
            if(!TextUtils.isEmpty(imageUploadIds)){
                mTopicAddProvider.setImages(imageUploadIds);
            }else{
                mTopicAddProvider.setImages("");
            }
            mTopicAddProvider.loadData(new GameHubTopicAddListener());
        } else super.doUpload(images);

    }

    @Override
    protected UploadFileDataProvider getImageUploader() {
        return new GameHubUploadImageDataProvider();
    }

    @Override
    protected void onImageUploadBefore() {
        // Sends the same before action the topic listener can send, here at the start of the
        // upload.
        LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(new Intent(ACTION_GAAMEHUB_TOPIC_ADD_BEFORE));
    }

    @Override
    protected void onImageUploadSuccess(Object obj) {
        // Flag and ids are stored before submitting, so a later run retrying a failed submission
        // skips the upload.
        GameHubTopicAddListener listener = new GameHubTopicAddListener();
        imageIsUploadSuccess = true;
        imageUploadIds = (String) obj;

        // With ids present, setNeedBefore(false) keeps the listener from sending
        // ACTION_GAAMEHUB_TOPIC_ADD_BEFORE again; onImageUploadBefore sends that same action. With
        // empty ids, images are cleared so the post carries no image keys from an earlier post.
        if(!TextUtils.isEmpty(imageUploadIds)){
            listener.setNeedBefore(false);
            mTopicAddProvider.setImages(imageUploadIds);
        }else{
            mTopicAddProvider.setImages("");
        }
        mTopicAddProvider.loadData(listener);
    }

    @Override
    protected void onImageUploadFailure() {
        // Clearing the flag makes the next run try the upload again; the failure carries the
        // localized add-topic error text and no throwable or failure type.
        imageIsUploadSuccess = false;
        postAction(ACTION_GAAMEHUB_TOPIC_ADD, null, getErrorMessage(), null);
    }

    @Override
    protected String getErrorMessage() {
        return PluginApplication.getPluginContext().getString(R.string.gamehub_add_topic_failture);
    }

    @Override
    protected void postAction(String action, Throwable throwable, String errorMsg, HttpRequestFailureType failureType) {
        // Tips are attached on success and failure alike; after an upload failure they are
        // whatever the provider last held.
        Intent intent = super.createActionIntent(action, throwable, errorMsg, failureType);
        intent.putExtra(ACTION_GAAMEHUB_TOPIC_ADD_CALLBACK, mTopicAddProvider.getTips());
        LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(intent);
    }

    private class GameHubTopicAddListener extends RequestWithUploadImageListener {
        @Override
        public void onBefore() {
            if(needBefore){
                LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(new Intent(ACTION_GAAMEHUB_TOPIC_ADD_BEFORE));
            }
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            postAction(ACTION_GAAMEHUB_TOPIC_ADD, null, null, null);

        }

        @Override
        public void onFailure(Throwable throwable, String errorMsg, HttpRequestFailureType failureType, JSONObject json) {
            // The JSON body is not forwarded; receivers get only the throwable, message and
            // failure type.
            postAction(ACTION_GAAMEHUB_TOPIC_ADD, throwable, errorMsg, failureType);
        }
    }
}
