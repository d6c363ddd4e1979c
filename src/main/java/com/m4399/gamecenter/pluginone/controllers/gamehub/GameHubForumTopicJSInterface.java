/*
 * Bridges JavaScript in the topic page's web view to the hosting topic activity and its topic
 * fragment. Most @JavascriptInterface methods check whether they are running off the main looper.
 * If so, they post the work through mContext.runOnUiThread; otherwise they call the fragment
 * inline. The activity is held in mTopicActivity and cleared in onDestroy. For that reason the
 * fragment-bound calls test it and getTopicFragment() for null before delegating, and they do
 * nothing once it is gone. Callback names registered through bind are later looked up by trigger
 * in the inherited mFuncMaps, and the page receives them back through the fragment's triggerJs.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.m4399.libs.controllers.web.WebDownloadJSInterface;
import com.m4399.libs.ui.views.webview.WebViewLayout;
import com.m4399.libs.utils.DeviceUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.ToastUtils;

public class GameHubForumTopicJSInterface extends WebDownloadJSInterface{

	/**
	 * Tag for the MyLog.d debug lines that record which bridge method the page called.
	 */
	private static final String TAG = "JS_WEBVIEW";

	private int mForumsId;
	private int mQuanId;

	/**
	 * Compared with equals in bind, so the page must pass exactly this case-sensitive name for the
	 * callback to reach the fragment's list-update setter.
	 */
	private final String BIND_LIST_UPDATE_EVENT_KEY = "listUpdate"; // 列表更新
	/**
	 * Same exact-match rule as the list event, but routes the callback name to the fragment's
	 * editor-submit setter.
	 */
	private final String BIND_EDITOR_COMMIT_EVENT_KEY = "editorSubmit"; // 编辑器提交

	/**
	 * Typed reference to the host, used only to reach the topic fragment. The inherited mContext
	 * is used here only to get onto the UI thread.
	 */
	private GameHubForumTopicActivity mTopicActivity;

	public GameHubForumTopicJSInterface(WebViewLayout webViewWrapperLayout,
			GameHubForumTopicActivity context) {
		super(webViewWrapperLayout, context);
		mTopicActivity = context;
	}

	public void setForumsId(int id) {
		mForumsId = id;
	}
	
	public void setQuanId(int quanId) {
		mQuanId = quanId;
	}

	@Override
	public void onDestroy() {
		// Runs the superclass cleanup first and then drops the activity. Runnables still queued,
		// and later page calls, then find null and skip delegating instead of touching a destroyed
		// screen.
		super.onDestroy();
		mTopicActivity = null;
	}

	@Deprecated
	@JavascriptInterface
	public void onNotExist() {

	}

	/**
	 * 是否显示进度条
	 * 
	 * @param isShow
	 */
	@JavascriptInterface
	public void setProgressBarShow(final String isShow) {
		// JavascriptInterface methods are invoked on a WebView background thread, so UI work is
		// posted to the main thread. When already on the main looper, or when mContext is null, it
		// runs inline.
		if(mContext != null && Looper.getMainLooper() != Looper.myLooper()) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Checked again inside the runnable because onDestroy may clear the activity
					// between posting and running.
					if(mTopicActivity != null){
						if(mTopicActivity.getTopicFragment() != null){
							// The string is parsed as an int: "1" shows the bar, while "0" or "-1"
							// hide it. A non-numeric value such as "true" makes Integer.parseInt
							// throw NumberFormatException.
							mTopicActivity.getTopicFragment().showProgressBarJs(Integer.parseInt(isShow) > 0);
						}
					}
				}
			});
		}else{ 
			if(mTopicActivity != null){
				if(mTopicActivity.getTopicFragment() != null){
					mTopicActivity.getTopicFragment().showProgressBarJs(Integer.parseInt(isShow) > 0);
				}
			}
		}
	}

	/**
	 * 提示信息
	 * 
	 * @param text
	 */
	@JavascriptInterface
	public void toast(final String text) {
		// Does not depend on mTopicActivity, so the page can still show text after onDestroy.
		if(mContext != null && Looper.getMainLooper() != Looper.myLooper()) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtils.showToast(text);
				}
			});
		}else{
			ToastUtils.showToast(text);
		}
	}

	/**
	 * 绑定事件
	 * 
	 * @param eventName
	 * @param jsCallBackFunName
	 */
	@JavascriptInterface
	public void bind(String eventName, String jsCallBackFunName) {
		// If the activity or fragment is missing, nothing is registered, and a bind made at that
		// moment is lost.
		if (mTopicActivity != null){
			if(mTopicActivity.getTopicFragment() != null){
				// Registers the event with the superclass for every name. Only the two known event
				// names are also handed straight to the fragment; any other name is registered
				// with the superclass alone.
				super.bindEvent(eventName,jsCallBackFunName);
				if (BIND_LIST_UPDATE_EVENT_KEY.equals(eventName)) {
					mTopicActivity.getTopicFragment().setListUpdateCallBackFunNameJs(jsCallBackFunName);
				} else if (BIND_EDITOR_COMMIT_EVENT_KEY.equals(eventName)) {
					mTopicActivity.getTopicFragment().setEditorCommitCallBackFunNameJs(jsCallBackFunName);
				}
				MyLog.d(TAG, "bind");
			}
		}
	}

	/**
	 * 触发事件的方法
	 * 
	 * @param eventName
	 * @param jsonData
	 */
	@JavascriptInterface
	public void trigger(String eventName, final String jsonData) {
		if (mTopicActivity != null) {
			if(mTopicActivity.getTopicFragment() != null){
				// The callback name is resolved on the calling thread before posting, so the
				// runnable uses the binding in effect when trigger was called.
				final String jsCallBackFunName = (String) super.mFuncMaps.get(eventName);
				if(Looper.getMainLooper() != Looper.myLooper() && mContext != null){
					mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(mTopicActivity != null){
								if(mTopicActivity.getTopicFragment() != null){
									mTopicActivity.getTopicFragment().triggerJs(jsCallBackFunName, jsonData);
								}
							}
						}
					});
				}else{
					if(mTopicActivity != null){
						// The fragment is not checked again here because the check on this same
						// thread just above already passed.
						mTopicActivity.getTopicFragment().triggerJs(jsCallBackFunName, jsonData);
					}
				}
				MyLog.d(TAG, "trigger");
			}
		}
	}

	/**
	 * webview提供ajax调用
	 * 
	 * @param url
	 * @param type
	 * @param data
	 * @param file
	 * @param success
	 * @param error
	 */
	@JavascriptInterface
	public void ajax(final String url, final String type, final String data, final String file, final String success, final String error) {
		// All six arguments, including the success and error callback names, are forwarded
		// unchanged to the fragment's ajaxJs.
		if(mContext != null && Looper.getMainLooper() != Looper.myLooper()) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mTopicActivity != null){
						if(mTopicActivity.getTopicFragment() != null){
							mTopicActivity.getTopicFragment().ajaxJs(url, type, data, file, success, error);
						}
					}
				}
			});
		}else{
			if(mTopicActivity != null){
				if(mTopicActivity.getTopicFragment() != null){
					mTopicActivity.getTopicFragment().ajaxJs(url, type, data, file, success, error);
				}
			}
		}
		
		MyLog.d(TAG, "ajax");
	}

	/**
	 * 页面加载状态改变通知
	 * 
	 * @param isLoading
	 * @param message
	 */
	@JavascriptInterface
	public void loading(String isLoading, final String message) {
		if (mTopicActivity != null){
			if(mTopicActivity.getTopicFragment() != null){
				if(mContext != null && Looper.getMainLooper() != Looper.myLooper()) {
					// Only the exact string "1" means loading. "true", "01" or null all give
					// false. The boolean is computed before posting so the runnable captures a
					// plain value.
					final boolean isShow = "1".equals(isLoading) ? true : false;
					mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(mTopicActivity != null){
								if(mTopicActivity.getTopicFragment() != null){
									mTopicActivity.getTopicFragment().loadingJs(isShow, message);
								}
							}
						}
					});
				}else{
					// Same "1"-only conversion as the posted path; no re-check is needed since the
					// outer checks ran on this thread.
					mTopicActivity.getTopicFragment().loadingJs("1".equals(isLoading) ? true
					: false, message);
				}
				MyLog.d(TAG, "loading");
			}
		}
	}

	/**
	 * 显示确认框
	 * 
	 * @param msg
	 * @param confirmCallback
	 * @param cancleCallback
	 */
	@JavascriptInterface
	public void confirm(final String msg, final String confirmCallback, final String cancleCallback) {
		// The confirm and cancel arguments are callback names passed through to confirmJs along
		// with the message.
		if (mTopicActivity != null){
			if(mTopicActivity.getTopicFragment() != null){
				if(mContext != null && Looper.getMainLooper() != Looper.myLooper()) {
					mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(mTopicActivity != null && mTopicActivity.getTopicFragment() != null)
							mTopicActivity.getTopicFragment().confirmJs(msg, confirmCallback, cancleCallback);
						}
					});
				}else{
					// Inline path relies on the activity and fragment checks made just above on
					// the same thread.
					mTopicActivity.getTopicFragment().confirmJs(msg, confirmCallback, cancleCallback);
				}
				MyLog.d(TAG, "confirm");
			}
		}
	}

	/**
	 * 通知显示登录框
	 */
	@JavascriptInterface
	public void loginDialog() {
		if(mContext != null && Looper.getMainLooper() != Looper.myLooper()) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mTopicActivity != null){
						if(mTopicActivity.getTopicFragment() != null){
							mTopicActivity.getTopicFragment().loginDialogJs();
						}
					}
				}
			});
		}else{
			if(mTopicActivity != null){
				if(mTopicActivity.getTopicFragment() != null){
					mTopicActivity.getTopicFragment().loginDialogJs();
				}
			}
		}
		MyLog.d(TAG, "loginDialog");
	}

	/**
	 * 返回或退出“帖子详情页”
	 * 
	 * @param refresh
	 */
	@JavascriptInterface
	public void exit(final String refresh) {
		// Refresh is true only for the exact string "1"; any other value, including null, exits
		// without it.
		if(mContext != null && Looper.getMainLooper() != Looper.myLooper()) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mTopicActivity != null){
						if(mTopicActivity.getTopicFragment() != null){
							mTopicActivity.getTopicFragment().exitJs("1".equals(refresh));
						}
					}
				}
			});
		}else{
			if(mTopicActivity != null){
				if(mTopicActivity.getTopicFragment() != null){
					mTopicActivity.getTopicFragment().exitJs("1".equals(refresh));
				}
			}
		}
		MyLog.d(TAG, "exit");
	}

	/**
	 * 编辑器相关
	 * 
	 * @param isFocusCode
	 * @param attachment
	 * @param placeHold
	 * @param message
	 * @param jsonData
	 */
	@JavascriptInterface
	public void setEditor(final int isFocusCode, final String attachment,
			final String placeHold, final String message, final String jsonData) {
		// isFocusCode arrives as an int converted from the page's number and is forwarded with the
		// other editor arguments untouched.
		if(mContext != null && Looper.getMainLooper() != Looper.myLooper()) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mTopicActivity != null){
						if(mTopicActivity.getTopicFragment() != null){
							mTopicActivity.getTopicFragment().setEditorJs(isFocusCode, attachment, placeHold, message, jsonData);
						}
					}
				}
			});
		}else{
			if(mTopicActivity != null){
				if(mTopicActivity.getTopicFragment() != null){
					mTopicActivity.getTopicFragment().setEditorJs(isFocusCode, attachment, placeHold, message, jsonData);
				}
			}
		}
		MyLog.d(TAG, "setEditor");
	}

	/**
	 * 跳转界面
	 * 
	 * @param activityName
	 * @param paramJsonData
	 */
	@JavascriptInterface
	public void gotoActivity(final String activityName, final String paramJsonData) {
		// The activity name and JSON parameters go unchanged to gotoActivityJs.
		if(mContext != null && Looper.getMainLooper() != Looper.myLooper()) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mTopicActivity != null){
						if(mTopicActivity.getTopicFragment() != null){
							mTopicActivity.getTopicFragment().gotoActivityJs(activityName, paramJsonData);
						}
					}
				}
			});
		}else{
			if(mTopicActivity != null){
				if(mTopicActivity.getTopicFragment() != null){
					mTopicActivity.getTopicFragment().gotoActivityJs(activityName, paramJsonData);
				}
			}
		}
		
		MyLog.d(TAG, "gotoActivity");
	}

	/**
	 * 关注确认框
	 *
	 * @param msg
	 *            dialog显示的信息内容
	 * @param gamehubId
	 * @param forumsId
	 * @param packageName
	 */
	@JavascriptInterface
	public void followGroupDialog(final String msg, final String gamehubId, final String forumsId, final String packageName) {
		// All four strings, including the ids, are forwarded as text; no parsing happens here.
		if(mContext != null && Looper.getMainLooper() != Looper.myLooper()) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mTopicActivity != null){
						if(mTopicActivity.getTopicFragment() != null){
							mTopicActivity.getTopicFragment().followGroupDialogJs(msg, gamehubId, forumsId, packageName);
						}
					}
				}
			});
		}else{
			if(mTopicActivity != null){
				if(mTopicActivity.getTopicFragment() != null){
					mTopicActivity.getTopicFragment().followGroupDialogJs(msg, gamehubId, forumsId, packageName);
				}
			}
		}
		MyLog.d(TAG, "followGroupDialog");
	}

	/**
	 * Returns synchronously to the page on the calling thread without posting. It gives an empty
	 * string when the activity or fragment is gone, otherwise whatever getUuidJs returns.
	 */
	@JavascriptInterface
	public String getUuid() {
		MyLog.d(TAG, "getUuid");
		if(mTopicActivity == null || mTopicActivity.getTopicFragment() == null) return "";
		return mTopicActivity.getTopicFragment().getUuidJs();
	}

	/**
	 * 锁定/解锁编辑器
	 */
	@JavascriptInterface
	public void lockEditor(final int lockEditor) {
		// The int is passed as-is to lockEditorJs, which decides what locking and unlocking values
		// mean.
		if(mContext != null && Looper.getMainLooper() != Looper.myLooper()) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mTopicActivity != null){
						if(mTopicActivity.getTopicFragment() != null){
							mTopicActivity.getTopicFragment().lockEditorJs(lockEditor);
						}
					}
				}
			});
		}else{
			if(mTopicActivity != null){
				if(mTopicActivity.getTopicFragment() != null){
					mTopicActivity.getTopicFragment().lockEditorJs(lockEditor);
				}
			}
		}
		MyLog.d(TAG, "lockEditor");
	}

	/**
	 * Needs no activity or fragment, so it keeps answering after onDestroy.
	 */
	@JavascriptInterface
	public String getDeviceInfo() {
		MyLog.d(TAG, "getDeviceInfo");
		return DeviceUtils.getDeviceName();
	}

	/**
	 * 检查任务的完成情况
	 */
	@JavascriptInterface
	public void checkTask(final String jsonData) {
		// The JSON describing the task is forwarded unparsed to checkTaskFinishJs.
		if(mContext != null && Looper.getMainLooper() != Looper.myLooper()) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mTopicActivity != null){
						if(mTopicActivity.getTopicFragment() != null){
							mTopicActivity.getTopicFragment().checkTaskFinishJs(jsonData);
						}
					}
				}
			});
		}else{
			if(mTopicActivity != null){
				if(mTopicActivity.getTopicFragment() != null){
					mTopicActivity.getTopicFragment().checkTaskFinishJs(jsonData);
				}
			}
		}
		MyLog.d(TAG, "checkTask");
	}

	/**
	 * 统计接口
	 *
	 * @param key
	 * @param data
	 */
	@JavascriptInterface
	public void statistics(final String key, final String data) {
		// Key and data are forwarded unchanged to statisticsJs.
		if(mContext != null && Looper.getMainLooper() != Looper.myLooper()) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mTopicActivity != null){
						if(mTopicActivity.getTopicFragment() != null){
							mTopicActivity.getTopicFragment().statisticsJs(key, data);
						}
					}
				}
			});
		}else{
				if(mTopicActivity != null){
					if(mTopicActivity.getTopicFragment() != null){
						mTopicActivity.getTopicFragment().statisticsJs(key, data);
					}
				}
		}

		MyLog.d(TAG, "checkTask");
	}

	/**
	 * Still callable from the page but only logs; page loading state is reported through loading
	 * instead.
	 */
	@JavascriptInterface
	@Deprecated
	public void pageLoading(final String isLoading) {
		MyLog.d(TAG, "pageLoading, do nothing");
	}

	/**
	 * 设置列表缓存
	 * 
	 * @param eventCode
	 */
	@JavascriptInterface
	public void setListCache(final int eventCode) {
		// The event code is forwarded unchanged to setListCacheJs.
		if(mContext != null && Looper.getMainLooper() != Looper.myLooper()) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mTopicActivity != null){
						if(mTopicActivity.getTopicFragment() != null){
							mTopicActivity.getTopicFragment().setListCacheJs(eventCode);
						}
					}
					
				}
			});
		}else{
			if(mTopicActivity != null){
				if(mTopicActivity.getTopicFragment() != null){
					mTopicActivity.getTopicFragment().setListCacheJs(eventCode);
				}
			}
		}
		MyLog.d(TAG, "setListCache");
	}

	/**
	 * 显示更改昵称对话框
	 */
	@JavascriptInterface
	public void setNickDialog(){
		// Takes no arguments; the fragment decides what the nickname dialog shows.
		if(mContext != null && Looper.getMainLooper() != Looper.myLooper()) {
			mContext.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if(mTopicActivity != null){
						if(mTopicActivity.getTopicFragment() != null){
							mTopicActivity.getTopicFragment().setNickDialogJs();
						}
					}
				}
				
			});
		}else{
			if(mTopicActivity != null){
				if(mTopicActivity.getTopicFragment() != null){
					mTopicActivity.getTopicFragment().setNickDialogJs();
				}
			}
		}
		MyLog.d(TAG, "setNickDialog");
	}

	/**
	 * 记录日志
	 *
	 * @param logMsg
	 */
	@JavascriptInterface
	public void log(final String logMsg) {
		// Page log messages go to the fragment's logJs rather than straight to MyLog.
		if(mContext != null && Looper.getMainLooper() != Looper.myLooper()) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mTopicActivity != null){
						if(mTopicActivity.getTopicFragment() != null){
							mTopicActivity.getTopicFragment().logJs(logMsg);
						}
					}
				}
			});
		}else{
			if(mTopicActivity != null){
				if(mTopicActivity.getTopicFragment() != null){
					mTopicActivity.getTopicFragment().logJs(logMsg);
				}
			}
		}
		MyLog.d(TAG, "log");
	}

	/**
	 * 设置分享内容
	 *
	 * @param jsonStr
	 */
	@JavascriptInterface
	public void onJsShareConfig(final String jsonStr){
		// The share JSON is forwarded unparsed, and the full string is also written to the debug
		// log below.
		if(mContext != null && Looper.getMainLooper() != Looper.myLooper()) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mTopicActivity != null){
						if(mTopicActivity.getTopicFragment() != null){
							mTopicActivity.getTopicFragment().onJsShareConfigJs(jsonStr);
						}
					}
				}
			});
		}else{
			if(mTopicActivity != null){
				if(mTopicActivity.getTopicFragment() != null){
					mTopicActivity.getTopicFragment().onJsShareConfigJs(jsonStr);
				}
			}
		}
		MyLog.d(TAG, "onJsShareConfig() jsonStr = " + jsonStr);
	}

	/**
	 * 触发分享
	 */
	@JavascriptInterface
	public void onJsShare(){
		// Triggers sharing with whatever onJsShareConfig last supplied to the fragment.
		if(mContext != null && Looper.getMainLooper() != Looper.myLooper()) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mTopicActivity != null){
						if(mTopicActivity.getTopicFragment() != null){
							mTopicActivity.getTopicFragment().onJsShareJs();
						}
					}
				}
			});
		}else{
			if(mTopicActivity != null){
				if(mTopicActivity.getTopicFragment() != null){
					mTopicActivity.getTopicFragment().onJsShareJs();
				}
			}
		}
		MyLog.d(TAG, "onJsShare");
	}
}
