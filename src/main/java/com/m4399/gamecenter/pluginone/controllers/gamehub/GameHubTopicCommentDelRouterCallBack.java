/*
 * Deletes one reply of a game-hub topic. run copies the topic, reply, circle, forum and comment
 * ids from the router map into a provider created once per callback, then starts the request. Its
 * listener broadcasts a before action when the request begins and the delete action with success
 * or error details when it ends. Both outcomes attach the reply id, so receivers can tell which
 * reply the result belongs to.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubTopicCommentDeleteProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.router.CommonRouterCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * 帖子回复删除router调用
 * intent.extra.gamehub.topic.id：帖子id
 * intent.extra.gamehub.topic.reply.id：帖子回复id
 * intent.extra.gamehub.id:游戏圈id
 * intent.extra.gamehub.forums.id:版块id
 */
public class GameHubTopicCommentDelRouterCallBack extends CommonRouterCallback {
    public static final String ACTION_GAAMEHUB_TOPIC_COMMENT_DEL_BEFORE="com.m4399.gamecenter.controllers.gamehub.topic.comment.del.before";
    public static final String ACTION_GAAMEHUB_TOPIC_COMMENT_DEL="com.m4399.gamecenter.controllers.gamehub.topic.comment.del";
    public static final String ACTION_GAAMEHUB_TOPIC_COMMENT_DEL_CALLBACK_MESSAGE="com.m4399.gamecenter.controllers.gamehub.topic.comment.del.callback.message";

    /**
     * Holds the ids from the last run; postAction reads the reply id from it.
     */
    private GameHubTopicCommentDeleteProvider mDataProvider;

    public GameHubTopicCommentDelRouterCallBack(){
        mDataProvider=new GameHubTopicCommentDeleteProvider();
    }
    @Override
    public void run(Map<String, String> paramsMap) {
        String tid=paramsMap.get("intent.extra.gamehub.topic.id");
        String rid=paramsMap.get("intent.extra.gamehub.topic.reply.id");
        String quanId=paramsMap.get("intent.extra.gamehub.id");
        String forumsId=paramsMap.get("intent.extra.gamehub.forums.id");
        // The comment id is read from an underscore-style key, unlike the dotted keys above; an
        // absent key gives null.
        String commentId=paramsMap.get("intent_extra_circle_comment_id");
        mDataProvider.setThreadId(tid);
        mDataProvider.setReplyId(rid);
        mDataProvider.setQuanId(quanId);
        mDataProvider.setForumsId(forumsId);
        mDataProvider.setCommentId(commentId);
        mDataProvider.loadData(new GameHubTopicCommentDelListener());
    }

    private class GameHubTopicCommentDelListener implements ILoadPageEventListener {

        @Override
        public void onBefore() {
            // Sent without extras, so it only signals that the request has begun.
            LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(new Intent(ACTION_GAAMEHUB_TOPIC_COMMENT_DEL_BEFORE));
        }
        @Override
        public void onSuccess() {
            postAction(ACTION_GAAMEHUB_TOPIC_COMMENT_DEL,null,null,null);
        }

        @Override
        public void onFailure(Throwable throwable, String errorMsg, HttpRequestFailureType failureType, JSONObject json) {
            // The JSON body is dropped; only the throwable, message and failure type reach the
            // broadcast.
            postAction(ACTION_GAAMEHUB_TOPIC_COMMENT_DEL,throwable,errorMsg,failureType);
        }
    }

    protected void postAction(String action, Throwable throwable, String errorMsg, HttpRequestFailureType failureType) {
        Intent intent=super.createActionIntent(action,throwable,errorMsg,failureType);
        // The reply id goes under the callback message key on success and failure alike.
        intent.putExtra(ACTION_GAAMEHUB_TOPIC_COMMENT_DEL_CALLBACK_MESSAGE,mDataProvider.getReplyId());
        LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(intent);
    }
}
