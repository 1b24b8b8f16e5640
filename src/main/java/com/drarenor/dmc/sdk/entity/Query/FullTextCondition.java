/*
 * Adds full-text search inputs to the QueryCondition fields: a keyword, a FileTypeEnum filter,
 * suffix and bucket lists, and an IAM flag with an access token. All are plain get/set with no
 * checks.
 */
package com.drarenor.dmc.sdk.entity.Query;

import java.util.List;

public class FullTextCondition extends QueryCondition {

    private String keyword;
    private FileTypeEnum fileType;
    private List<String> suffixes;
    private List<String> buckets;
    /**
     * Primitive, so it reads false until setIam is called; the accessors expose the bean property
     * as iam, not isIam.
     */
    private boolean isIam;
    private String iamAccessToken;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public FileTypeEnum getFileType() {
        return fileType;
    }

    public void setFileType(FileTypeEnum fileType) {
        this.fileType = fileType;
    }

    public List<String> getSuffixes() {
        return suffixes;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getSuffixes;
     * setBuckets behaves the same way.
     */
    public void setSuffixes(List<String> suffixes) {
        this.suffixes = suffixes;
    }

    public List<String> getBuckets() {
        return buckets;
    }

    public void setBuckets(List<String> buckets) {
        this.buckets = buckets;
    }

    public boolean isIam() {
        return isIam;
    }

    public void setIam(boolean iam) {
        isIam = iam;
    }

    public String getIamAccessToken() {
        return iamAccessToken;
    }

    public void setIamAccessToken(String iamAccessToken) {
        this.iamAccessToken = iamAccessToken;
    }
}
