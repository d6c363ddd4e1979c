/*
 * Shows one forum topic in a web view hosted by a fragment, with an action bar holding an "only
 * owner" checkbox and a more menu for sharing, favoriting and reversing post order. initData takes
 * the hub, topic and forum ids from intent extras, or from the link's query parameters when
 * started from the web, and builds per-topic preference keys from the topic id. initActionBar
 * creates the checkbox and more action disabled, and initView adds the fragment and builds the
 * popup; setOnlyOwnerEnable later switches the controls on. Checkbox changes and the share and
 * order menu items are passed to the one registered OnGameHubForumTopicActivityListener. Favorite
 * state comes from the favorites manager and from a broadcast, and is shown on popup item 1.
 * shouldOverrideUrlLoading swaps the first matching link for an auto-login URL built from the
 * session, and isGameGroupLogin records that this has happened.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.m4399.gamecenter.pluginone.PluginApplication;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.IConfigReader;
import com.m4399.libs.controllers.web.BaseWebViewActivity;
import com.m4399.libs.manager.favorites.CollectTypeEnum;
import com.m4399.libs.manager.favorites.FavoritesCheckListener;
import com.m4399.libs.manager.share.IShareManager;
import com.m4399.libs.manager.user.IUserCenterSession;
import com.m4399.libs.manager.user.IUserStatusOnChangedListener;
import com.m4399.libs.ui.views.webview.OnWebViewClientListener;
import com.m4399.libs.ui.views.webview.WebViewLayout;
import com.m4399.libs.ui.widget.ListPopupWindow;
import com.m4399.libs.utils.IntentHelper;
import com.m4399.libs.utils.KeyValueEntry;
import com.m4399.libs.utils.NumberUtils;
import com.m4399.libs.utils.UMengEventUtils;
import com.markupartist.android.widget.ActionBar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 游戏圈 - 话题内容
 */
