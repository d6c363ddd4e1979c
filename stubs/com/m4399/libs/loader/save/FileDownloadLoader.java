// Stand-in for the host's picture download loader: fetches the picture's URL into the Pictures folder; the
// result is the saved path, or "" when the download failed.
package com.m4399.libs.loader.save;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.m4399.libs.models.file.FileModel;
import com.m4399.libs.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadLoader extends AsyncTaskLoader<String> {
    private final FileModel mFile;

    public FileDownloadLoader(Context context, FileModel file) {
        super(context);
        mFile = file;
    }

    @Override
    public String loadInBackground() {
        String target = FileUtils.getSavePicPath(mFile.getSrcUrl(), mFile.getMime());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mFile.getSrcUrl()).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return connection.getResponseCode() == 200 && write(in, target) ? target : "";
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return "";
        }
    }

    static boolean write(InputStream in, String target) throws IOException {
        File file = new File(target);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }
}
