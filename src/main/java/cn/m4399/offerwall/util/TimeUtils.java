package cn.m4399.offerwall.util;

public class TimeUtils {

  /**
   * Get current time in seconds.
   */
  public static long getCurrentTimeSeconds() {
    return System.currentTimeMillis() / 1000;
  }
}
