/*
 * Callback that receives the adapter position of a tapped poster image.
 */
package cn.m4399.offerwall.view.list;

public interface AppClickListener {
    void onItemClick(int position);
}
