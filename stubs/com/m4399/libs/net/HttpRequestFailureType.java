// Stand-in for the host's request failure kinds: the network failed, or the server answered with an error code.
package com.m4399.libs.net;

public enum HttpRequestFailureType {
    NETWORK, SERVER
}
