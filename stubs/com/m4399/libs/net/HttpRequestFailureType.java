// Stand-in for the host's request failure kinds: the network failed, or the server answered with an error code.
// getStatusCode is the status of the last failure of the kind: the HTTP status, or the server's code.
package com.m4399.libs.net;

public enum HttpRequestFailureType {
    NETWORK, SERVER;

    // --- QR codes (area qr): the failure's status code ---
    private int mStatusCode;

    public int getStatusCode() {
        return mStatusCode;
    }

    /** Sets the status of the failure about to be reported and gives the kind. */
    public HttpRequestFailureType withStatusCode(int statusCode) {
        mStatusCode = statusCode;
        return this;
    }
}
