// Stand-in for the host's router parameters: the @friend picker gets the picked friends.
package com.m4399.libs.manager.router;

import android.os.Bundle;

import com.m4399.libs.models.IFriendListDataModel;

import java.util.ArrayList;

public class RouterParamFactoryBase {
    public Bundle createATFriendListParam(ArrayList<IFriendListDataModel> friends, boolean fromGameHub) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent.extra.gamehub.at.friends.data", new ArrayList<>(friends));
        return bundle;
    }
}
