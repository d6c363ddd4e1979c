/*
 * Receives clicks from TaskAdapter.onClick, with indices already shifted past the header row.
 */
package cn.m4399.offerwall.core;

public interface TaskItemListener {
    void onItemClick(int i);

    void onItemAction(int i);

    void onHeaderClick();
}
