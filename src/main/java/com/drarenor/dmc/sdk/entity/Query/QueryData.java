/*
 * Extends FileInfo with an extension string and a raw, untyped metadata Map.
 */
package com.drarenor.dmc.sdk.entity.Query;

import com.drarenor.dmc.sdk.entity.FileInfo;

import java.util.HashMap;
import java.util.Map;

public class QueryData extends FileInfo {

    private String extensionField;
    /**
     * Starts as an empty HashMap, so getExtensionMetadata returns non-null unless
     * setExtensionMetadata is given null.
     */
    private Map extensionMetadata = new HashMap();

    public String getExtensionField() {
        return extensionField;
    }

    public void setExtensionField(String extensionField) {
        this.extensionField = extensionField;
    }

    public Map getExtensionMetadata() {
        return extensionMetadata;
    }

    public void setExtensionMetadata(Map extensionMetadata) {
        this.extensionMetadata = extensionMetadata;
    }
}
