/*
 * Callback that receives the position of a daily task whose state button was tapped.
 */
package cn.m4399.offerwall.view.list;

public interface DailyClickListener {
    void onItemClick(int position);
}
