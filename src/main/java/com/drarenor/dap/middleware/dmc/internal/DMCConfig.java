/*
 * Holds mutable connection settings and builds each request URL by concatenating endPoint with
 * fixed paths and query strings. The V2 builders go through v2() and the V1 ones through
 * v1(bucket); target and part append the shared query parameters. Ids in a path go in as given,
 * while names, namePaths and appIds pass through encode first. copy gives a field-by-field
 * duplicate, so one config can be changed without touching another.
 */
package com.drarenor.dap.middleware.dmc.internal;

import com.drarenor.dmc.sdk.config.SDKConstants;

/**
 * The endpoint and credentials of one build, and every URL the client calls. The DMC calls live
 * under {endpoint}/api/dmc/v2, the V1 calls under {endpoint}/api/dmc/v1/buckets/{bucket}.
 */
public class DMCConfig {

    /**
     * Prefixed unchanged to every URL, so any trailing slash it has ends up in each path.
     */
    private String endPoint;
    private String appKey;
    private String appSecret;
    private String rmcToken;
    private String securityToken;
    private String bizToken;
    private String region;
    /**
     * tenantId and bucket both start as SDKConstants.DEFAULT_TENANT, and fromSystemProperties
     * keeps that value when the matching property is absent.
     */
    private String tenantId = SDKConstants.DEFAULT_TENANT;
    /**
     * v1 falls back to this value whenever a V1 builder is given a null bucket.
     */
    private String bucket = SDKConstants.DEFAULT_TENANT;
    /**
     * The service's RSA public key (Base64 of its X.509 form). When set, uploads are encrypted.
     */
    private String publicKey;

    /**
     * The settings of the deprecated builds: the system properties dmc.endpoint, dmc.appKey,
     * dmc.appSecret, dmc.rmcToken, dmc.tenantId, dmc.bucket and dmc.publicKey.
     */
    public static DMCConfig fromSystemProperties() {
        DMCConfig config = new DMCConfig();
        // Absent properties leave endPoint, appKey, appSecret, rmcToken and publicKey null.
        // securityToken, bizToken and region are not read here, so they stay null.
        config.setEndPoint(System.getProperty("dmc.endpoint"));
        config.setAppKey(System.getProperty("dmc.appKey"));
        config.setAppSecret(System.getProperty("dmc.appSecret"));
        config.setRmcToken(System.getProperty("dmc.rmcToken"));
        // The two-argument getProperty is given the current default, so these two fields keep a
        // non-null value when their property is missing.
        config.setTenantId(System.getProperty("dmc.tenantId", config.getTenantId()));
        config.setBucket(System.getProperty("dmc.bucket", config.getBucket()));
        config.setPublicKey(System.getProperty("dmc.publicKey"));
        return config;
    }

    /**
     * Fields are assigned directly rather than through setters. A new field has to be added here
     * too, or copies will drop it.
     */
    public DMCConfig copy() {
        DMCConfig config = new DMCConfig();
        config.endPoint = endPoint;
        config.appKey = appKey;
        config.appSecret = appSecret;
        config.rmcToken = rmcToken;
        config.securityToken = securityToken;
        config.bizToken = bizToken;
        config.region = region;
        config.tenantId = tenantId;
        config.bucket = bucket;
        config.publicKey = publicKey;
        return config;
    }

    /**
     * The root of every V2 path: endPoint h gives h/api/dmc/v2.
     */
    private String v2() {
        return endPoint + "/api/dmc/v2";
    }

    /**
     * A null argument selects the configured bucket. With bucket b, v1(null) gives
     * h/api/dmc/v1/buckets/b, while v1("c") gives h/api/dmc/v1/buckets/c.
     */
    private String v1(String bucket) {
        return endPoint + "/api/dmc/v1/buckets/" + (bucket == null ? this.bucket : bucket);
    }

    /**
     * Adds the target directory as the only query parameter, or returns the URL unchanged when
     * targetDirId is null. The id is not encoded.
     */
    private static String target(String url, String targetDirId) {
        return targetDirId == null ? url : url + "?" + SDKConstants.TargetDirIdParameterKey + "=" + targetDirId;
    }

