/*
 * Builds the multipart body for a single upload and supplies the static helpers that the batch and
 * cover requests share. entityBuilder adds the content part and the JSON metadata, then returns
 * the builder unbuilt so a subclass can append its own parts before building. Content may come as
 * bytes, a File or a stream, and each one that is set is sent.
 */
package com.drarenor.dap.middleware.dmc.model;

import com.drarenor.dmc.sdk.util.JsonUtils;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A whole file to store: its content (bytes, file or input) as the multipart part "file", and its
 * FileInfo as the part "fileInfo".
 */
public class UploadRequest {

    private FileInfo fileInfo;
    private byte[] bytes;
    private File file;
    private InputStream input;
    private String publicKey;
    private Map<String, String> headers = new HashMap<>();

    public HttpEntity getEntity() {
        return entityBuilder().build();
    }

    protected MultipartEntityBuilder entityBuilder() {
        MultipartEntityBuilder builder = multipart();
        // Picks the part's file name: the metadata name first, then the File's own name, then
        // "file". For example, a File named a.pdf with no fileInfo is sent as a.pdf.
        String name = fileInfo != null && fileInfo.getFileName() != null ? fileInfo.getFileName() : file != null ? file.getName() : "file";
        addContent(builder, bytes, file, input, name);
        // Without metadata, no fileInfo part is sent at all.
        if (fileInfo != null) {
            builder.addTextBody("fileInfo", JsonUtils.writeValueAsString(fileInfo), ContentType.APPLICATION_JSON);
        }
        return builder;
    }

    public static MultipartEntityBuilder multipart() {
        // RFC6532 mode writes part headers in UTF-8, so file names outside ASCII are carried as
        // they are.
        return MultipartEntityBuilder.create().setMode(HttpMultipartMode.RFC6532).setCharset(StandardCharsets.UTF_8);
    }

    /**
     * Adds each content that is set as a part "file".
     */
    public static void addContent(MultipartEntityBuilder builder, byte[] bytes, File file, InputStream input, String name) {
        // The three checks are independent: setting both bytes and a file yields two parts, both
        // named "file" and with the same file name.
        if (bytes != null) {
            builder.addBinaryBody("file", bytes, ContentType.DEFAULT_BINARY, name);
        }
        if (file != null) {
            builder.addBinaryBody("file", file, ContentType.DEFAULT_BINARY, name);
        }
        if (input != null) {
            builder.addBinaryBody("file", input, ContentType.DEFAULT_BINARY, name);
        }
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public InputStream getInput() {
        return input;
    }

    public void setInput(InputStream input) {
        this.input = input;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
