/*
 * Collects HTTP header names, a query parameter key and tenant defaults as static strings; the
 * whole class is marked deprecated.
 */
package com.drarenor.dmc.sdk.config;

@Deprecated
public class SDKConstants {
    /**
     * 租户的HttpHeader参数Key
     */
    public static final String HTTP_HEADER_TENANTID_KEY = "tenantId";

    public static final String DEFAULT_TENANT = "default";

    public static final String EMPTY_OBJECT_ID_STR = "00000000-0000-0000-0000-000000000000";

    /**
     * Unlike the three constants above, this field and those below are public but not final, so
     * any code can reassign a header name, and every later reader sees the new value.
     */
    public static String HttpHeaderAccessTokenKey = "digi-middleware-auth-access";

    public static String HttpHeaderDriveTokenKey = "digi-middleware-drive-access";

    public static String HttpHeaderAppSignKey = "digi-middleware-drive-appsign";

    public static String HttpHeaderUserTokenKey = "digi-middleware-auth-user";

    public static String HttpHeaderBucketKey = "digi-middleware-drive-bucket";

    public static String HttpHeaderApiArgKey = "digi-middleware-drive-arg";

    public static String HttpResponseErrorCodeKey = "digi-middleware-drive-error-code";

    public static String HttpHeaderLanguageKey = "Language";

    public static String TargetDirIdParameterKey = "targetdirid";

    public static String HttpHeaderContentRange = "Content-Range";

}
