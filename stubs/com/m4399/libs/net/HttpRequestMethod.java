// Stand-in for the host's request methods.
package com.m4399.libs.net;

public enum HttpRequestMethod {
    GET, POST;

    /** The method named ("get", "post", any case); GET for any other name. */
    public static HttpRequestMethod valueBy(String name) {
        return "post".equalsIgnoreCase(name) ? POST : GET;
    }
}
