// Stand-in for the host's remote config.
package com.m4399.libs.manager.config;

import com.m4399.libs.manager.jifenqian.JifenQianChannal;
import com.m4399.libs.net.ILoadPageEventListener;

public interface IRemoteConfigManager {
    boolean isLoaded();

    void loadConfig(ILoadPageEventListener listener);

    boolean isOpenJifenqianChannel(JifenQianChannal channel);
}
