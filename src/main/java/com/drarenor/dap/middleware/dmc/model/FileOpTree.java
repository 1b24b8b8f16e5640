package com.drarenor.dap.middleware.dmc.model;

import java.util.List;

/**
 * The result of copying one item: the copy's id, the source's id and, for a directory (type DIR), what it holds.
 */
public class FileOpTree {

    private String id;
    private String sourceId;
    private String name;
    private String type;
    private List<FileOpTree> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<FileOpTree> getChildren() {
        return children;
    }

    public void setChildren(List<FileOpTree> children) {
        this.children = children;
    }
}
