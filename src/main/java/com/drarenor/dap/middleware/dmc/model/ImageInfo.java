/*
 * A plain bean for an image's details as DMCImageOperation parses them. getImageInfo returns a
 * list of these and resize returns one.
 */
package com.drarenor.dap.middleware.dmc.model;

import java.util.Map;

public class ImageInfo {

    private String fileId;
    /**
     * Primitive ints, so width and height read 0 when unset rather than null.
     */
    private int width;
    private int height;
    private String format;
    /**
     * Also primitive, so an unset size reads 0.
     */
    private long size;
    private String url;
    /**
     * A map of string tags to string values, null until it is set.
     */
    private Map<String, String> exif;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getExif() {
        return exif;
    }

    public void setExif(Map<String, String> exif) {
        this.exif = exif;
    }
}
