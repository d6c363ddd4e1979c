// Stand-in for the host's API host list: every kind of API is the one base URL (the setting host.api.base).
package com.m4399.libs.manager.api;

import com.m4399.libs.net.ApiType;
import com.m4399.libs.providers.NetworkDataProvider;

public class ApiServerHostManager {
    /** The host for this kind of API, without the trailing "/". */
    public String getApiServerHost(ApiType type) {
        String base = NetworkDataProvider.getBaseUrl();
        return base.substring(0, base.length() - 1);
    }
}
