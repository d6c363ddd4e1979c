// Stand-in for the host's emoji sets.
package com.m4399.libs.manager.emoji;

public enum EmojiDataSourceFrom {
    FromAPP, FromBBS
}
