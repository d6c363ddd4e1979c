/*
 * Reports free bytes on the data partition and on external storage from StatFs block counts.
 */
package cn.m4399.offerwall.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

public class StorageUtils {

  private static DecimalFormat integerFormat = new DecimalFormat("#0");
  private static DecimalFormat decimalFormat = new DecimalFormat("#0.#");

  public static boolean isExternalStorageMounted() {
    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }

  public static long getAvailableDataSize() {
    //Find the path of data directory
    File root = Environment.getDataDirectory();

    StatFs sf = new StatFs(root.getPath());
    long blockSize, availCount;

    // Before JELLY_BEAN_MR2 only the int getters exist; both results land in long variables, so
    // the product cannot overflow int, e.g. 1,000 free blocks of 4,096 bytes give 4,096,000.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
      blockSize = sf.getBlockSize();
      availCount = sf.getAvailableBlocks();
    } else {
      blockSize = sf.getBlockSizeLong();
      availCount = sf.getAvailableBlocksLong();
    }
    return availCount * blockSize;
  }

  public static long getAvailableSdcardSize() {
    if (isExternalStorageMounted()) {
      File sdcardDir = Environment.getExternalStorageDirectory();
      StatFs sdcardStat = new StatFs(sdcardDir.getPath());

      long blockSize, availCount;

      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        blockSize = sdcardStat.getBlockSize();
        availCount = sdcardStat.getAvailableBlocks();
      } else {
        blockSize = sdcardStat.getBlockSizeLong();
        availCount = sdcardStat.getAvailableBlocksLong();
      }

      return availCount * blockSize;
    }
    // -1 signals that external storage is not mounted, distinct from 0 free bytes.
    return -1;
  }
}
