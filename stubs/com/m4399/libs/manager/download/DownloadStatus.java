// Stand-in for the host's download states.
package com.m4399.libs.manager.download;

public enum DownloadStatus {
    Success, Paused, Pausing, Cancel, NetworkError, WaitNetwork, Pending, Runing, IsInstalling, InstalledAndNoFile, Installed
}
