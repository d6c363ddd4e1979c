/*
 * Callback told whether the toggle ended toward the bottom (true).
 */
package cn.m4399.offerwall.view.widget;

public interface OnToggleListener {
	void onToggled(boolean toggledToBottom);
}
