/*
 * Runs a camera barcode scanner, and also decodes a picture picked from the album, then routes the
 * decoded text to a destination chosen by its prefix, host and path: recharge plugin, activity
 * page, user home page, game detail, gift detail, QR login, or a dialog that shows the text or
 * offers to open the link. Camera decodes arrive through handleDecode, and album pictures are
 * decoded on a worker thread and handed back through MyHandler; both paths end in parseResult. The
 * camera opens in initCamera, either directly from onResume when the surface already exists or
 * later from surfaceCreated. onPause shuts the CaptureActivityHandler and then closes the camera.
 * The shared field handler is null while the camera is closed, and every dialog button that
 * restarts the preview checks it first. mQrSession carries a login session across a round trip to
 * the login screen.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.qrcode.camera.CameraManager;
import com.m4399.gamecenter.pluginone.controllers.qrcode.common.BitmapUtils;
import com.m4399.gamecenter.pluginone.controllers.qrcode.decode.BitmapDecoder;
import com.m4399.gamecenter.pluginone.controllers.qrcode.decode.CaptureActivityHandler;
import com.m4399.gamecenter.pluginone.controllers.qrcode.view.ViewfinderView;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.QrcrContext;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.fragments.QrcrResultDialog;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrResult;
import com.m4399.gamecenter.pluginone.providers.qrauth.QrAuthSessionDataProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.manager.LocalAlbumManagerImp;
import com.m4399.libs.manager.user.IUserCenterManager;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.plugins.PluginIntent;
import com.m4399.libs.router.IPluginRouter;
import com.m4399.libs.router.IRouterManager;
import com.m4399.libs.ui.widget.dialog.CommonLoadingDialog;
import com.m4399.libs.ui.widget.dialog.DialogWithButtons;
import com.m4399.libs.ui.widget.dialog.theme.DialogOneButtonTheme;
import com.m4399.libs.ui.widget.dialog.theme.DialogTwoButtonTheme;
import com.m4399.libs.utils.AppUtilsBase;
import com.m4399.libs.utils.DensityUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.ToastUtils;
import com.m4399.libs.utils.UMengEventUtils;
import com.markupartist.android.widget.ActionBar;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 二维码扫描界面
 */
