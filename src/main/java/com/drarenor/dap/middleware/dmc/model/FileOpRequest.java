/*
 * Adds one field, a target directory id, to those inherited from BatchRequest; it stays null until
 * set.
 */
package com.drarenor.dap.middleware.dmc.model;

public class FileOpRequest extends BatchRequest {
    private String targetDirId;

    public String getTargetDirId() {
        return targetDirId;
    }

    public void setTargetDirId(String targetDirId) {
        this.targetDirId = targetDirId;
    }
}
