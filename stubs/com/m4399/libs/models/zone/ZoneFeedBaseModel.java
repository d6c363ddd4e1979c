// Stand-in for the host's base of zone posts: its id, whether the user liked it, and its kind.
package com.m4399.libs.models.zone;

public abstract class ZoneFeedBaseModel {

    /** The kinds of post: the user's own words, a game's news, an official post. */
    public enum FeedContentModelType {
        Normal(""), Game("在玩"), Official("官方");

        private final String mState;

        FeedContentModelType(String state) {
            mState = state;
        }

        /** The words shown after the poster's nick for the kind. */
        public static String valueOfState(FeedContentModelType type) {
            return type == null ? "" : type.mState;
        }

        static FeedContentModelType valueOfCode(String code) {
            for (FeedContentModelType type : values()) {
                if (type.name().equalsIgnoreCase(code)) {
                    return type;
                }
            }
            return Normal;
        }
    }

    public abstract long getId();

    public abstract int getPraised();
}
