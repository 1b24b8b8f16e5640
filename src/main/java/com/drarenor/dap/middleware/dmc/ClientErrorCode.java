/*
 * String codes naming kinds of client-side failure, from host lookup and timeouts to request
 * bodies that cannot be reread and aborted stream reads; as interface fields they are implicitly
 * public static final.
 */
package com.drarenor.dap.middleware.dmc;

public interface ClientErrorCode {
    String UNKNOWN = "Unknown";
    /**
     * 无法解析主机地址
     */
    String UNKNOWN_HOST = "UnknownHost";
    /**
     * 连接超时
     */
    String CONNECTION_TIMEOUT = "ConnectionTimeout";
    /**
     * Socket超时
     */
    String SOCKET_TIMEOUT = "SocketTimeout";
    /**
     * Socket异常
     */
    String SOCKET_EXCEPTION = "SocketException";
    /**
     * 无法连接到指定地址
     */
    String CONNECTION_REFUSED = "ConnectionRefused";
    /**
     * 请求内容无法重复读取
     */
    String NONREPEATABLE_REQUEST = "NonRepeatableRequest";
    /**
     * InputStream写入OutputStream时,InputStream读取失败导致的异常
     */
    String INPUTSTREAM_READING_ABORTED = "InputStreamReadingAborted";
}
