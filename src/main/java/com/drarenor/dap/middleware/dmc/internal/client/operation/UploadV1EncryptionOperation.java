/*
 * Runs the same six upload calls as UploadV1Operation, but first passes each request's payload
 * through the encryption strategy. It then sends the message with a digital envelope and the DMC
 * security flag set. Each method rewrites the caller's request in place, builds a POST
 * RequestMessage from it and hands it to the inherited doOperation with the matching response
 * parser. The two collaborators are injected once and shared by all calls. Every method replaces
 * the payload fields before the builder reads getEntity().
 */
package com.drarenor.dap.middleware.dmc.internal.client.operation;

import com.drarenor.dap.middleware.dmc.HttpMethod;
import com.drarenor.dap.middleware.dmc.common.comm.RequestMessage;
import com.drarenor.dap.middleware.dmc.common.comm.ServiceClient;
import com.drarenor.dap.middleware.dmc.common.security.DigitalEnvelopeBuilder;
import com.drarenor.dap.middleware.dmc.common.security.encryption.strategy.EncryptionStrategyFactory;
import com.drarenor.dap.middleware.dmc.internal.DMCRequestMessageBuilder;
import com.drarenor.dap.middleware.dmc.internal.client.model.UploadPartV1Request;
import com.drarenor.dap.middleware.dmc.internal.client.model.UploadV1Request;
import com.drarenor.dap.middleware.dmc.internal.client.parser.ResponseV1Parsers;
import com.drarenor.dap.middleware.dmc.model.FileInfo;
import com.drarenor.dap.middleware.dmc.model.ShareInfo;

/**
 * Overrides all six methods of UploadV1Operation with the same signatures, so a caller holding the
 * base type gets these encryption steps when handed this subclass.
 */
public class UploadV1EncryptionOperation extends UploadV1Operation {

    /**
     * Builds the envelope attached to every message from the request's public key.
     */
    private final DigitalEnvelopeBuilder digitalEnvelopeBuilder;
    /**
     * Supplies the transformation applied to bytes, file and input of whole uploads, and to the
     * parts of part-wise requests.
     */
    private final EncryptionStrategyFactory encryptionStrategyFactory;

    /**
     * The ServiceClient is passed to the superclass constructor as in UploadV1Operation; the two
     * security collaborators are stored as given.
     */
    public UploadV1EncryptionOperation(
            ServiceClient client,
            EncryptionStrategyFactory encryptionStrategyFactory,
            DigitalEnvelopeBuilder digitalEnvelopeBuilder) {
        super(client);
        this.digitalEnvelopeBuilder = digitalEnvelopeBuilder;
        this.encryptionStrategyFactory = encryptionStrategyFactory;
    }

    public FileInfo upload(UploadV1Request original) throws Exception {

        // Each of the three payload slots is transformed separately and written back into the
        // caller's request. After the call, the request holds whatever the strategy returned
        // rather than the values it was given, so reusing the same request for a second upload
        // would pass the strategy's output through it again.
        original.setBytes(this.encryptionStrategyFactory.strategy(original.getBytes()));
        original.setFile(this.encryptionStrategyFactory.strategy(original.getFile()));
        original.setInput(this.encryptionStrategyFactory.strategy(original.getInput()));

        // Apart from the envelope built from original.getPublicKey() and
        // setDMCSecurity(Boolean.TRUE), this message matches UploadV1Operation.upload. The input
        // size is read from the entity only after the payload has been replaced.
        RequestMessage request = DMCRequestMessageBuilder.create()
                .setEndpoint(config.getUploadUrlV1(original.getBucket()))
                .setMethod(HttpMethod.POST)
                .setHeaders(original.getHeaders())
                .setEntity(original.getEntity())
                .setInputSize(original.getEntity().getContentLength())
                .setForceRetry(true)
                .setOriginalRequest(original)
                .setDigitalEnvelope(
                        this.digitalEnvelopeBuilder.digitalEnvelope(original.getPublicKey())
                )
                .setDMCSecurity(Boolean.TRUE)
                .build();

        // The file info parser turns the response into FileInfo, as in the unencrypted upload.
        return doOperation(request, ResponseV1Parsers.fileInfoResponseParser);
    }

