/*
 * A plain mutable holder for what a multipart upload needs: the part size, the file's info and
 * length, an optional progress listener, the data source as a stream or a file, and a public key.
 * Nothing here splits or sends the data; the fields are only stored and read back.
 */
package com.drarenor.dap.middleware.dmc.model;

import com.drarenor.dap.middleware.dmc.event.ProgressListener;
import java.io.File;
import java.io.InputStream;

/**
 * A file sent in parts of partSize bytes (a multiple of 261120), from input when set, else from file.
 */
public class MultipartUploadRequest {

    /**
     * Primitive long, so an unset part size reads 0.
     */
    private long partSize;
    private FileInfo fileInfo;
    /**
     * fileLength is kept apart from fileInfo's size, and nothing here keeps the two equal.
     */
    private long fileLength;
    private ProgressListener progressListener;
    private InputStream input;
    private File file;
    private String publicKey;

    public long getPartSize() {
        return partSize;
    }

    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public InputStream getInput() {
        return input;
    }

    public void setInput(InputStream input) {
        this.input = input;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