    /**
     * Opens the query with '?', so the URL passed in must not have a query yet. From 0, to 99 and
     * total 1000 append ?from=0&to=99&total=1000.
     */
    private static String part(String url, long from, long to, long total) {
        return url + "?from=" + from + "&to=" + to + "&total=" + total;
    }

    public String getTokenUrl() {
        return v2() + "/auth/token";
    }

    public String getTokenUrlV1() {
        // This URL has no bucket segment, so it is built directly instead of going through v1.
        return endPoint + "/api/dmc/v1/auth/token";
    }

    public String getUploadUrl() {
        return v2() + "/files/upload";
    }

    public String getUploadCoverUrl() {
        return v2() + "/files/upload/cover";
    }

    public String getUploadMultiUrl() {
        return v2() + "/files/upload/multi";
    }

    public String getUploadEmptyUrl() {
        return v2() + "/files/upload/empty";
    }

    /**
     * The part query comes first and partNum follows with '&'. File 7, bytes 0 to 99 of 1000, part
     * 1 gives h/api/dmc/v2/files/7/part?from=0&to=99&total=1000&partNum=1.
     */
    public String getUploadMultipartUrl(String fileId, long from, long to, long total, int partNum) {
        return part(v2() + "/files/" + fileId + "/part", from, to, total) + "&partNum=" + partNum;
    }

    public String getUploadUrlV1(String bucket) {
        return v1(bucket) + "/files/upload";
    }

    public String getUploadCoverUrlV1(String bucket, String fileId) {
        return v1(bucket) + "/files/" + fileId + "/cover";
    }

    public String getUploadShareUrlV1(String bucket) {
        return v1(bucket) + "/files/upload/share";
    }

    /**
     * Claiming an id uses the same upload/empty path as the V2 getUploadEmptyUrl, but under the
     * bucket root.
     */
    public String getClaimFileIdUrlV1(String bucket) {
        return v1(bucket) + "/files/upload/empty";
    }

    public String getUploadPartUrlV1(String bucket, String fileId, long from, long to, long total) {
        return part(v1(bucket) + "/files/" + fileId + "/part", from, to, total);
    }

    public String getUploadPartCoverUrlV1(String bucket, String fileId, long from, long to, long total) {
        return part(v1(bucket) + "/files/" + fileId + "/part/cover", from, to, total);
    }

    public String getDownloadUrl(String fileId) {
        return v2() + "/files/" + fileId + "/content";
    }

    public String getDownloadUrlV1(String bucket, String fileId) {
        return v1(bucket) + "/files/" + fileId + "/content";
    }

    /**
     * Only from and to are sent here; unlike the upload part URLs, it has no total.
     */
    public String getDownloadPartUrlV1(String bucket, String fileId, long from, long to) {
        return getDownloadUrlV1(bucket, fileId) + "?from=" + from + "&to=" + to;
    }

    public String getBatchDownloadUrl() {
        return v2() + "/batch/download";
    }

    public String getFileInfoUrl(String fileId) {
        return v2() + "/files/" + fileId;
    }

    public String getFileInfoUrlV1(String bucket, String fileId) {
        return v1(bucket) + "/files/" + fileId;
    }

    public String getFileInfoByNameUrl(String name, String namePath) {
        // Both values are encoded, and namePath is left out entirely when it is null.
        return v2() + "/files-by-name?name=" + encode(name) + (namePath == null ? "" : "&namePath=" + encode(namePath));
    }

    public String getDirFilesUrl(String dirId) {
        return v2() + "/dirs/" + dirId + "/files";
    }

    public String getDirsFilesUrl() {
        return v2() + "/dirs/files";
    }

    public String getDirUrl() {
        return v2() + "/dirs";
    }

    public String getDirUrlV1(String bucket) {
        return v1(bucket) + "/dirs";
    }

    public String getDirInfoUrl(String dirId) {
        return v2() + "/dirs/" + dirId;
    }

    public String getDirInfoUrlV1(String bucket, String dirId) {
        return v1(bucket) + "/dirs/" + dirId;
    }

    public String getDirInfoByNameUrl(String name, String namePath) {
        return v2() + "/dirs-by-name?name=" + encode(name) + (namePath == null ? "" : "&namePath=" + encode(namePath));
    }

