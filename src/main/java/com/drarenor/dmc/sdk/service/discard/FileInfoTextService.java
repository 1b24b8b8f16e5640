package com.drarenor.dmc.sdk.service.discard;

import com.drarenor.dmc.sdk.config.ServerSetting;
import com.drarenor.dmc.sdk.entity.Query.FileInfoQuery;
import com.drarenor.dmc.sdk.entity.Query.FullTextCondition;
import com.drarenor.dmc.sdk.entity.Query.QueryResult;
import com.drarenor.dmc.sdk.exception.OperateException;
import com.drarenor.dmc.sdk.util.ArgumentUtils;
import com.drarenor.dmc.sdk.util.HttpRequestUtil;
import com.drarenor.dmc.sdk.util.HttpUtils;
import com.drarenor.dmc.sdk.util.ObjectMapperUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 档案標籤查詢服務類別
 */
@Deprecated
public class FileInfoTextService extends DocumentStorageServiceDiscard implements IFileInfoTextService {

    /**
     * 关键字查询(各种搜寻条件皆有效, ex:AND&OR)
     * @param query 文件属性查询器
     * @return 查询档案
     */
    @Override
    public QueryResult queryFileInfoByFileInfoQuery(FileInfoQuery query) {
        // A null bucket and a null token are passed on, so ArgumentUtils.getBucketName and
        // HttpUtils.setHeader decide the defaults. All short overloads in this class funnel into
        // the full overload in the same way.
        return queryFileInfoByFileInfoQuery(null, query, null);
    }

    /**
     * 关键字查询(各种搜寻条件皆有效, ex:AND&OR)
     * @param bucketName 租戶名
     * @param query      文件属性查询器
     * @return 查询档案
     */
    @Override
    public QueryResult queryFileInfoByFileInfoQuery(String bucketName, FileInfoQuery query) {
        return queryFileInfoByFileInfoQuery(bucketName, query, null);
    }

    /**
     * 关键字查询(各种搜寻条件皆有效, ex:AND&OR)
     * @param bucketName 租戶名
     * @param query      文件属性查询器
     * @param driveToken 若操作他人权限时使用
     * @return 查询结果
     */
    @Override
    public QueryResult queryFileInfoByFileInfoQuery(String bucketName, FileInfoQuery query, String driveToken) {

        // Every failure in the block, from URL building, JSON serialization or the HTTP call,
        // reaches the caller as OperateException. Since the method declares no throws clause, that
        // exception must be unchecked.
        try {
            // 配置请求URL
            String uri = String.format("%s/api/dmc/v1/buckets/%s/query",
                    ServerSetting.getServiceUrl(), ArgumentUtils.getBucketName(bucketName));

            // 配置请求HEADER
            Map<String, String> headers = HttpUtils.setHeader(driveToken);

            // The query is serialized before anything is sent. A query that cannot be written as
            // JSON fails here, and no request is made.
            String json = ObjectMapperUtil.writeValueAsString(query);

            // 发送请求
            QueryResult responseEntity = HttpRequestUtil.postJson(uri, json, headers, QueryResult.class);

            // The parsed response is returned exactly as HttpRequestUtil produced it, with no
            // further checks.
            return responseEntity;
        } catch (Exception e) {
            throw new OperateException(e);
        }
    }

    /**
     * 透过Tag进行查询, 若要查询复数个tag需使用分页的方式
     * @param field 查询字段
     * @param value 查询值
     * @return 查询结果
     */
    @Override
    public QueryResult queryFileInfoByField(String field, String value) {
        // As above, the null bucket and null token are resolved inside the full overload.
        return queryFileInfoByField(null, field, value, null);
    }

    /**
     * 透过Tag进行查询, 若要查询复数个tag需使用分页的方式
     * @param bucketName 租戶名
     * @param field      查询字段
     * @param value      查询值
     * @return 查询结果
     */
    @Override
    public QueryResult queryFileInfoByField(String bucketName, String field, String value) {
        return queryFileInfoByField(bucketName, field, value, null);
    }

    /**
     * 透过Tag进行查询, 若要查询复数个tag需使用分页的方式
     * @param bucketName 租戶名
     * @param field      查询字段
     * @param value      查询值
     * @param driveToken 若操作他人权限时使用
     * @return 查询结果
     */
    @Override
    public QueryResult queryFileInfoByField(String bucketName, String field, String value, String driveToken) {

        // The field and value are placed into the path exactly as passed. For example, field
        // "author" and value "x" give ".../query/fields/author/values/x/", keeping the trailing
        // slash from the template.
        try {
            // 配置请求URL
            String uri = String.format("%s/api/dmc/v1/buckets/%s/query/fields/%s/values/%s/",
                    ServerSetting.getServiceUrl(), ArgumentUtils.getBucketName(bucketName), field, value);

            // 配置请求HEADER
            Map<String, String> headers = HttpUtils.setHeader(driveToken);

            // 发送请求
            QueryResult responseEntity = HttpRequestUtil.get(uri, headers, QueryResult.class);

            return responseEntity;
        } catch (Exception e) {
            throw new OperateException(e);
        }
    }

