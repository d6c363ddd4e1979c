/*
 * Profile cell showing a user's level, its numeric value and the privilege description. The row is
 * inflated once in the constructor. bindDataToCell copies the three UserLevelModel values into it
 * and overwrites whatever an earlier binding set.
 */
package com.m4399.gamecenter.pluginone.view.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.models.user.UserLevelModel;
import com.m4399.libs.ui.views.RecyclingLinearLayout;

/**
 * 个人简介等级CELL
 */
public class UserGradeCell extends RecyclingLinearLayout {
	private TextView mGradeLv; //等级
	private TextView mGradeNumber;//等级数值
	private TextView mGradeDesc; //等级描述


	public UserGradeCell(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.m4399_view_user_grade_cell, this);
		mGradeLv	= (TextView) findViewById(R.id.gradeLv);
		mGradeNumber	= (TextView) findViewById(R.id.gradeValue);
		mGradeDesc = (TextView) findViewById(R.id.gradeDesc);
		
    }


	/**
	 * 给cell绑定数据
	 * 
	 * @param userGradeModel
	 *            UserLevelModel
	 */
	public void bindDataToCell(UserLevelModel userGradeModel) {
		// Values go straight to setText with no formatting, and the model must be non-null.
		mGradeLv.setText(userGradeModel.getGradeLv());
		mGradeNumber.setText(userGradeModel.getGradeNumber());
		mGradeDesc.setText(userGradeModel.getPrivelegeDesc());
	}

}
