// Stand-in for the host's share results and their codes.
package com.m4399.libs.manager.share;

public enum ShareResult {
    SHARE_SUCCESS(1), SHARE_ERROR(2), SHARE_CANCEL(3);

    private final int mCode;

    ShareResult(int code) {
        mCode = code;
    }

    public int getResultCode() {
        return mCode;
    }
}