    /**
     * 透过Tag进行查询, 若要查询复数个tag需使用分页的方式
     * @param field    查询字段
     * @param value    查询值
     * @param pageNum  页码
     * @param pageSize 页大小
     * @return 查询结果
     */
    @Override
    public QueryResult queryFileInfoByFieldWithPage(String field, String value, String pageNum, String pageSize) {
        // The page arguments keep their order; only the bucket and the token are filled with null.
        return queryFileInfoByFieldWithPage(null, field, value, pageNum, pageSize, null);
    }

    /**
     * 透过Tag进行查询, 若要查询复数个tag需使用分页的方式
     * @param field      查询字段
     * @param bucketName 租戶名
     * @param value      查询值
     * @param pageNum    页码
     * @param pageSize   页大小
     * @return 查询结果
     */
    @Override
    public QueryResult queryFileInfoByFieldWithPage(String bucketName, String field, String value, String pageNum, String pageSize) {
        return queryFileInfoByFieldWithPage(bucketName, field, value, pageNum, pageSize, null);
    }

    /**
     * 透过Tag进行查询, 若要查询复数个tag需使用分页的方式
     * @param field      查询字段
     * @param bucketName 租戶名
     * @param value      查询值
     * @param pageNum    页码
     * @param pageSize   页大小
     * @param driveToken 若操作他人权限时使用
     * @return 查询结果
     */
    @Override
    public QueryResult queryFileInfoByFieldWithPage(String bucketName, String field, String value, String pageNum, String pageSize, String driveToken) {

        // The page number and size are strings placed after the value with no numeric check. For
        // example, value "x", page "1" and size "20" end the path with "/values/x/1/20". Swapping
        // pageNum and pageSize swaps their places in the path.
        try {
            // 配置请求URL
            String uri = String.format("%s/api/dmc/v1/buckets/%s/query/fields/%s/values/%s/%s/%s",
                    ServerSetting.getServiceUrl(), ArgumentUtils.getBucketName(bucketName), field, value, pageNum, pageSize);

            // 配置请求HEADER
            Map<String, String> headers = HttpUtils.setHeader(driveToken);

            // 发送请求
            QueryResult responseEntity = HttpRequestUtil.get(uri, headers, QueryResult.class);

            return responseEntity;
        } catch (Exception e) {
            throw new OperateException(e);
        }
    }

    /**
     * 透过自订Field及运算子进行查询, 若要查询复数个tag需使用分页的方式
     * @param field    查询字段
     * @param operator 运算子
     * @param value    查询值
     * @param pageNum  页码
     * @param pageSize 页大小
     * @return 查询结果
     */
    @Override
    public QueryResult queryFileInfoByOperatorWithPage(String field, String operator, String value, String pageNum, String pageSize) {
        return queryFileInfoByOperatorWithPage(null, field, operator, value, pageNum, pageSize, null);
    }

    /**
     * 透过自订Field及运算子进行查询, 若要查询复数个tag需使用分页的方式
     * @param field      查询字段
     * @param bucketName 租戶名
     * @param operator   运算子
     * @param value      查询值
     * @param pageNum    页码
     * @param pageSize   页大小
     * @return 查询结果
     */
    @Override
    public QueryResult queryFileInfoByOperatorWithPage(String bucketName, String field, String operator, String value, String pageNum, String pageSize) {
        return queryFileInfoByOperatorWithPage(bucketName, field, operator, value, pageNum, pageSize, null);
    }

    /**
     * 透过自订Field及运算子进行查询, 若要查询复数个tag需使用分页的方式
     * @param field      查询字段
     * @param bucketName 租戶名
     * @param operator   运算子
     * @param value      查询值
     * @param pageNum    页码
     * @param pageSize   页大小
     * @param driveToken 若操作他人权限时使用
     * @return 查询结果
     */
    @Override
    public QueryResult queryFileInfoByOperatorWithPage(String bucketName, String field, String operator, String value, String pageNum, String pageSize, String driveToken) {

        // The operator sits between the field and value segments. For example, field "a", operator
        // "eq", value "b", page "2" and size "10" give ".../fields/a/operators/eq/values/b/2/10".
        try {
            // 配置请求URL
            String uri = String.format("%s/api/dmc/v1/buckets/%s/query/fields/%s/operators/%s/values/%s/%s/%s",
                    ServerSetting.getServiceUrl(), ArgumentUtils.getBucketName(bucketName), field, operator, value, pageNum, pageSize);

            // 配置请求HEADER
            Map<String, String> headers = HttpUtils.setHeader(driveToken);

            // 发送请求
            QueryResult responseEntity = HttpRequestUtil.get(uri, headers, QueryResult.class);

            return responseEntity;
        } catch (Exception e) {
            throw new OperateException(e);
        }
    }

