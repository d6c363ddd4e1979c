/*
 * Returns a uid's received bytes, or 0 when mobile traffic counters are unsupported.
 */
package cn.m4399.offerwall.util;

import android.net.TrafficStats;

public class TrafficUtils {

  public static long getUidRxBytes(int uid) {
    long downloadBytes = TrafficStats.getMobileRxBytes();
    if (downloadBytes == TrafficStats.UNSUPPORTED) {
      return 0;
    }
    return TrafficStats.getUidRxBytes(uid);
  }
}
