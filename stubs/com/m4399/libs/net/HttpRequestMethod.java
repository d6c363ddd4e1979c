// Stand-in for the host's request methods.
package com.m4399.libs.net;

public enum HttpRequestMethod {
    GET, POST
}
