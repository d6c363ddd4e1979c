package cn.m4399.offerwall.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 wrapping of the stored preference values.
 */
public class Base64Util {

    public static String encodeBase64(String value) {
        if (value == null) return "";
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeBase64(String value) {
        if (value == null || value.length() == 0) return "";
        return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
