/*
 * Pairs each constant with a key equal to its own name and a Chinese display label, returned by
 * getKey and getValue respectively.
 */
package com.drarenor.dmc.sdk.entity.Query;

public enum FileTypeEnum {
    ALL("ALL", "全部"),
    TEXT("TEXT", "文档"),
    PICTURE("PICTURE", "图片"),
    AUDIO("AUDIO", "音频"),
    VIDEO("VIDEO", "视频"),
    OTHERS("OTHERS", "其他");

    private final String key;
    private final String value;

    FileTypeEnum(String key, String value) {
        this.key = key;
        this.value = value;
    }
    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
