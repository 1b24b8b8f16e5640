/*
 * Builds the JSON request body for a batch copy by putting the inherited file id and directory id
 * lists into one object.
 */
package com.drarenor.dap.middleware.dmc.model;

import com.drarenor.dmc.sdk.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.EntityBuilder;
import org.apache.http.entity.ContentType;

public class CopyMultiRequest extends BatchRequest{

    private String targetDirId;

    public String getTargetDirId() {
        return targetDirId;
    }

    public void setTargetDirId(String targetDirId) {
        this.targetDirId = targetDirId;
    }

    @Override
    public HttpEntity getEntity(){
        // The map keys become the JSON field names, and a HashMap gives no fixed field order.
        Map<String, Object> map = new HashMap<>();
        map.put("fileIds", this.getFileIds());
        map.put("dirIds", this.getDirIds());
        // The map is serialized to text and sent with the application/json content type.
        return EntityBuilder.create().setText(JsonUtils.writeValueAsString(map))
                .setContentType(ContentType.APPLICATION_JSON).build();
    }

}
