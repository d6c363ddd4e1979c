package cn.m4399.offerwall.view;

import java.util.List;

import cn.m4399.offerwall.core.callback.EventCallback;

/**
 * The extra-reward list's screen, as RedPointPresenter drives it: the list and the red dot.
 */
public interface RedPointView extends EventCallback {
    void showError(int code, String message);

    void showRedPoint(List list, boolean redPoint);
}
