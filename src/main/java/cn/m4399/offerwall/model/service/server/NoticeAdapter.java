/*
 * On each notice broadcast, dispatches the binder's pending event first, then checks whether the
 * binder reports a new uid.
 */
package cn.m4399.offerwall.model.service.server;

import cn.m4399.offerwall.receiver.NoticeListener;

class NoticeAdapter implements NoticeListener {
    final ServerImpl server;

    NoticeAdapter(ServerImpl server) {
        this.server = server;
    }

    @Override
    public void onNotice() {
        server.dispatchPendingEvents();
        server.checkUidChange();
    }
}
