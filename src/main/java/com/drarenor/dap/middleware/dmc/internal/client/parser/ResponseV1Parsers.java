/*
 * Exposes the parsers the V1 operations use. The FileInfo and ShareInfo parsers are the same
 * instances as in ResponseParsers, and only FolderInfo gets its own json parser.
 */
package com.drarenor.dap.middleware.dmc.internal.client.parser;

import com.drarenor.dap.middleware.dmc.internal.ResponseParser;
import com.drarenor.dap.middleware.dmc.internal.ResponseParsers;
import com.drarenor.dap.middleware.dmc.model.FileInfo;
import com.drarenor.dap.middleware.dmc.model.FolderInfo;
import com.drarenor.dap.middleware.dmc.model.ShareInfo;
import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Parsers of the V1 answers; they share the JSON of the DMC calls.
 */
public final class ResponseV1Parsers {

    public static final ResponseParser<FileInfo> fileInfoResponseParser = ResponseParsers.uploadResponseParser;
    public static final ResponseParser<ShareInfo> shareInfoResponseParser = ResponseParsers.shareInfoResponseParser;
    /**
     * Built with the same json factory, so FolderInfo is mapped through JsonUtils like the others.
     */
    public static final ResponseParser<FolderInfo> folderInfoResponseParser = ResponseParsers.json(new TypeReference<FolderInfo>() {});

    private ResponseV1Parsers() {
    }
}
