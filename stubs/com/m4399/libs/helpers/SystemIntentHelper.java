// Stand-in for the host's system intents: the media scan that puts a saved picture into the album.
package com.m4399.libs.helpers;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class SystemIntentHelper {
    public static Intent createSaveFileToSystemAlbumIntent(String path) {
        return new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
    }
}
