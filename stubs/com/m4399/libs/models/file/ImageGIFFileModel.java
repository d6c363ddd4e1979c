// Stand-in for the host's animated picture model.
package com.m4399.libs.models.file;

public class ImageGIFFileModel extends FileModel {
    public ImageGIFFileModel(String srcUrl) {
        super(srcUrl, "image/gif");
    }
}
