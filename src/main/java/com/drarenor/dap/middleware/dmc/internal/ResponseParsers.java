/*
 * Shares stateless parser constants, most built by json, which deserialises the body through
 * JsonUtils into the TypeReference's type. The multipart parser chains the FileInfo parser and
 * keeps only the id. The empty parser ignores the body. contentResponseParser is built per call
 * because it needs the caller's output stream.
 */
package com.drarenor.dap.middleware.dmc.internal;

import com.drarenor.dap.middleware.dmc.model.DirInfo;
import com.drarenor.dap.middleware.dmc.model.FileInfo;
import com.drarenor.dap.middleware.dmc.model.FileOpTree;
import com.drarenor.dap.middleware.dmc.model.ImageInfo;
import com.drarenor.dap.middleware.dmc.model.RecycleBin;
import com.drarenor.dap.middleware.dmc.model.ShareInfo;
import com.drarenor.dap.middleware.dmc.model.Whitelist;
import com.drarenor.dmc.sdk.util.JsonUtils;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.OutputStream;
import java.util.List;

/**
 * Parsers of the service's JSON answers, and of content written into a stream.
 */
public final class ResponseParsers {

    public static final ResponseParser<FileInfo> uploadResponseParser = json(new TypeReference<FileInfo>() {});
    public static final ResponseParser<List<FileInfo>> uploadMultiResponseParser = json(new TypeReference<List<FileInfo>>() {});
    /**
     * The claim and part answers are the file's info; the id is what the caller goes on with.
     */
    public static final ResponseParser<String> uploadMultipartResponseParser = response -> uploadResponseParser.parse(response).getId();
    public static final ResponseParser<String> stringResponseParser = json(new TypeReference<String>() {});
    public static final ResponseParser<Boolean> booleanResponseParser = json(new TypeReference<Boolean>() {});
    public static final ResponseParser<List<String>> stringListResponseParser = json(new TypeReference<List<String>>() {});
    public static final ResponseParser<DirInfo> dirInfoResponseParser = json(new TypeReference<DirInfo>() {});
    public static final ResponseParser<ShareInfo> shareInfoResponseParser = json(new TypeReference<ShareInfo>() {});
    public static final ResponseParser<ImageInfo> imageInfoResponseParser = json(new TypeReference<ImageInfo>() {});
    public static final ResponseParser<List<ImageInfo>> imageInfoListResponseParser = json(new TypeReference<List<ImageInfo>>() {});
    public static final ResponseParser<List<RecycleBin>> recycleBinListResponseParser = json(new TypeReference<List<RecycleBin>>() {});
    public static final ResponseParser<List<FileOpTree>> fileOpTreeListResponseParser = json(new TypeReference<List<FileOpTree>>() {});
    public static final ResponseParser<Whitelist> whitelistResponseParser = json(new TypeReference<Whitelist>() {});
    /**
     * Leaves the body unread and returns null, and DMCOperation still closes the response.
     */
    public static final ResponseParser<Void> emptyResponseParser = response -> null;

    private ResponseParsers() {
    }

    public static <T> ResponseParser<T> json(TypeReference<T> type) {
        // TypeReference carries the full generic type, such as List<FileInfo>, so list elements
        // come back as that type and not as maps.
        return response -> JsonUtils.readValue(response.getContent(), type);
    }

    /**
     * Copies the content into the stream, which stays open.
     */
    public static ResponseParser<Void> contentResponseParser(OutputStream outputStream) {
        return response -> {
            // Uses an 8 KB buffer. read may return fewer bytes than the buffer holds, so each
            // round writes only the n bytes it got.
            byte[] buffer = new byte[8192];
            // getContent is called again on each round, and the loop stops when read returns -1 at
            // the end of the stream. Nothing is flushed here.
            for (int n; (n = response.getContent().read(buffer)) != -1; ) {
                outputStream.write(buffer, 0, n);
            }
            return null;
        };
    }
}
