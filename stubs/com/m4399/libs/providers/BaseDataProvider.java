// Stand-in for the host's local data provider: data read on the device, no request.
package com.m4399.libs.providers;

import com.m4399.libs.net.ILoadPageEventListener;

public abstract class BaseDataProvider {
    protected String TAG = "BaseDataProvider";

    public abstract boolean isEmpty();

    protected abstract void clearAllData();

    public abstract void loadData(ILoadPageEventListener listener);
}
