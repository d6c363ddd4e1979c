// Stand-in for the host's string helpers.
package com.m4399.libs.utils;

import java.util.regex.Pattern;
import android.content.Context;
import org.json.JSONObject;
import android.icu.text.Transliterator;
import java.util.Locale;

public class StringUtils {

    /** Bytes as the server counts them: one for an ASCII character, two for any other. */
    public static int getStringByteNum(String text) {
        int bytes = 0;
        for (int i = 0; i < text.length(); i++) {
            bytes += text.charAt(i) < 128 ? 1 : 2;
        }
        return bytes;
    }

    public static boolean checkStrByRegular(String regex, String text) {
        return Pattern.matches(regex, text);
    }

    /** Message text as it is sent: without its surrounding blanks. */
    public static String setMsgContent(String text) {
        return text == null ? "" : text.trim();
    }

    /** Drops line breaks and surrounding blanks from a one-line value. */
    public static String fliterString(String text) {
        return text == null ? "" : text.replaceAll("[\\r\\n]", "").trim();
    }

    /** Counts from ten thousand on in 万. */
    public static String formatNumberToMillion(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        return String.format(java.util.Locale.US, "%.1f万", number / 10000f);
    }

    public static String getReplyCommentJS(Context context, int commentId, String content, String nick,
                                           String icon, String device) {
        return "javascript:replyComment(" + commentId + "," + JSONObject.quote(content) + ","
                + JSONObject.quote(nick) + "," + JSONObject.quote(icon) + "," + JSONObject.quote(device) + ")";
    }

    public static String getAddCommenJS(Context context, String content, int rating, String nick, String icon,
                                        String device) {
        return "javascript:addComment(" + JSONObject.quote(content) + "," + rating + ","
                + JSONObject.quote(nick) + "," + JSONObject.quote(icon) + "," + JSONObject.quote(device) + ")";
    }

    private static Transliterator sHanLatin;

    /** The kind of a character: 2 Chinese, 1 English letter, 0 digit, -1 anything else. */
    public static int getStringType(String text) {
        if (text == null || text.isEmpty()) {
            return -1;
        }
        char c = text.charAt(0);
        if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
            return 2;
        }
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return 1;
        }
        return c >= '0' && c <= '9' ? 0 : -1;
    }

    /** The upper-case first letter of the text's pinyin ("#" when it has none). */
    public static String getFirstLetter(String text) {
        if (sHanLatin == null) {
            sHanLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        String latin = sHanLatin.transliterate(text).trim();
        char first = latin.isEmpty() ? '#' : latin.charAt(0);
        return Character.isLetter(first) ? String.valueOf(first).toUpperCase(Locale.ROOT) : "#";
    }

    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(java.util.Locale.US, "%.1fK", bytes / 1024f);
        }
        return String.format(java.util.Locale.US, "%.1fM", bytes / (1024f * 1024f));
    }
}
