package cn.m4399.offerwall.presenter;

import android.content.Context;

import cn.m4399.offerwall.core.callback.LaunchCallback;

public interface DetailLoader extends LaunchCallback {

    /**
     * 加载详情页
     *
     * @param context   context
     * @param appId   跳转参数
     * @param taskId  传递参数
     */
    void loadDetail(Context context, String appId, String taskId);
}
