/*
 * Plain holder for one upload's file, game, identifiers and byte progress, filled and read
 * directly through public fields.
 */
package com.m4399.gamecenter.pluginone.models.upload;

public class UploadInfoModel {
    public int gameId;
    public String path;
    public String uuid;
    public String description;
    public long id;
    public String fileName;
    public long uploadBytes;
    public long totalBytes;
    public String speed;
    public String fileCode;
    public String md5;
}
