/*
 * A full-screen web view activity with no title bar, a hidden action bar and a floating back
 * button that lives in its own panel window over the page. The panel is built once, on the first
 * window focus, and is tied to the activity's window token. Dragging moves the panel through
 * WindowManager.updateViewLayout, and lifting the finger snaps it to the nearest screen edge.
 * Three seconds without a touch, a runnable slides the button partly past that edge and swaps its
 * image. A tap without movement removes the panel and pops the activity. The touch listener, the
 * gesture listener and the animations share isMove, mAttachOrientation, isHidden and the handler.
 */
package com.m4399.gamecenter.pluginone.controllers;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.web.BackEventType;
import com.m4399.libs.controllers.web.BaseWebViewActivity;
import com.m4399.libs.controllers.web.ScreenOrientation;
import com.m4399.libs.controllers.web.WebDownloadJSInterface;
import com.m4399.libs.ui.views.webview.WebViewLayout;
import com.m4399.libs.utils.IntentHelper;
import com.m4399.libs.utils.MyLog;
import com.markupartist.android.widget.ActionBar;

/**
 * <br/>文件描述:支持H5游戏全屏时返回菜单的WebViewActivity实现类
 */

public class Html5WebViewActivity extends BaseWebViewActivity {

	/**
	 * Set on ACTION_UP when the finger lifts at a different point inside the button than where it
	 * went down; the tap handler reads it to ignore drags.
	 */
	private boolean isMove;
	/**
	 * Button-local coordinates at touch-down, compared with the lift coordinates to tell a tap
	 * from a drag.
	 */
	private int mStartX;
	private int mStartY;
	/**
	 * Raw screen coordinates of the last processed event; each move updates them, so every drag
	 * delta is incremental.
	 */
	private int mTouchStartX;
	private int mTouchStartY;

	private WindowManager mWindowManager;
	/**
	 * Layout of the floating panel; its x and y are the panel position, changed by dragging and by
	 * edge snapping.
	 */
	private WindowManager.LayoutParams wmParams;
	private LayoutInflater inflater;
	private LinearLayout mlayout;
	private ImageView mfloatingIv;
	private WebDownloadJSInterface mWebDownloadJSInterface;
	// 全屏手势变量
	private boolean mBackBtnInitialized;
	/**
	 * Receives every touch event after FloatingListener's own switch has run, so taps are detected
	 * after isMove is already set.
	 */
	private GestureDetector mGestureDetector;
	/**
	 * True once the button is tucked against its edge; showCollapseView animates it back only in
	 * this state.
	 */
	private boolean isHidden = false;
	private Handler mDelayCommands = new Handler();
	/**
	 * Edge the button last snapped to; picks the direction of both animations and stays LEFT until
	 * the first release.
	 */
	private ATTACH_ORIENTATION mAttachOrientation = ATTACH_ORIENTATION.LEFT;
	/**
	 * Read by onKeyDown: when true and the action bar is gone, Back shows the bar again.
	 */
	private boolean isFullScreen = false;

	public static enum ATTACH_ORIENTATION {
		TOP, LEFT, RIGHT, BOTTOM
	}

