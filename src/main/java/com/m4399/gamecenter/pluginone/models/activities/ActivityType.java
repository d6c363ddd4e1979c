/*
 * Lists the activity categories, each with a numeric code and a display name. The codes are what
 * other classes pass around, for example to pick a library list type. The int lookup turns a code
 * back into a constant and never returns null.
 */
package com.m4399.gamecenter.pluginone.models.activities;

import java.io.Serializable;

/**
 * definition 活动类型定义
 */
public enum ActivityType implements Serializable {
    NO_FAVORITED(1, "活动专区"),
    FAVORITED(2, "我的活动"),
    NEW_GAME(3, "新游活动"),
    EARN_MONEY(4, "赚盒币活动");

    private int mActivityTypeCode;

    private String mActivityTypeName;

    /**
     * definition 获取活动类型编码
     * @return 活动类型编码
     */
    public int getCode() {
        return mActivityTypeCode;
    }

    /**
     * definition 获取活动类型名称
     * @return 活动类型名称
     */
    public String getName() {
        return mActivityTypeName;
    }

    private ActivityType(int activityTypeCode, String activityTypeName) {
        this.mActivityTypeCode = activityTypeCode;
        this.mActivityTypeName = activityTypeName;
    }

    /**
     * Codes outside 1 to 4 fall through the switch and keep the default. For example, valueOf(0)
     * or valueOf(9) both return NO_FAVORITED, as valueOf(1) does.
     */
    public static ActivityType valueOf(int code) {
        ActivityType type = NO_FAVORITED;
        switch (code) {
            case 1:
                type = NO_FAVORITED;
                break;
            case 2:
                type = FAVORITED;
                break;
            case 3:
                type = NEW_GAME;
                break;
            case 4:
                type = EARN_MONEY;
                break;
        }
        return type;
    }
}
