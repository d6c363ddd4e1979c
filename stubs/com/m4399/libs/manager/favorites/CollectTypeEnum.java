// Stand-in for the host's kinds of favourite.
package com.m4399.libs.manager.favorites;

public enum CollectTypeEnum {
    CollectTypeThread
}
