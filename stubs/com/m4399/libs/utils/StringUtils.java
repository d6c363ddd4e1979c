// Stand-in for the host's string helpers.
package com.m4399.libs.utils;

import java.util.regex.Pattern;
import android.content.Context;
import org.json.JSONObject;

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
}
