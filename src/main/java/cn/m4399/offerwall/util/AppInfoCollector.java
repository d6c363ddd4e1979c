package cn.m4399.offerwall.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import cn.m4399.offerwall.constant.CollectionAppUrls;
import cn.m4399.offerwall.model.bean.DeviceInfo;
import cn.m4399.offerwall.model.http.HttpHelper;
import cn.m4399.offerwall.model.http.HttpRequest;
import cn.m4399.offerwall.model.http.ResponseParser;
import cn.m4399.offerwall.model.http.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the list of the user's installed apps (not system apps) to the collection endpoint,
 * once per process.
 */
public class AppInfoCollector {
    private static boolean collected;

    public static void startCollect(Context context) {
        if (collected) return;
        collected = true;
        JSONArray apps = new JSONArray();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
            try {
                apps.put(new JSONObject().put("package_name", info.packageName)
                        .put("version_code", info.versionCode).put("version_name", info.versionName));
            } catch (Exception ignored) {
            }
        }
        HttpRequest request = new HttpRequest(2, CollectionAppUrls.collectionAppUrl);
        request.addCommonParams(new DeviceInfo(context));
        request.addParam("app_list", apps.toString());
        HttpHelper.request(context, request, new ApiResponseHandler() {
            @Override public void onError(int code, String message) {
                collected = false;
            }

            @Override public void onDataError(int code, String message, String result) {
            }

            @Override public void onResult(long msgTime, String message, ResponseParser parser) {
            }
        });
    }
}
