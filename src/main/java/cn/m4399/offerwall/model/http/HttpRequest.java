/*
 * Describes one request for HttpHelper: its type (1 GET, 2 POST), URL, optional headers,
 * parameters and a cancellation tag. Callers add parameters one by one or through addSignedParams,
 * which adds the device fields and an md5 signature computed over them.
 */
package cn.m4399.offerwall.model.http;

import android.text.TextUtils;

import cn.m4399.offerwall.model.bean.DeviceInfo;
import cn.m4399.offerwall.util.Md5Util;

import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * Http请求
 */
public class HttpRequest {

	private String url;
	private int type;

	private Map<String, String> headers;
	private RequestParams params;
	private Object tag;

	public HttpRequest(String url) {
		// 默认为GET请求
		this(1, url, null, null, null);
	}

	public HttpRequest(int type, String url) {
		this(type, url, null, null, null);
	}

	/**
	 * 创建一个完整的Http请求
	 * 
	 * @param type
	 *            请求类型(1: GET, 2: POST)
	 * @param url
	 *            地址
	 * @param headers
	 *            请求头信息
	 * @param params
	 *            请求参数
	 * @param tag
	 *            请求的Tag，可以用来中断请求
	 */
	public HttpRequest(int type, String url, Map<String, String> headers, RequestParams params, Object tag) {
		this.type = type;
		// URLs given to the constructors pass through resolve, but setUrl stores its argument
		// unchanged.
		this.url = resolve(url);
		this.headers = headers;
		this.params = params;
		this.tag = tag;
	}

	/** The setting offerwall.base, when given, takes the place of the scheme and host of the offer wall's URLs. */
	public static String resolve(String url) {
		String base = System.getProperty("offerwall.base");
		// The pattern matches the leading http or https scheme and the host up to the first slash,
		// so path and query stay; base is used as a replacement string, so a dollar sign or
		// backslash in it is treated specially.
		return base == null ? url : url.replaceFirst("^https?://[^/]+", base);
	}

	public int getType() {
		return type;
	}

	/** 添加基本的请求参数 */
	public void addCommonParams(DeviceInfo deviceInfo) {
		addSignedParams(deviceInfo, "");
	}

	/**
	 * <b> 添加签名的请求信息 </b>
	 * 
	 * 签名：将设备信息中的各字段有序拼接后进行md5所得
	 * 
	 * @param deviceInfo
	 *            用于收集设备信息
	 * @param additionSignature
	 *            附加的签名内容,将被添加在签名最后
	 */
	public void addSignedParams(DeviceInfo deviceInfo, String additionSignature) {
		addParam("platform_id", deviceInfo.getPlatformId());
		addParam("uid", deviceInfo.getUid());
		addParam("app_id", deviceInfo.getAppId());
		addParam("task_id", deviceInfo.getTaskId());
		addParam("time_stamp", String.valueOf(deviceInfo.getStartTime()));
		addParam("sim_code", deviceInfo.getSimSerial());
		addParam("device_id", deviceInfo.getDeviceId());
		addParam("android_id", deviceInfo.getAndroidId());
		addParam("mac_id", deviceInfo.getMacId());
		addParam("time", String.valueOf(deviceInfo.getLastTime()));
		addParam("sdk_version", String.valueOf(deviceInfo.getSdkVersion()));
		// 将公钥KEY作为额外参数传给平台
		addParam("extra", deviceInfo.getAppKey());
		// 参数签名(md5)
		if (TextUtils.isEmpty(additionSignature))
			additionSignature = "";
		// The digest covers the values in a different order from the params above and includes the
		// secret code, which is never sent as a param; a null or empty additionSignature adds
		// nothing to the end.
		addParam("signature", Md5Util.md5Hex(deviceInfo.getAppKey() + deviceInfo.getSdkVersion() + deviceInfo.getUid()
				+ deviceInfo.getPlatformId() + deviceInfo.getAppId() + deviceInfo.getTaskId() + deviceInfo.getDeviceId()
				+ deviceInfo.getMacId() + deviceInfo.getAndroidId() + deviceInfo.getStartTime()
				+ deviceInfo.getLastTime() + deviceInfo.getSecreteCode() + additionSignature));
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public void addParam(String key, String value) {
		if (params == null) {
			// Params are created on first use, so getParams stays null for a request that never
			// had one added.
			params = new RequestParams();
		}

		params.add(key, value);
	}

	public Object getTag() {
		return tag;
	}

	public RequestParams getParams() {
		return params;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public String getUrl() {
		return url;
	}

}
