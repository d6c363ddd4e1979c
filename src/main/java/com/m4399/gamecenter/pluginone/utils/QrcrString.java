package com.m4399.gamecenter.pluginone.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import com.m4399.libs.ApplicationBase;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Text helpers of the QR-code recharge: the plug-in's strings, number parsing, the order's MD5 and
 * styled sections.
 */
public class QrcrString {

    public static String getString(int resId) {
        return ApplicationBase.getApplication().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return ApplicationBase.getApplication().getString(resId, args);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** The number in the text, or the default when it holds none. */
    public static int str2Int(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

    /** The MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits. */
    public static String checkMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The format with its first %s replaced by the value, the value's section carrying the styles. */
    public static SpannableStringBuilder sectionFormat(String value, String format, CharacterStyle[] styles) {
        int start = format.indexOf("%s");
        if (start < 0) {
            return new SpannableStringBuilder(format);
        }
        SpannableStringBuilder text = new SpannableStringBuilder(format);
        text.replace(start, start + 2, value);
        for (CharacterStyle style : styles) {
            text.setSpan(CharacterStyle.wrap(style), start, start + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
