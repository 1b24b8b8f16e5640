/*
 * Builds one multipart body for a batch upload from three content lists and a list of per-file
 * metadata. The content parts are numbered across all three lists in turn, and that running number
 * picks the matching FileInfo for each part's file name. So fileInfos must follow files first,
 * then bytes, then inputs.
 */
package com.drarenor.dap.middleware.dmc.model;

import com.drarenor.dmc.sdk.util.JsonUtils;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Several files in one request: the files, then the bytes, then the inputs, each a part "file";
 * fileInfos, in that same order, go as the part "fileInfos".
 */
public class UploadMultiRequest {

    private List<File> files = new ArrayList<>();
    private List<byte[]> bytes = new ArrayList<>();
    private List<InputStream> inputs = new ArrayList<>();
    private List<FileInfo> fileInfos = new ArrayList<>();
    private String publicKey;
    private Map<String, String> headers = new HashMap<>();

    public HttpEntity getEntity() {
        MultipartEntityBuilder builder = UploadRequest.multipart();
        // One counter runs across all three loops: with two files and one byte array, the array is
        // index 2 and takes its name from fileInfos.get(2).
        int i = 0;
        for (File file : files) {
            UploadRequest.addContent(builder, null, file, null, name(i++, "file"));
        }
        for (byte[] content : bytes) {
            UploadRequest.addContent(builder, content, null, null, name(i++, "file"));
        }
        for (InputStream input : inputs) {
            UploadRequest.addContent(builder, null, null, input, name(i++, "file"));
        }
        // The part is sent even when fileInfos is empty, as the JSON array [], so it is always
        // present.
        builder.addTextBody("fileInfos", JsonUtils.writeValueAsString(fileInfos), ContentType.APPLICATION_JSON);
        return builder.build();
    }

    /**
     * Returns the metadata's file name for that position, or the fallback when fileInfos is
     * shorter than the content or that entry has no name; every caller in this class passes
     * "file".
     */
    private String name(int index, String fallback) {
        return index < fileInfos.size() && fileInfos.get(index).getFileName() != null ? fileInfos.get(index).getFileName() : fallback;
    }

    public List<File> getFiles() {
        return files;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    public List<byte[]> getBytes() {
        return bytes;
    }

    public void setBytes(List<byte[]> bytes) {
        this.bytes = bytes;
    }

    public List<InputStream> getInputs() {
        return inputs;
    }

    public void setInputs(List<InputStream> inputs) {
        this.inputs = inputs;
    }

    public List<FileInfo> getFileInfos() {
        return fileInfos;
    }

    public void setFileInfos(List<FileInfo> fileInfos) {
        this.fileInfos = fileInfos;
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
