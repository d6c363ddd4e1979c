// Stand-in for the host's string helper: file sizes, and the page scripts that show a new comment or reply.
package com.m4399.libs.utils;

import android.content.Context;

import org.json.JSONObject;

import java.util.Locale;

public class StringUtils {
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fK", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1fM", bytes / (1024f * 1024f));
    }

    public static String getReplyCommentJS(Context context, int commentId, String content, String nick, String icon, String device) {
        return "javascript:m_comment.reply(" + commentId + "," + JSONObject.quote(content) + "," + JSONObject.quote(nick)
                + "," + JSONObject.quote(icon) + "," + JSONObject.quote(device) + ")";
    }

    public static String getAddCommenJS(Context context, String content, int rating, String nick, String icon, String device) {
        return "javascript:m_comment.add(" + JSONObject.quote(content) + "," + rating + "," + JSONObject.quote(nick)
                + "," + JSONObject.quote(icon) + "," + JSONObject.quote(device) + ")";
    }
}
