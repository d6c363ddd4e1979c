// Stand-in for the host's kinds of download: an app or a game.
package com.m4399.libs.manager.download;

public enum DownloadAppType {
    App, Game
}
