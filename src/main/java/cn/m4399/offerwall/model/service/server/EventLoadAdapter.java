/*
 * Bridges the task loader's callbacks to the server: each loaded event goes to the server's
 * dispatcher, and the finish callback does nothing.
 */
package cn.m4399.offerwall.model.service.server;

import cn.m4399.offerwall.model.bean.EventBean;
import cn.m4399.offerwall.view.EventLoadListener;

import java.util.List;

class EventLoadAdapter implements EventLoadListener {
    final ServerImpl server;

    EventLoadAdapter(ServerImpl server) {
        this.server = server;
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onEventsLoaded(List<EventBean> list) {
        for (EventBean bean : list) {
            server.eventDispatcher.dispatch(bean);
        }
    }
}
