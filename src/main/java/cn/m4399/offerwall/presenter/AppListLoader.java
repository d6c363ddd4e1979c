package cn.m4399.offerwall.presenter;

import android.content.Context;

import cn.m4399.offerwall.core.callback.LaunchCallback;

@SuppressWarnings("WeakerAccess")
public interface AppListLoader extends LaunchCallback {

    /**
     * 加载推荐App列表
     *
     * @param context   context
     */
    void loadAppList(Context context);
}
