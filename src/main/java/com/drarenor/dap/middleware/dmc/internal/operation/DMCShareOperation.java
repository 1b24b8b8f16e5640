/*
 * Creates and deletes file shares with one doOperation call each. share posts the ShareRequest as
 * JSON and returns the parsed ShareInfo, and deleteShare posts the list of share ids as JSON and
 * discards the answer.
 */
package com.drarenor.dap.middleware.dmc.internal.operation;

import com.drarenor.dap.middleware.dmc.HttpMethod;
import com.drarenor.dap.middleware.dmc.common.comm.ServiceClient;
import com.drarenor.dap.middleware.dmc.internal.DMCOperation;
import com.drarenor.dap.middleware.dmc.internal.ResponseParsers;
import com.drarenor.dap.middleware.dmc.model.ShareInfo;
import com.drarenor.dap.middleware.dmc.model.ShareRequest;

import java.util.List;

public class DMCShareOperation extends DMCOperation {

    public DMCShareOperation(ServiceClient client) {
        super(client);
    }

    public ShareInfo share(ShareRequest original) throws Exception {
        return doOperation(HttpMethod.POST, config.getShareUrl(), json(original), ResponseParsers.shareInfoResponseParser);
    }

    /**
     * No check is made on the list, so an empty one is still sent as a request.
     */
    public void deleteShare(List<String> shareIds) throws Exception {
        doOperation(HttpMethod.POST, config.getShareDeleteUrl(), json(shareIds), ResponseParsers.emptyResponseParser);
    }
}
