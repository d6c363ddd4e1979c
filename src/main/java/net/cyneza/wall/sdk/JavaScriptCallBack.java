/*
 * Exposes methods to page scripts in a WebView for querying and acting on app install state. The
 * checks read tables shared through InstallState: a set of package-name hash codes, a
 * package-to-version map, and a static installing map. checkIsInstalled can also fall back to the
 * PackageManager's list. The actions install through AppInstaller, launch an app, or post a back
 * navigation onto the WebView's thread.
 */
package net.cyneza.wall.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.List;

import net.cyneza.wall.sdk.j.AppInstaller;
import net.cyneza.wall.sdk.j.InstallState;

public class JavaScriptCallBack {
	WebView webView;
	private Context context;

	public JavaScriptCallBack(WebView webView) {
		this.webView = webView;
		this.context = webView.getContext();
	}

	@JavascriptInterface
	public boolean checkInstalled(String packageName) {
		// A hash hit returns true at once. Otherwise the result depends only on whether the
		// version map has a non-null value for the name.
		if (null != InstallState.getInstance().installedHashes
				&& InstallState.getInstance().installedHashes.size() > 0
				&& InstallState.getInstance().installedHashes.contains(packageName.hashCode())) {
			return true;
		} else if (InstallState.getInstance().installedVersions == null){
			return false;
		} else {
			String version = InstallState.getInstance().installedVersions.get(packageName);
			if (version == null) {
				return false;
			} else {
				return true;
			}
		}
	}

	@JavascriptInterface
	public boolean checkInstalling(String packageName) {
		boolean result = false;

		if (InstallState.installing == null) {
			return result;
		}

		if (InstallState.installing.containsKey(packageName)) {
			String value = InstallState.installing.get(packageName);

			// A value is expected as text, a comma, then epoch millis. For "x,1000", a check at
			// 1000 + TIMEOUT still returns true, and one millisecond later the entry is removed
			// and false is returned. Values without a comma return false and stay in the map.
			if (value.contains(",")) {
				long elapsed = System.currentTimeMillis()
						- Long.parseLong(value.split(",")[1]);

				if (elapsed <= InstallingTimeouts.TIMEOUT) {
					result = true;
				} else {
					InstallState.installing.remove(packageName);
				}
			}
		}
		return result;
	}

	@JavascriptInterface
	public int checkIsInstalled(String packageName) {
		// Returns 1 for installed and 0 for not found in the device list. When the hash is known
		// but there is no version entry, it returns 1 while the install is still within the
		// timeout and 2 otherwise.
		if (InstallState.getInstance().installedHashes == null
				|| !(InstallState.getInstance().installedHashes.size() > 0)
				|| !(InstallState.getInstance().installedHashes.contains(packageName.hashCode()))) {
			List<PackageInfo> packages = this.context.getPackageManager()
					.getInstalledPackages(0);
			for (PackageInfo packageInfo : packages) {
				if (packageInfo.packageName.equals(packageName)) {
					return 1;
				}
			}
			return 0;
		} else {
			if (InstallState.getInstance().installedVersions != null
					&& InstallState.getInstance().installedVersions
							.containsKey(packageName)) {
				return 1;
			}
			return checkInstalling(packageName) ? 1 : 2;
		}
	}

	@JavascriptInterface
	public String getPackageVersion(String packageName) {
		if (InstallState.getInstance().installedVersions == null) {
			return "";
		} else {
			return InstallState.getInstance().installedVersions
					.get(packageName);
		}
	}

	@JavascriptInterface
	public void goBack() {

		webView.post(new GoBackRunnable(this));
	}

	@JavascriptInterface
	public void installApp(String packageName) {
		AppInstaller installer = new AppInstaller(context);
		installer.install(context, packageName);
	}

	@JavascriptInterface
	public void openApp(String packageName) {
		try {

			Intent intent = context.getPackageManager()
					.getLaunchIntentForPackage(packageName);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
