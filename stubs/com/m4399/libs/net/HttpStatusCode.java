// Stand-in for the host's HTTP status texts, shown when a request fails on the network.
package com.m4399.libs.net;

public enum HttpStatusCode {
    NO_NETWORK(0, "网络连接失败，请检查网络"),
    NOT_FOUND(404, "请求的地址不存在"),
    SERVER_ERROR(500, "服务器出错了，请稍后再试"),
    UNKNOWN(-1, "网络请求失败，请稍后再试");

    private final int mCode;
    private final String mStatusDesc;

    HttpStatusCode(int code, String statusDesc) {
        mCode = code;
        mStatusDesc = statusDesc;
    }

    public static HttpStatusCode valueOf(int code) {
        for (HttpStatusCode status : values()) {
            if (status.mCode == code) {
                return status;
            }
        }
        return code >= 500 ? SERVER_ERROR : UNKNOWN;
    }

    public String getStatusDesc() {
        return mStatusDesc;
    }
}
