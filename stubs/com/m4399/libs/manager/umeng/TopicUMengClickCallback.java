// Stand-in for the host's callback of a click on a topic in a post's text.
package com.m4399.libs.manager.umeng;

public interface TopicUMengClickCallback {
    void onTopicClick();
}
