/*
 * Acts as an entry object driven by string commands. execute maps each action name to a static
 * AdWallApi call, an InstallState setter, or a lifecycle call on a shared AdWallActivityDelegate,
 * casting its two untyped arguments to what that action needs. init saves the key, secret and
 * dialog flag and starts an InitTask. Only the first init also initializes InstallState. The
 * static engineInitialized flag gates both init and showAppFeedback. activity_onCreate must come
 * first, because the other activity actions skip their work while the delegate is null.
 */
package net.cyneza.wall.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import net.cyneza.wall.sdk.d.FeedbackTask;
import net.cyneza.wall.sdk.d.InitTask;
import net.cyneza.wall.sdk.j.InstallState;
import net.cyneza.wall.sdk.j.PrefStore;

public class PlugInWall {
	/**
	 * Shared by all instances and replaced by a new delegate on each activity_onCreate, so a later
	 * create drops the earlier delegate.
	 */
	public static AdWallActivityDelegate adWallActivityImp = null;

	/**
	 * Set true on the first init and never reset here; showAppFeedback does nothing until then.
	 */
	public static boolean engineInitialized = false;

	/**
	 * Returns the loaded class and ignores the incoming clazz value. A null or empty name and an
	 * unknown class both raise IllegalArgumentException with the same message.
	 */
	private Class getClassByName(Class clazz, String name) {
		try {
			if (name == null || name.equals("")) {
				throw new IllegalArgumentException(
						"错误：在AndroidManifest.xml文件中注册您定义的activity,service和receiver!");
			}
			clazz = Class.forName(name);

			return clazz;
		} catch (ClassNotFoundException e) {

			throw new IllegalArgumentException(
					"错误：在AndroidManifest.xml文件中注册您定义的activity,service和receiver!");
		}

	}

