// Stand-in for the host's resettable provider.
package com.m4399.libs.providers;

public interface IDataProviderResetable {
    void reset();
}
