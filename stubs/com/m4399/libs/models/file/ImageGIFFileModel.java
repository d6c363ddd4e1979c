// Stand-in for the host's GIF image file model.
package com.m4399.libs.models.file;

public class ImageGIFFileModel extends FileModel {
    public ImageGIFFileModel(String path) {
        super(path);
    }
}
