/*
 * Three parallel lookup tables of eleven entries each, indexed by the same button state: a
 * drawable selector, a label and a colour. Any index used must fall in 0 to 10, and a new state
 * needs an entry appended to all three arrays.
 */
package cn.m4399.offerwall.model.bean;

import cn.m4399.offerwall.R;

public class ButtonStyles {

	public static final int[] buttonIcons = new int[] { R.drawable.m4399_fw_btn_download_selector,
			R.drawable.m4399_fw_btn_start_selector, R.drawable.m4399_fw_btn_start_selector,
			R.drawable.m4399_fw_btn_running_selector, R.drawable.m4399_fw_btn_start_selector,
			R.drawable.m4399_fw_btn_start_selector, R.drawable.m4399_fw_btn_start_selector,
			R.drawable.m4399_fw_btn_install_selector, R.drawable.m4399_fw_btn_downloading_selector,
			R.drawable.m4399_fw_btn_downloading_selector, R.drawable.m4399_fw_btn_download_selector,

	};

	public static final String[] buttonTexts = new String[] { "0 M", "打开", "0盒币", "进行中", "打开", "打开", "打开", "安装", "下载中",
			"暂停中", "重试" };

	/**
	 * Each value is 0xAARRGGBB with alpha FF, so every colour is fully opaque.
	 */
	public static final int[] buttonColors = new int[] { 0xFF70C700, 0xFFFFBB33, 0xFFFFBB33, 0xFFF66960, 0xFFFFBB33,
			0xFFFFBB33, 0xFFFFBB33, 0xFFFFBB33, 0xFF999999, 0xFF999999, 0xFF70C700 };

}
