package com.drarenor.dap.middleware.dmc.internal.operation;

import com.drarenor.dap.middleware.dmc.HttpMethod;
import com.drarenor.dap.middleware.dmc.common.comm.ServiceClient;
import com.drarenor.dap.middleware.dmc.internal.DMCOperation;
import com.drarenor.dap.middleware.dmc.internal.ResponseParsers;
import com.drarenor.dap.middleware.dmc.model.BatchRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Downloads a file, or files and directories as one zip archive, into a stream or a local file.
 */
public class DMCDownloadOperation extends DMCOperation {

    public DMCDownloadOperation(ServiceClient client) {
        super(client);
    }

    public void download(String fileId, OutputStream outputStream) throws Exception {
        doOperation(HttpMethod.GET, config.getDownloadUrl(fileId), null, ResponseParsers.contentResponseParser(outputStream));
    }

    public void batchDownload(BatchRequest original, OutputStream outputStream) throws Exception {
        doOperation(HttpMethod.POST, config.getBatchDownloadUrl(), original.getEntity(), ResponseParsers.contentResponseParser(outputStream));
    }

    public void download(String fileId, File target) throws Exception {
        toFile(target, null, fileId);
    }

    public void batchDownload(BatchRequest original, File target) throws Exception {
        toFile(target, original, null);
    }

    /**
     * Writes into a temp file first, which takes the target's place only when the download is
     * whole, so a failed download leaves nothing in the target's directory.
     */
    private void toFile(File target, BatchRequest batchRequest, String fileId) throws Exception {
        File temp = File.createTempFile("dmc-", ".download");
        try {
            try (OutputStream out = new FileOutputStream(temp)) {
                if (batchRequest != null) {
                    batchDownload(batchRequest, out);
                } else {
                    download(fileId, out);
                }
            }
            Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            Files.deleteIfExists(temp.toPath());
        }
    }
}
