// Stand-in for the host's API kinds. Under the stand-in every kind is served by the same API base URL.
package com.m4399.libs.net;

public enum ApiType {
    Static, Dynamic, DynamicNoNeedCache, CustomURL
}
