/*
 * Holds the file and directory id lists of a batch call and turns them into the JSON body that the
 * batch operations send.
 */
package com.drarenor.dap.middleware.dmc.model;

import com.drarenor.dmc.sdk.util.JsonUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.entity.EntityBuilder;
import org.apache.http.entity.ContentType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Files and directories that one call acts on.
 */
public class BatchRequest {

    /**
     * Both lists are stored as given, not copied, so changes the caller makes after setting them
     * show up in the next getEntity.
     */
    private List<String> fileIds;
    private List<String> dirIds;

    public BatchRequest() {
    }

    public BatchRequest(List<String> fileIds, List<String> dirIds) {
        this.fileIds = fileIds;
        this.dirIds = dirIds;
    }

    public List<String> getFileIds() {
        return fileIds;
    }

    public void setFileIds(List<String> fileIds) {
        this.fileIds = fileIds;
    }

    public List<String> getDirIds() {
        return dirIds;
    }

    public void setDirIds(List<String> dirIds) {
        this.dirIds = dirIds;
    }

    /**
     * A JSON object with the fileIds and dirIds lists.
     */
    public HttpEntity getEntity() {
        // Both keys are always put, even when a list is null. For example, fileIds [a, b] with
        // dirIds [d] becomes an object with fileIds [a, b] and dirIds [d], labelled
        // application/json.
        Map<String, Object> map = new HashMap<>();
        map.put("fileIds", fileIds);
        map.put("dirIds", dirIds);
        return EntityBuilder.create().setText(JsonUtils.writeValueAsString(map))
                .setContentType(ContentType.APPLICATION_JSON).build();
    }
}
