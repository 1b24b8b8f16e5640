/*
 * A plain bean for a directory. createDir and modDirInfo send it as their JSON body, and every
 * directory call of DMCFileInfoOperation returns one.
 */
package com.drarenor.dap.middleware.dmc.model;

import java.time.LocalDateTime;

/**
 * A directory; a null parentId is the root.
 */
public class DirInfo {

    /**
     * modDirInfo reads this id to build its URL, so it has to be set before that call.
     */
    private String id;
    private String name;
    private String parentId;
    private String description;
    private LocalDateTime createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public LocalDateTime getCreateDate() {
        return createDate;
    }

    public void setCreateDate(LocalDateTime createDate) {
        this.createDate = createDate;
    }
}