	/**
	 * Unknown or null actions return null. So do actions that produce no value: setUserParam,
	 * setEarnPointsListener, the setters, feedback, and activity create, destroy and restart. Each
	 * argument must already have the type its cast expects; for example, spendPoints needs arg0 as
	 * an Integer, or a ClassCastException is thrown.
	 */
	public Object execute(String action, Object arg0, Object arg1) {
		Object result = null;
		if (action != null) {
			if (action.equals("showAppOffers")) {
				// arg1 must be a Boolean or null; a null passes the cast and reaches showAppOffers
				// as null.
				result = AdWallApi.showAppOffers(arg0, (Boolean) arg1);
			} else if (action.equals("getPoints")) {
				result = AdWallApi.getPoints(arg0);
			} else if (action.equals("getPointsBlock")) {
				result = AdWallApi.getPointsBlock();
			} else if (action.equals("spendPoints")) {
				result = AdWallApi.spendPoints(((Integer) arg0).intValue(), arg1);
			} else if (action.equals("spendPointsBlock")) {
				result = AdWallApi.spendPointsBlock(((Integer) arg0).intValue());
			} else if (action.equals("awardPoints")) {
				result = AdWallApi.awardPoints(((Integer) arg0).intValue(), arg1);
			} else if (action.equals("awardPointsBlock")) {
				result = AdWallApi.awardPointsBlock(((Integer) arg0).intValue());
			} else if (action.equals("requestAdWallToggle")) {
				result = AdWallApi.requestAdWallToggle();
			} else if (action.equals("requestCreditTitle")) {
				result = AdWallApi.requestCreditTitle();
			} else if (action.equals("setUserParam")) {
				AdWallApi.setUserParam((String) arg0);
			} else if (action.equals("requestAdSourceBlock")) {
				result = AdWallApi.requestAdSourceBlock();
			} else if (action.equals("requestAdSource")) {
				result = AdWallApi.requestAdSource(arg0);
			} else if (action.equals("requestAdSourceSignin")) {
				result = AdWallApi.requestAdSourceSignin(arg0);
			} else if (action.equals("requestAdSourceListBlock")) {
				result = AdWallApi.requestAdSourceListBlock();
			} else if (action.equals("requestAdSourceList")) {
				result = AdWallApi.requestAdSourceList(arg0);
			} else if (action.equals("requestAdSourceSigninList")) {
				result = AdWallApi.requestAdSourceSigninList(arg0);
			} else if (action.equals("requestAdEffect")) {
				result = AdWallApi.requestAdEffect((String) arg0);
			} else if (action.equals("requestAdSigninEffect")) {
				result = AdWallApi.requestAdSigninEffect((String) arg0);
			} else if (action.equals("setEarnPointsListener")) {
				AdWallApi.setEarnPointsListener(arg0);
			} else if (action.equals("requestAppSignInList")) {
				result = AdWallApi.requestAppSignInList();
			} else if (action.equals("requestAppSignInEffect")) {
				result = AdWallApi.requestAppSignInEffect((String) arg0);
			} else if (action.equals("activity_onCreate")) {
				PlugInWall.adWallActivityImp = new AdWallActivityDelegate();
				Activity activity = (Activity) arg0;
				Bundle savedInstanceState = (Bundle) arg1;
				PlugInWall.adWallActivityImp.onCreate(activity,
						savedInstanceState);
			} else if (action.equals("activity_onRestoreInstanceState")) {
				if (PlugInWall.adWallActivityImp != null) {
					Bundle savedInstanceState = (Bundle) arg0;
					PlugInWall.adWallActivityImp
							.onRestoreInstanceState(savedInstanceState);
				}
			} else if (action.equals("activity_onSaveInstanceState")) {
				if (PlugInWall.adWallActivityImp != null) {
					Bundle outState = (Bundle) arg0;
					result = PlugInWall.adWallActivityImp
							.onSaveInstanceState(outState);
				}
			} else if (action.equals("activity_onKeyDown")) {
				if (PlugInWall.adWallActivityImp != null) {
					Integer keyCode = (Integer) arg0;
					KeyEvent event = (KeyEvent) arg1;
					result = PlugInWall.adWallActivityImp.onKeyDown(
							keyCode.intValue(), event);
				}
			} else if (action.equals("activity_onDestroy")) {
				if (adWallActivityImp != null) {
					adWallActivityImp.onDestroy();
				}
			} else if (action.equals("activity_onRestart")) {
				if (adWallActivityImp != null) {
					adWallActivityImp.onRestart();
				}
			} else if (action.equals("setVersion")) {
				String version = (String) arg0;
				// A null or empty version leaves the stored version untouched, and a null market
				// id or project group below does the same.
				if (version != null && version.length() > 0) {
					InstallState.getInstance().setVersion(version);
				}
			} else if (action.equals("setMarketId")) {
				Integer marketID = (Integer) arg0;
				if (marketID != null) {
					InstallState.getInstance().setMarketId(marketID.intValue());
				}
			} else if (action.equals("setProjectGroup")) {
				Integer projectID = (Integer) arg0;
				if (projectID != null) {
					InstallState.getInstance().setProjectGroup(projectID);
				}
			} else if (action.equals("feedback")) {
				showAppFeedback();
			}
		}
		return result;
	}

	public void finish() {

	}

	/*
	 * 初始化 PlugInWall
	 */
	public void init(Context context, String key, String secret,
			Boolean enableOfferProgressDialog) {
		// Repeat calls ignore the new key, secret and flag and only start another InitTask.
		if (PlugInWall.engineInitialized) {
			(new InitTask(context, null)).start(false);
		} else {
			PlugInWall.engineInitialized = true;

			// 保存key和Secret
			PrefStore.putKey(context, key);
			PrefStore.putSecret(context, secret);
			// enableOfferProgressDialog must not be null, because it is unboxed here and in the
			// initialize call.
			PrefStore.putEnabled(context, enableOfferProgressDialog
					.booleanValue());

			InstallState.getInstance().initialize(context, key, secret,
					enableOfferProgressDialog.booleanValue());
			(new InitTask(context, null)).start(false);

		}
	}

	/*
	 * 设置自定义Activity
	 */
	public void setUserActivity(Context context, String acitivty) {

		// The class is resolved first, so an invalid name throws before the preference is written.
		InstallState.getInstance().userActivity = (Class<?>) getClassByName(
				InstallState.getInstance().userActivity, acitivty);
		PrefStore.putValue(context, "adActivity", acitivty);
	}

	/*
	 * 打开App反馈窗口
	 */
	public void showAppFeedback() {
		// Uses the context that InstallState.initialize stored during the first init.
		if (PlugInWall.engineInitialized) {
			(new FeedbackTask(InstallState.getInstance().getContext(), null))
					.start(true);
		}
	}

	public String version() {

		return "2.7.2";
	}

}
