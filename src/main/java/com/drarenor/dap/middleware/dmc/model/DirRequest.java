/*
 * A plain mutable holder for a directory request: the bucket, the directory's id, its name and its
 * parent's id, each with a getter and a setter and none checked.
 */
package com.drarenor.dap.middleware.dmc.model;

public class DirRequest {

    private String bucket;
    private String dirId;
    private String name;
    private String parentId;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getDirId() {
        return dirId;
    }

    public void setDirId(String dirId) {
        this.dirId = dirId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
