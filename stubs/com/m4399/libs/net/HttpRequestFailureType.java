// Stand-in for the host's request failure: the network failed (with the HTTP status, 0 for none), or the
// server answered with an error code (getStatusCode is that code).
package com.m4399.libs.net;

import java.io.Serializable;

public class HttpRequestFailureType implements Serializable {
    public static final HttpRequestFailureType NETWORK = new HttpRequestFailureType(true, 0);
    public static final HttpRequestFailureType SERVER = new HttpRequestFailureType(false, 0);

    private final boolean mNetwork;
    private final int mStatusCode;

    private HttpRequestFailureType(boolean network, int statusCode) {
        mNetwork = network;
        mStatusCode = statusCode;
    }

    public boolean isNetwork() {
        return mNetwork;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    /** The same kind of failure with the given status. */
    public HttpRequestFailureType withStatusCode(int statusCode) {
        return new HttpRequestFailureType(mNetwork, statusCode);
    }
}
