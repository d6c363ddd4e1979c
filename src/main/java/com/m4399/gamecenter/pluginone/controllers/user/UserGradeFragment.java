/*
 * Shows the signed-in user's level page: avatar, nickname, current level, an experience progress
 * bar and a table of level rows under a fixed header row. initView fills the avatar and nickname
 * from the session user and adds the header. The provider created in onCreate is loaded when the
 * fragment starts, and notifyUIUpdateWhenDataSetChanged then rebuilds the rows and sets the level
 * and experience. Tapping the avatar opens a full-screen popup of the user's bface image. If the
 * loaded level is above the session user's level, the session model is raised and an upgrade
 * window appears.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.user.UserLeverDataProvider;
import com.m4399.gamecenter.pluginone.view.user.UserGradeCell;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.NetworkFragment;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.models.auth.UserDataModel;
import com.m4399.libs.models.user.UserLevelModel;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.ui.views.comment.PopupWindowImageViewerCell;
import com.m4399.libs.utils.ArrayListEx;
import com.m4399.libs.utils.ImageUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.WindowDialogUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的等级页面
 */
public class UserGradeFragment extends NetworkFragment implements View.OnClickListener {

	private CircleImageView mUserICon;
	private TextView mUserLevel;
	private TextView mExp;
	private ProgressBar mProgressBar;
	private LinearLayout mGradLayout;
	private UserLeverDataProvider mUserLeverDataProvider;

	@Override
	protected int getLayoutResID() {
		return R.layout.m4399_fragment_user_grade;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so that getPagePageDataProvider has a provider to return when the base
		// class asks for one.
		mUserLeverDataProvider = new UserLeverDataProvider();
	}

	@Override
	protected void initView(ViewGroup container, Bundle savedInstanceState) {
		// Avatar and nickname come from the session user when the view is built, not from the
		// provider's loaded data.
		UserDataModel model = (UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser();
		// 用户头像
		mUserICon = (CircleImageView) mainView.findViewById(R.id.mUserIcon);
		ImageUtils.displayImage(model.getUserIcon(), mUserICon, R.drawable.m4399_png_common_imageloader_usericon);
		mUserICon.setOnClickListener(this);
		// 用户昵称
		TextView userName = (TextView) mainView.findViewById(R.id.mUserNick);
		userName.setText(model.getNick());
		// 用户等级
		mUserLevel = (TextView) mainView.findViewById(R.id.mUserGrade);
		// 经验值
		mExp = (TextView) mainView.findViewById(R.id.user_experience_value);

		mProgressBar = (ProgressBar) mainView.findViewById(R.id.progress_horizontal);
		
		mGradLayout = (LinearLayout)mainView.findViewById(R.id.mGradLayout);
		
		//表头
		UserGradeCell titleGradeCell = new UserGradeCell(getActivity());
		// The header row uses a UserLevelModel that holds the three column titles. It stays as
		// child 0 of mGradLayout, and buildLevel depends on that.
		titleGradeCell.bindDataToCell(new UserLevelModel("等级", "所需经验", "特权"));
		mGradLayout.addView(titleGradeCell);
	}




	@Override
	public void onClick(View v) {
		if (v == mUserICon) {
			// The popup uses the session user's bface, which is a different field from the
			// getUserIcon value shown in the small avatar.
			String userIcon = ApplicationBase.getApplication().getUserCenterManager().getSession().getUser().getBface();
			MyLog.d(TAG, "bface icon="+userIcon);
			showUserIconWindow(userIcon);
		}
	}

	private void showUserIconWindow(String userIcon) {
		PopupWindowImageViewerCell imageViewerCell = new PopupWindowImageViewerCell(getActivity(), PopupWindowImageViewerCell.ImageViewerType.CircleImage);
		imageViewerCell.setThumbnailUrl("");
		imageViewerCell.setShouldSaveButton(false);
		imageViewerCell.setImageIconUrl(userIcon,R.drawable.m4399_png_common_imageloader_usericon);

		final PopupWindow popupWindow = new PopupWindow(imageViewerCell);
		// In PopupWindow, a background drawable is needed for outside touches and the back key to
		// dismiss the window on older Android versions.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.Popupwindow_Imagviewer_Animation);
		// The popup exists only inside this method, so the cell's own dismiss callback is what
		// closes it.
		imageViewerCell.setDismissWindowListener(new PopupWindowImageViewerCell.IDismissWindowListener() {
			@Override
			public void onDismiss() {
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation(mainView, Gravity.CENTER, 0, 0);
	}

	@Override
	protected IPageDataProvider getPagePageDataProvider() {
		return mUserLeverDataProvider;
	}

	@Override
	protected void configurePageDataLoadWhen() {
		// Loading starts each time the fragment starts, so the level data is refreshed on every
		// return to this page.
		pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
	}

	@Override
	protected void notifyUIUpdateWhenDataSetChanged() {
		// 等级设置
		this.buildLevel(mUserLeverDataProvider.getUserLevelModels());
		int level = mUserLeverDataProvider.getLevel();
		int currentExp = mUserLeverDataProvider.getCurrentExp();
		int nextExp = mUserLeverDataProvider.getNextExp();
		// The value is capped at the level's requirement. For example, current 1500 and next 1200
		// shows "1200/1200", a full bar and the max-level string.
		if (currentExp > nextExp) {
			currentExp = nextExp;
			mUserLevel.setText(getResources().getString(R.string.user_current_grade_lv_manji, level));
		} else {
			mUserLevel.setText(getResources().getString(R.string.user_current_grade_lv, level));
		}
		mExp.setText(currentExp + "/" + nextExp);
		// Max is set before progress because ProgressBar clamps progress to the current max. With
		// the default max of 100, a progress of 350 would be cut to 100.
		mProgressBar.setMax(nextExp);
		mProgressBar.setProgress(currentExp);

		UserDataModel userCenterDataModel = (UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser();
		if (userCenterDataModel != null) {
			// The level only ever goes up. With session level 3 and loaded level 4, the session
			// becomes 4 and the window shows once; reloading at level 4 then does nothing.
			if (level > userCenterDataModel.getLevel()) {
				userCenterDataModel.setLevel(level);
				WindowDialogUtils.showGradeUpgradeWindow(level);
			}
		}
	}

	/**
	 * 动态生成等级信息
	 */
	private void buildLevel(ArrayListEx<UserLevelModel> userLevelModels) {
		// Removes every row after the header so repeated loads do not stack duplicate rows. With
		// only the header present (count 1), nothing is removed.
		if (mGradLayout.getChildCount() > 1) {
			mGradLayout.removeViews(1, mGradLayout.getChildCount() - 1);
		}
		for (UserLevelModel model : userLevelModels) {
			UserGradeCell userGradeCell = new UserGradeCell(getActivity());
			// Each row gets a fresh model holding only level, required experience and privilege
			// text.
			userGradeCell.bindDataToCell(new UserLevelModel(model.getGradeLv(), model.getGradeNumber(), model.getPrivelegeDesc()));
			mGradLayout.addView(userGradeCell);
		}
	}
}
