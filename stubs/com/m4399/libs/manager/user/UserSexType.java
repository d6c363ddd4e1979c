// Stand-in for the host's user sex kinds.
package com.m4399.libs.manager.user;

public enum UserSexType {
    Boy, Girl, None
}
