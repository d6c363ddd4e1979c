// Stand-in for the host's kinds of reply data.
package com.m4399.libs.net;

public enum HttpResponseDataKind {
    HttpRequest, Cache
}
