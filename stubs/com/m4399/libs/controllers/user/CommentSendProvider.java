// Stand-in for the host's comment sender: only the comment kinds are named by the plug-in.
package com.m4399.libs.controllers.user;

public class CommentSendProvider {
    public enum CommentType {
        User("user");

        private final String mType;

        CommentType(String type) {
            mType = type;
        }

        public String getType() {
            return mType;
        }
    }
}
