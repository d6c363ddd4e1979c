// Stand-in for the host's network page fragment: a paged-data fragment whose provider loads from the server.
package com.m4399.libs.controllers;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.utils.ToastUtils;
import org.json.JSONObject;

public abstract class NetworkFragment extends PageDataFragment {

    @Override
    protected ILoadPageEventListener getPageEventListener() {
        final ILoadPageEventListener listener = super.getPageEventListener();
        return new ILoadPageEventListener() {
            @Override
            public void onBefore() {
                listener.onBefore();
            }

            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onFailure(Throwable error, String content, HttpRequestFailureType failureType, JSONObject result) {
                ToastUtils.showHttpFailureToast(error, content, failureType);
            }
        };
    }
}
