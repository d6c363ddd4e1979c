/*
 * Provides a static facade for the host app. When SdkState reports the SDK enabled, each call goes
 * straight to the SdkEngine singleton. Otherwise putTask wraps the call name and arguments in a
 * PendingTask on TaskQueue. init must run first: it stores the credentials and the context that
 * putTask's network check and setUserActivity read, loads SdkState, and starts the engine when the
 * state allows.
 */
package net.pelnetia.SDK;

import android.content.Context;

import java.util.List;

import net.pelnetia.SDK.a.NetworkChecker;
import net.pelnetia.SDK.a.WorkerState;
import net.pelnetia.SDK.b.AppContext;
import net.pelnetia.SDK.b.SdkEngine;
import net.pelnetia.SDK.b.SdkState;
import net.pelnetia.SDK.c.PendingTask;
import net.pelnetia.SDK.c.TaskQueue;
import net.pelnetia.SDK.d.AppCredentials;
import net.pelnetia.SDK.d.MarketIdConfig;
import net.pelnetia.SDK.d.SdkVersion;
import net.pelnetia.SDK.d.TaskNames;

public class AdWall {
	public static boolean awardPoints(int points,
			IAdWallAwardPointsNotifier notifier) {
		if (!enableSdkWork()) {
			return putTask(TaskNames.getInstance().awardPointsTask(), Integer
					.valueOf(points), notifier);
		}
		return SdkEngine.getInstance().awardPoints(Integer.valueOf(points),
				notifier).booleanValue();
	}

	/**
	 * Returns exactly SdkState.isEnabled(); the early return gives the same value.
	 */
	private static boolean enableSdkWork() {
		boolean enabled = SdkState.getInstance().isEnabled();
		if (!enabled) {
			return false;
		}
		return enabled;
	}

	public static boolean getPoints(IAdWallGetPointsNotifier notifier) {
		if (!enableSdkWork()) {
			return putTask(TaskNames.getInstance().getPointsTask(), notifier,
					null);
		}
		return SdkEngine.getInstance().getPoints(notifier).booleanValue();
	}

	public static String getSdkVersion() {
		return SdkVersion.getSdkVersion();
	}

	public static void init(Context context, String key, String secret) {
		AppCredentials.saveAppId(context, key);
		AppCredentials.saveAppKey(context, secret);
		AppContext.getInstance().setContext(context);
		SdkState.getInstance().load();
		// If the state is inactive, init only stops it. If active and already enabled, the engine
		// starts at once. If active but not enabled, the engine starts only when isReadyToStart is
		// true; otherwise nothing starts.
		if (SdkState.getInstance().isActive()) {
			if (!SdkState.getInstance().isEnabled()) {
				if (SdkState.getInstance().isReadyToStart()) {
					SdkState.getInstance().markStarted();
					SdkEngine.getInstance().setSdkVersion(
							SdkVersion.getSdkVersion());
					// For market id 8000, setMarketId is skipped before the engine init.
					if (MarketIdConfig.getMarketId().intValue() != 8000) {
						SdkEngine.getInstance().setMarketId(
								MarketIdConfig.getMarketId());
					}
					SdkEngine.getInstance().init(context, key, secret,
							Boolean.valueOf(false));
				}
			} else {
				SdkState.getInstance().markStarted();
				SdkEngine.getInstance().setSdkVersion(
						SdkVersion.getSdkVersion());
				if (MarketIdConfig.getMarketId().intValue() != 8000) {
					SdkEngine.getInstance().setMarketId(
							MarketIdConfig.getMarketId());
				}
				SdkEngine.getInstance().init(context, key, secret,
						Boolean.valueOf(false));
			}
			// This is checked after any start, so an active state can still end up stopped within
			// the same init call.
			if (SdkState.getInstance().needsRestart()) {
				SdkState.getInstance().stop();
			}
		} else {
			SdkState.getInstance().stop();
		}
	}

	/**
	 * Returns false only when there is no network; otherwise it returns true, even if queuing
	 * throws, because the exception is swallowed. With no network, a requestAdSourceList call with
	 * a non-null notifier first gets onFailedGetAdSource("no network").
	 */
	private static boolean putTask(String taskName, Object data,
			Object notifier) {
		if (!NetworkChecker
				.isNetworkAvailable(AppContext.getInstance().getContext())) {
			if ((taskName.equals(TaskNames.getInstance()
					.requestAdSourceListTask()))
					&& (data != null)) {
				((IAdWallRequestAdSourceNotifier) data)
						.onFailedGetAdSource("no network");
			}
			return false;
		}
		try {
			PendingTask aTask = new PendingTask(taskName, data, notifier);
			TaskQueue.getInstance().add(aTask);
			// After queuing, a disabled SDK with no running worker calls stop, while an enabled
			// one processes the queue right away.
			if (!SdkState.getInstance().isEnabled()) {
				if (!WorkerState.getInstance().isRunning()) {
					SdkState.getInstance().stop();
				}
			} else
				TaskQueue.getInstance().process();
		} catch (Exception e) {
		}
		return true;
	}

