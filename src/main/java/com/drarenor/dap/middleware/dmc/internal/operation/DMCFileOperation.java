/*
 * Sends batch copy, move, delete, restore and remove requests, and recycle bin requests. Each
 * method makes a single doOperation call with an HTTP method, a URL from config, an optional body
 * and a response parser. Bodies come from the request models' getEntity, so a BatchRequest goes
 * out as its fileIds and dirIds JSON; only batchCopy repackages its input, into a
 * CopyMultiRequest. Calls parsed with emptyResponseParser return nothing, while batchCopy and
 * batchRemove return the parsed lists. No state is kept between calls.
 */
package com.drarenor.dap.middleware.dmc.internal.operation;

import com.drarenor.dap.middleware.dmc.HttpMethod;
import com.drarenor.dap.middleware.dmc.common.comm.ServiceClient;
import com.drarenor.dap.middleware.dmc.internal.DMCOperation;
import com.drarenor.dap.middleware.dmc.internal.ResponseParsers;
import com.drarenor.dap.middleware.dmc.model.BatchRequest;
import com.drarenor.dap.middleware.dmc.model.CopyMultiRequest;
import com.drarenor.dap.middleware.dmc.model.FileOpRequest;
import com.drarenor.dap.middleware.dmc.model.FileOpTree;
import com.drarenor.dap.middleware.dmc.model.RecycleBin;

import java.util.List;

/**
 * Copy, move, delete and restore, and the recycle bin. A null target directory copies beside the
 * original, and moves to the root.
 */
public class DMCFileOperation extends DMCOperation {

    public DMCFileOperation(ServiceClient client) {
        super(client);
    }

    public List<FileOpTree> batchCopy(FileOpRequest original) throws Exception {
        // Only the file ids, directory ids and target directory id of original are carried into
        // the body that is sent.
        CopyMultiRequest request = new CopyMultiRequest();
        request.setFileIds(original.getFileIds());
        request.setDirIds(original.getDirIds());
        request.setTargetDirId(original.getTargetDirId());
        // The target directory id also goes into the URL through config, and the answer is parsed
        // into a list of FileOpTree entries.
        return doOperation(HttpMethod.POST, config.getBatchCopyUrl(request.getTargetDirId()), request.getEntity(), ResponseParsers.fileOpTreeListResponseParser);
    }

    public void batchMove(FileOpRequest original) throws Exception {
        // Unlike batchCopy, the FileOpRequest's own entity is sent as it is, with the target
        // directory also passed to the URL.
        doOperation(HttpMethod.POST, config.getBatchMoveUrl(original.getTargetDirId()), original.getEntity(), ResponseParsers.emptyResponseParser);
    }

    public void batchDelete(BatchRequest original) throws Exception {
        // The body always holds both the fileIds and the dirIds keys, because
        // BatchRequest.getEntity puts both even when a list is null.
        doOperation(HttpMethod.POST, config.getBatchDeleteUrl(), original.getEntity(), ResponseParsers.emptyResponseParser);
    }

    public void batchRestore(BatchRequest original) throws Exception {
        doOperation(HttpMethod.POST, config.getBatchRestoreUrl(), original.getEntity(), ResponseParsers.emptyResponseParser);
    }

    public List<RecycleBin> batchRemove(BatchRequest original) throws Exception {
        // Sends the same kind of body as batchDelete, but the answer is parsed and returned as a
        // list of RecycleBin entries.
        return doOperation(HttpMethod.POST, config.getBatchRemoveUrl(), original.getEntity(), ResponseParsers.recycleBinListResponseParser);
    }

    /**
     * @param original the recycle bin entries' ids, as fileIds
     */
    public void deleteRecycleBin(BatchRequest original) throws Exception {
        // The dirIds list is sent as well, since getEntity always writes both keys.
        doOperation(HttpMethod.POST, config.getRecycleBinDeleteUrl(), original.getEntity(), ResponseParsers.emptyResponseParser);
    }

    /**
     * @param original the recycle bin entries' ids, as fileIds
     */
    public void restoreRecycleBin(BatchRequest original) throws Exception {
        doOperation(HttpMethod.POST, config.getRecycleBinRestoreUrl(), original.getEntity(), ResponseParsers.emptyResponseParser);
    }

    public void clearRecycleBin() throws Exception {
        // Takes no argument and sends DELETE with a null body to the recycle bin URL from config,
        // so it names no single entry; nothing is returned.
        doOperation(HttpMethod.DELETE, config.getRecycleBinUrl(), null, ResponseParsers.emptyResponseParser);
    }
}
