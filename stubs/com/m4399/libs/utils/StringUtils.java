// Stand-in for the host's string helper: the scripts that put a posted comment or reply into the
// comment page (its functions addComment and replyComment).
package com.m4399.libs.utils;

import android.content.Context;

import org.json.JSONObject;

public class StringUtils {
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
