// Stand-in for the host's follow relation between the signed-in user and another.
package com.m4399.libs.models.user;

public enum UserAttentionState {
    none, attentionMeSingle, attentionHeSingle, attentionEachOther;

    public static UserAttentionState valueOf(boolean followMe, boolean followHe) {
        if (followMe && followHe) {
            return attentionEachOther;
        }
        if (followMe) {
            return attentionMeSingle;
        }
        return followHe ? attentionHeSingle : none;
    }
}
