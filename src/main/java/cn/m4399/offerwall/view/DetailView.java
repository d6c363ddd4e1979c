package cn.m4399.offerwall.view;

import cn.m4399.offerwall.core.callback.EventCallback;
import cn.m4399.offerwall.model.bean.SignInfoBean;

/**
 * The task detail screen, as DetailPresenter drives it.
 */
public interface DetailView extends EventCallback {
    void showError(int code, String message);

    void showDetail(SignInfoBean bean);
}