    /**
     * 透过自订Field及运算子进行查询, 无分页概念
     * @param field    查询字段
     * @param operator 运算子
     * @param value    查询值
     * @return 查询结果
     */
    @Override
    public QueryResult queryFileInfoByOperator(String field, String operator, String value) {
        return queryFileInfoByOperator(null, field, operator, value, null);
    }

    /**
     * 透过自订Field及运算子进行查询, 无分页概念
     * @param field      查询字段
     * @param bucketName 租戶名
     * @param operator   运算子
     * @param value      查询值
     * @return 查询结果
     */
    @Override
    public QueryResult queryFileInfoByOperator(String bucketName, String field, String operator, String value) {
        return queryFileInfoByOperator(bucketName, field, operator, value, null);
    }

    /**
     * 透过自订Field及运算子进行查询, 无分页概念
     * @param field      查询字段
     * @param bucketName 租戶名
     * @param operator   运算子
     * @param value      查询值
     * @param driveToken 若操作他人权限时使用
     * @return 查询结果
     */
    @Override
    public QueryResult queryFileInfoByOperator(String bucketName, String field, String operator, String value, String driveToken) {

        // This is the same path as the paged operator query, but it ends with a slash instead of
        // the page and size segments.
        try {
            // 配置请求URL
            String uri = String.format("%s/api/dmc/v1/buckets/%s/query/fields/%s/operators/%s/values/%s/",
                    ServerSetting.getServiceUrl(), ArgumentUtils.getBucketName(bucketName), field, operator, value);

            // 配置请求HEADER
            Map<String, String> headers = HttpUtils.setHeader(driveToken);

            // 发送请求
            QueryResult responseEntity = HttpRequestUtil.get(uri, headers, QueryResult.class);

            return responseEntity;
        } catch (Exception e) {
            throw new OperateException(e);
        }
    }

    /**
     * 全文检索(无分页)
     * @param search 全文查询条件接收器
     * @return 档案属性
     */
    @Override
    public QueryResult queryFileInfoByFullText(FullTextCondition search) {
        return queryFileInfoByFullText(null, search, null);
    }

    /**
     * 全文检索(无分页)
     * @param bucketName 租戶名
     * @param search     全文查询条件接收器
     * @return 档案属性
     */
    @Override
    public QueryResult queryFileInfoByFullText(String bucketName, FullTextCondition search) {
        return queryFileInfoByFullText(bucketName, search, null);
    }

    /**
     * 全文检索(无分页)
     * @param bucketName 租戶名
     * @param search     全文查询条件接收器
     * @param driveToken 若操作他人权限时使用
     * @return 档案属性
     */
    @Override
    public QueryResult queryFileInfoByFullText(String bucketName, FullTextCondition search, String driveToken) {

        // The bucket, resolved through ArgumentUtils, scopes this full-text search. Compare the
        // accessToken overload below, which uses a path without a bucket.
        try {
            // 配置请求URL
            String uri = String.format("%s/api/dmc/v1/buckets/%s/query/fulltext",
                    ServerSetting.getServiceUrl(), ArgumentUtils.getBucketName(bucketName));

            // 配置请求HEADER
            Map<String, String> headers = HttpUtils.setHeader(driveToken);

            // 发送请求
            QueryResult responseEntity = HttpRequestUtil.postJson(uri, ObjectMapperUtil.writeValueAsString(search), headers, QueryResult.class);

            return responseEntity;
        } catch (Exception e) {
            throw new OperateException(e);
        }
    }

    /**
     * 全文检索(无分页)
     * @param search      全文查询条件接收器
     * @param accessToken 访问权杖
     * @return 档案属性
     */
    @Override
    public QueryResult queryFileInfoByFullText(FullTextCondition search, String accessToken) {

        // Unlike the other overloads, this one uses the bucket-free query endpoint and builds its
        // own headers. HttpUtils.setHeader is not called, so the request carries only the access
        // token header below.
        try {
            // 配置请求URL
            String uri = String.format("%s/api/dmc/v1/query/fulltext", ServerSetting.getServiceUrl());

            // 配置请求HEADER
            Map<String, String> headers = new HashMap<>();
            // The token goes in under this one header name. HashMap accepts a null value, so a
            // null accessToken is still put into the map and passed on to the request rather than
            // failing here.
            headers.put("digi-middleware-auth-access", accessToken);

            // 发送请求
            QueryResult responseEntity = HttpRequestUtil.postJson(uri, ObjectMapperUtil.writeValueAsString(search), headers, QueryResult.class);

            return responseEntity;
        } catch (Exception e) {
            throw new OperateException(e);
        }
    }
}
