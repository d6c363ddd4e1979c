/*
 * Contract the plugin host gives its fragments: switch to another fragment, go back, close the
 * plugin, show a dialog fragment and expose the host action bar.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcplugin.interfaces;

import com.m4399.gamecenter.pluginone.controllers.qrcplugin.fragments.AbsDialogFragment;
import com.markupartist.android.widget.ActionBar;

/**
 * 实现将Fragment放在Activity中切换显示的接口。
 */
public interface QrcrUITransformer {

	/**
	 * 通过此函数，切换到targetFragment中去
	 * 
	 * @param targetFragment
	 *            目标Fragment
	 * @param mode
	 *            MODE_* 标志的组合
	 */
	void switchFragment(AbsDialogFragment targetFragment, int mode);

	/**
	 * 回退到上一个界面
	 */
	void goBack();

	/**
	 * 关闭plugin
	 */
	void dismiss();
	
	void showDialog(AbsDialogFragment dialog);
	
	/**
	 * Fragments change this bar directly, for example QrcrResultFragment adds a right-aligned
	 * custom button to it.
	 */
	ActionBar getHostActionBar();

}
