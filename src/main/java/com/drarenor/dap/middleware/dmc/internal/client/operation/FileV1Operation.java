/*
 * Maps each V1 request object to one HTTP call. The URL comes from DMCConfig's V1 builders, the
 * body from the request's own entity or json(), and the answer is read by a parser from
 * ResponseParsers or ResponseV1Parsers. Downloads write into the caller's stream and leave it
 * open. Through the doOperation overloads that take an HttpMethod, GET and PUT calls are marked
 * for retry after a network failure, and POST calls are not.
 */
package com.drarenor.dap.middleware.dmc.internal.client.operation;

import com.drarenor.dap.middleware.dmc.HttpMethod;
import com.drarenor.dap.middleware.dmc.common.comm.ServiceClient;
import com.drarenor.dap.middleware.dmc.internal.DMCOperation;
import com.drarenor.dap.middleware.dmc.internal.ResponseParsers;
import com.drarenor.dap.middleware.dmc.internal.client.model.ShareV1Request;
import com.drarenor.dap.middleware.dmc.internal.client.parser.ResponseV1Parsers;
import com.drarenor.dap.middleware.dmc.model.BatchRequest;
import com.drarenor.dap.middleware.dmc.model.DirInfo;
import com.drarenor.dap.middleware.dmc.model.DirRequest;
import com.drarenor.dap.middleware.dmc.model.DownloadPartRequest;
import com.drarenor.dap.middleware.dmc.model.DownloadRequest;
import com.drarenor.dap.middleware.dmc.model.FileInfo;
import com.drarenor.dap.middleware.dmc.model.FileInfoRequest;
import com.drarenor.dap.middleware.dmc.model.FileOpRequest;
import com.drarenor.dap.middleware.dmc.model.FileOpTree;
import com.drarenor.dap.middleware.dmc.model.FolderInfo;
import com.drarenor.dap.middleware.dmc.model.RecycleBin;

import java.io.OutputStream;
import java.util.List;

/**
 * The V1 calls other than uploads, in a bucket (null: the client's bucket).
 */
public class FileV1Operation extends DMCOperation {

    public FileV1Operation(ServiceClient client) {
        super(client);
    }

    public void download(DownloadRequest original, OutputStream outputStream) throws Exception {
        // The content goes into outputStream as it is read; the stream is neither flushed nor
        // closed here.
        doOperation(HttpMethod.GET, config.getDownloadUrlV1(original.getBucket(), original.getFileId()), null, ResponseParsers.contentResponseParser(outputStream));
    }

    public void downloadPart(DownloadPartRequest original, OutputStream outputStream) throws Exception {
        // The range is passed into the query exactly as the request holds it, from and to with no
        // total.
        doOperation(HttpMethod.GET, config.getDownloadPartUrlV1(original.getBucket(), original.getFileId(), original.getFrom(), original.getTo()),
                null, ResponseParsers.contentResponseParser(outputStream));
    }

    public List<RecycleBin> remove(BatchRequest original) throws Exception {
        // A null bucket is passed, so removal always targets the configured bucket rather than one
        // taken from the request.
        return doOperation(HttpMethod.POST, config.getBatchRemoveUrlV1(null), original.getEntity(), ResponseParsers.recycleBinListResponseParser);
    }

    public void delete(BatchRequest original) throws Exception {
        // Also fixed to the configured bucket; the answer body is ignored.
        doOperation(HttpMethod.POST, config.getBatchDeleteUrlV1(null), original.getEntity(), ResponseParsers.emptyResponseParser);
    }

    public List<String> share(ShareV1Request original) throws Exception {
        // The whole ShareV1Request is serialised as the JSON body, and the answer is read as a
        // list of strings.
        return doOperation(HttpMethod.POST, config.getShareUrlV1(original.getBucket()), json(original), ResponseParsers.stringListResponseParser);
    }

    public void deleteShare(ShareV1Request original) throws Exception {
        // Only the share ids are sent, as a bare JSON array, while the bucket goes into the URL.
        doOperation(HttpMethod.POST, config.getShareDeleteUrlV1(original.getBucket()), json(original.getShareIds()), ResponseParsers.emptyResponseParser);
    }

    public List<FileOpTree> copy(FileOpRequest original) throws Exception {
        // The target directory goes into the query, and the bucket is again the configured one.
        return doOperation(HttpMethod.POST, config.getBatchCopyUrlV1(null, original.getTargetDirId()), original.getEntity(), ResponseParsers.fileOpTreeListResponseParser);
    }

    public void move(FileOpRequest original) throws Exception {
        // Works like copy but discards the answer.
        doOperation(HttpMethod.POST, config.getBatchMoveUrlV1(null, original.getTargetDirId()), original.getEntity(), ResponseParsers.emptyResponseParser);
    }

    public DirInfo createDir(DirRequest original) throws Exception {
        // The body is a DirInfo holding only a name and parentId.
        return doOperation(HttpMethod.POST, config.getDirUrlV1(original.getBucket()), json(dirInfo(original)), ResponseParsers.dirInfoResponseParser);
    }

    public void renameDir(DirRequest original) throws Exception {
        // Rename sends the same name-and-parent body with PUT on the directory's URL. The parsed
        // DirInfo is dropped, and as a PUT the call may be retried.
        doOperation(HttpMethod.PUT, config.getDirInfoUrlV1(original.getBucket(), original.getDirId()), json(dirInfo(original)), ResponseParsers.dirInfoResponseParser);
    }

    public DirInfo getDirInfo(DirRequest original) throws Exception {
        return doOperation(HttpMethod.GET, config.getDirInfoUrlV1(original.getBucket(), original.getDirId()), null, ResponseParsers.dirInfoResponseParser);
    }

    public DirInfo getDirInfoByName(DirRequest original) throws Exception {
        // A null parentId is left out of the query.
        return doOperation(HttpMethod.GET, config.getDirInfoByNameUrlV1(original.getBucket(), original.getName(), original.getParentId()),
                null, ResponseParsers.dirInfoResponseParser);
    }

    public FolderInfo getDirContent(DirRequest original) throws Exception {
        // The only call here that reads a FolderInfo, so it uses the V1 folder parser.
        return doOperation(HttpMethod.GET, config.getDirContentUrlV1(original.getBucket(), original.getDirId()), null, ResponseV1Parsers.folderInfoResponseParser);
    }

    public void rename(FileInfoRequest original) throws Exception {
        // The file id comes from original.getFileInfo(), so the request must carry a FileInfo. Its
        // headers are copied into the outgoing message, and the parsed answer is dropped.
        doOperation(HttpMethod.PUT, config.getFileInfoUrlV1(original.getBucket(), original.getFileInfo().getId()), original.getHeaders(), original.getEntity(), ResponseV1Parsers.fileInfoResponseParser);
    }

    public FileInfo getFileInfo(FileInfoRequest original) throws Exception {
        // A GET with the request's own headers and no body.
        return doOperation(HttpMethod.GET, config.getFileInfoUrlV1(original.getBucket(), original.getFileInfo().getId()), original.getHeaders(), null, ResponseV1Parsers.fileInfoResponseParser);
    }

    /**
     * Copies only name and parentId, so no other DirRequest field reaches the body.
     */
    private static DirInfo dirInfo(DirRequest original) {
        DirInfo dirInfo = new DirInfo();
        dirInfo.setName(original.getName());
        dirInfo.setParentId(original.getParentId());
        return dirInfo;
    }
}
