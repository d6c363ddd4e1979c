// Stand-in for the host's friend-remark lookup: the remark the user gave that friend, else the nick.
package com.m4399.libs.utils;

import java.util.HashMap;
import java.util.Map;

public class RemarkUtil {
    private static final Map<String, String> sRemarks = new HashMap<>();

    public static void setRemark(String ptUid, String remark) {
        sRemarks.put(ptUid, remark);
    }

    public static String getRemark(String ptUid, String nick) {
        String remark = ptUid == null ? null : sRemarks.get(ptUid);
        return remark == null || remark.length() == 0 ? nick : remark;
    }
}
