package com.drarenor.dap.middleware.dmc.internal.operation;

import com.drarenor.dap.middleware.dmc.HttpMethod;
import com.drarenor.dap.middleware.dmc.common.comm.ServiceClient;
import com.drarenor.dap.middleware.dmc.internal.DMCOperation;
import com.drarenor.dap.middleware.dmc.internal.ResponseParsers;
import com.drarenor.dap.middleware.dmc.model.ImageInfo;

import java.util.List;

/**
 * Reads and scales stored images.
 */
public class DMCImageOperation extends DMCOperation {

    public DMCImageOperation(ServiceClient client) {
        super(client);
    }

    public List<ImageInfo> getImageInfo(String fileId, boolean needExif) throws Exception {
        return doOperation(HttpMethod.GET, config.getImageInfoUrl(fileId, needExif), null, ResponseParsers.imageInfoListResponseParser);
    }

    /**
     * Scales to width x height; a side of 0 keeps the proportion of the other. isNew stores the
     * result as a new file, else it replaces the original's content.
     */
    public ImageInfo resize(String fileId, int width, int height, boolean isNew) throws Exception {
        return doOperation(HttpMethod.POST, config.getImageResizeUrl(fileId, width, height, isNew), null, ResponseParsers.imageInfoResponseParser);
    }
}
