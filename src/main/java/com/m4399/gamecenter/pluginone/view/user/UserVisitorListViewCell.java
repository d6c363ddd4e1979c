/*
 * List row for one recent profile visitor, showing a round avatar, a display name and the visit
 * time. bindDataToCell fills all three from a UserVisitorModel each time the row is reused.
 */
package com.m4399.gamecenter.pluginone.view.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.models.user.UserVisitorModel;
import com.m4399.libs.ui.widget.EmojiTextView;
import com.m4399.libs.utils.DateUtils;
import com.m4399.libs.utils.ImageUtils;
import com.m4399.libs.utils.RemarkUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人简介最近访客列表view
 */
public class UserVisitorListViewCell extends LinearLayout {

	private CircleImageView mVisitorIcon;

	private EmojiTextView mVisitorTitle;

	private TextView mVisitorTime;

	public UserVisitorListViewCell(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.m4399_view_user_visitor_cell, this);
		mVisitorIcon = (CircleImageView) findViewById(R.id.mVisitorUserIcon);
		mVisitorTitle = (EmojiTextView) findViewById(R.id.mVisitorTitle);
		mVisitorTime = (TextView) findViewById(R.id.mVisitorTime);
	}

	/**
	 * 给cell绑定数据
	 * 
	 * @param userVisitorModel
	 *            UserVisitorModel
	 */
	public void bindDataToCell(UserVisitorModel userVisitorModel) {
		ImageUtils.displayImage(userVisitorModel.getSface(), mVisitorIcon, R.drawable.m4399_png_common_imageloader_usericon);
		// The visitor's uid is passed to RemarkUtil.getRemark along with the nickname, and its
		// result is the name shown.
		mVisitorTitle.setText(RemarkUtil.getRemark(userVisitorModel.getPtUid(),userVisitorModel.getNick()));
		// 设置访问时间
		mVisitorTime.setText(DateUtils.getMMDDMMSSDayFormat(DateUtils.converDatetime(userVisitorModel.getDataLine())));
	}

}
