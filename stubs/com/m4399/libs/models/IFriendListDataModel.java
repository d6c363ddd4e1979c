// Stand-in for the host's friend row: the user, the remark given to them, whether they are starred or
// picked, and the pinyin keys that order them by letter.
package com.m4399.libs.models;

import java.io.Serializable;

public interface IFriendListDataModel extends Serializable {
    String getPtUid();

    String getNick();

    void setNick(String nick);

    String getRemark();

    void setRemark(String remark);

    String getSface();

    void setSface(String sface);

    boolean isStarFriend();

    void setStarFriend(boolean star);

    boolean isChecked();

    void setIsChecked(boolean checked);

    /** The sort keys of the name's first and second characters. */
    void setPinyin(String first, String second);

    String getFirstPinyin();

    String getSecondPinyin();
}
