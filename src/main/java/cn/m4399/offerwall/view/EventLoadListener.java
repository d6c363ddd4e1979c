package cn.m4399.offerwall.view;

import java.util.List;

import cn.m4399.offerwall.model.bean.EventBean;

/**
 * Receives the service's task list (TaskLoaderImpl): the events, or the end of a load that
 * brought none.
 */
public interface EventLoadListener {
    void onLoadFinished();

    void onEventsLoaded(List<EventBean> list);
}