	public static boolean requestAdEffect(String adIdentifier) {
		if (!enableSdkWork()) {
			return putTask(TaskNames.getInstance().requestAdEffectTask(),
					adIdentifier, null);
		}
		return SdkEngine.getInstance().requestAdEffect(adIdentifier)
				.booleanValue();
	}

	public static boolean requestAdSource(IAdWallRequestAdSourceNotifier notifer) {
		if (!enableSdkWork()) {
			return putTask(TaskNames.getInstance().requestAdSourceTask(),
					notifer, null);
		}
		return SdkEngine.getInstance().requestAdSource(notifer).booleanValue();
	}

	public static boolean requestAdSourceList(
			IAdWallRequestAdSourceNotifier notifier) {
		if (!enableSdkWork()) {
			return putTask(TaskNames.getInstance().requestAdSourceListTask(),
					notifier, null);
		}
		return SdkEngine.getInstance().requestAdSourceList(notifier)
				.booleanValue();
	}

	/**
	 * This call and requestAppSignInList are never queued: while disabled they return false and
	 * null.
	 */
	public static boolean requestAdWallToggle() {
		if (!enableSdkWork()) {
			return false;
		}
		return SdkEngine.getInstance().requestAdWallToggle().booleanValue();
	}

	public static boolean requestAppSignInEffect(String eventIdentifier) {
		if (!enableSdkWork()) {
			return putTask(TaskNames.getInstance().requestAppSignInEffectTask(),
					eventIdentifier, null);
		}
		return SdkEngine.getInstance()
				.requestAppSignInEffect(eventIdentifier).booleanValue();
	}

	public static List requestAppSignInList() {
		if (!enableSdkWork()) {
			return null;

		}
		return SdkEngine.getInstance().requestAppSignInList();
	}

	/**
	 * Goes to SdkEngine whether or not the SDK is enabled.
	 */
	public static String requestCreditTitle() {
		return SdkEngine.getInstance().requestCreditTitle();
	}

	public static void setEarnPointsListener(IAdWallEarnPointsNotifier notifier) {
		if (!enableSdkWork()) {
			// The putTask result is dropped, so when the task is not queued for lack of network,
			// the caller is not told.
			putTask(TaskNames.getInstance().setEarnPointsListenerTask(),
					notifier, null);
			return;
		}
		SdkEngine.getInstance().setEarnPointsListener(notifier);
	}

	public static void setUserActivity(Context context, String activity) {
		AppCredentials.saveUserActivity(context, activity);
		// The activity name is always saved first. The engine is told only when init has set a
		// context and the SDK is enabled.
		if ((AppContext.getInstance().getContext() == null)
				|| (!SdkState.getInstance().isEnabled())) {
			return;
		}
		SdkEngine.getInstance().setUserActivity(context, activity);
	}

	public static void setUserParam(String userParam) {
		if (!enableSdkWork()) {
			putTask(TaskNames.getInstance().setUserParamTask(), userParam, null);
			return;
		}
		SdkEngine.getInstance().setUserParam(userParam);
	}

	public static boolean showAppOffers(IAdWallShowAppsNotifier notifier) {
		if (!enableSdkWork()) {
			return putTask(TaskNames.getInstance().showAppOffersTask(),
					notifier, null);
		}
		return SdkEngine.getInstance().showAppOffers(notifier).booleanValue();
	}

	public static boolean showAppOffersNoScore(IAdWallShowAppsNotifier notifier) {
		if (!enableSdkWork()) {
			// Uses the same task name as showAppOffers; the Boolean.FALSE in the notifier slot is
			// what distinguishes the no-score request.
			return putTask(TaskNames.getInstance().showAppOffersTask(),
					notifier, Boolean.FALSE);
		}
		return SdkEngine.getInstance().showAppOffersNoScore(notifier)
				.booleanValue();
	}

	public static void showFeedback() {
		if (!enableSdkWork()) {
			putTask(TaskNames.getInstance().showFeedbackTask(), null, null);
			return;
		}
		SdkEngine.getInstance().showFeedback();
	}

	public static boolean spendPoints(int points,
			IAdWallSpendPointsNotifier notifier) {
		if (!enableSdkWork()) {
			return putTask(TaskNames.getInstance().spendPointsTask(), Integer
					.valueOf(points), notifier);
		}
		return SdkEngine.getInstance().spendPoints(Integer.valueOf(points),
				notifier).booleanValue();
	}
}
