// Stand-in for the host's friend order inside a letter group: by the first then the second pinyin key,
// a name without keys last.
package com.m4399.libs.manager.user;

import com.m4399.libs.models.IFriendListDataModel;

import java.util.Comparator;

public class LetterFriendsComparator implements Comparator<IFriendListDataModel> {
    @Override
    public int compare(IFriendListDataModel a, IFriendListDataModel b) {
        int first = compareKeys(a.getFirstPinyin(), b.getFirstPinyin());
        return first != 0 ? first : compareKeys(a.getSecondPinyin(), b.getSecondPinyin());
    }

    private static int compareKeys(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return a.compareTo(b);
    }
}
