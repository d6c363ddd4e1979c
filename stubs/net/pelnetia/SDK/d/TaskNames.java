// Stand-in for the pelnetia ad-wall SDK's call names (not rebuilt): the names the engine's execute answers.
package net.pelnetia.SDK.d;

public class TaskNames {
    private static final TaskNames sInstance = new TaskNames();

    public static TaskNames getInstance() {
        return sInstance;
    }

    public String awardPointsTask() {
        return "awardPoints";
    }

    public String getPointsTask() {
        return "getPoints";
    }

    public String requestAdEffectTask() {
        return "requestAdEffect";
    }

    public String requestAdSourceTask() {
        return "requestAdSource";
    }

    public String requestAdSourceListTask() {
        return "requestAdSourceList";
    }

    public String requestAppSignInEffectTask() {
        return "requestAppSignInEffect";
    }

    public String setEarnPointsListenerTask() {
        return "setEarnPointsListener";
    }

    public String setUserParamTask() {
        return "setUserParam";
    }

    public String showAppOffersTask() {
        return "showAppOffers";
    }

    public String showFeedbackTask() {
        return "feedback";
    }

    public String spendPointsTask() {
        return "spendPoints";
    }
}
