// Stand-in for the host's kinds of game-hub list.
package com.m4399.libs.models.gamehub;

public enum GameHubListType {
    Hot, Search
}
