package com.drarenor.dap.middleware.dmc.model;

import java.time.LocalDateTime;

/**
 * An entry of the recycle bin: its own id, the removed file or directory (type FILE or DIR) and the directory it was in.
 */
public class RecycleBin {

    private String id;
    private String objectId;
    private String name;
    private String type;
    private String directoryId;
    private LocalDateTime deleteDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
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

    public String getDirectoryId() {
        return directoryId;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public LocalDateTime getDeleteDate() {
        return deleteDate;
    }

    public void setDeleteDate(LocalDateTime deleteDate) {
        this.deleteDate = deleteDate;
    }
}
