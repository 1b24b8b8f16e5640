/*
 * Keeps the SDK's endpoint URLs and network options in static fields, so every caller in the class
 * loader shares one set of values and each setter replaces a value for all of them. Every URL
 * getter returns null until its setter has run. Network options are the exception and start at
 * NetworkOptions.Default. Nothing is validated or derived, so callers must set each URL they need
 * before reading it.
 */
package com.drarenor.dmc.sdk.config;

public class DmcUrl {

    /**
     * Base address of the service; the resource URLs below are stored separately and are never
     * derived from it.
     */
    private static String serviceUrl;
    private static String filesResourceUrl;
    private static String uploadResourceUrl;
    private static String directoriesResourceUrl;
    private static String fileMetadataResourceUrl;
    private static String tokenResourceUrl;
    private static String identityResourceUrl;
    private static String bucketResourceUrl;
    private static String userResourceUrl;
    private static String ResourceUrl;

    /**
     * Set when the class loads; passing null to setNetworkOptions replaces this default, and the
     * getter then returns null.
     */
    private static NetworkOptions networkOptions = NetworkOptions.Default;

    public static String getResourceUrl() {
      return ResourceUrl;
    }

    public static void setResourceUrl(String resourceUrl) {
      // Assigns the field without the class prefix, which works only because the field name
      // ResourceUrl differs in case from the parameter resourceUrl.
      ResourceUrl = resourceUrl;
    }

    public static String getServiceUrl() {
        return serviceUrl;
    }

    public static void setServiceUrl(String serviceUrl) {
        // The class-qualified name is needed here because the parameter shadows the static field;
        // the other setters follow the same pattern.
        DmcUrl.serviceUrl = serviceUrl;
    }

    public static String getFilesResourceUrl() {
        return filesResourceUrl;
    }

    public static void setFilesResourceUrl(String filesResourceUrl) {
        DmcUrl.filesResourceUrl = filesResourceUrl;
    }

    public static String getUploadResourceUrl() {
        return uploadResourceUrl;
    }

    public static void setUploadResourceUrl(String uploadResourceUrl) {
        DmcUrl.uploadResourceUrl = uploadResourceUrl;
    }

    public static String getDirectoriesResourceUrl() {
        return directoriesResourceUrl;
    }

    public static void setDirectoriesResourceUrl(String directoriesResourceUrl) {
        DmcUrl.directoriesResourceUrl = directoriesResourceUrl;
    }

    public static String getFileMetadataResourceUrl() {
        return fileMetadataResourceUrl;
    }

    public static void setFileMetadataResourceUrl(String fileMetadataResourceUrl) {
        DmcUrl.fileMetadataResourceUrl = fileMetadataResourceUrl;
    }

    public static String getTokenResourceUrl() {
        return tokenResourceUrl;
    }

    public static void setTokenResourceUrl(String tokenResourceUrl) {
        DmcUrl.tokenResourceUrl = tokenResourceUrl;
    }

    public static String getIdentityResourceUrl() {
        return identityResourceUrl;
    }

    public static void setIdentityResourceUrl(String identityResourceUrl) {
        DmcUrl.identityResourceUrl = identityResourceUrl;
    }

    public static String getBucketResourceUrl() {
        return bucketResourceUrl;
    }

    public static void setBucketResourceUrl(String bucketResourceUrl) {
        DmcUrl.bucketResourceUrl = bucketResourceUrl;
    }

    public static String getUserResourceUrl() {
        return userResourceUrl;
    }

    public static void setUserResourceUrl(String userResourceUrl) {
        DmcUrl.userResourceUrl = userResourceUrl;
    }

    public static NetworkOptions getNetworkOptions() {
        return networkOptions;
    }

    public static void setNetworkOptions(NetworkOptions networkOptions) {
        DmcUrl.networkOptions = networkOptions;
    }

}
