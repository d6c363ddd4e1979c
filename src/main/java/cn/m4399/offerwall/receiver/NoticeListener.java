/*
 * Single callback fired when a notice broadcast arrives.
 */
package cn.m4399.offerwall.receiver;

public interface NoticeListener {
    void onNotice();
}
