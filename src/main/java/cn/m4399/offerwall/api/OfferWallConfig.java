package cn.m4399.offerwall.api;

import android.content.Context;

public class OfferWallConfig {

    private String uid;
    private String platformId;
    private Context context;
    private String secretCode;
    private boolean debuggable;

    private String headerKey;
    private String headerValue;
    private String extra;

    public OfferWallConfig(OfferWallConfig$Builder builder) {
        uid = builder.uid;
        platformId = builder.platformId;
        context = builder.context.getApplicationContext();
        secretCode = builder.secretCode;
        debuggable = builder.debuggable;

        headerKey = builder.headerKey;
        headerValue = builder.headerValue;
        extra = builder.extra;
    }

    public Context getContext() {
        return context;
    }

    public String getExtra() {
        return extra;
    }

    public String getHeaderKey() {
        return headerKey;
    }

    public String getHeaderValue() {
        return headerValue;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getSecretCode() {
        return secretCode;
    }

    public String getUid() {
        return uid;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

}
