// Stand-in for the host's favourite kinds.
package com.m4399.libs.manager.favorites;

public enum CollectTypeEnum {
    CollectTypeActivity
}
