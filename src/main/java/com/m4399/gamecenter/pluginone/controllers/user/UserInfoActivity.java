/*
 * Hosts UserInfoFragment to show a user's profile, titled with the user's remark name. initData
 * reads whether the page was opened from user navigation, and the profile model. initActionBar
 * builds the title and inflates an edit button, which is added to the action bar only when opened
 * from navigation. initView makes the fragment that button's click listener. Activity results and
 * the back key are forwarded to the fragment.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.models.user.UserInfoModel;
import com.m4399.libs.utils.RemarkUtil;
import com.markupartist.android.widget.ActionBar;

/**
 * 我的资料Activity
 */
public class UserInfoActivity extends BaseActivity {

	/**
	 * Key under which the support library saves fragment state in the instance bundle.
	 */
	public static final String FRAGMENTS_TAG = "android:support:fragments";
	
	private boolean isFromUserNavi;
	private Button mEditButton;
	private UserInfoModel mUserInfoModel;
	private UserInfoFragment mUserInfoFragment;
	
	public UserInfoActivity() {
		TAG ="UserInfoActivity";
	}
	@Override
	protected void initData(Intent intent) {
		super.initData(intent);
		isFromUserNavi = intent.getBooleanExtra("intent.extra.is.from.user.navi", false);
		mUserInfoModel = (UserInfoModel) intent.getSerializableExtra("intent.extra.goto.userinfo.model");
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Removed before super.onCreate so a recreated activity does not restore old
			// fragments. Only the new one added in initView is then shown.
			savedInstanceState.remove(FRAGMENTS_TAG);
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getLayoutResID() {
		return R.layout.m4399_activity_common;
	}

	@Override
	protected void initActionBar() {
		// Stays empty when no model was passed, so the title template gets an empty name.
		String remarkName = "";
		if(mUserInfoModel != null){
			remarkName = RemarkUtil.getRemark(mUserInfoModel.getPtUid(),mUserInfoModel.getNick());
		}
		setTitleText(remarkName);
	}
	
	private void setTitleText(String remarkName) {
		actionBar = (ActionBar)findViewById(R.id.actionbar);
		
		//统计页加载名称
		setStatTitle("个人资料");
		String title = getResources().getString(R.string.user_userinfo_title_whos);
		title = String.format(title, remarkName);
		setTitle(title);
		
		initActionBarBackItem("" + String.valueOf(getTitle()));
		//初始化右建按钮
		LayoutInflater inflater = getLayoutInflater();
		// Inflated against a throwaway LinearLayout with attachToRoot false, so the layout params
		// resolve without attaching the view anywhere.
		View view = inflater.inflate(R.layout.m4399_view_actionbar_edit_button, new LinearLayout(this), false);
		mEditButton = (Button) view.findViewById(R.id.actionbar_edit_button);
		// The button is always inflated so initView can set its listener, but it is placed in the
		// action bar only in this case.
		if (isFromUserNavi) {
			mEditButton.setText(getResources().getString(R.string.fix_userinfo_edit_finish));
			actionBar.addCustomAction(view);
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		mUserInfoFragment = new UserInfoFragment();
		
		// Relies on mEditButton, which initActionBar creates.
		mEditButton.setOnClickListener(mUserInfoFragment);
		//显示fragment
		super.showFragmentBy(getSupportFragmentManager(), mUserInfoFragment, null, null, false, false);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is passed on explicitly so the fragment gets every result this activity
		// receives.
		mUserInfoFragment.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//只有当引导标签被显示的时候back键只是将引导标签消失  
		if(keyCode == KeyEvent.KEYCODE_BACK&& mUserInfoFragment.isShowHobbyTagPW()){
			// super.onKeyDown is skipped on this path, so the activity stays open.
			mUserInfoFragment.dismissPopWindow();
			return false;//事件终止
		}
			
		return super.onKeyDown(keyCode, event);
	}
}
