/*
 * A plain bean for a directory together with what it holds: its files as FileInfo and its
 * subdirectories as DirInfo, both lists null until set.
 */
package com.drarenor.dap.middleware.dmc.model;

import java.util.List;

/**
 * A directory with the files and subdirectories it holds.
 */
public class FolderInfo {

    private String id;
    private String name;
    /**
     * The lists are kept as given, not copied.
     */
    private List<FileInfo> files;
    private List<DirInfo> dirs;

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

    public List<FileInfo> getFiles() {
        return files;
    }

    public void setFiles(List<FileInfo> files) {
        this.files = files;
    }

    public List<DirInfo> getDirs() {
        return dirs;
    }

    public void setDirs(List<DirInfo> dirs) {
        this.dirs = dirs;
    }
}
