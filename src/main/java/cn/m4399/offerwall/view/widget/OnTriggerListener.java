/*
 * Callback with one method and no arguments, called when a trigger fires.
 */
package cn.m4399.offerwall.view.widget;

public interface OnTriggerListener {

	void onTriggered();
}
