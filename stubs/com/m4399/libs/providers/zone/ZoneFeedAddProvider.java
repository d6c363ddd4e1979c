// Stand-in for the host's zone post sender: only the kinds of place a post is written from.
package com.m4399.libs.providers.zone;

public class ZoneFeedAddProvider {
    public enum FeedAddType {
        Zone(1), GameHub(2);

        private final int mCode;

        FeedAddType(int code) {
            mCode = code;
        }

        public static int valueOf(FeedAddType type) {
            return type.mCode;
        }
    }
}
