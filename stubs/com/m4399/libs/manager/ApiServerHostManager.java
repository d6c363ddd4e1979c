// Stand-in for the host's API hosts: every kind is the API base URL (the setting host.api.base), without
// its trailing "/".
package com.m4399.libs.manager;

import com.m4399.libs.net.ApiType;
import com.m4399.libs.providers.NetworkDataProvider;

public class ApiServerHostManager {
    public String getApiServerHost(ApiType type) {
        String base = NetworkDataProvider.getBaseUrl();
        return base.substring(0, base.length() - 1);
    }
}
