/*
 * Holds a gid and an optional key for subclasses to read when building their requests; both start
 * out null.
 */
package com.m4399.gamecenter.pluginone.providers.gamehub;

import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;

public abstract class GameHubVideoNewsBaseListProvider extends NetworkDataProvider implements IPageDataProvider
{
    protected String mGid;
    protected String mKey;

    public void setGid(String gid)
    {
        this.mGid = gid;
    }

    public void setKey(String key)
    {
        this.mKey = key;
    }

    public String getKey()
    {
        return mKey;
    }

}
