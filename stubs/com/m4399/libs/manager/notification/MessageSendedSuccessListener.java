// Stand-in for the host's "message sent" notification listener.
package com.m4399.libs.manager.notification;

public class MessageSendedSuccessListener {
    private final int mId;

    public MessageSendedSuccessListener(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }
}
