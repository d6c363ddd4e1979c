// Stand-in for the host's picture save loader: a picture that is already on the device (a file URL) is
// copied to the Pictures folder; the result is the saved path, or "" when it has to be downloaded instead.
package com.m4399.libs.loader.save;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;

import com.m4399.libs.models.file.FileModel;
import com.m4399.libs.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileCopyLoader extends AsyncTaskLoader<String> {
    private final FileModel mFile;

    public FileCopyLoader(Context context, FileModel file) {
        super(context);
        mFile = file;
    }

    @Override
    public String loadInBackground() {
        if (mFile.isNetworkFileUrl()) {
            return "";
        }
        String source = mFile.getSrcUrl().startsWith("file://") ? Uri.parse(mFile.getSrcUrl()).getPath() : mFile.getSrcUrl();
        String target = FileUtils.getSavePicPath(mFile.getSrcUrl(), mFile.getMime());
        try (FileInputStream in = new FileInputStream(new File(source))) {
            return FileDownloadLoader.write(in, target) ? target : "";
        } catch (IOException e) {
            return "";
        }
    }
}
