/*
 * Inflates a row layout for one game in a user's played-games list and fills it from a
 * ZoneFeedContentModel.AimGame. The constructor inflates the row once and caches its four child
 * views. bindDataToCell then pushes the icon, name, play count and last-played time through
 * private setters, so a reused cell can simply be rebound.
 */
package com.m4399.gamecenter.pluginone.view.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.models.zone.ZoneFeedContentModel;
import com.m4399.libs.ui.views.RecyclingLinearLayout;
import com.m4399.libs.utils.DateUtils;
import com.m4399.libs.utils.ImageUtils;

/**
 * 个人简介我玩的游戏列表CELL
 */
public class HomePageGameListViewCell extends RecyclingLinearLayout {
	private ImageView mGameIcon;
	private TextView mGameTitle;
	private TextView mGameNumber;
	private TextView mGameTime;

	public HomePageGameListViewCell(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.m4399_view_user_game_listview_cell, this);
		mGameIcon = (ImageView) findViewById(R.id.mGameIcon);
		mGameTitle = (TextView) findViewById(R.id.mGameTitle);
		mGameNumber = (TextView) findViewById(R.id.mGameNumber);
		mGameTime = (TextView) findViewById(R.id.mGameTime);
	}

	private void setGameIcon(String iconUrl) {
		ImageUtils.displayImage(iconUrl, mGameIcon, R.drawable.m4399_patch9_common_imageloader_gameicon_default);
	}

	private void setGameTitle(String title) {
		mGameTitle.setText(title);
	}

	private void setGameNumber(String number) {
		// The resource string is a format pattern, and the play count is substituted into its
		// placeholder.
		String numberStr = getResources().getString(R.string.user_homepage_hero_itemcell_bottom_num);
		numberStr = String.format(numberStr, "" + number);
		mGameNumber.setText(numberStr);
	}

	private void setGameTime(String time) {
		// The value is parsed as whole seconds and scaled to milliseconds, so "1500" gives
		// 1500000; text that is non-numeric or null makes parseLong throw NumberFormatException.
		long longTime = Long.parseLong(time) * 1000;// time是秒转换成毫秒
		String strTime = DateUtils.getLastPlayGameTime(longTime);
		// A zero timestamp is shown as a fixed never-played label, and the formatted date computed
		// above is discarded.
		if (longTime == 0) {
			mGameTime.setText("未玩过");
		} else {
			String timeStr = getResources().getString(R.string.user_homepage_game_itemcell_bottom_time);
			timeStr = String.format(timeStr, strTime);
			mGameTime.setText(timeStr);
		}
	}

	/**
	 * 给cell绑定数据
	 * 
	 * @param aimGame
	 *            ZoneFeedContentModel.AimGame
	 */
	public void bindDataToCell(ZoneFeedContentModel.AimGame aimGame) {
		setGameIcon(aimGame.getIcopath());
		setGameTitle(aimGame.getAppname());
		setGameNumber(aimGame.getNumPlay());
		setGameTime(aimGame.getDateLine());
	}

}
