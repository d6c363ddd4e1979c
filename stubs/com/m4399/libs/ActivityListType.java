// Stand-in for the host's activity list types: code and name of each list.
package com.m4399.libs;

public enum ActivityListType {
    ACTIVITIES_ALL(1, "全部活动"),
    ACTIVITIES_MY(2, "我的活动"),
    ACTIVITIES_NEW_GAME(3, "新游活动"),
    ACTIVITIES_EARN_MONEY(4, "赚盒币活动"),
    ACTIVITIES_PHONE_GAME(5, "手游活动");

    private final int mCode;
    private final String mName;

    ActivityListType(int code, String name) {
        mCode = code;
        mName = name;
    }

    public int getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    /** The type of a code; an unknown code is the full list. */
    public static ActivityListType valueOf(int code) {
        for (ActivityListType type : values()) {
            if (type.mCode == code) {
                return type;
            }
        }
        return ACTIVITIES_ALL;
    }
}
