// Stand-in for the host's kinds of praise list.
package com.m4399.libs.models;

public enum PraiseListTypes {
    GameHubThreadGooders
}
