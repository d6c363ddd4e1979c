/*
 * Edits the user's real name: the field is prefilled from the intent, and the text watcher caps it
 * at 12 units as counted by StringUtils.getStringByteNum while a counter shows that count halved.
 * confirmClick checks that the text is non-empty and holds only Latin letters or CJK ideographs,
 * then sends it through RegisterVerifyNameDataProvider. The loading dialog opens in onBefore and
 * closes on either outcome. On success the new name goes out in a local broadcast and the activity
 * is popped.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.controllers.BaseFragment;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.user.RegisterVerifyNameDataProvider;
import com.m4399.libs.ui.widget.dialog.CommonLoadingDialog;
import com.m4399.libs.utils.KeyboardUtils;
import com.m4399.libs.utils.SelectionUtils;
import com.m4399.libs.utils.StringUtils;
import com.m4399.libs.utils.ToastUtils;
import com.m4399.libs.utils.UMengEventUtils;
import com.m4399.libs.utils.ViewUtils;

import org.json.JSONObject;

/**
 * @Description 填写真实姓名界面
 */
public class UserRealNameFragment extends BaseFragment implements View.OnClickListener {
	private EditText mRealNameEditView;//姓名编辑栏
	private ImageView mAllDelete;// 清空按钮
	private RegisterVerifyNameDataProvider mRealNameDataProvider;//提交真实姓名
	private CommonLoadingDialog mLoadingDialog;//加载界面
	private TextView mInputNumLimit;
	/**
	 * Name passed in by the caller; initData reads it and initView uses it once to prefill the
	 * field, and it is not updated while editing.
	 */
	private String mRealName;

	@Override
	protected int getLayoutResID() {
		return R.layout.m4399_fragment_user_real_name;
	}

	@Override
	protected void initData(Intent intent) {
		super.initData(intent);
		mRealName = intent.getStringExtra("intent.extra.user_real.name");
	}

	@Override
	protected void initView(ViewGroup viewGroup, Bundle savedInstanceState) {
		mRealNameEditView = (EditText) mainView.findViewById(R.id.user_real_name_edit);
		mAllDelete = (ImageView) mainView.findViewById(R.id.user_real_name_delet);
		mInputNumLimit = (TextView) mainView.findViewById(R.id.user_real_input_num_limit);

		mRealNameEditView.addTextChangedListener(mTextWatcher);
		// Null or empty extras become an empty field. The watcher is attached first, so this
		// setText also runs afterTextChanged, which trims an overlong prefill.
		String name = TextUtils.isEmpty(mRealName) ? "" : mRealName;
		mRealNameEditView.setText(name);
		SelectionUtils.setSelectionEndPosition(mRealNameEditView);
		mAllDelete.setOnClickListener(this);
		mAllDelete.setVisibility(TextUtils.isEmpty(mRealName) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(mRealName)) {
			// Same counter rule as the watcher: a count of 11 rounds up to 6 and anything else is
			// halved down, so 10 shows 5 and 12 shows 6.
			if (StringUtils.getStringByteNum(mRealName) == 11) {
				setInputNumLimit((StringUtils.getStringByteNum(mRealName) + 1) / 2);
			} else {
				setInputNumLimit(StringUtils.getStringByteNum(mRealName) / 2);
			}
		} else {
			setInputNumLimit(0);
		}
	}

	@Override
	public void onClick(View view) {
		// Clearing fires the watcher, which hides this button and resets the counter to 0.
		mRealNameEditView.setText("");
	}

