/*
 * Computes the CRC-32 of a slice of a buffer for chunked uploads.
 */
package com.m4399.gamecenter.pluginone.manager.upload;

import java.util.zip.CRC32;

/**
 * 分块上传的crc32校验值
 */
public class Crc32Util {

    /**
     * buffer中从offset开始length个字节的crc32
     */
    public static long bytes(byte[] buffer, int offset, int length) {
        CRC32 crc32 = new CRC32();
        // A slice that runs outside the buffer throws.
        crc32.update(buffer, offset, length);
        return crc32.getValue();
    }
}
