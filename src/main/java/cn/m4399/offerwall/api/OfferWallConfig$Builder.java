package cn.m4399.offerwall.api;

import android.content.Context;

public class OfferWallConfig$Builder {

    String uid = "";
    String platformId = "";
    Context context;
    String secretCode = "";
    boolean debuggable;

    String headerKey;
    String headerValue;
    String extra;

    public OfferWallConfig$Builder(Context context) {
        this.context = context;
    }

    public OfferWallConfig build() {
        return new OfferWallConfig(this);
    }

    public OfferWallConfig$Builder setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
        return this;
    }

    public OfferWallConfig$Builder setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public OfferWallConfig$Builder setHeaderKey(String headerKey) {
        this.headerKey = headerKey;
        return this;
    }

    public OfferWallConfig$Builder setHeaderValue(String headerValue) {
        this.headerValue = headerValue;
        return this;
    }

    public OfferWallConfig$Builder setPlatformId(String platformId) {
        this.platformId = platformId;
        return this;
    }

    public OfferWallConfig$Builder setSecretCode(String secretCode) {
        this.secretCode = secretCode;
        return this;
    }

    public OfferWallConfig$Builder setUid(String uid) {
        this.uid = uid;
        return this;
    }

}
