package com.m4399.gamecenter.pluginone.controllers.gamehub;

import com.m4399.libs.controllers.search.IOnSearchListener;

/**
 * 圈子搜索监听器
 * 
 */
public interface GameHubSearchListener extends IOnSearchListener {
	/**
	 * 空白区域被点击
	 */
	public void onSearchBlankAreaClick();

}
