// Stand-in for the host's API reply codes: 100 is success; NONICK (801) means the user must set a nick first.
package com.m4399.libs.net;

public enum ServerAPIResponseCode {
    SUCCESS(100), NONICK(801), UNKNOWN(-1);

    private final int mCode;

    ServerAPIResponseCode(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public static ServerAPIResponseCode valueOf(int code) {
        for (ServerAPIResponseCode value : values()) {
            if (value.mCode == code) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
