// Stand-in for the pelnetia ad-wall SDK's engine (not rebuilt). The first commit's cyneza PlugInWall is the
// engine of the same SDK family, answering these calls by name through execute: each call goes there.
package net.pelnetia.SDK.b;

import android.content.Context;

import net.cyneza.wall.sdk.PlugInWall;

import java.util.List;

public class SdkEngine {
    private static final SdkEngine sInstance = new SdkEngine();
    private final PlugInWall mWall = new PlugInWall();

    public static SdkEngine getInstance() {
        return sInstance;
    }

    public Object run(String action, Object arg0, Object arg1) {
        return mWall.execute(action, arg0, arg1);
    }

    private Boolean ok(String action, Object arg0, Object arg1) {
        return Boolean.valueOf(Boolean.TRUE.equals(run(action, arg0, arg1)));
    }

    public void init(Context context, String key, String secret, Boolean enableProgressDialog) {
        mWall.init(context, key, secret, enableProgressDialog);
    }

    public void setSdkVersion(String version) {
        run("setVersion", version, null);
    }

    public void setMarketId(Integer marketId) {
        run("setMarketId", marketId, null);
    }

    public Boolean awardPoints(Integer points, Object notifier) {
        return ok("awardPoints", points, notifier);
    }

    public Boolean spendPoints(Integer points, Object notifier) {
        return ok("spendPoints", points, notifier);
    }

    public Boolean getPoints(Object notifier) {
        return ok("getPoints", notifier, null);
    }

    public Boolean requestAdEffect(String adIdentifier) {
        return ok("requestAdEffect", adIdentifier, null);
    }

    public Boolean requestAdSource(Object notifier) {
        return ok("requestAdSource", notifier, null);
    }

    public Boolean requestAdSourceList(Object notifier) {
        return ok("requestAdSourceList", notifier, null);
    }

    public Boolean requestAdWallToggle() {
        return ok("requestAdWallToggle", null, null);
    }

    public Boolean requestAppSignInEffect(String eventIdentifier) {
        return ok("requestAppSignInEffect", eventIdentifier, null);
    }

    public List requestAppSignInList() {
        return (List) run("requestAppSignInList", null, null);
    }

    public String requestCreditTitle() {
        return (String) run("requestCreditTitle", null, null);
    }

    public void setEarnPointsListener(Object notifier) {
        run("setEarnPointsListener", notifier, null);
    }

    public void setUserActivity(Context context, String activity) {
        mWall.setUserActivity(context, activity);
    }

    public void setUserParam(String userParam) {
        run("setUserParam", userParam, null);
    }

    public Boolean showAppOffers(Object notifier) {
        return ok("showAppOffers", notifier, Boolean.TRUE);
    }

    public Boolean showAppOffersNoScore(Object notifier) {
        return ok("showAppOffers", notifier, Boolean.FALSE);
    }

    public void showFeedback() {
        run("feedback", null, null);
    }
}
