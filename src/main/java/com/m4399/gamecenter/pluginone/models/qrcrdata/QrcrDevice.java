/*
 * Gathers identifying details of the phone when constructed (unique ID, screen size, OS release,
 * model, IMSI and line number) and writes them, with fields of the shared QrcrOrder and the host
 * app's version, into a flat JSON object string. The constructor runs detectDeviceModel last,
 * because a model.json on external storage may replace the build model and supply a model version.
 * buildJSONString caches everything except the network type. Order values are therefore fixed at
 * the first call, while the connection type is read again on every call.
 */
package com.m4399.gamecenter.pluginone.models.qrcrdata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.m4399.gamecenter.pluginone.controllers.qrcplugin.QrcrContext;
import com.m4399.gamecenter.pluginone.utils.QrcrString;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.utils.DeviceUtils;
import com.m4399.libs.utils.MyLog;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QRC设备信息
 * 
 *
 */
public final class QrcrDevice {

    private final static String TAG = "QrcrDevice";

    private final static String PLATFORM = "Android";
    private final static String CHANNEL = "GameBox";

    private final static String BID = "com.m4399.gamecenter";
    
	/**
	 * Fixed external-storage path; when the file is absent, detectDeviceModel only logs and keeps
	 * the build values.
	 */
	@SuppressLint("SdCardPath")
	private final static String FILE_MODEL_INFO = "/mnt/sdcard/model.json";
	private final static int BUFFER_SIZE = 1024;

    // Item fields
    private String id, resolution, systemVersion, model, modelVersion, imsi, phone;

    /**
     * Cached JSON prefix, without the network field or closing brace; built on the first
     * buildJSONString call and reused afterwards.
     */
    private StringBuilder mDSBuilder;

    public QrcrDevice(Context context) {
        // 获取ID
        id = DeviceUtils.getUniqueID();
        // 获取设备分辨率信息,即屏幕宽高
        resolution = DeviceUtils.getDeviceWidthPixels(context) + "*"
                + DeviceUtils.getDeviceHeightPixels(context);
        // 获取手机系统版本
        systemVersion = android.os.Build.VERSION.RELEASE;
        // 获取手机型号
        model = android.os.Build.MODEL;
        // 获取型号版本
        modelVersion = "";
        // 获取IMSI（国际移动用户识别码）
        TelephonyManager mTm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // When no telephony service is returned, imsi and phone stay null and appear as the text
        // null in the JSON.
        if (mTm != null) {
            imsi = mTm.getSubscriberId();
            // Values that QrcrString.isEmpty accepts are stored as "", so the JSON gets an empty
            // string in their place.
            imsi = QrcrString.isEmpty(imsi) ? "" : imsi;

            phone = mTm.getLine1Number();
            phone = QrcrString.isEmpty(phone) ? "" : phone;
        }

        // Runs after model is set from Build.MODEL, so the file's "model" key can override it and
        // a missing key keeps it.
        detectDeviceModel();
    }

    /**
     * 获取IMSI
     * @return IMSI字符串
     */
    public final String getImsi() {
        return imsi;
    }

    /**
     * 获取设备电话号码
     * @return 设备电话号码
     */
    public final String getPhone() {
        return phone;
    }

