package cn.m4399.offerwall.api;

public interface FtnnOfferWall$PointListener {
    void onSuccess(String points, String forceStatus);
    void onFailure();
}
