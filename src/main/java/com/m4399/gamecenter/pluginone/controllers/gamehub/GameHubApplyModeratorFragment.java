/*
 * Collects a moderator application for one forum (online duration, age, QQ and reason) and submits
 * it. Until the text watcher sees all four fields filled, the submit button has no click listener
 * and a disabled-looking background. A click sends the fields through
 * GameHubModeratorApplyDataProvider, and success closes the page. A NONICK answer asks the user
 * for a nickname instead. The nickname is sent through UserModifyProvider and, once saved, is
 * written into the local session and announced by a local broadcast.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubModeratorApplyDataProvider;
import com.m4399.gamecenter.pluginone.providers.user.UserModifyProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseFragment;
import com.m4399.libs.manager.user.IUserCenterSession;
import com.m4399.libs.manager.user.IUserDataModel;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.HttpStatusCode;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.net.ServerAPIResponseCode;
import com.m4399.libs.ui.widget.dialog.CommonLoadingDialog;
import com.m4399.libs.ui.widget.dialog.DialogWithEditText;
import com.m4399.libs.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 
 * 游戏圈—申请版主页面
 *
 */
public class GameHubApplyModeratorFragment extends BaseFragment implements
		View.OnClickListener, TextWatcher {
	public GameHubApplyModeratorFragment() {
		TAG = "GameHubApplyModeratorFragment";
	}

	@Override
	protected void initData(Intent intent) {
		super.initData(intent);
		// Defaults to 0 when the extra is absent. The value is passed unchanged to setForumId on
		// submit.
		mForumId = intent.getIntExtra(
				"intent.extra.gamehub.forums.id", 0);
	}

	private EditText mOnlineDurationEdit;

	private EditText mAgeEdit;

	private EditText mQQEdit;

	private EditText mApplyReasonEdit;

	private Button mApplySubmitButton;

	private int mForumId;

	@Override
	protected int getLayoutResID() {
		return R.layout.m4399_fragment_gamehub_apply_moderator;
	}

	@Override
	protected void initView(ViewGroup container, Bundle savedInstanceState) {
		mOnlineDurationEdit = (EditText) mainView
				.findViewById(R.id.applyModeratorOnLineDuration);
		mAgeEdit = (EditText) mainView.findViewById(R.id.applyModeratorAge);
		mQQEdit = (EditText) mainView.findViewById(R.id.applyModeratorQQ);
		mApplyReasonEdit = (EditText) mainView
				.findViewById(R.id.applyModeratorReason);
		mApplySubmitButton = (Button) mainView
				.findViewById(R.id.applyModeratorSubmit);

		// 添加输入完成监听器
		mAgeEdit.addTextChangedListener(this);
		mQQEdit.addTextChangedListener(this);
		mApplyReasonEdit.addTextChangedListener(this);
		mOnlineDurationEdit.addTextChangedListener(this);

		// Starts with no listener, so a tap does nothing until onTextChanged finds every field
		// filled.
		mApplySubmitButton.setOnClickListener(null);
		mApplySubmitButton
				.setBackgroundResource(R.color.cheng_eda200);
	}

	@Override
	public void onDestroy() {
		// The views are cleared here. onFailure checks mApplySubmitButton for null, so a response
		// that arrives after destruction returns early.
		mOnlineDurationEdit = null;
		mAgeEdit = null;
		mQQEdit = null;
		mApplyReasonEdit = null;
		mApplySubmitButton = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == mApplySubmitButton) {
			String onlineDuration = mOnlineDurationEdit.getText().toString();
			String age = mAgeEdit.getText().toString();
			String qq = mQQEdit.getText().toString();
			String reason = mApplyReasonEdit.getText().toString();
			GameHubModeratorApplyDataProvider moderApplyer = new GameHubModeratorApplyDataProvider();

			moderApplyer.setForumId(mForumId);
			moderApplyer.setOnlineDuration(onlineDuration);
			moderApplyer.setAge(age);
			moderApplyer.setQQ(qq);
			moderApplyer.setApplyReason(reason);

			// onBefore makes the button unclickable to block a second submit. Only onFailure
			// re-enables it, because success closes the page.
			moderApplyer.loadData(new ILoadPageEventListener() {

				@Override
				public void onBefore() {
					mApplySubmitButton.setClickable(false);
				}

				@Override
				public void onSuccess() {
					// 提交数据成功,关闭页面
					ToastUtils
							.showToast(ApplicationBase.getApplication().getString(R.string.apply_moderator_success));
					finishActivity(true);
				}

				@Override
				public void onFailure(Throwable error, String content,
						HttpRequestFailureType failureType, JSONObject result) {
					if (mApplySubmitButton == null) {
						return;
					}
					mApplySubmitButton.setClickable(true);
					// A non-null error means the request itself failed, so the code is mapped
					// through HttpStatusCode. Otherwise the server answered and the code is mapped
					// through ServerAPIResponseCode.
					if (error != null) {
						HttpStatusCode statusCode = HttpStatusCode.valueOf(failureType
								.getStatusCode());
						ToastUtils.showToast(statusCode.getStatusDesc());
					} else {
						ServerAPIResponseCode serverCode = ServerAPIResponseCode
								.valueOf(failureType.getStatusCode());
						// An empty server message is replaced by the generic unknown-error string
						// before it is shown.
						if (TextUtils.isEmpty(content)) {
							content = getString(R.string.server_uknown_error_message);
						}

						// For NONICK the nickname dialog opens instead of a toast.
						if (serverCode == ServerAPIResponseCode.NONICK) {
							doNoNickResult();
						} else {
							ToastUtils.showToast(content);
						}
					}
				}
			});
		}
	}

	/**
	 * 未满足昵称设置条件
	 *
	 */
	private void doNoNickResult() {
		// Input is capped at 20 characters. An empty entry only shows a toast, and the left button
		// does nothing.
		final DialogWithEditText dialogWithEditText = new DialogWithEditText(
				getActivity());
		dialogWithEditText
				.setEditTextMaxLength(20);
		dialogWithEditText.showContent(
				getString(R.string.gamehub_add_nickunset_dialog_title),
				getString(R.string.gamehub_add_nickunset_dialog_edit_hint));
		dialogWithEditText
				.setClickListener(new DialogWithEditText.IDialogOneEditTextClickListener() {

					@Override
					public void onRightBtnClick(String text) {
						String nick = text;
						if (TextUtils.isEmpty(nick)) {
							ToastUtils
									.showToast(getString(R.string.alert_null_nickname));
						} else {
							sendNewNick(nick, dialogWithEditText);
						}
					}

					@Override
					public void onLeftBtnClick() {
					}
				});
	}

	/**
	 * 重新发送昵称
	 */
	private void sendNewNick(String nick, final DialogWithEditText dialogWithEditText) {

		final UserModifyProvider userModifyProvider = new UserModifyProvider();
		userModifyProvider.setNick(nick);
		// mDialog lives on the anonymous listener so that onSuccess and onFailure dismiss the same
		// dialog onBefore created. It stays null if the fragment had no activity at that moment.
		userModifyProvider.loadData(new ILoadPageEventListener() {
			private CommonLoadingDialog mDialog;

			@Override
			public void onBefore() {
				if (getActivity() != null) {
					mDialog = new CommonLoadingDialog(getActivity());
					mDialog.show(R.string.loading_fixusernick);
				}
			}

			@Override
			public void onSuccess() {
				if (getActivity() != null && !getActivity().isFinishing()) {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				// The nick passed on is read back from the provider, not taken from the parameter.
				notifyUserNickChanged(userModifyProvider.getNick());
			}

			@Override
			public void onFailure(Throwable error, String content,
					HttpRequestFailureType failureType, JSONObject result) {
				if (getActivity() != null && !getActivity().isFinishing()) {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				// After the error toast the nickname dialog is shown again so the user can retry.
				// Its strings come from the application context because the fragment may be
				// detached by now.
				ToastUtils.showHttpFailureToast(error, content, failureType);
				dialogWithEditText.showContent(
						ApplicationBase.getApplication().getString(R.string.gamehub_add_nickunset_dialog_title),
						ApplicationBase.getApplication().getString(R.string.gamehub_add_nickunset_dialog_edit_hint));
			}
		});
	}

	/**
	 * 用户修改昵称之后放出广播
	 * 
	 * @param nick
	 *            新的昵称
	 */
	private void notifyUserNickChanged(String nick) {
		// 通知自己的广播发生变化
		IUserCenterSession session = ApplicationBase.getApplication()
				.getUserCenterManager().getSession();
		// The nick is set on the session's user model before localUserModel runs and before the
		// broadcast goes out, so receivers of action.userinfo.change find the new value already in
		// the session.
		IUserDataModel fixedUserDataModel = session.getUser();
		fixedUserDataModel.setNick(nick);
		session.localUserModel();
		LocalBroadcastManager.getInstance(ApplicationBase.getApplication())
				.sendBroadcast(new Intent("action.userinfo.change"));
		ToastUtils.showToast(ApplicationBase.getApplication().getString(R.string.loading_fixinfo_success));
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		// Submit is enabled only when age, QQ, reason and online duration are all non-empty.
		// Every text change re-evaluates this.
		if (mAgeEdit.getText().length() > 0 && mQQEdit.getText().length() > 0
				&& mApplyReasonEdit.getText().length() > 0
				&& mOnlineDurationEdit.getText().length() > 0) {
			mApplySubmitButton.setOnClickListener(this);
			mApplySubmitButton
					.setBackgroundResource(R.drawable.m4399_xml_selector_btn_green);
		} else {
			mApplySubmitButton.setOnClickListener(null);
			mApplySubmitButton
					.setBackgroundResource(R.color.cheng_eda200);
		}
		// 最大字符限制统一在此硬编码为500
		if (charSequence.length() >= 500) {
			// The length tested is that of whichever field changed. At 500 characters or more,
			// every further change shows the toast again.
			ToastUtils.showToast(getString(R.string.edit_maxlength, 500));
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

}
