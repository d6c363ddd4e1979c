/*
 * Receives one string result, such as the base_id of an upload.
 */
package cn.m4399.offerwall.core;

public interface ResultCallback {
  void onResult(String msg);
}
