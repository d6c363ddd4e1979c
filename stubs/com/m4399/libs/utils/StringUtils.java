// Stand-in for the host's string helpers.
package com.m4399.libs.utils;

import java.util.regex.Pattern;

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

    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(java.util.Locale.US, "%.1fK", bytes / 1024f);
        }
        return String.format(java.util.Locale.US, "%.1fM", bytes / (1024f * 1024f));
    }

    /** The page script that shows a reply to a comment. */
    public static String getReplyCommentJS(android.content.Context context, int commentId, String content, String nick,
                                           String icon, String device) {
        return "javascript:m_comment.reply(" + commentId + "," + org.json.JSONObject.quote(content) + ","
                + org.json.JSONObject.quote(nick) + "," + org.json.JSONObject.quote(icon) + ","
                + org.json.JSONObject.quote(device) + ")";
    }

    /** The page script that shows a new comment. */
    public static String getAddCommenJS(android.content.Context context, String content, int rating, String nick,
                                        String icon, String device) {
        return "javascript:m_comment.add(" + org.json.JSONObject.quote(content) + "," + rating + ","
                + org.json.JSONObject.quote(nick) + "," + org.json.JSONObject.quote(icon) + ","
                + org.json.JSONObject.quote(device) + ")";
    }
}
