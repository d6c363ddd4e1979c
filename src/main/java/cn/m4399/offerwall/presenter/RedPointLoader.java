package cn.m4399.offerwall.presenter;

import android.content.Context;

import cn.m4399.offerwall.core.callback.LaunchCallback;

@SuppressWarnings("WeakerAccess")
public interface RedPointLoader extends LaunchCallback {

    void loadRedPoint(Context context);
}