public class QrCodeScanActivity extends BaseActivity implements SurfaceHolder.Callback,
		View.OnClickListener,
		LocalAlbumManagerImp.AlbumStatusListener {

	// 调用扫码登录，成功返回的requestCode
	private static final int LOGIN_REQUEST_CODE = 101;
	// 扫码登录跳转到另一个界面，放回的requestCode
	private static final int QR_LOGIN_REQUEST_CODE = 102;

	/**
	 * Each host constant is compared exactly with URL.getHost() in parseResult, and isOwnSiteUrl
	 * also derives a parent domain from each one by dropping its first label.
	 */
	private final String mLocalHostStr = "gamecenter.site.example";
	private final String mA4399cnHostStr = "a.portal.example";
	private final String mA4399comHostStr = "a.site.example";
	private final String mWWW4399cnHostStr = "www.portal.example";
	private final String mLibaoPath = "/libao-qr-id-";
	private final String mMobilePath = "/mobile/";
	private final String mDownloadPath = "/download-id-";
	/**
	 * Unlike the other markers, this one is searched for in the whole URL string rather than the
	 * path, so it matches a query parameter on any host that isOwnSiteUrl accepts.
	 */
	private final String mActivityPath = "qrtype=activity&id=";

	/**
	 * Message codes sent from the album decode thread to MyHandler; a success message carries the
	 * decoded text in obj.
	 */
	private static final int PARSE_BARCODE_SUC = 200;
	private static final int PARSE_BARCODE_FAIL = 300;
	/**
	 * The login prefix shares its host with mWWW4399cnHostStr, so parseResult must test it before
	 * the host branch for that constant. Everything after the prefix is taken as the session.
	 */
	private static final String QR_LOGIN_PRE_URL = "http://www.portal.example/app-wap-qd-login.html?p=";

	// 是否开启灯光
	private boolean isFlashlightOpen;

	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; onResume uses it to decide whether to
	 * open the camera now or wait for the surface callback.
	 */
	private boolean hasSurface;
	/**
	 * Reset to NONE on every resume; the Back key reads it together with lastResult.
	 */
	private IntentSource source;
	/**
	 * A decode result waiting for a handler; decodeOrStoreSavedBitmap stores it while handler is
	 * null and sends it once a handler exists.
	 */
	private Result savedResultToShow;

	private ViewfinderView viewfinderView;
	/**
	 * Non-null while a camera decode result is being handled, which makes Back restart the preview
	 * instead of leaving the screen.
	 */
	private Result lastResult;
	/**
	 * Created in initCamera and nulled in onPause, so it is non-null only while the camera is
	 * open; every restart_preview sender skips when it is null.
	 */
	private CaptureActivityHandler handler;
	private Collection<BarcodeFormat> decodeFormats;
	private Map<DecodeHintType, ?> decodeHints;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	// 环境亮度检测
	private AmbientLightManager ambientLightManager;
	// handler
	private MyHandler mHandler;
	// 二维码登录的session
	private String mQrSession;

	/**
	 * TAG is an inherited field used by every log call in this class.
	 */
	public QrCodeScanActivity() {
		TAG = "QrCodeScanActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The Handler is created on the main thread, so results posted from the album decode
		// thread run parseResult and show toasts on the UI thread.
		mHandler = new MyHandler(this);
		Window window = getWindow();
		// Keeps the display awake while the preview is on screen.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		ambientLightManager = new AmbientLightManager(this);
		// Created once per activity; opened in initCamera and closed in every onPause.
		cameraManager = new CameraManager(this);
	}

	@Override
	public boolean isAddSwipeBackLayout() {
		return false;
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.m4399_activity_qrcode_scan;
	}

	@Override
	protected void initActionBar() {
		setTitle(getString(R.string.qrcode_scan_activity_scan_qrcode));
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		initActionBarBackItem(getTitle().toString());
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The bottom bar is laid out as two 31dp slots separated by three equal gaps. For example,
		// a 1080px screen at density 3 gives width 93 and space (1080 - 186) / 3 = 298. The album
		// button then sits at left 298 and the light button at 298 * 2 + 93 = 689.
		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int lineNum = 3;

		mLayoutBottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		TextView albumTextView = (TextView) findViewById(R.id.tv_album);
		albumTextView.setOnClickListener(this);
		mLightTextView = (TextView) findViewById(R.id.tv_light);
		mLightTextView.setOnClickListener(this);

		int width = DensityUtils.dip2px(getApplicationContext(), 31);
		int space = (screenWidth - width * (lineNum - 1)) / lineNum;
		// Clearing the bar lets both buttons be re-added with the computed left margins instead of
		// their positions from the layout file.
		mLayoutBottom.removeAllViews();
		RelativeLayout.LayoutParams albumLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		albumLayoutParams.setMargins(space, 0, 0, 0);
		mLayoutBottom.addView(albumTextView, albumLayoutParams);
		RelativeLayout.LayoutParams lightLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lightLayoutParams.setMargins(space * 2 + width, 0, 0, 0);
		mLayoutBottom.addView(mLightTextView, lightLayoutParams);
	}

	/**
	 * Sums the action bar and bottom bar heights; both read as 0 before the first layout pass.
	 */
	public int getTopAndBottomHeight() {
		return actionBar.getHeight() + mLayoutBottom.getHeight();
	}


	@Override
	protected void onResume() {
		super.onResume();

		// The viewfinder is looked up and given the camera manager before initCamera may run
		// below, because initCamera sets its visibility.
		viewfinderView = (ViewfinderView) findViewById(R.id.capture_viewfinder_view);
		viewfinderView.setCameraManager(cameraManager);
		viewfinderView.setVisibility(View.VISIBLE);
		// Clearing the last result means Back leaves the screen until a new code is decoded.
		lastResult = null;
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			// With the callback installed, surfaceCreated opens the camera once the surface
			// exists.
			surfaceHolder.addCallback(this);
		}

		ambientLightManager.start(cameraManager);

		inactivityTimer.onResume();

		source = IntentSource.NONE;
		decodeFormats = null;
		characterSet = null;

		// The camera was closed in onPause, so a torch flag still set from before is cleared by
		// toggling once. The toggle turns the torch off, resets the flag and restores the
		// lights-up label.
		if (isFlashlightOpen) {
			onClick(mLightTextView);
		}
	}

	@Override
	protected void onPause() {
		// The capture handler is shut down and cleared before the camera driver closes; once it is
		// null, dialog buttons and restartPreviewAfterDelay send no restart messages.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		inactivityTimer.onPause();
		ambientLightManager.stop();
		cameraManager.closeDriver();
		// When no surface exists yet, the callback installed in onResume is removed so a late
		// surfaceCreated cannot open the camera while paused.
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * The static class holds the activity only through a WeakReference, so a queued decode message
	 * does not keep a finished activity alive.
	 */
	private static class MyHandler extends Handler {

		private WeakReference<QrCodeScanActivity> activityReference;

		public MyHandler(QrCodeScanActivity activity) {
			activityReference = new WeakReference<QrCodeScanActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// SUC routes the decoded text through parseResult exactly like a camera decode; FAIL
			// only shows a toast, and the preview keeps running.
			switch (msg.what) {
				case PARSE_BARCODE_SUC: {
					String url = (String) msg.obj;
					activityReference.get().parseResult(url);
					break;
				}
				case PARSE_BARCODE_FAIL: {
					ToastUtils.showToast(activityReference.get().getString(R.string.qrcode_scan_activity_pick_pic_failed));
					break;
				}
			}

			super.handleMessage(msg);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_FOCUS:
			case KeyEvent.KEYCODE_CAMERA:
				// Handle these events so they don't launch the Camera app
				return true;
			// Back is consumed only while a camera result is pending. restartPreviewAfterDelay(0)
			// clears lastResult, so the next Back press goes to the superclass.
			case KeyEvent.KEYCODE_BACK:
				if (source == IntentSource.NONE
						&& lastResult != null) {
					restartPreviewAfterDelay(0L);
					return true;
				}
				break;
			// The volume keys are always consumed and mapped to camera zoom, so they never change
			// the volume on this screen.
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				cameraManager.zoomOut();
				return true;
			case KeyEvent.KEYCODE_VOLUME_UP:
				cameraManager.zoomIn();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		MyLog.v(TAG, "resultCode:" + resultCode + "\nrequestCode:" + requestCode);
		// Results other than RESULT_OK fall through to the superclass without further action.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				//扫码登录跳转至另一个登录界面后返回
				case QR_LOGIN_REQUEST_CODE:
					this.finish();
					break;

				//登录成功
				case LOGIN_REQUEST_CODE:
					// mQrSession was stored before the login screen opened, so the pending scan
					// login resumes with the same session after the user signs in.
					performQrAuthSession(mQrSession);
					break;

				//结束Activity
				case 17:
					// 17 is the request code used by startQrcrPayPlugin, so a successful recharge
					// flow also closes the scanner.
					this.finish();
					break;

				default:
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	private TextView mLightTextView;
	private RelativeLayout mLayoutBottom;

	/**
	 * Compressing and decoding the picture runs on a new thread. The outcome is posted to
	 * mHandler: the parsed text on success, or the failure code when getRawResult returns null.
	 */
	private void parsePhoto(final String path) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				Bitmap img = BitmapUtils.getCompressedBitmap(path);
				BitmapDecoder decoder = new BitmapDecoder(QrCodeScanActivity.this);
				Result result = decoder.getRawResult(img);
				if (result != null) {
					Message msg = mHandler.obtainMessage();
					msg.what = PARSE_BARCODE_SUC;
					// Converting through ResultParser gives the same display text the camera path
					// builds in handleDecode, so parseResult sees one format from both sources.
					msg.obj = ResultParser.parseResult(result).toString();
					mHandler.sendMessage(msg);
				} else {
					Message msg = mHandler.obtainMessage();
					msg.what = PARSE_BARCODE_FAIL;
					mHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	private void parseResult(String urlStr) {
		//充值二维码
		if(urlStr.startsWith("http://portal.example/r/qr")){
			startQrcrPayPlugin(urlStr);
			return;
		}

		try {
			URL urlSrc = new URL(urlStr);
			String hostStr = urlSrc.getHost();
			String pathStr = urlSrc.getPath();
			String refStr = urlSrc.getRef();
			if (urlStr.contains(mActivityPath) && isOwnSiteUrl(urlSrc)) {
				//专区二维码对应的活动地址
				parseActivityUrl(urlStr);

			} else if (mLocalHostStr.equals(hostStr)) {
				//好友/找朋友
				parseFriendDetails(pathStr, urlStr);

			} else if (mA4399cnHostStr.equals(hostStr)) {
				if (pathStr.contains(mMobilePath)) {
					// 游戏详情、指定渠道下载
					parseA4399Mobile(pathStr, refStr, urlStr);

				} else if (pathStr.contains(mDownloadPath)) {
					// 直接下载游戏
					parseGameIdFromDownloadUrl(pathStr, urlStr);

				} else {
					//其他的不做处理，弹出不识别的框让用户选择用浏览器打开
					showUnmatchDialog(urlStr);
				}

			} else if (urlStr.startsWith(QR_LOGIN_PRE_URL)) {
				// 二维码登录
				mQrSession = urlStr.substring(QR_LOGIN_PRE_URL.length());
				if (TextUtils.isEmpty(mQrSession)) {
					MyLog.e(TAG, "session is empty");
				} else {
					IUserCenterManager userManger = ApplicationBase.getApplication().getUserCenterManager();
					// Without a token, login opens for LOGIN_REQUEST_CODE, and onActivityResult
					// continues with mQrSession after a successful login.
					if (TextUtils.isEmpty(userManger.getToken())) {
						ApplicationBase.getApplication().getRouterManager().getPluginRouter().openActivityLogin(this, LOGIN_REQUEST_CODE);
					} else {
						performQrAuthSession(mQrSession);
					}
				}

			} else if (mA4399comHostStr.equals(hostStr)) {
				if (pathStr.contains(mDownloadPath)) {
					//直接下载游戏
					parseGameIdFromDownloadUrl(pathStr, urlStr);
				} else {
					//其他的不做处理
					showUnmatchDialog(urlStr);
				}

			} else if (mWWW4399cnHostStr.equals(hostStr)) {
				if (pathStr.contains(mLibaoPath)) {
					//礼包
					parseGiftUrl(pathStr, urlStr);
				} else {
					//其他的不做处理
					showUnmatchDialog(urlStr);
				}

			} else {
				//其他的不做处理，弹出不识别的框让用户选择用浏览器打开
				showUnmatchDialog(urlStr);
			}
		} catch (MalformedURLException e) {
			// java.net.URL rejects text with no protocol or an unknown protocol. Non-empty plain
			// text then reaches the one-button branch of showUnmatchDialog, because it has none of
			// the link prefixes. Empty text shows nothing.
			e.printStackTrace();
			if (!TextUtils.isEmpty(urlStr)) {
				// 解析出来的如果是连接，是不正确的，否则显示内容
				showUnmatchDialog(urlStr);
			}
		}
	}

	/**
	 * Accepts only http or https. Each known host yields a parent domain from the text after its
	 * first dot, and the lowercased host must equal the known host or the parent, or end with a
	 * dot plus the parent. For example, "a.portal.example" gives "portal.example", so
	 * "m.portal.example" passes while "xportal.example" fails because the leading dot is required.
	 */
	private boolean isOwnSiteUrl(URL url) {
		String protocol = url.getProtocol();
		String hostStr = url.getHost();
		if (hostStr == null || !("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol))) {
			return false;
		}
		String host = hostStr.toLowerCase(Locale.US);
		for (String known : new String[]{mLocalHostStr, mA4399cnHostStr, mA4399comHostStr, mWWW4399cnHostStr}) {
			String domain = known.substring(known.indexOf('.') + 1);
			if (host.equals(known) || host.equals(domain) || host.endsWith("." + domain)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 二维码登录
	 *
	 * @param session
	 */
	private void performQrAuthSession(String session) {
		// Both callers pass mQrSession, so this check covers the argument too. When the token is
		// empty, the method does nothing.
		if (TextUtils.isEmpty(mQrSession)) {
			MyLog.e(TAG, "session is empty");
		} else {
			IUserCenterManager userManger = ApplicationBase.getApplication().getUserCenterManager();
			if (!TextUtils.isEmpty(userManger.getToken())) {
				final CommonLoadingDialog dialog = new CommonLoadingDialog(QrCodeScanActivity.this, R.style.Common_Loading_Dialog);
				// 扫描成功后，验证已登录
				QrAuthSessionDataProvider dataProvider = new QrAuthSessionDataProvider();
				dataProvider.setSession(session);
				// The loading dialog opens in onBefore and closes in both outcomes. Success opens
				// the login confirm screen for QR_LOGIN_REQUEST_CODE, so a RESULT_OK there
				// finishes the scanner. Failure shows a toast and restarts the preview.
				dataProvider.loadData(new ILoadPageEventListener() {

					@Override
					public void onBefore() {
						dialog.show("");
					}

					@Override
					public void onSuccess() {
						dialog.dismiss();

						Bundle args = new Bundle();
						args.putString("intent.extra.qr.login.session", mQrSession);
						String name = "com.m4399.gamecenter.pluginone";
						String clsName = QrAuthLoginActivity.class.getName();
						MyLog.v(TAG, name + ":" + clsName);
						ApplicationBase.getApplication().getRouterManager().getPluginRouter().openPlugin(QrCodeScanActivity.this, name, clsName, args, true,
								QR_LOGIN_REQUEST_CODE);
					}

					@Override
					public void onFailure(Throwable e, String content, HttpRequestFailureType failureType, JSONObject result) {
						dialog.dismiss();
						ToastUtils.showHttpFailureToast(e, content, failureType);
						QrCodeScanActivity.this.restartPreviewAfterDelay(0);
					}
				});
			}
		}
	}

	/**
	 * QrcrContext.init checks the recharge code. On success the host plugin activity starts for
	 * request code 17; otherwise a dialog fragment shows the serialized result, and its quit
	 * button restarts the preview through handler.
	 */
	private void startQrcrPayPlugin(String qrc){
		QrcrContext qrcrContext = QrcrContext.getContext();
		QrcrResult result = qrcrContext.init(this, qrc);
		if (result.getSuccess()) {
			PluginIntent pIntent =
					new PluginIntent("com.m4399.gamecenter.pluginone",
							"com.m4399.gamecenter.pluginone.controllers.qrcplugin.QrcrHostActivity");
			ApplicationBase.getApplication()
					.getPluginManager()
					.startPluginActivityForResult(QrCodeScanActivity.this, pIntent, 17);
		} else {
			Bundle bundle = new Bundle();
			bundle.putSerializable("result", result);
			QrcrResultDialog qrcrResultDialogFragment =
					new QrcrResultDialog();
			qrcrResultDialogFragment.setArguments(bundle);
			qrcrResultDialogFragment.setOnQuiteBtnClickListener(new QrcrResultDialog.IOnQuiteBtnClickListener() {
				@Override
				public void onQuiteBtnClick() {
					if (handler != null) {
						handler.sendEmptyMessage(R.id.restart_preview);
					}
				}
			});
			qrcrResultDialogFragment.show(getSupportFragmentManager(), "QrcrCheckResultDialog");
		}
	}

	/**
	 * 跳转到礼包界面
	 *
	 * @param libaoPath
	 */
	private void parseGiftUrl(String libaoPath, String urlStr) {
		String[] splitLibaoArr = libaoPath.split(mLibaoPath);
		int giftId = 0;
		if (splitLibaoArr.length > 1) {
			// PC（/libao-qr-id-xxx-platform-android.html）
			// 手机端（/libao-qr-id-xxx.html）
			String libaoStrEx = splitLibaoArr[1];
			if (libaoStrEx.contains("-platform-")) {
				String[] libaoIdArr = libaoStrEx.split("-platform-");
				if (libaoIdArr.length > 1) {
					String libaoId = libaoIdArr[0];
					String platformStr = libaoIdArr[1];
					if (platformStr.contains("android")) {
						// 安卓礼包
						if (AppUtilsBase.isNumeric(libaoId)) {
							giftId = Integer.valueOf(libaoId);
						}
					} else if (platformStr.contains("ios")) {
						// IOS礼包
						giftId = -1;
					}
				}
			} else if (libaoStrEx.contains(".")) {
				// 手机端（/libao-qr-id-xxx.html）
				String[] libaoIdArr = libaoStrEx.split("\\.");
				String giftIdStr = libaoIdArr[0];
				if (AppUtilsBase.isNumeric(giftIdStr)) {
					giftId = Integer.valueOf(giftIdStr);
				}
			}
			if (giftId > 0) {
				ApplicationBase.getApplication().getRouterManager().getPluginRouter().openGiftDetail(this, giftId);
			} else if (giftId < 0) {
				//IOS平台
				showPlatformNoMatchDialog();
			} else {
				showUnmatchDialog(urlStr);
			}
		}
	}

	/**
	 * 跳转到活动界面
	 *
	 * @param activityPath
	 */
	private void parseActivityUrl(String activityPath) {
		String[] splitActivityArr = activityPath.split(mActivityPath);
		int activityId = 0;
		if (splitActivityArr.length > 1) {
			// ...?qrtype=activity&id=xxx
			String activityIdStr = splitActivityArr[1];
			if (AppUtilsBase.isNumeric(activityIdStr)) {
				activityId = Integer.valueOf(activityIdStr);
			}
			if (activityId > 0) {
				Bundle bundle = new Bundle();
				bundle.putInt("intent.extra.activity.id", activityId);
				bundle.putString("intent.extra.activity.title", "");
				bundle.putString("intent.extra.activity.url", activityPath);
				IPluginRouter pluginRouter = ApplicationBase.getApplication().getRouterManager().getPluginRouter();
				pluginRouter.openPlugin(this, "com.m4399.gamecenter.pluginone", "controllers.activities.ActivitiesDetailActivity", bundle);
			} else {
				showUnmatchDialog(activityPath);
			}
		} else {
			showUnmatchDialog(activityPath);
		}
	}

	/**
	 * 从下载路径分析出游戏id
	 *
	 * @param pathStr
	 */
	private void parseGameIdFromDownloadUrl(String pathStr, String urlStr) {
		String[] splitDownloadArr = pathStr.split(mDownloadPath);
		int gameId = 0;
		if (splitDownloadArr.length > 1) {
			String gameIdExtra = splitDownloadArr[1];
			if (gameIdExtra.contains(".")) {
				String gameIdStr = ((gameIdExtra.split("\\."))[0]);
				if (AppUtilsBase.isNumeric(gameIdStr)) {
					gameId = Integer.valueOf(gameIdStr);
				}
			}
		}
		if (gameId > 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("intent.extra.game.id", gameId);
			IRouterManager routerManager = ApplicationBase.getApplication().getRouterManager();
			routerManager.getPublicRouter().open(routerManager.getGameDetailUrl(), bundle, this);
		} else {
			showUnmatchDialog(urlStr);
		}
	}

	/**
	 * 分析走好友详情
	 *
	 * @param pathStr
	 * @param urlStr
	 */
	private void parseFriendDetails(String pathStr, String urlStr) {
		MyLog.d(TAG, "pathStr=" + pathStr + ",urlStr=" + urlStr);
		if (pathStr.contains("/u/")) {
			// "/u/9/100" splits to ["", "u", "9", "100"], so the fourth part is used as ptuid.
			// "/u/100" gives three parts, and "100" is used as the old uid. A non-numeric id shows
			// the unmatched dialog.
			String[] splits = pathStr.split("/");
			if (splits.length > 3) {
				String userIdStr = splits[3];
				if (AppUtilsBase.isNumeric(userIdStr)) {
					String ptuid = userIdStr;
					if (!TextUtils.isEmpty(ptuid)) {
						Bundle bundle = new Bundle();
						// Both branches send an empty nick. The old-uid branch also sends an empty
						// ptuid, so the user page can tell which id kind it received.
						bundle.putString("intent.extra.goto.user.homepage.title.nick", "");
						bundle.putString("intent.extra.goto.user.homepage.user.ptuid", ptuid);
						ApplicationBase.getApplication().getRouterManager().getPluginRouter().openPlugin(this, "com.m4399.gamecenter.pluginone",
								"com.m4399.gamecenter.pluginone.controllers.user" + ".UserHomePageActivity", bundle);
					} else {
						showUnmatchDialog(urlStr);
					}
				} else {
					showUnmatchDialog(urlStr);
				}
			} else if (splits.length > 2) {
				String userIdStr = splits[2];
				if (AppUtilsBase.isNumeric(userIdStr)) {
					String uid = userIdStr;
					if (!TextUtils.isEmpty(uid)) {
						Bundle bundle = new Bundle();
						bundle.putString("intent.extra.goto.user.homepage.title.nick", "");
						bundle.putString("intent.extra.goto.user.homepage.user.ptuid", "");
						bundle.putString("intent.extra.goto.user.homepage.user.uid.old", uid);
						ApplicationBase.getApplication().getRouterManager().getPluginRouter().openPlugin(this, "com.m4399.gamecenter.pluginone",
								"com.m4399.gamecenter.pluginone.controllers.user" + ".UserHomePageActivity", bundle);
					} else {
						showUnmatchDialog(urlStr);
					}
				} else {
					showUnmatchDialog(urlStr);
				}
			} else {
				showUnmatchDialog(urlStr);
			}
		} else {
			showUnmatchDialog(urlStr);
		}
	}

	/**
	 * 指定渠道下载
	 *
	 * @param pathStr
	 * @param refStr
	 */
	private void parseA4399Mobile(String pathStr, String refStr, String urlStr) {
		int gameId = getGameIdFromUrl(pathStr);
		long webVid = getVidFromUrl(refStr);

		if (webVid > 0) {
			// 保存渠道号
			ApplicationBase.getApplication().getConfigWriter().setWebVid("" + webVid);
		}

		if (gameId > 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("intent.extra.game.id", gameId);
			IRouterManager routerManager = ApplicationBase.getApplication().getRouterManager();
			routerManager.getPublicRouter().open(routerManager.getGameDetailUrl(), bundle, this);
		} else {
			showUnmatchDialog(urlStr);
		}
	}

	/**
	 * 获取游戏Id
	 *
	 * @param pathStr
	 * @return
	 */
	private int getGameIdFromUrl(String pathStr) {
		int gameId = 0;
		if (pathStr.contains(mMobilePath)) {
			String[] splits = pathStr.split("/");
			if (splits.length > 2) {
				String gameIdHtmlStr = splits[2];
				if (gameIdHtmlStr.contains(".")) {
					String gameIdStr = ((gameIdHtmlStr.split("\\."))[0]);
					if (AppUtilsBase.isNumeric(gameIdStr)) {
						gameId = Integer.valueOf(gameIdStr);
					}
				}
			}
		}
		return gameId;
	}

	/**
	 * 获取渠道号
	 *
	 * @param refStr
	 * @return
	 */
	private long getVidFromUrl(String refStr) {
		long vid = 0;
		// 链接可能没有锚点部分
		if (refStr != null && refStr.contains("vid=")) {
			String[] vidRefStr = refStr.split("vid=");
			if (vidRefStr.length >= 2) {
				String vidStrAnd = vidRefStr[1];
				try {
					if (vidStrAnd.contains("&")) {
						String[] split = vidStrAnd.split("&");
						vid = Long.valueOf(split[0]);
					} else {
						vid = Long.valueOf(vidRefStr[1]);
					}
				} catch (NumberFormatException e) {
					vid = 0;
				}
			}
		}
		return vid;
	}

	/**
	 * 显示一个不匹配的对话框
	 *
	 * @param urlStr
	 */
	private void showUnmatchDialog(final String urlStr) {
		if (urlStr.startsWith("http://") || urlStr.startsWith("https://") || urlStr.startsWith("ftp://")) {
			DialogWithButtons dialog = new DialogWithButtons(this, R.style.Theme_Dialog);
			dialog.setOnDialogTwoHorizontalBtnsClickListener(new DialogWithButtons.IOnDialogTwoHorizontalBtnsClickListener() {

				@Override
				public void onRightBtnClick() {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
					startActivity(intent);
				}

				@Override
				public void onLeftBtnClick() {
					if (handler != null) {
						handler.sendEmptyMessage(R.id.restart_preview);
					}
				}
			});
			dialog.setDialogTwoButtomTheme(DialogTwoButtonTheme.Horizontal_Default);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show(getString(R.string.qrcode_scan_activity_open_the_link), urlStr);
		} else {
			DialogWithButtons dialog = new DialogWithButtons(this, R.style.Theme_Dialog);
			dialog.setOnDialogOneButtonClickListener(new DialogWithButtons.IOnDialogOneButtonClickListener() {

				@Override
				public void onButtonClick() {
					if (handler != null) {
						handler.sendEmptyMessage(R.id.restart_preview);
					}
				}
			});
			dialog.setDialogOneButtomTheme(DialogOneButtonTheme.Default);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show(getString(R.string.qrcode_scan_activity_scan_result), urlStr, getString(R.string.confirm));
		}
	}

	/**
	 * 显示平台不匹配的对话框
	 */
	private void showPlatformNoMatchDialog() {
		DialogWithButtons dialog = new DialogWithButtons(this, R.style.Theme_Dialog);
		dialog.setOnDialogOneButtonClickListener(new DialogWithButtons.IOnDialogOneButtonClickListener() {

			@Override
			public void onButtonClick() {
				if (handler != null) {
					handler.sendEmptyMessage(R.id.restart_preview);
				}
			}
		});
		dialog.setDialogOneButtomTheme(DialogOneButtonTheme.Default);
		String title = "";
		String msg = getString(R.string.qrcode_scan_activity_libao_platform_no_match);
		String btnText = getString(R.string.confirm);
		dialog.show(title, msg, btnText);
		dialog.show();
	}

	/**
	 * Only the first creation opens the camera. A null holder is logged and then reaches
	 * initCamera, which throws IllegalStateException.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (holder == null) {
			Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume install the callback and wait for a new
		// surface.
		hasSurface = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	/**
	 * A valid barcode has been found, so parse and handle its contents.
	 *
	 * @param rawResult   The contents of the barcode.
	 * @param scaleFactor amount by which thumbnail was scaled
	 * @param barcode     A greyscale bitmap of the camera data which was decoded.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
		// Records activity with the inactivity timer, and sets lastResult so Back restarts
		// scanning while this result is handled.
		inactivityTimer.onActivity();
		lastResult = rawResult;

		parseResult(ResultParser.parseResult(rawResult).toString());
	}

	/**
	 * 延迟后重新开始预览，并重置界面状态。
	 *
	 * @param delayMS
	 */
	public void restartPreviewAfterDelay(long delayMS) {
		// The restart message is sent only while a handler exists, but the viewfinder and
		// lastResult are reset either way.
		if (handler != null) {
			handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
		}
		resetStatusView();
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	// 相机管理器
	private CameraManager cameraManager;

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	private void resetStatusView() {
		// Showing the viewfinder again undoes the hiding done when the album is opened.
		viewfinderView.setVisibility(View.VISIBLE);
		lastResult = null;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * Opens the camera driver and creates the decoding handler.
	 *
	 * @param surfaceHolder The surface object which the camera will draw preview
	 *                      frames into.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// A camera that is already open returns early, so a late surface callback cannot open it
		// twice.
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		if (cameraManager.isOpen()) {
			Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		handler = null;
		try {
			viewfinderView.setVisibility(View.VISIBLE);
			cameraManager.openDriver(surfaceHolder);
			if (handler == null) {
				// The handler is created only after openDriver succeeds, so a failed open leaves
				// handler null and every restart request skips.
				handler = new CaptureActivityHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
			}
			// Passing nulls flushes any result saved while no handler existed.
			decodeOrStoreSavedBitmap(null, null);
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
			displayFrameworkBugMessageAndExit();
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializing camera", e);
			displayFrameworkBugMessageAndExit();
		}
	}

	private void displayFrameworkBugMessageAndExit() {
		// The viewfinder is hidden, and the dialog's only button finishes the activity because
		// scanning cannot continue.
		viewfinderView.setVisibility(View.GONE);
		DialogWithButtons dialog = new DialogWithButtons(this, R.style.Theme_Dialog);
		dialog.setOnDialogOneButtonClickListener(new DialogWithButtons.IOnDialogOneButtonClickListener() {

			@Override
			public void onButtonClick() {
				finish();
			}
		});
		dialog.setDialogHeadTitle(getString(R.string.qrcode_scan_activity_scan_qrcode));
		dialog.setDialogOneButtomTheme(DialogOneButtonTheme.Default);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show("", getString(R.string.qrcode_scan_activity_camera_error), getString(R.string.confirm));
	}

	/**
	 * Without a handler, the result is stored, and a null result overwrites any earlier stored
	 * one. With a handler, a new result, or else the stored one, is sent as decode_succeeded, and
	 * the store is cleared.
	 */
	private void decodeOrStoreSavedBitmap(Bitmap bitmap, Result result) {
		// Bitmap isn't used
		if (handler == null) {
			savedResultToShow = result;
		} else {
			if (result != null) {
				savedResultToShow = result;
			}
			if (savedResultToShow != null) {
				Message message = Message.obtain(handler, R.id.decode_succeeded, savedResultToShow);
				handler.sendMessage(message);
			}
			savedResultToShow = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The torch state, button label, icon and text color change together, and
			// isFlashlightOpen is what onResume reads to reset them.
			case R.id.tv_light:
				if (isFlashlightOpen) {
					cameraManager.setTorch(false);
					isFlashlightOpen = false;
					mLightTextView.setText(R.string.qrcode_scan_activity_lights_up);
					mLightTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.m4399_png_light_nor, 0, 0);
					mLightTextView.setTextColor(this.getResources().getColor(R.color.bai_FFFFFFFF));
				} else {
					cameraManager.setTorch(true);
					isFlashlightOpen = true;
					mLightTextView.setText(R.string.qrcode_scan_activity_off_lights);
					mLightTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.m4399_png_light_pressed, 0, 0);
					mLightTextView.setTextColor(this.getResources().getColor(R.color.lv_70c700));
				}
				break;
			case R.id.tv_album:
				// The viewfinder is hidden while the picker is open; the chosen pictures come back
				// through onPicResult, because this activity is passed as the listener.
				viewfinderView.setVisibility(View.GONE);
				ApplicationBase.getApplication().getAlbumManager().startPhotoPicker(this, this, this.getClass().getName(), 1, 0);
				UMengEventUtils.onEvent("ad_me_scan_qrcode_photo_album");
				break;

		}
	}

	@Override
	public void onPicResult(boolean success, ArrayList<String> paths) {
		// Only the first picked path is decoded, and its first seven characters are stripped
		// before it reaches parsePhoto. A failed or empty pick does nothing.
		if (success && paths.size() > 0) {
			String path = paths.get(0);
			parsePhoto(path.substring(7, path.length()));
		}
	}
}
