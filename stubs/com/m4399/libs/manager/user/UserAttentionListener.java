// Stand-in for the host's follow callback.
package com.m4399.libs.manager.user;

import com.m4399.libs.models.user.UserAttentionState;

public abstract class UserAttentionListener {
    public abstract void attentionBefore();

    public abstract void attentionState(UserAttentionState state);

    public abstract void attentionFailure();
}
