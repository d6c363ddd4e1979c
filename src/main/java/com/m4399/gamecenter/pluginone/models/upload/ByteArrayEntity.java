/*
 * Wraps a slice of a byte array as a repeatable HTTP request body. writeTo copies the slice to the
 * output stream in chunks of at most 4096 bytes and reports the running byte count to a progress
 * handler after each chunk. The constructor checks the slice bounds once, and getContent and
 * getContentLength serve the same slice, so the body can be read or written any number of times.
 * The content type is always reported as application/octet-stream.
 */
package com.m4399.gamecenter.pluginone.models.upload;

import com.loopj.android.http.ResponseHandlerInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.message.BasicHeader;

public class ByteArrayEntity extends AbstractHttpEntity implements Cloneable {

    private static final String TAG = "ByteArrayEntity";
    private final byte[] data;
    private final int offset;
    private final int length;

    private ResponseHandlerInterface progressHandler;
    /**
     * 总数
     */
    private long totalSize;
    /**
     * 已完成数
     */
    private long bytesWritten;
    /**
     * 分块大小
     */
    private static final int CHUNK_SIZE = 4096;

    /**
     * Rejects a slice that falls outside b. The off + len < 0 test catches int overflow, e.g. off
     * 10 with len Integer.MAX_VALUE. The array is kept by reference, not copied.
     */
    public ByteArrayEntity(byte[] b, int off, int len, ResponseHandlerInterface progressHandler) {
        if ((off < 0) || (off > b.length) || (len < 0) ||
            ((off + len) < 0) || ((off + len) > b.length)) {
            throw new IndexOutOfBoundsException(
                    "off: " + off + " len: " + len + " b.length: " + b.length);
        }
        this.data = b;
        this.offset = off;
        this.length = len;
        this.progressHandler = progressHandler;

        totalSize = len;
        bytesWritten = 0;
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        return this.length;
    }

    @Override
    public InputStream getContent() throws IOException, IllegalStateException {
        return new ByteArrayInputStream(this.data, this.offset, this.length);
    }

    public void writeTo(final OutputStream outstream) throws IOException {
        // bytesWritten starts from zero on each call, so every call writes the whole slice.
        bytesWritten = 0;
        // Each pass advances bytesWritten through updateProgress. A 10000-byte slice goes out as
        // 4096, 4096, 1808 with progress 4096, 8192, 10000 of 10000. A zero-length slice writes
        // nothing and only flushes.
        while (bytesWritten < length) {
            int chunkSize = calcChunkSize(bytesWritten, totalSize);
            outstream.write(this.data, this.offset + (int)bytesWritten, chunkSize);
            updateProgress(chunkSize);
        }
        outstream.flush();
    }

    /**
     * 分块读取
     */
    private int calcChunkSize(long bytesWritten, long totalSize) {
        // The result is the remaining byte count capped at CHUNK_SIZE. The cast cannot lose data
        // because totalSize comes from an int length.
        int chunkSize = (int) (totalSize - bytesWritten);
        if (chunkSize >= CHUNK_SIZE) {
            chunkSize = CHUNK_SIZE;
        }
        return chunkSize;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public Header getContentType() {
        return new BasicHeader("Content-Type", "application/octet-stream");
    }

    /**
     * bytesWritten is cumulative, so the handler receives the running total rather than the size
     * of the last chunk.
     */
    private void updateProgress(long chunkSize) {
        bytesWritten += chunkSize;
        progressHandler.sendProgressMessage(bytesWritten, totalSize);
    }
}