    /**
     * Same steps as upload, except that the endpoint also takes the request's file id.
     */
    public FileInfo uploadCover(UploadV1Request original) throws Exception {

        original.setBytes(this.encryptionStrategyFactory.strategy(original.getBytes()));
        original.setFile(this.encryptionStrategyFactory.strategy(original.getFile()));
        original.setInput(this.encryptionStrategyFactory.strategy(original.getInput()));

        RequestMessage request = DMCRequestMessageBuilder.create()
                .setEndpoint(config.getUploadCoverUrlV1(original.getBucket(), original.getFileId()))
                .setMethod(HttpMethod.POST)
                .setHeaders(original.getHeaders())
                .setEntity(original.getEntity())
                .setInputSize(original.getEntity().getContentLength())
                .setForceRetry(true)
                .setOriginalRequest(original)
                .setDigitalEnvelope(
                        this.digitalEnvelopeBuilder.digitalEnvelope(original.getPublicKey())
                )
                .setDMCSecurity(Boolean.TRUE)
                .build();

        return doOperation(request, ResponseV1Parsers.fileInfoResponseParser);
    }

    /**
     * Same encryption steps as upload, except that the share endpoint is used and the response is
     * parsed into ShareInfo.
     */
    public ShareInfo uploadShare(UploadV1Request original) throws Exception {

        original.setBytes(this.encryptionStrategyFactory.strategy(original.getBytes()));
        original.setFile(this.encryptionStrategyFactory.strategy(original.getFile()));
        original.setInput(this.encryptionStrategyFactory.strategy(original.getInput()));

        RequestMessage request = DMCRequestMessageBuilder.create()
                .setEndpoint(config.getUploadShareUrlV1(original.getBucket()))
                .setMethod(HttpMethod.POST)
                .setHeaders(original.getHeaders())
                .setEntity(original.getEntity())
                .setInputSize(original.getEntity().getContentLength())
                .setForceRetry(true)
                .setOriginalRequest(original)
                .setDigitalEnvelope(
                        this.digitalEnvelopeBuilder.digitalEnvelope(original.getPublicKey())
                )
                .setDMCSecurity(Boolean.TRUE)
                .build();

        return doOperation(request, ResponseV1Parsers.shareInfoResponseParser);
    }

    /**
     * Only the parts field is transformed here. As in the base claimFileId, the endpoint uses the
     * bucket alone and no input size is set on the message.
     */
    public FileInfo claimFileId(UploadPartV1Request original) throws Exception {

        original.setParts(this.encryptionStrategyFactory.strategy(original.getParts()));

        RequestMessage request = DMCRequestMessageBuilder.create()
                .setEndpoint(config.getClaimFileIdUrlV1(original.getBucket()))
                .setMethod(HttpMethod.POST)
                .setHeaders(original.getHeaders())
                .setEntity(original.getEntity())
                .setForceRetry(true)
                .setOriginalRequest(original)
                .setDigitalEnvelope(
                        this.digitalEnvelopeBuilder.digitalEnvelope(original.getPublicKey())
                )
                .setDMCSecurity(Boolean.TRUE)
                .build();

        return doOperation(request, ResponseV1Parsers.fileInfoResponseParser);
    }

    /**
     * Transforms the parts, then posts to a part endpoint built from bucket, file id, from, to and
     * total. The input size comes from the entity's content length.
     */
    public FileInfo uploadPart(UploadPartV1Request original) throws Exception {

        original.setParts(this.encryptionStrategyFactory.strategy(original.getParts()));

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
                .setDigitalEnvelope(
                        this.digitalEnvelopeBuilder.digitalEnvelope(original.getPublicKey())
                )
                .setDMCSecurity(Boolean.TRUE)
                .build();

        return doOperation(request, ResponseV1Parsers.fileInfoResponseParser);
    }

    /**
     * Same as uploadPart, but with the cover variant of the part endpoint.
     */
    public FileInfo uploadPartCover(UploadPartV1Request original) throws Exception {

        original.setParts(this.encryptionStrategyFactory.strategy(original.getParts()));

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
                .setDigitalEnvelope(
                        this.digitalEnvelopeBuilder.digitalEnvelope(original.getPublicKey())
                )
                .setDMCSecurity(Boolean.TRUE)
                .build();

        return doOperation(request, ResponseV1Parsers.fileInfoResponseParser);
    }

}