	TextWatcher mTextWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			mAllDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = mRealNameEditView.getSelectionStart();
			editEnd = mRealNameEditView.getSelectionEnd();
			// The trimmed copy is used only for counting; the deletion below works on the
			// untrimmed Editable and the cursor positions.
			String sentence = s.toString().trim();
			// 限制字数(最多输入6个字符12字节)
			int lengthOfSentence = StringUtils.getStringByteNum(sentence) - 12;
			if (lengthOfSentence <= 0) {
				//不移动光标
			} else {
				int iDeletePosition = 0;
				// Removes ceil(excess/2) characters ending at the cursor: 14 units gives excess 2
				// and one deletion, and 15 gives excess 3 and two.
				iDeletePosition = lengthOfSentence % 2 == 0 ? lengthOfSentence / 2 : lengthOfSentence / 2 + 1;
				int len = editStart - iDeletePosition;
				int pos = s.length();
				if (len > pos) {
					len = pos;
				}
				s.delete(len, editEnd);
				// setText runs this watcher again with the shortened text; the cursor then moves
				// to the trimmed length.
				mRealNameEditView.setText(s);
				sentence = s.toString().trim();
				mRealNameEditView.setSelection(sentence.length());
			}
			if (StringUtils.getStringByteNum(sentence) == 11) {
				//单字符数量为5,其余为两个字符
				setInputNumLimit((StringUtils.getStringByteNum(sentence) + 1) / 2);
			} else {
				setInputNumLimit((StringUtils.getStringByteNum(sentence)) / 2);
			}

		}
	};

	private void setInputNumLimit(int num) {
		mInputNumLimit.setText(getString(R.string.user_real_name_words_limit, num));
	}

	/**
	 * 点击确认按钮
	 */
	public void confirmClick() {
		if (ViewUtils.isFastClick()) {
			return;
		}
		UMengEventUtils.onEvent("homepage_userdata_realname_revise_confirm");
		// Validation uses the untrimmed text, so leading or trailing spaces fail the character
		// check.
		final String realName = mRealNameEditView.getText().toString();
		if (TextUtils.isEmpty(realName)) {
			ToastUtils.showToast(getString(R.string.user_real_name_can_not_empty));
			return;
		}
		if (!TextUtils.isEmpty(realName) && !stringCheck(realName)) {
			ToastUtils.showToast(getString(R.string.only_supply_chinese_and_englis));
			return;
		}
		// The provider is created on the first confirm and reused later, each time with the
		// current name.
		if (mRealNameDataProvider == null) {
			mRealNameDataProvider = new RegisterVerifyNameDataProvider();
		}
		mRealNameDataProvider.setUserName(realName);
		mRealNameDataProvider.loadData(new ILoadPageEventListener() {
			@Override
			public void onBefore() {
				showDialog();
			}

			@Override
			public void onSuccess() {
				dissDialog();
				setRealNameSuccess(ApplicationBase.getApplication().getString(R.string.set_real_name_success));
			}

			@Override
			public void onFailure(Throwable error, String content, HttpRequestFailureType failureType, JSONObject rawData) {
				dissDialog();
				ToastUtils.showHttpFailureToast(error, content, failureType);
			}
		});

	}

	/**
	 * 仅包含中英文字符时返回true
	 */
	private boolean stringCheck(String realName) {
		// The trailing * also matches an empty string; confirmClick rejects empty input before
		// calling this.
		String regEx = "[a-zA-Z\\u4e00-\\u9fa5]*";
		return StringUtils.checkStrByRegular(regEx, realName);
	}

	@Override
	public void onPause() {
		super.onPause();
		KeyboardUtils.hideKeyboard(getActivity(), mRealNameEditView);
	}

	private void showDialog() {
		if (mLoadingDialog == null) {
			mLoadingDialog = new CommonLoadingDialog(getActivity());
		}
		mLoadingDialog.show(getResources().getString(R.string.real_name_setting));
	}

	private void dissDialog() {
		// Stays null until the first request starts, since onBefore is the only caller of
		// showDialog.
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	private void setRealNameSuccess(String message) {
		Intent intent = new Intent("intent.action.real.name");
		// Sends the field's text at success time under the extra key that initData reads, for
		// local receivers of this action.
		intent.putExtra("intent.extra.user_real.name", mRealNameEditView.getText().toString());
		LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(intent);
		ToastUtils.showToast(message);
		// The pop is skipped once the fragment is detached.
		if (getActivity() != null) {
			((BaseActivity) getActivity()).popActivity(true);
		}
	}


}
