/*
 * Builds the multipart body that replaces a stored file's content. It reuses the parent's content
 * and fileInfo parts, then adds the target id as a text part.
 */
package com.drarenor.dap.middleware.dmc.model;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * New content for the stored file fileId, sent with the part "fileId".
 */
public class UploadCoverRequest extends UploadRequest {

    private String fileId;

    @Override
    public HttpEntity getEntity() {
        MultipartEntityBuilder builder = entityBuilder();
        // With no id set, the body is the same as a plain upload.
        if (fileId != null) {
            builder.addTextBody("fileId", fileId, ContentType.TEXT_PLAIN);
        }
        return builder.build();
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
