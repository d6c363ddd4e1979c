// Stand-in for the host's ad video ready callback.
package com.m4399.libs.manager.jifenqian;

public interface IJiqVideoListener {
    void onJiqVideoRead(boolean isRead);
}
