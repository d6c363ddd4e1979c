/*
 * Runs a join or quit request on a game hub from a routed parameter map and reports the outcome.
 * run copies the id, forum id, op and install flag into one shared provider and starts a load. The
 * inner listener picks the join or quit action from the provider's operation and calls postAction.
 * postAction broadcasts that action locally with the hub id and joined count, and shows a toast
 * when no failure type is given. On success a second local broadcast asks the game hub index to
 * refresh, and its flag is true only for quit.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.m4399.gamecenter.pluginone.PluginApplication;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.models.gamehub.GameHubOpt;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.gamehub.GameHubOptDataProvider;
import com.m4399.libs.router.CommonRouterCallback;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.ToastUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 游戏圈操作(加入/退出)回调
 *
 */
public class GameHubOptRouterCallback extends CommonRouterCallback {
    public static final String TAG = "GameHubOptRouterCallback";

    /**
     * One provider serves every run, and postAction reads its result after each load.
     */
    protected GameHubOptDataProvider mOptDataProvider;

    public GameHubOptRouterCallback(){
        mOptDataProvider = new GameHubOptDataProvider();
    }

    @Override
    public void run(Map<String,String> data){

        // Because the provider is reused, params from an earlier run, such as a forum id, would
        // otherwise carry into this request.
        mOptDataProvider.clearRequestParams();

        String id = data.get("id");
        String op = data.get("op");
        String install = data.get("installed");
        String forumsId = data.get("intent.extra.gamehub.forums.id");
        MyLog.d(TAG, "id=" + id + "-op=" + op + "-install=" + install + "-forumsId=" + forumsId);
        // An id of "0" counts as absent, so id "0" sets nothing while "15" calls setId(15); a
        // non-numeric id makes parseInt throw.
        if(!TextUtils.isEmpty(id) && Integer.parseInt(id) != 0){
            mOptDataProvider.setId(Integer.valueOf(id));
        }

        // Unlike id there is no zero check, so forumsId "0" is passed on as 0.
        if(!TextUtils.isEmpty(forumsId)){
            mOptDataProvider.setForums(Integer.valueOf(forumsId));
        }

        // op and install are passed as they are, including null when the map lacks them.
        mOptDataProvider.setOp(op);
        mOptDataProvider.setInstall(install);

        mOptDataProvider.loadData(new GameHubOptListener());
    }

    @Override
    protected void postAction(String action, Throwable e, String message, HttpRequestFailureType requestFailureType) {
        // The base class builds the intent for the action and error details; the hub id and count
        // are added on top.
        Intent intent = super.createActionIntent(action, e, message, requestFailureType);
        //发送广播的时候带上游戏圈唯一标识和已加入人数
        intent.putExtra("GAMEHUB_ID",mOptDataProvider.getOptResult().getId());
        intent.putExtra("GAMEHUB_JOINED_NUM",mOptDataProvider.getOptResult().getNum());

        // The broadcast goes out on both success and failure, before any toast is considered.
        LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(intent);

        if("com.m4399.gamecenter.controllers.gamehub.JOIN_GAMEHUB".equals(action)){
            // Success paths pass a null failure type, so only they reach the toast; the plugin
            // context check guards getString.
            if(requestFailureType == null && PluginApplication.getPluginContext()!=null){
                // The join message is formatted with the joined count taken from the provider's
                // result.
                ToastUtils.showToast(PluginApplication.getPluginContext().getString(R.string.gamehub_opt_join_success,mOptDataProvider.getOptResult().getNum()));
            }
        }else if("com.m4399.gamecenter.controllers.gamehub.QUIT_GAMEHUB".equals(action)){
            if(requestFailureType == null && PluginApplication.getPluginContext()!=null){
                ToastUtils.showToast(PluginApplication.getPluginContext().getString(R.string.gamehub_opt_quit_success));
            }
        }
    }

    private class GameHubOptListener implements ILoadPageEventListener {

        @Override
        public void onBefore() {
            MyLog.d(TAG, "开始执行游戏圈操作");
        }

        @Override
        public void onSuccess() {
            // The operation is read back from the provider rather than from the route map.
            GameHubOpt opt = mOptDataProvider.getGameHubOpt();
            Intent intent = new Intent("intent.action.refresh.gamehub.index");
            // Cases other than JOIN and QUIT post no action but still send the refresh intent
            // below, without the flag.
            switch (opt){
                case JOIN:
                    MyLog.d(TAG,"游戏圈加入成功");
                    postAction("com.m4399.gamecenter.controllers.gamehub.JOIN_GAMEHUB",null,null,null);
                    intent.putExtra("IS_REFRESH_GAMEHUB_INDEX",false);
                    break;
                case QUIT:
                    MyLog.d(TAG, "游戏圈退出成功");
                    postAction("com.m4399.gamecenter.controllers.gamehub.QUIT_GAMEHUB",null,null,null);
                    intent.putExtra("IS_REFRESH_GAMEHUB_INDEX",true);
                    break;
            }
            LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(intent);
        }

        @Override
        public void onFailure(Throwable e, String content, HttpRequestFailureType failureType, JSONObject resultData) {
            // Failure sends no index refresh; postAction gets the error and failure type, and the
            // non-null type suppresses the success toast.
            GameHubOpt opt = mOptDataProvider.getGameHubOpt();
            switch (opt){
                case JOIN:
                    MyLog.d(TAG,"游戏圈加入失败");
                    MyLog.d(TAG, e + "");
                    MyLog.d(TAG, content + "");
                    postAction("com.m4399.gamecenter.controllers.gamehub.JOIN_GAMEHUB", e, content, failureType);
                    break;
                case QUIT:
                    MyLog.d(TAG, "游戏圈退出失败");
                    MyLog.d(TAG, e + "");
                    MyLog.d(TAG, content + "");
                    postAction("com.m4399.gamecenter.controllers.gamehub.QUIT_GAMEHUB",e,content,failureType);
                    break;
            }
        }
    }
}
