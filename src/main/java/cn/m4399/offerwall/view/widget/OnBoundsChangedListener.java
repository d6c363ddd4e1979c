/*
 * Callback that receives the new left, top, right and bottom edges.
 */
package cn.m4399.offerwall.view.widget;

public interface OnBoundsChangedListener {
	void onBoundsChanged(int newLeft, int newTop, int newRight, int newBottom);
}
