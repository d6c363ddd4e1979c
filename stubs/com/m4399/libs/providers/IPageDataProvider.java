// Stand-in for the host's paged data provider.
package com.m4399.libs.providers;

import com.m4399.libs.net.ILoadPageEventListener;

public interface IPageDataProvider {
    void loadData(ILoadPageEventListener listener);

    void reloadData(ILoadPageEventListener listener);

    boolean isEmpty();

    boolean isDataLoaded();

    boolean haveMore();
}
