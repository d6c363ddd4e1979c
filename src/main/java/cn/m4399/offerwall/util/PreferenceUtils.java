/*
 * Stores strings in private SharedPreferences, Base64-encoding them on write and decoding them on
 * read; getString2 and putString are fixed to the OFFER_WALL file.
 */
package cn.m4399.offerwall.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

  public static String getString2(Context context, String key) {
    return getStringFromFile(context, "OFFER_WALL", key);
  }

  public static boolean putString(Context context, String key, String value) {
    return putStringToFile(context, "OFFER_WALL", key, value);
  }

  public static boolean putStringToFile(Context context, String file, String key, String value) {
    SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(key, Base64Util.encodeBase64(value));
    // commit writes synchronously and returns whether the write succeeded.
    return editor.commit();
  }

  public static String getStringFromFile(Context context, String file, String key) {
    return getStringFromFile(context, file, key, "");
  }

  public static String getStringFromFile(Context context, String file, String key,
      String value) {
    final SharedPreferences preferences = context.getSharedPreferences(file,
        Context.MODE_PRIVATE);

    // A null default becomes an empty string, and a missing key returns the default as given,
    // undecoded; e.g. getString2 on an unset key returns an empty string.
    if (value == null) {
      value = "";
    }

    String stored = preferences.getString(key, null);
    return stored == null ? value : Base64Util.decodeBase64(stored);
  }
}