    public String getDirInfoByNameUrlV1(String bucket, String name, String parentId) {
        // Only the name is encoded here; the parent id goes in as given and is left out when null.
        return v1(bucket) + "/dirs-by-name?name=" + encode(name) + (parentId == null ? "" : "&parentId=" + parentId);
    }

    public String getDirContentUrlV1(String bucket, String dirId) {
        return v1(bucket) + "/dirs/" + dirId + "/content";
    }

    public String getBatchCopyUrl(String targetDirId) {
        return target(v2() + "/batch/copy", targetDirId);
    }

    public String getBatchCopyUrlV1(String bucket, String targetDirId) {
        return target(v1(bucket) + "/batch/copy", targetDirId);
    }

    public String getBatchMoveUrl(String targetDirId) {
        return target(v2() + "/batch/move", targetDirId);
    }

    public String getBatchMoveUrlV1(String bucket, String targetDirId) {
        return target(v1(bucket) + "/batch/move", targetDirId);
    }

    public String getBatchDeleteUrl() {
        return v2() + "/batch/delete";
    }

    public String getBatchDeleteUrlV1(String bucket) {
        return v1(bucket) + "/batch/delete";
    }

    public String getBatchRestoreUrl() {
        return v2() + "/batch/restore";
    }

    public String getBatchRemoveUrl() {
        // Both the V2 and V1 remove URLs end in /batch/recycle, which is separate from
        // /batch/delete.
        return v2() + "/batch/recycle";
    }

    public String getBatchRemoveUrlV1(String bucket) {
        return v1(bucket) + "/batch/recycle";
    }

    public String getRecycleBinDeleteUrl() {
        return v2() + "/recycle/delete";
    }

    public String getRecycleBinRestoreUrl() {
        return v2() + "/recycle/restore";
    }

    public String getRecycleBinUrl() {
        return v2() + "/recycle";
    }

    public String getShareUrl() {
        return v2() + "/shares";
    }

    public String getShareUrlV1(String bucket) {
        // The V1 share path ends in /shares/batch, while the V2 one is just /shares.
        return v1(bucket) + "/shares/batch";
    }

    public String getShareDeleteUrl() {
        return v2() + "/shares/delete";
    }

    public String getShareDeleteUrlV1(String bucket) {
        return v1(bucket) + "/shares/delete";
    }

    public String getImageInfoUrl(String fileId, boolean needExif) {
        return v2() + "/images/" + fileId + "/info?needExif=" + needExif;
    }

    public String getImageResizeUrl(String fileId, int width, int height, boolean isNew) {
        // Width, height and the flag go straight into the query: 200, 100 and true give
        // ?w=200&h=100&isNew=true.
        return v2() + "/images/" + fileId + "/resize?w=" + width + "&h=" + height + "&isNew=" + isNew;
    }

    public String getWhitelistUrl() {
        return v2() + "/config/whitelist";
    }

    public String getWhitelistUrl(String appId) {
        // The appId is encoded as one path segment, so a '/' inside it becomes %2F instead of a
        // new segment.
        return getWhitelistUrl() + "/" + encode(appId);
    }

    public String getWhitelistEnableUrl(boolean enable) {
        return v2() + "/config/whitelist-enable?enable=" + enable;
    }

    public String getAppIdUrl(String appId) {
        return v2() + "/config/appids/" + encode(appId);
    }

    public String getBucketConfigUrl(boolean publicRead, boolean overwrite) {
        return v2() + "/config/bucket?publicRead=" + publicRead + "&overwrite=" + overwrite;
    }

    public String getPreviewTokenUrl(boolean enable) {
        return v2() + "/config/preview-token?enable=" + enable;
    }

    /**
     * URLEncoder uses form encoding, which writes a space as '+'. Replacing '+' afterwards gives
     * %20, which reads as a space in both paths and queries. A literal '+' in the input has
     * already become %2B, so the replace leaves it alone. Java always supports UTF-8, so the catch
     * only satisfies the checked exception.
     */
    private static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getRmcToken() {
        return rmcToken;
    }

    public void setRmcToken(String rmcToken) {
        this.rmcToken = rmcToken;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getBizToken() {
        return bizToken;
    }

    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
