/*
 * Hosts a user's home page for the ptUid taken from an intent extra, or from URI parameters when
 * opened from the web. The title reads "my home page" when that ptUid matches the session user,
 * and a follow toolbar sits on the right of the action bar. The activity registers with the
 * session for login changes in onCreate and unregisters in onDestroy. A login that matches the
 * target switches the title. Activity results are re-sent as a local broadcast.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.view.user.UserFollowActionToolBar;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.manager.user.IUserStatusOnChangedListener;
import com.m4399.libs.utils.IntentHelper;
import com.m4399.libs.utils.MyLog;
import com.markupartist.android.widget.ActionBar;

/**
 * 个人主页
 */
public class UserHomePageActivity extends BaseActivity implements IUserStatusOnChangedListener {

	private UserFollowActionToolBar mFollowActionBar; 
	private String ptUid;
	
	
	public UserHomePageActivity() {
		TAG= "UserHomePageActivity";
	}
	
	@Override
	protected int getLayoutResID() {
		return R.layout.m4399_activity_common;
	}
		
	@Override
	protected void initData(Intent intent) {
		super.initData(intent);
		ptUid = intent.getStringExtra("intent.extra.goto.user.homepage.user.ptuid");
		// When the activity is started from a web link, the URI's "ptUid" parameter replaces the
		// extra.
		if(IntentHelper.isStartByWeb(intent)){
			//从URL连接跳转过来
			ptUid = IntentHelper.getUriParams(intent).get("ptUid");
		}
		MyLog.d(TAG, "ptUid="+ptUid);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeCallback in onDestroy, so the session does not keep notifying a
		// destroyed activity.
		ApplicationBase.getApplication().getUserCenterManager().getSession().addCallback(this);
	}
	
	@Override
	protected void initActionBar() {
		if(ApplicationBase.getApplication().getUserCenterManager().getSession().getUserPtUid().equals(ptUid)){
			setTitle("我的主页");
		}else{
			setTitle("个人主页");
		}
		actionBar = (ActionBar)findViewById(R.id.actionbar);
		
		// The back item's label is whatever title was just chosen.
		initActionBarBackItem("" + String.valueOf(getTitle()));
		
		// The toolbar is created here and made visible in initView, so initActionBar must run
		// before initView.
		mFollowActionBar = new UserFollowActionToolBar(this);
		actionBar.addCustomView(mFollowActionBar, ActionBar.ActionBarCustomViewAlign.Right);
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mFollowActionBar.setVisibility(View.VISIBLE);
		//fragment to show now
		UserHomePageFragment fragment = new UserHomePageFragment();
		super.showFragmentBy(this.getSupportFragmentManager(), fragment, "UserHomePageFragment", null, false, false);
	}
	
	/**
	 * Returns the root content view of the shared activity layout.
	 */
	public View getContentView() {
		//root view
		return findViewById(R.id.contentview);
	}
	
	public UserFollowActionToolBar getActionToolBar() {
		return mFollowActionBar;
	}
	
	
	/**
	 * 将返回结果以本地广播转发
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		MyLog.d(TAG, "requestCode="+requestCode);
		MyLog.d(TAG, "resultCode="+resultCode);
		// Receivers listen for this action to get the result that this activity received.
		Intent intent = new Intent();
		intent.setAction("intent.action.activity.result.coverset");
		// With null data, only the two codes are sent. Otherwise the URI goes under
		// "intent.extra.data" and the result extras are copied in flat, before the two codes so
		// that a result's own "resultCode" extra does not replace this screen's result code.
		if(data!=null){
			intent.putExtra("intent.extra.data", data.getData());
			if(data.getExtras() != null){
				intent.putExtras(data.getExtras());
			}
		}
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("resultCode", resultCode);
		
		// Sent through LocalBroadcastManager, so only receivers registered in this app process get
		// it.
		LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(intent);
	}

	@Override
	public void onUserStatusChanged(boolean isLogin, Bundle extra, Throwable error) {
		// Only switches to the own-page title. A logout or a non-matching login leaves the current
		// title as it is.
		if(isLogin && ApplicationBase.getApplication().getUserCenterManager().getSession().getUserPtUid().equals(ptUid)){
			//登录成功
			setTitle("我的主页");
			initActionBarBackItem("" + String.valueOf(getTitle()));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		ApplicationBase.getApplication().getUserCenterManager().getSession().removeCallback(this);
	}
}