	public Html5WebViewActivity() {
		TAG = "Html5WebViewActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before content is added, so both window settings are made
		// before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		configScreenOrientation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebDownloadJSInterface.onDestroy();
		mWebDownloadJSInterface = null;
		// The panel is removed only if it is still attached, since a tap may already have removed
		// it.
		if (mlayout != null && mlayout.getParent() != null) {
			mWindowManager.removeView(mlayout);
		}
		mfloatingIv = null;
		mlayout = null;
		wmParams = null;
		MyLog.e(TAG, "onDestroy");
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layout_parent);
		// The web view is inserted as the second child of layout_parent, after the first existing
		// child.
		viewGroup.addView(mWebView, 1);
	}

	@Override
	protected void initJavascriptInterface(WebViewLayout webView) {
		super.initJavascriptInterface(webView);
		mWebDownloadJSInterface = new WebDownloadJSInterface(webView, this);
		// Page script reaches the download interface under the name "android".
		mWebView.addJavascriptInterface(mWebDownloadJSInterface, "android");
	}

	/**
	 * Maps the orientation extra to an ActivityInfo flag; a missing extra or an unlisted value
	 * keeps SENSOR. LANDSCAPE is honoured here.
	 */
	private void configScreenOrientation() {
		ScreenOrientation type = (ScreenOrientation) getIntent()
				.getSerializableExtra("intent.extra.webview.screenorientation");
		int screenOrientationFlag = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
		if (type != null) {
			switch (type) {
			case SENSOR:
				screenOrientationFlag = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
				break;
			case PORTRAIT:
				screenOrientationFlag = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			case LANDSCAPE:
				screenOrientationFlag = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			default:
				break;
			}
		}
		setRequestedOrientation(screenOrientationFlag);
	}

	@Override
	protected void initData(Intent intent) {
		super.initData(intent);
		// Swipe-back is turned off for any loading URL containing the fixed host string.
		if (mWebUrl != null && mWebUrl.contains("h.4399.com")) {
			setSwipeBackEnable(false);
		}
	}

	@Override
	protected int getLayoutResID() {
		return (R.layout.m4399_activity_webview);
	}

	@Override
	protected void initActionBar() {
		String title = getIntent().getStringExtra("intent.extra.webview.title");
		this.setTitle(title);
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		// 固定使用WebView返回
		initActionBarBackItem(title, BackEventType.WEBVIEW_BACK);
		// 隐藏actionbar，代码显示
		actionBar.setVisibility(View.GONE);
	}

	@Override
	protected String getWebViewLoadingUrl() {
		String url = getIntent().getStringExtra("intent.extra.webview.url");
		String linkUrl = IntentHelper.getUriParams(getIntent()).get("url");
		// A web link's url parameter replaces the extra only when the activity was started from
		// the web and isOwnSiteUrl accepts it; a null link fails that check.
		if (IntentHelper.isStartByWeb(getIntent()) && WebViewActivity.isOwnSiteUrl(linkUrl)) {
			url = linkUrl;
		}
		return url;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back restores the action bar if needed and then goes back; every key, Back included,
		// returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isFullScreen && actionBar.getVisibility() == View.GONE) {
				actionBar.setVisibility(View.VISIBLE);
				isFullScreen = false;
			}
			goBack();
		}
		return false;
	}

	/**
	 * 首次获得焦点时创建悬浮返回按钮
	 * 
	 * @param hasFocus
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus means the decor view is attached, so getParams gets a real window token for the
		// panel; the flag stops later focus changes from adding a second panel.
		if (hasFocus && !mBackBtnInitialized) {
			MyLog.e(TAG, "onWindowFocusChanged");
			initBackBtnWindow();
			initBackBtnParams();
			mBackBtnInitialized = true;
		}
	}

	@Override
	protected void onStop() {
		MyLog.e(TAG, "onStop");
		super.onStop();
	}

	// 窗口初始化
	private void initBackBtnWindow() {
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		wmParams = getParams(wmParams);
		wmParams.gravity = Gravity.START | Gravity.TOP; // 调整悬浮窗口至左上角
		// 以屏幕左上角为原点，设置x、y初始值
		wmParams.x = 50;
		wmParams.y = 50;
		inflater = LayoutInflater.from(this);
		mlayout = (LinearLayout) inflater.inflate(
				R.layout.m4399_view_html5_float, null);
		mWindowManager.addView(mlayout, wmParams);// 添加悬浮按钮布局
	}

	/**
	 * Ignores its argument and always builds new params: a panel window on the activity's token
	 * that is neither focusable nor touch-modal, so touches outside it reach the page.
	 */
	public WindowManager.LayoutParams getParams(WindowManager.LayoutParams wmParams) {
		wmParams = new WindowManager.LayoutParams();
		wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		wmParams.format = PixelFormat.RGBA_8888; // 背景透明
		wmParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.token = getWindow().getDecorView().getWindowToken();
		return wmParams;
	}

	private void initBackBtnParams() {
		// 初始化触摸事件
		if (mfloatingIv == null) {
			// The button is found inside the inflated panel, so initBackBtnWindow must run first.
			mfloatingIv = (ImageButton) mlayout.findViewById(R.id.float_id);
			mGestureDetector = new GestureDetector(this,
					new MyOnGestureListener());
			mfloatingIv.setOnTouchListener(new FloatingListener());
		}
	}

	/**
	 * Two-stage tuck: the first translation moves the button a full width toward its edge, and
	 * from 75 ms the second moves it half a width back. With width 100 on LEFT, that is -100 then
	 * +50, ending at -50, so half the button stays on screen. Width is used for vertical offsets
	 * too.
	 */
	private void showSlientView() {
		AnimationSet a = new AnimationSet(true);
		float width = mfloatingIv.getWidth();
		Animation tranAnim;
		Animation tranAnimShowHelf;
		if (mAttachOrientation == ATTACH_ORIENTATION.BOTTOM) {
			tranAnim = new TranslateAnimation(Animation.ABSOLUTE,
					0.0f,
					Animation.ABSOLUTE,
					0,
					Animation.ABSOLUTE,
					0.0f,
					Animation.ABSOLUTE,
					width);
			tranAnimShowHelf = new TranslateAnimation(Animation.ABSOLUTE,
					0.0f,
					Animation.ABSOLUTE,
					0,
					Animation.ABSOLUTE,
					0.0f,
					Animation.ABSOLUTE,
					-width / 2);
		} else if (mAttachOrientation == ATTACH_ORIENTATION.RIGHT) {
			tranAnim = new TranslateAnimation(Animation.ABSOLUTE,
					0f,
					Animation.ABSOLUTE,
					width,
					Animation.ABSOLUTE,
					0,
					Animation.ABSOLUTE,
					0);
			tranAnimShowHelf = new TranslateAnimation(Animation.ABSOLUTE,
					0f,
					Animation.ABSOLUTE,
					-width / 2,
					Animation.ABSOLUTE,
					0,
					Animation.ABSOLUTE,
					0);
		} else if (mAttachOrientation == ATTACH_ORIENTATION.TOP) {
			tranAnim = new TranslateAnimation(Animation.ABSOLUTE,
					0.0f,
					Animation.ABSOLUTE,
					0,
					Animation.ABSOLUTE,
					0.0f,
					Animation.ABSOLUTE,
					-width);
			tranAnimShowHelf = new TranslateAnimation(Animation.ABSOLUTE,
					0.0f,
					Animation.ABSOLUTE,
					0,
					Animation.ABSOLUTE,
					0.0f,
					Animation.ABSOLUTE,
					width / 2);
		} else {
			tranAnim = new TranslateAnimation(Animation.ABSOLUTE,
					0f,
					Animation.ABSOLUTE,
					-width,
					Animation.ABSOLUTE,
					0,
					Animation.ABSOLUTE,
					0);
			tranAnimShowHelf = new TranslateAnimation(Animation.ABSOLUTE,
					0,
					Animation.ABSOLUTE,
					width / 2,
					Animation.ABSOLUTE,
					0,
					Animation.ABSOLUTE,
					0);
		}
		tranAnim.setDuration(79);
		tranAnim.setFillAfter(true);
		a.addAnimation(tranAnim);
		a.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isHidden = true;
				// The tucked image is set only after the set ends, so it appears at the
				// half-hidden position.
				mfloatingIv.setImageResource(R.drawable.m4399_view_html5_hidden_back);
			}
		});
		tranAnimShowHelf.setStartOffset(75);
		tranAnimShowHelf.setDuration(75);
		tranAnim.setFillAfter(true);
		a.addAnimation(tranAnimShowHelf);
		a.setFillAfter(true);
		mfloatingIv.startAnimation(a);
	}

	/**
	 * Cancels any pending tuck. If the button is tucked, it slides in from 60 px beyond its edge
	 * and gets its normal image back. In every case a new tuck is scheduled for three seconds
	 * later.
	 */
	private void showCollapseView() {
		mDelayCommands.removeCallbacks(mSilentRunnable);
		if (isHidden) {
			Animation tranAnim;
			if (mAttachOrientation == ATTACH_ORIENTATION.BOTTOM) {
				tranAnim = new TranslateAnimation(0.0f, 0.0f, 60f, 0.0f);
			} else if (mAttachOrientation == ATTACH_ORIENTATION.RIGHT) {
				tranAnim = new TranslateAnimation(60f, 0.0f, 0.0f, 0.0f);
			} else if (mAttachOrientation == ATTACH_ORIENTATION.TOP) {
				tranAnim = new TranslateAnimation(0.0f, 0.0f, -60f, 0.0f);
			} else {
				tranAnim = new TranslateAnimation(-60f, 0.0f, 0.0f, 0.0f);
			}
			mfloatingIv.setImageResource(R.drawable.m4399_view_html5_back_btn);
			tranAnim.setDuration(150);
			tranAnim.setFillAfter(true);
			mfloatingIv.startAnimation(tranAnim);
			isHidden = false;
		}
		mDelayCommands.postDelayed(mSilentRunnable, 3000);
	}

	class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// onSingleTapConfirmed arrives after the detector rules out a double tap, by which
			// time ACTION_UP has set isMove for this gesture.
			if (!isMove) {
				if (mlayout != null) {
					// The panel is removed and the pending tuck cancelled before the activity is
					// popped.
					mWindowManager.removeView(mlayout);
					mDelayCommands.removeCallbacks(mSilentRunnable);
					mDelayCommands = null;
					popActivity(true);
				}
			}
			return super.onSingleTapConfirmed(e);
		}
	}

	private class FloatingListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
			// Touch-down records both coordinate sets and reveals the button.
			case MotionEvent.ACTION_DOWN:
				isMove = false;
				mTouchStartX = (int) event.getRawX();
				mTouchStartY = (int) event.getRawY();
				mStartX = (int) event.getX();
				mStartY = (int) event.getY();
				mDelayCommands.removeCallbacks(mSilentRunnable);
				showCollapseView();
				break;
			case MotionEvent.ACTION_MOVE:
				mDelayCommands.removeCallbacks(mSilentRunnable);
				int touchCurrentX = (int) event.getRawX();
				int touchCurrentY = (int) event.getRawY();
				// Adds the raw-coordinate delta to the window position; a raw x going from 200 to
				// 215 moves the panel 15 px right.
				wmParams.x += touchCurrentX - mTouchStartX;
				wmParams.y += touchCurrentY - mTouchStartY;
				mWindowManager.updateViewLayout(mlayout, wmParams);
				mTouchStartX = touchCurrentX;
				mTouchStartY = touchCurrentY;
				break;
			case MotionEvent.ACTION_UP:
				int stopX = (int) event.getX();
				int stopY = (int) event.getY();
				DisplayMetrics dm = new DisplayMetrics();
				Html5WebViewActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
				int width = dm.widthPixels;
				int height = dm.heightPixels;
				// Raw minus local coordinates gives the button's top-left corner on screen, which
				// chooses the nearest edge.
				int diffX = (int) event.getRawX() - (int) event.getX();
				int diffY = (int) event.getRawY() - (int) event.getY();
				// 吸附到离按钮最近的屏幕边缘
				if (diffX < width / 2) {
					if (diffY < height / 2) {
						// topLeftQuad
						if (diffX > diffY) {
							wmParams.y = 0;
							mAttachOrientation = ATTACH_ORIENTATION.TOP;
						} else {
							wmParams.x = 0;
							mAttachOrientation = ATTACH_ORIENTATION.LEFT;
						}
					} else {
						if (diffX < height - diffY) {
							// leftDown
							wmParams.x = 0;
							mAttachOrientation = ATTACH_ORIENTATION.LEFT;

						} else {
							// down
							wmParams.y = height;
							mAttachOrientation = ATTACH_ORIENTATION.BOTTOM;
						}
					}
				} else {
					if (diffY < height / 2) {
						// topRightQuad
						if (width - diffX > diffY) {
							wmParams.y = 0;
							mAttachOrientation = ATTACH_ORIENTATION.TOP;
						} else {
							wmParams.x = width;
							mAttachOrientation = ATTACH_ORIENTATION.RIGHT;
						}
					} else {
						// bottomRightQuad
						if (width - diffX < height - diffY) {
							wmParams.x = width;
							mAttachOrientation = ATTACH_ORIENTATION.RIGHT;
						} else {
							wmParams.y = height;
							mAttachOrientation = ATTACH_ORIENTATION.BOTTOM;
						}
					}
				}
				mWindowManager.updateViewLayout(mlayout, wmParams);
				mDelayCommands.postDelayed(mSilentRunnable, 3000);
				// On integers, less than 1 means the same pixel, so any shift at all counts as a
				// move.
				if (Math.abs(mStartX - stopX) < 1
						&& Math.abs(mStartY - stopY) < 1) {

				} else {
					isMove = true;
				}
				break;
			default:
				break;

			}

			// The detector's result becomes the return value for every event.
			return mGestureDetector.onTouchEvent(event);
		}

	}

	/**
	 * Does nothing once the activity is finishing, so no tuck animation runs on a closing screen.
	 */
	private Runnable mSilentRunnable = new Runnable() {

		@Override
		public void run() {
			if (!isFinishing()) {
				isHidden = true;
				showSlientView();
			}
		}
	};
}