public class GameHubForumTopicActivity extends BaseWebViewActivity implements IUserStatusOnChangedListener,
		OnWebViewClientListener {
	/**
	 * Topic, hub and forum ids filled by initData; they stay 0 when the intent carries no extra.
	 */
	private int mForumsId, mGameHubId, mTopicId;
	/**
	 * Bundle key under which the user's unsent reply text is kept while the activity is recreated.
	 */
	private static String B_KEY_CONTENT = "b.key.content";
	private MoreAction mMoreAction;
	/** popup 转发与收藏 */
	private ListPopupWindow mPopupWindowMore;
	/** 是否收藏 ，收藏操作传值 */
	protected boolean isFavorite;
	/** 只看楼主 */
	private CheckBox checkBox;
	/**
	 * True once a matching link has been swapped for the auto-login URL, so later matching links
	 * load unchanged; the logout page resets it to false.
	 */
	private boolean isGameGroupLogin;
	/**
	 * Preference keys ending in the topic id, so each topic keeps its own settings; for topic 123
	 * the reverse key is "pref.gamehub.topic.only.reverse123".
	 */
	private String mOnlyOwnerKey, mOnlyReverseKey, mTotalPageKey;
	private GameHubForumTopicFragment mGameHubForumTopicFragment;
	private GameHubForumTopicJSInterface mTopicJSInterface;
	private IShareManager mShareManager;
	private OnGameHubForumTopicActivityListener mOnGameHubForumTopicActivityListener;
	/**
	 * When true, the only-owner box starts unchecked whatever the stored preference says.
	 */
	private boolean mIsFromMessage = false;

	public GameHubForumTopicActivity() {
		TAG = "GameHubForumTopicActivity";
	}

	/**
	 * 更多Action的回调
	 */
	public interface OnGameHubForumTopicActivityListener {
		/***
		 * 分享
		 */
		public void gameHubForumTopicShare();

		/**
		 * 只看楼主
		 * 
		 * @param isChecked
		 *            是否选中
		 */
		public void gameHubForumTopicOnlyOwner(boolean isChecked);

		/***
		 * 倒序查看
		 * 
		 * @param isChecked
		 *            是否选中
		 */
		public void gameHubForumTopicInvertedCheck(boolean isChecked);
	}

	/**
	 * Holds a single listener, and each call replaces the previous one. While it is null, share
	 * does nothing, and the order item only swaps its icon.
	 */
	public void setOnGameHubForumTopicMoreActionListener(OnGameHubForumTopicActivityListener onGameHubActivityListener) {
		mOnGameHubForumTopicActivityListener = onGameHubActivityListener;
	}

	public GameHubForumTopicFragment getTopicFragment() {
		return mGameHubForumTopicFragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate so login changes reach onUserStatusChanged; onDestroy
		// unregisters it.
		ApplicationBase.getApplication().getUserCenterManager().getSession().addCallback(this);
		if (savedInstanceState != null) {
			// Removing the saved fragment state stops the framework from restoring the old
			// fragment, because initFragment always adds a new one.
			savedInstanceState.remove("android:support:fragments");
		}
		mShareManager = ApplicationBase.getApplication().getShareManager();
		// Share setup happens before super.onCreate, and onDestroy releases it with disInitShare.
		mShareManager.initShare(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.m4399_activity_gamehub_forum_topic;
	}

	@Override
	protected void initData(Intent intent) {
		mGameHubId = intent.getIntExtra("intent.extra.gamehub.id", 0);
		mTopicId = intent.getIntExtra("intent.extra.gamehub.topic.id", 0);
		mForumsId = intent.getIntExtra("intent.extra.gamehub.forums.id", 0);
		// 从网页启动时，从链接参数中读取
		if (IntentHelper.isStartByWeb(intent)) {
			HashMap<String, String> params = IntentHelper.getUriParams(intent);
			mGameHubId = NumberUtils.toInt(params.get("gameHubId"));
			if (mGameHubId == 0) {
				mGameHubId = NumberUtils.toInt(params.get("gameHubId"));
			}
			mTopicId = NumberUtils.toInt(params.get("topicId"));
			if (mTopicId == 0) {
				mTopicId = NumberUtils.toInt(params.get("topicId"));
			}
			mForumsId = NumberUtils.toInt(params.get("forumsId"));
			if (mForumsId == 0) {
				mForumsId = NumberUtils.toInt(params.get("forumsId"));
			}

		}

		mIsFromMessage = intent.getBooleanExtra("intent.extra.from.message", false);
		// The keys are built after any web override, so a topic opened from a link uses the id
		// from that link.
		mOnlyOwnerKey = "prfe.gamehub.topic.only.owner" + mTopicId;
		mOnlyReverseKey = "pref.gamehub.topic.only.reverse" + mTopicId;
		mTotalPageKey = "pref.gamehub.topic.total.page" + mTopicId;
		// The answer arrives through a callback and may come before the popup exists;
		// changeFavoriteState allows for that.
		checkFavorite();
	}

	@Override
	protected void initJavascriptInterface(WebViewLayout webView) {
		super.initJavascriptInterface(webView);
		// The page sees this object as "android" and gets the forum and hub ids, so initData must
		// already have run.
		mTopicJSInterface = new GameHubForumTopicJSInterface(webView, this);
		mTopicJSInterface.setForumsId(mForumsId);
		mTopicJSInterface.setQuanId(mGameHubId);
		webView.addJavascriptInterface(mTopicJSInterface, "android");
	}

	@Override
	protected void onDestroy() {
		// Unregisters first, then lets super tear down, then releases the JS interface and drops
		// references; the share manager is released last.
		ApplicationBase.getApplication().getUserCenterManager().getSession().removeCallback(this);
		super.onDestroy();
		mTopicJSInterface.onDestroy();
		mTopicJSInterface = null;
		mOnGameHubForumTopicActivityListener = null;
		mGameHubForumTopicFragment = null;
		mMoreAction = null;
		mPopupWindowMore = null;
		mShareManager.disInitShare(this);
	}

	/**
	 * 检测是否收藏
	 */
	private void checkFavorite() {
		// The result is stored in isFavorite, which gameHubForumTopicCollect hands to setFavorite,
		// and is shown on popup item 1.
		ApplicationBase.getApplication().getFavoritesManager().checkIsFavorites(CollectTypeEnum.CollectTypeThread, mTopicId,
				new FavoritesCheckListener() {

					@Override
					public void onChecked(boolean isFavorite) {
						GameHubForumTopicActivity.this.isFavorite = isFavorite;
						changeFavoriteState(GameHubForumTopicActivity.this.isFavorite);
					}
				});
	}

	/**
	 * 获取只看楼主key
	 */
	public String getOnlyOwnerKey() {
		return mOnlyOwnerKey;
	}

	public String getOnlyReverseKey() {
		return mOnlyReverseKey;
	}

	public String getTotalPageKey() {
		return mTotalPageKey;
	}

	@Override
	protected void initActionBar() {
		String title = "话题内容";
		setTitle(title);
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		BackAction backAction = new BackAction(com.m4399.libs.R.drawable.m4399_png_actionbar_item_back);
		actionBar.setBackAction((String) getTitle(), backAction);
		LayoutInflater inflater = getLayoutInflater();
		// The throwaway LinearLayout is used only to resolve layout params; the view is not
		// attached to it.
		View view = inflater.inflate(R.layout.m4399_view_gamehub_only_owner, new LinearLayout(this), false);
		checkBox = (CheckBox) view.findViewById(R.id.actionbar_only_button);
		// The initial state is set before the listener is attached, so restoring it never reaches
		// mOnGameHubForumTopicActivityListener.
		if (mIsFromMessage) {
			checkBox.setChecked(false);
		} else {
			boolean isOnlyOwner = (Boolean) ApplicationBase.getApplication().getConfigReader()
					.getValue(Boolean.class, getOnlyOwnerKey());
			checkBox.setChecked(isOnlyOwner);
		}
		// Both the checkbox and the more action start disabled until setOnlyOwnerEnable(true) is
		// called.
		checkBox.setEnabled(false);
		checkBox.setClickable(false);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// With no listener, the analytics event is not sent either.
				if (mOnGameHubForumTopicActivityListener != null) {
					UMengEventUtils.onEvent("ad_circle_topic_look_landlord");
					mOnGameHubForumTopicActivityListener.gameHubForumTopicOnlyOwner(isChecked);
				}

			}
		});
		actionBar.addCustomAction(view);
		mMoreAction = new MoreAction(R.drawable.m4399_png_actionbar_item_more);
		mMoreAction.setEnable(false);
		actionBar.addAction(mMoreAction);
	}

	/**
	 * 只看楼主?按钮是否可用
	 * 
	 * @param enable
	 *            true:可以被点击
	 */
	public void setOnlyOwnerEnable(boolean enable) {
		// The checkbox and the more menu are switched on and off together.
		checkBox.setEnabled(enable);
		checkBox.setClickable(enable);
		mMoreAction.setEnable(enable);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// Resizing the window when the keyboard opens keeps the reply box visible instead of
		// hidden behind it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initFragment();
		initPopupWindow();
		mWebView.setOnWebViewClientListener(this);
		ApplicationBase.getApplication().getTaskManager().checkViewTask(6);
	}

	private void initFragment() {
		mGameHubForumTopicFragment = new GameHubForumTopicFragment();
		// The fragment is shown first and then handed the activity's web view, which it drives
		// from then on.
		super.showFragmentBy(getSupportFragmentManager(), mGameHubForumTopicFragment, "GameHubForumTopicFragment",
				null, false, false);
		mGameHubForumTopicFragment.initWebView(mWebView);
	}

	private void initPopupWindow() {
		UMengEventUtils.onEvent("ad_circle_topic_more");
		// Item order matters: positions 0, 1 and 2 are share, favorite and order, both in the
		// click switch and in the indices used by changeFavoriteState and changeInvertedCheck.
		ArrayList<KeyValueEntry> views = new ArrayList<KeyValueEntry>();
		views.add(new KeyValueEntry(com.m4399.libs.R.drawable.m4399_png_more_share, com.m4399.libs.R.string.share));
		views.add(new KeyValueEntry(com.m4399.libs.R.drawable.m4399_png_collector, com.m4399.libs.R.string.favorite));
		boolean isInverted = (Boolean) ApplicationBase.getApplication().getConfigReader()
				.getValue(Boolean.class, getOnlyReverseKey());
		// The order icon shows the stored reverse setting for this topic.
		int orderIcon = isInverted ? com.m4399.libs.R.drawable.m4399_png_more_item_order_checked
				: com.m4399.libs.R.drawable.m4399_png_more_item_order;
		views.add(new KeyValueEntry(orderIcon, com.m4399.libs.R.string.game_hub_forum_topic_inverted_check));
		// The popup is built only once and anchored to the more action's view in the action bar.
		if (mPopupWindowMore == null) {
			mPopupWindowMore = new ListPopupWindow(this, views, actionBar.getActionView(mMoreAction.getIndex()));
		}
		mPopupWindowMore.setOnItemClickListener(new ListPopupWindow.OnListPopupWindowClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				switch (position) {
				case 0:
					// 分享
					gameHubForumTopicShare();
					break;
				case 1:
					// 收藏
					gameHubForumTopicCollect();
					break;
				case 2:
					gameHubForumTopicInvertedCheck();
					break;
				default:
					break;
				}
				// The popup closes after every tap, including unknown positions.
				mPopupWindowMore.dismiss();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to the fragment, which started the requests it handles.
		mGameHubForumTopicFragment.onActivityResult(requestCode, resultCode, data);
	}

	private void gameHubForumTopicCollect() {
		// Passes the current isFavorite value along with the forum and hub ids; the menu text is
		// updated later by checkFavorite or by the thread-collect broadcast.
		ApplicationBase.getApplication().getFavoritesManager().setFavorite(CollectTypeEnum.CollectTypeThread, mTopicId, // 传值主题id
				isFavorite, this, mForumsId, mGameHubId);
		UMengEventUtils.onEvent("ad_circle_topic_favourite");
	}

	private void gameHubForumTopicShare() {
		if (mOnGameHubForumTopicActivityListener != null) {
			mOnGameHubForumTopicActivityListener.gameHubForumTopicShare();
		}
	}

	private void gameHubForumTopicInvertedCheck() {
		UMengEventUtils.onEvent("ad_circle_topic_order");
		// Flips the stored flag without writing it back: if the stored value is false, the icon
		// becomes checked and the listener receives true. The stored value itself is not changed
		// here.
		boolean isInverted = (Boolean) ApplicationBase.getApplication().getConfigReader()
				.getValue(Boolean.class, getOnlyReverseKey());
		if (!isInverted) {
			isInverted = true;
		} else {
			isInverted = false;
		}
		changeInvertedCheck(isInverted);
		if (mOnGameHubForumTopicActivityListener != null) {
			mOnGameHubForumTopicActivityListener.gameHubForumTopicInvertedCheck(isInverted);
		}

	}

	/**
	 * 更新菜单中收藏项的状态
	 * 
	 * @param isFavorite
	 */
	private void changeFavoriteState(boolean isFavorite) {
		// Needed because checkFavorite in initData can report before initPopupWindow has run.
		if (mPopupWindowMore != null) {
			if (isFavorite) {
				mPopupWindowMore.updateText(1, com.m4399.libs.R.string.cancel_favorite, R.drawable.m4399_png_collected);
			} else {
				mPopupWindowMore.updateText(1, com.m4399.libs.R.string.favorite, R.drawable.m4399_png_collector);
			}
		}
	}

	/**
	 * No null check here; it is only reached from a popup click, so the popup already exists.
	 */
	private void changeInvertedCheck(boolean isInverted) {
		if (isInverted) {
			mPopupWindowMore.updateText(2, com.m4399.libs.R.string.game_hub_forum_topic_inverted_check,
					R.drawable.m4399_png_more_item_order_checked);
		} else {
			mPopupWindowMore.updateText(2, com.m4399.libs.R.string.game_hub_forum_topic_inverted_check,
					R.drawable.m4399_png_more_item_order);
		}
	}

	@Override
	protected BroadcastReceiver createBroadcastReceiver() {
		return new BroadcastReceiver() {

			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				Bundle bundle = intent.getExtras();
				// 帖子收藏
				if ("intent.action.thread.collect".equals(action) && bundle != null) {
					boolean isFavorite = bundle.getBoolean("intent.extra.is.favorite.bool");
					changeFavoriteState(isFavorite);
				}
			}
		};
	}

	@Override
	protected String[] createBroadcastReceiverActions() {

		return new String[] { "intent.action.thread.collect" };
	}

	/** 保存用户已输入的内容 **/
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves whatever the user has typed in the fragment, so recreation does not lose a draft
		// reply.
		if (outState != null) {
			outState.putString(B_KEY_CONTENT, mGameHubForumTopicFragment.getUserWritedContent());
		}
		super.onSaveInstanceState(outState);
	}

	/** 恢复用户已输入的内容 **/
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			String content = savedInstanceState.getString(B_KEY_CONTENT);
			// Relies on initView having created the fragment, which has happened because restore
			// runs after onCreate.
			mGameHubForumTopicFragment.getAddZoneEditText().setText(content);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Only the first matching link is rewritten and consumed by returning true. If loadUrl
		// throws, false lets the web view load the original link and the flag stays false.
		if (url != null && url.contains("my.gamecenter.example")) {
			if (!isGameGroupLogin) {
				url = url(url);
				try {
					view.loadUrl(url);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
				isGameGroupLogin = true;
				return true;
			}
		}
		// 进入退出登录页面时，重置登录状态
		if (url != null && url.contains("http://ptlogin.gamecenter.example/ptlogin/logout.do")) {
			isGameGroupLogin = false;
		}

		return false;
	}

	// 在线配置获取URL.exchange_cookie
	private String url(String url) {
		// urlDir is the tail of the URL from the last "forums", replaced by the tail from the last
		// "mobile" when that is also present; ".../bbs/forums/t/1" gives "forums/t/1". It stays
		// empty when neither word appears.
		String urlDir = "";
		if (url != null && url.contains("forums")) {
			urlDir = url.substring(url.lastIndexOf("forums"));
		}
		if (url != null && url.contains("mobile")) {
			urlDir = url.substring(url.lastIndexOf("mobile"));
		}
		// - 未登录的话,那就传一个0过去
		IUserCenterSession session = ApplicationBase.getApplication().getUserCenterManager().getSession();
		String ptUid = session.getUserPtUid();
		// A logged-out user is sent with uid 0 and an empty token.
		if (session.isLogin()) {
			url = createURL(Long.valueOf(ptUid), session.getToken(), urlDir);
		} else {
			url = createURL(0, "", urlDir);
		}
		return url;
	}

	private String createURL(long ptUid, String accessToken, String urlDir) {
		// Builds
		// gameGroupUrl?access_token=..&client_id=..&uid=..&method=exchange_cookie&client_ip=..&url=..,
		// with the target directory as the last parameter.
		StringBuilder sb = new StringBuilder();
		IConfigReader reader = ApplicationBase.getApplication().getConfigReader();
		String gameGroupUrl = reader.getGameGroupAutoLoginUrl();
		String authClientId = reader.getAuthClientId();
		sb.append(gameGroupUrl);
		sb.append("?");
		sb.append("access_token=");
		sb.append(accessToken);
		sb.append("&");
		sb.append("client_id=");
		sb.append(authClientId);
		sb.append("&");
		sb.append("uid=");
		sb.append(ptUid);
		sb.append("&");
		sb.append("method=exchange_cookie");
		sb.append("&");
		sb.append("client_ip=");
		WifiManager wm = (WifiManager) PluginApplication.getPluginContext().getSystemService(Context.WIFI_SERVICE);
		// The Wi-Fi IPv4 address, given as an int, is formatted in dotted form.
		String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
		sb.append(ip);
		sb.append("&");
		sb.append("url=");
		// 优先使用自定义的url目录
		String customUrlDir = getIntent().getStringExtra("intent.extra.webview.url.dir");
		// A directory passed in the intent takes priority and is encoded as it is. Otherwise "/"
		// is put in front of urlDir, and encoding keeps the slashes: "forums/a b" becomes
		// "/forums/a%20b".
		if (!TextUtils.isEmpty(customUrlDir)) {
			sb.append(Uri.encode(customUrlDir, "/"));
		} else {
			sb.append("/").append(Uri.encode(urlDir, "/"));
		}
		return sb.toString();
	}

	@Override
	public void onUserStatusChanged(boolean isLogin, Bundle userData, Throwable error) {
		// After login, a page on the auto-login host is reloaded through url() so the new token is
		// used.
		if (isLogin && mWebView != null) {
			String url = mWebView.getUrl();
			if (!TextUtils.isEmpty(url) && url.contains("my.gamecenter.example")) {
				mWebView.loadUrl(url(url));
			}
		}
	}

	/**
	 * Opens the popup only while enabled, and refreshes the favorite state first so item 1 shows
	 * current data.
	 */
	protected class MoreAction extends ActionBar.AbstractAction {
		private boolean mEnable = true;

		public MoreAction(int drawable) {
			super(drawable);
		}

		public void setEnable(boolean enble) {
			mEnable = enble;
		}

		@Override
		public void performAction(View view) {
			if (mEnable) {
				checkFavorite();
				mPopupWindowMore.show();
			}
		}

	}

	private class BackAction extends ActionBar.AbstractAction {
		public BackAction(int drawable) {
			super(drawable);
		}

		@Override
		public void performAction(View view) {
			// The keyboard is hidden before leaving, so it does not stay open over the previous
			// screen.
			mGameHubForumTopicFragment.hideKeyboard();
			goBack();
		}
	}
}
