/*
 * Deletes a game-hub topic. run copies the topic, forum and circle ids from the router map into a
 * provider created once per callback and starts the request. The listener broadcasts a before
 * action when the request begins, then the delete action with success or error details when it
 * ends.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubTopicDeleteProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.router.CommonRouterCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * 帖子删除router调用
 * intent.extra.gamehub.topic.id:游戏圈帖子id
 * intent.extra.gamehub.id:游戏圈id
 */
public class GameHubTopicDelRouterCallBack extends CommonRouterCallback {
    private GameHubTopicDeleteProvider mDataProvider;

    public GameHubTopicDelRouterCallBack() {
        mDataProvider = new GameHubTopicDeleteProvider();
    }

    @Override
    public void run(Map<String, String> paramsMap) {
        String threadId = paramsMap.get("intent.extra.gamehub.topic.id");
        // Missing keys put null values on the provider.
        String forumsId = paramsMap.get("intent.extra.gamehub.forums.id");
        String quanId = paramsMap.get("intent.extra.gamehub.id");
        mDataProvider.setThreadId(threadId);
        mDataProvider.setForumsId(forumsId);
        mDataProvider.setQuanId(quanId);

        mDataProvider.loadData(new GameHubTopicDelListener());
    }

    private class GameHubTopicDelListener implements ILoadPageEventListener {
        @Override
        public void onBefore() {
            // Sent without extras; it only signals that the request has begun.
            LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(new Intent("com.m4399.gamecenter.controllers.gamehub.topic.del.before"));
        }

        @Override
        public void onSuccess() {
            // Success and failure share one action; on success the throwable, message and failure
            // type are all null.
            postAction("com.m4399.gamecenter.controllers.gamehub.topic.del", null, null, null);
        }

        @Override
        public void onFailure(Throwable throwable, String errorMsg, HttpRequestFailureType failureType, JSONObject json) {
            postAction("com.m4399.gamecenter.controllers.gamehub.topic.del", throwable, errorMsg, failureType);
        }
    }

    protected void postAction(String action, Throwable throwable, String errorMsg, HttpRequestFailureType failureType) {
        Intent intent = super.createActionIntent(action, throwable, errorMsg, failureType);
        // The thread id from the last run is attached on both outcomes, so receivers can tell
        // which topic the result concerns.
        intent.putExtra("com.m4399.gamecenter.controllers.gamehub.topic.del.callback.message", mDataProvider.getThreadId());
        LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(intent);
    }
}
