package com.drarenor.dap.middleware.dmc.internal.client.model;

import com.drarenor.dap.middleware.dmc.model.UploadCoverRequest;

/**
 * A V1 upload into a bucket (null: the client's bucket); fileId names the file a cover replaces.
 */
public class UploadV1Request extends UploadCoverRequest {

    private String bucket;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }
}
