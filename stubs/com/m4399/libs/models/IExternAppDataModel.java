// Stand-in for the host's downloadable app or game.
package com.m4399.libs.models;

import com.m4399.libs.manager.download.DownloadAppType;
import com.m4399.libs.manager.download.DownloadSource;

public interface IExternAppDataModel {
    String getPackageName();

    int getGameRunVersionCode();

    String getGameName();

    String getDownloadUrl();

    String getIconUrl();

    String getDownloadMd5();

    long getDownloadSize();

    DownloadSource getSource();

    String getStatFlag();

    boolean isPPKDownload();

    boolean isNeedGPlay();

    boolean support();

    boolean isSuportEmulator();

    DownloadAppType getDownloadAppType();

    int getGameId();
}
