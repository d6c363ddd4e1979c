// Stand-in for the host's friend in a friend list.
package com.m4399.libs.models;

import java.io.Serializable;

public interface IFriendListDataModel extends Serializable {
    String getPtUid();

    String getNick();
}
