/*
 * Builds and sends the HTTP POST messages for whole-file, cover, share and part-wise uploads
 * without transforming the payload. Each method reads its endpoint from the inherited config using
 * values from the request, and copies headers and entity from the request. It also marks the
 * message for forced retry, keeps the request as the original, and passes the message and a
 * response parser to the inherited doOperation. UploadV1EncryptionOperation overrides all six
 * methods and repeats these builder settings, so endpoint or setting changes here need the same
 * change there.
 */
package com.drarenor.dap.middleware.dmc.internal.client.operation;

import com.drarenor.dap.middleware.dmc.HttpMethod;
import com.drarenor.dap.middleware.dmc.common.comm.RequestMessage;
import com.drarenor.dap.middleware.dmc.common.comm.ServiceClient;
import com.drarenor.dap.middleware.dmc.internal.DMCOperation;
import com.drarenor.dap.middleware.dmc.internal.DMCRequestMessageBuilder;
import com.drarenor.dap.middleware.dmc.internal.client.model.UploadPartV1Request;
import com.drarenor.dap.middleware.dmc.internal.client.model.UploadV1Request;
import com.drarenor.dap.middleware.dmc.internal.client.parser.ResponseV1Parsers;
import com.drarenor.dap.middleware.dmc.model.FileInfo;
import com.drarenor.dap.middleware.dmc.model.ShareInfo;

/**
 * Declares no fields of its own; config and doOperation come from DMCOperation.
 */
public class UploadV1Operation extends DMCOperation {

    /**
     * The client is handed straight to DMCOperation.
     */
    public UploadV1Operation(ServiceClient client) {
        super(client);
    }

    /**
     * The input size is the entity's content length, so getEntity() must not return null here,
     * because its result is dereferenced. The whole-file endpoint is chosen from the bucket alone.
     */
    public FileInfo upload(UploadV1Request original) throws Exception {
        RequestMessage request = DMCRequestMessageBuilder.create()
                .setEndpoint(config.getUploadUrlV1(original.getBucket()))
                .setMethod(HttpMethod.POST)
                .setHeaders(original.getHeaders())
                .setEntity(original.getEntity())
                .setInputSize(original.getEntity().getContentLength())
                .setForceRetry(true)
                .setOriginalRequest(original)
                .build();
        return doOperation(request, ResponseV1Parsers.fileInfoResponseParser);
    }

    /**
     * Differs from upload only in the endpoint, which also needs the file id of the target.
     */
    public FileInfo uploadCover(UploadV1Request original) throws Exception {
        RequestMessage request = DMCRequestMessageBuilder.create()
                .setEndpoint(config.getUploadCoverUrlV1(original.getBucket(), original.getFileId()))
                .setMethod(HttpMethod.POST)
                .setHeaders(original.getHeaders())
                .setEntity(original.getEntity())
                .setInputSize(original.getEntity().getContentLength())
                .setForceRetry(true)
                .setOriginalRequest(original)
                .build();
        return doOperation(request, ResponseV1Parsers.fileInfoResponseParser);
    }

    /**
     * Same message as upload, except for the share endpoint and the ShareInfo parser.
     */
    public ShareInfo uploadShare(UploadV1Request original) throws Exception {
        RequestMessage request = DMCRequestMessageBuilder.create()
                .setEndpoint(config.getUploadShareUrlV1(original.getBucket()))
                .setMethod(HttpMethod.POST)
                .setHeaders(original.getHeaders())
                .setEntity(original.getEntity())
                .setInputSize(original.getEntity().getContentLength())
                .setForceRetry(true)
                .setOriginalRequest(original)
                .build();
        return doOperation(request, ResponseV1Parsers.shareInfoResponseParser);
    }

    /**
     * The claim endpoint needs only the bucket, and unlike the other five methods no input size is
     * set on the message.
     */
    public FileInfo claimFileId(UploadPartV1Request original) throws Exception {
        RequestMessage request = DMCRequestMessageBuilder.create()
                .setEndpoint(config.getClaimFileIdUrlV1(original.getBucket()))
                .setMethod(HttpMethod.POST)
                .setHeaders(original.getHeaders())
                .setEntity(original.getEntity())
                .setForceRetry(true)
                .setOriginalRequest(original)
                .build();
        return doOperation(request, ResponseV1Parsers.fileInfoResponseParser);
    }

    /**
     * The part endpoint carries file id, from, to and total as well as the bucket, so all of these
     * must be set on the request before calling.
     */
    public FileInfo uploadPart(UploadPartV1Request original) throws Exception {
        RequestMessage request = DMCRequestMessageBuilder.create()
                .setEndpoint(config.getUploadPartUrlV1(original.getBucket(),
                        original.getFileId(),
                        original.getFrom(),
                        original.getTo(),
                        original.getTotal()))
                .setMethod(HttpMethod.POST)
                .setHeaders(original.getHeaders())
                .setEntity(original.getEntity())
                .setInputSize(original.getEntity().getContentLength())
                .setForceRetry(true)
                .setOriginalRequest(original)
                .build();
        return doOperation(request, ResponseV1Parsers.fileInfoResponseParser);
    }

    /**
     * Cover variant of uploadPart; only the config method that builds the endpoint differs.
     */
    public FileInfo uploadPartCover(UploadPartV1Request original) throws Exception {
        RequestMessage request = DMCRequestMessageBuilder.create()
                .setEndpoint(config.getUploadPartCoverUrlV1(original.getBucket(),
                        original.getFileId(),
                        original.getFrom(),
                        original.getTo(),
                        original.getTotal()))
                .setMethod(HttpMethod.POST)
                .setHeaders(original.getHeaders())
                .setEntity(original.getEntity())
                .setInputSize(original.getEntity().getContentLength())
                .setForceRetry(true)
                .setOriginalRequest(original)
                .build();
        return doOperation(request, ResponseV1Parsers.fileInfoResponseParser);
    }

}