    /**
     * 生成QRC的Json字符串
     * @return QRC的Json字符串
     */
    public String buildJSONString() {
       
    	QrcrOrder o = QrcrOrder.getOrder();
        // GUID, server and UID are read from the order only here, so later changes to the shared
        // order do not reach subsequent calls.
        if (mDSBuilder == null) {
        
        	mDSBuilder = new StringBuilder();
        	// Version code of this plugin package, as reported by the host's plugin manager; it is
        	// sent as SDK_VERSION.
        	int versionCode = ApplicationBase.getApplication().getPluginManager().getPluginPackage("com.m4399.gamecenter.pluginone").getVersionCode();
        	mDSBuilder.append("{")
	                .append("\"DEVICE_IDENTIFIER\":\"" + id + "\",")
	                .append("\"SCREEN_RESOLUTION\":\"" + resolution + "\",")
	                .append("\"DEVICE_MODEL\":\"" + model + "\",")
	                .append("\"DEVICE_MODEL_VERSION\":\"" + modelVersion + "\",")
	                .append("\"SYSTEM_VERSION\":\"" + systemVersion + "\",")
	                .append("\"PLATFORM_TYPE\":\"" + PLATFORM + "\",")
	                .append("\"SDK_VERSION\":\"" + versionCode + "\",")
	                .append("\"GAME_KEY\":\"" + o.getGuid() + "\",")
	                .append("\"CANAL_IDENTIFIER\":\"" + CHANNEL + "\",")
	                .append("\"SERVER_SERIAL\":\"" + o.getServer() + "\",")
	                .append("\"GAME_VERSION\":\"" + getHostPkgVersion() + "\",")
	                .append("\"UID\":\"" + o.getUid() + "\",")
	                .append("\"BID\":\"" + BID + "\",")
	                .append("\"IMSI\":\"" + imsi + "\",")
	                .append("\"PHONE\":\"" + phone + "\",")
                    .append("\"DEBUG\":\"" + "false" + "\"");
        }

        String deviceJsonStr = mDSBuilder.toString();
        // The prefix is copied so the per-call network field and closing brace never enter
        // mDSBuilder; a result ends like ..."DEBUG":"false","NETWORK_TYPE":"WIFI"}.
        StringBuilder stringBuilder = new StringBuilder(deviceJsonStr);
        
        
        stringBuilder.append(",\"NETWORK_TYPE\":\"" + getActiveNetworkType() + "\"}");
        return stringBuilder.toString();
    }
    
    /**
     * 获取游戏版本信息
     * 
     * @return 游戏版本
     */
    private final String getHostPkgVersion() {
    	// Uses the application context held by QrcrContext, not the constructor's context; the
    	// host package's versionName becomes GAME_VERSION, or "" when the package lookup fails.
    	Context c = QrcrContext.getContext().getAppContext();
        String hostVersion = "";
        try {
            hostVersion = c.getPackageManager().getPackageInfo(
                    c.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return hostVersion;
    }

    /**
     * 识别设备类型
     * 1. 设备型号<br/>
     * 2. 设备型号版本
     */
	private void detectDeviceModel() {
    	
    	FileReader fr = null;
		BufferedReader br = null;
		try {
			fr = new FileReader(FILE_MODEL_INFO);
			br = new BufferedReader(fr, BUFFER_SIZE);
			int tmp = 0;
			StringBuilder sb = new StringBuilder(BUFFER_SIZE);
			// Character.isSpaceChar drops space, line and paragraph separators but not tabs or
			// newlines, and it also strips spaces inside values, so {"model": "Mi 2"} yields model
			// "Mi2".
			while ((tmp = br.read()) != -1) {
				char c = (char) tmp;
				if (!Character.isSpaceChar(c)) {
					sb.append(c);
				}
			}
			JSONObject jo = new JSONObject(sb.toString());
			// optString keeps the current Build.MODEL when "model" is absent, and modelVersion
			// falls back to "".
			model = jo.optString("model", model);
			modelVersion = jo.optString("version", "");
		} catch (JSONException je) {
			MyLog.v(TAG, "Fomate json error...");
		} catch (FileNotFoundException fne) {
			MyLog.v(TAG, FILE_MODEL_INFO + " not exists...");
		} catch (IOException ie) {
			MyLog.v(TAG, "Error occoured when read " + FILE_MODEL_INFO);
		} finally {
			// Both readers are closed in finally, whether reading or parsing succeeded or failed.
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fr != null) {
				try {
					fr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    }

    
    /**
     * 获取联网类型
     */
    private final String getActiveNetworkType() {
        Context context = QrcrContext.getContext().getAppContext();
        String state = "NO NETWORK";
        ConnectivityManager cme = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, the result is "NO NETWORK".
        if (cme == null) {
            return state;
        }
        NetworkInfo networkInfo = cme.getActiveNetworkInfo();

        if (networkInfo == null) {
            return state;
        }

        // 获取网络类型，如果为null，返回无网络
        int nType = networkInfo.getType();

        // Mobile and every type other than Wi-Fi (for example Ethernet or Bluetooth) report "3G";
        // only TYPE_WIFI reports "WIFI".
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            state = "3G";
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            state = "WIFI";
        } else {
            state = "3G";
        }

        return state;
    }
}
