package cn.m4399.offerwall.view;

import java.util.List;

import cn.m4399.offerwall.core.callback.EventCallback;
import cn.m4399.offerwall.model.bean.PointsInfoBean;

/**
 * The recommended list's screen, as AppListPresenter drives it.
 */
public interface AppListView extends EventCallback {
    void showError(int code, String message);

    void showAppList(List<PointsInfoBean> list);
}
