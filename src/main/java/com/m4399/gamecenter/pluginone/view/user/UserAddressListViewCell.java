/*
 * Single row in an address picker that shows a place name and decides whether to draw a right-hand
 * arrow. setText sets the name and chooses the arrow from the address level and three flags.
 */
package com.m4399.gamecenter.pluginone.view.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.user.FixUserInfoByAddressFragment;
import com.m4399.libs.utils.TextViewUtils;

public class UserAddressListViewCell extends LinearLayout {

	private TextView mAddressText;
	
	
	public UserAddressListViewCell(Context context) {
        super(context);
        initView(context);
    }
	
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.m4399_view_user_fixuserinfo_addresscell, this);
		mAddressText	= (TextView) findViewById(R.id.mAddressText);

	
	}
	
	/**
	 * 设置cell上的文字并改变样式
	 * @param addressName 要显示的文字
	 * @param addressType 城市类型（省级&&市级&&地区）
	 * @param isFromEntityExchange  是否从实体兑换中来
	 * @param isValidCityData  是否有有效的市级数据
	 * @param isValidDistData  是否有有效的地区数据
	 */
	public void setText(String addressName, FixUserInfoByAddressFragment.AddressType addressType, boolean isFromEntityExchange, boolean isValidCityData, boolean isValidDistData){
		mAddressText.setText(addressName);
		// Province rows always get the arrow and District rows never do. City rows get it only
		// when isFromEntityExchange, isValidCityData and isValidDistData are all true; every other
		// City case clears the drawable by passing resource 0. A null addressType throws
		// NullPointerException here.
		switch (addressType) {
		case Province:
			TextViewUtils.setDrawableRight(mAddressText, R.drawable.m4399_png_common_arrow_right);
			break;
		case City:
			//仅从实体兑换中来时才可能显示箭头
			if (isFromEntityExchange) {
				//有市级数据时
				if (isValidCityData) {
					//有地区数据时
					if (isValidDistData) {
						TextViewUtils.setDrawableRight(mAddressText, R.drawable.m4399_png_common_arrow_right);
					} else {
						TextViewUtils.setDrawableRight(mAddressText, 0);
					}
				}else{
					TextViewUtils.setDrawableRight(mAddressText, 0);
				}
			}else{
				TextViewUtils.setDrawableRight(mAddressText, 0);
			}
			break;
		case District:
			TextViewUtils.setDrawableRight(mAddressText, 0);
			break;
		default:
			break;
		}
	}
}
