// Stand-in for the cyneza ad-wall SDK's API (an ad service, not rebuilt). It shows no offers and has no ad
// sources (requests answer false or nothing); points are kept in a local balance: awarded, spent while the
// balance covers them, and read back.
package net.cyneza.wall.sdk;

public class AdWallApi {
    private static int sPoints;
    private static String sUserParam;
    private static Object sEarnPointsListener;

    public static Object showAppOffers(Object notifier, Boolean showScore) {
        return Boolean.FALSE;
    }

    public static Object getPoints(Object notifier) {
        return Boolean.TRUE;
    }

    public static Object getPointsBlock() {
        return sPoints;
    }

    public static synchronized Object spendPoints(int points, Object notifier) {
        if (points < 0 || points > sPoints) {
            return Boolean.FALSE;
        }
        sPoints -= points;
        return Boolean.TRUE;
    }

    public static Object spendPointsBlock(int points) {
        return spendPoints(points, null);
    }

    public static synchronized Object awardPoints(int points, Object notifier) {
        if (points < 0) {
            return Boolean.FALSE;
        }
        sPoints += points;
        return Boolean.TRUE;
    }

    public static Object awardPointsBlock(int points) {
        return awardPoints(points, null);
    }

    public static Object requestAdWallToggle() {
        return Boolean.FALSE;
    }

    public static Object requestCreditTitle() {
        return "";
    }

    public static void setUserParam(String userParam) {
        sUserParam = userParam;
    }

    public static Object requestAdSourceBlock() {
        return null;
    }

    public static Object requestAdSource(Object notifier) {
        return Boolean.FALSE;
    }

    public static Object requestAdSourceSignin(Object notifier) {
        return Boolean.FALSE;
    }

    public static Object requestAdSourceListBlock() {
        return null;
    }

    public static Object requestAdSourceList(Object notifier) {
        return Boolean.FALSE;
    }

    public static Object requestAdSourceSigninList(Object notifier) {
        return Boolean.FALSE;
    }

    public static Object requestAdEffect(String adIdentifier) {
        return Boolean.FALSE;
    }

    public static Object requestAdSigninEffect(String adIdentifier) {
        return Boolean.FALSE;
    }

    public static void setEarnPointsListener(Object listener) {
        sEarnPointsListener = listener;
    }

    public static Object requestAppSignInList() {
        return null;
    }

    public static Object requestAppSignInEffect(String eventIdentifier) {
        return Boolean.FALSE;
    }
}
