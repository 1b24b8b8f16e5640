package com.drarenor.dmc.sdk.service.discard;

import com.drarenor.dmc.sdk.entity.Query.FileInfoQuery;
import com.drarenor.dmc.sdk.entity.Query.FullTextCondition;
import com.drarenor.dmc.sdk.entity.Query.QueryResult;

@Deprecated
public interface IFileInfoTextService extends IDocumentStorageServiceDiscard {


    /**
     * <p>查询文件元数据</p>
     *
     * @param fileInfoQuery fileInfoQuery 查询实体（id,userId,type,path,order,marked）
     * @return 文件信息列表
     */
    QueryResult queryFileInfoByFileInfoQuery(String tenant, FileInfoQuery fileInfoQuery, String remark);


    /**
     * Same query as the three-argument overload but without the remark argument; tenant is still
     * passed explicitly, unlike the single-argument form below.
     */
    QueryResult queryFileInfoByFileInfoQuery(String tenant, FileInfoQuery fileInfoQuery);

    /**
     * <p>查询文件元数据</p>
     *
     * @param fileInfoQuery fileInfoQuery 查询实体（id,userId,type,path,order,marked）
     * @return 文件信息列表
     */
    QueryResult queryFileInfoByFileInfoQuery(FileInfoQuery fileInfoQuery);


    /**
     * <p>根据某字段查询，模糊匹配</p>
     *
     * @param userId    用户ID
     * @param fieldName 字段主键
     * @param keyWord   关键词
     * @return 文件信息列表
     */
    QueryResult queryFileInfoByField(String tenant, String userId, String fieldName, String keyWord);

    /**
     * <p>根据某字段查询，模糊匹配</p>
     *
     * @param tenant    企业ID
     * @param fieldName 字段主键
     * @param keyWord   关键词
     * @return 文件信息列表
     */
    QueryResult queryFileInfoByField(String tenant, String fieldName, String keyWord);

    /**
     * <p>根据某字段查询，模糊匹配</p>
     *
     * @param fieldName 字段主键
     * @param keyWord   关键词
     * @return 文件信息列表
     */
    QueryResult queryFileInfoByField(String fieldName, String keyWord);

    /**
     * <p>根据某字段查询，模糊匹配，并带分页</p>
     *
     * @param tenant    企业ID
     * @param userId    用户ID
     * @param fieldName 字段主键（Metadata 的 key）
     * @param keyWord   关键词
     * @param pageFrom  起始页
     * @param pageSize  页面大小
     * @return 文件信息列表
     */
    QueryResult queryFileInfoByFieldWithPage(String tenant, String userId, String fieldName, String keyWord, String pageFrom, String pageSize);

    /**
     * <p>根据某字段查询，模糊匹配，并带分页</p>
     *
     * @param tenant    企业ID
     * @param userId    用户ID
     * @param fieldName 字段主键（Metadata 的 key）
     * @param keyWord   关键词
     * @param pageFrom  起始页
     * @return 文件信息列表
     */
    QueryResult queryFileInfoByFieldWithPage(String tenant, String userId, String fieldName, String keyWord, String pageFrom);

    /**
     * <p>根据某字段查询，模糊匹配，并带分页</p>
     *
     * @param tenant    企业ID
     * @param userId    用户ID
     * @param fieldName 字段主键（Metadata 的 key）
     * @param keyWord   关键词
     * @return 文件信息列表
     */
    QueryResult queryFileInfoByFieldWithPage(String tenant, String userId, String fieldName, String keyWord);

    /**
     * <p>通过某个字段+操作符查询文件夹</p>
     *
     * @param tenant     企业ID
     * @param userId     用户ID
     * @param direction  查询方向（从某一位置开始查找）
     * @param fieldName  字段主键（Metadata 的 key）
     * @param fieldValue 字段值
     * @return 文件信息列表
     */
    QueryResult queryFileInfoByOperatorWithPage(String tenant, String userId, String direction, String fieldName, String fieldValue, String pageFrom, String pageSize);

    /**
     * <p>通过某个字段+操作符查询文件夹</p>
     *
     * @param tenant     企业ID
     * @param userId     用户ID
     * @param direction  查询方向（从某一位置开始查找）
     * @param fieldName  字段主键（Metadata 的 key）
     * @param fieldValue 字段值
     * @return 文件信息列表
     */
    QueryResult queryFileInfoByOperatorWithPage(String tenant, String userId, String direction, String fieldName, String fieldValue, String pageFrom);

    /**
     * <p>通过某个字段+操作符查询文件夹</p>
     *
     * @param tenant     企业ID
     * @param userId     用户ID
     * @param direction  查询方向（从某一位置开始查找）
     * @param fieldName  字段主键（Metadata 的 key）
     * @param fieldValue 字段值
     * @return 文件信息列表
     */
    QueryResult queryFileInfoByOperatorWithPage(String tenant, String userId, String direction, String fieldName, String fieldValue);

    /**
     * <p>通过某个字段+操作符查询文件夹</p>
     *
     * @param tenant     企业ID
     * @param userId     用户ID
     * @param direction  查询方向（从某一位置开始查找）
     * @param fieldName  字段主键（Metadata 的 key）
     * @param fieldValue 字段值
     * @return 文件信息列表
     */
    QueryResult queryFileInfoByOperator(String tenant, String userId, String direction, String fieldName, String fieldValue);

    /**
     * <p>通过某个字段+操作符查询文件夹</p>
     *
     * @param tenant    企业ID
     * @param userId    用户ID
     * @param direction 查询方向（从某一位置开始查找）
     * @param fieldname 字段主键（Metadata 的 key）
     * @return 文件信息列表
     */
    QueryResult queryFileInfoByOperator(String tenant, String userId, String direction, String fieldname);

    /**
     * <p>通过某个字段+操作符查询文件夹</p>
     *
     * @param tenant    企业ID
     * @param direction 查询方向（从某一位置开始查找）
     * @param fieldname 字段主键（Metadata 的 key）
     * @return 文件信息列表
     */
    QueryResult queryFileInfoByOperator(String tenant, String direction, String fieldname);

    /**
     * <p>根据全文搜索条件查询</p>
     *
     * @param tenant    企业ID
     * @param condition 全文搜索对象（包括id范围/前缀/模糊搜索条件）
     * @param remarkId  执行搜索调用接口的appRID
     * @return 文件信息列表
     */
    QueryResult queryFileInfoByFullText(String tenant, FullTextCondition condition, String remarkId);

    /**
     * <p>根据全文搜索条件查询</p>
     *
     * @param tenant    企业ID
     * @param condition 全文搜索对象（包括id范围/前缀/模糊搜索条件）
     * @return 文件信息列表
     */
    QueryResult queryFileInfoByFullText(String tenant, FullTextCondition condition);

    /**
     * <p>根据全文搜索条件查询</p>
     *
     * @param condition 全文搜索对象（包括id范围/前缀/模糊搜索条件）
     * @return 文件信息列表
     */
    QueryResult queryFileInfoByFullText(FullTextCondition condition);

    /**
     * <p>根据全文搜索条件查询</p>
     *
     * @param condition 全文搜索对象（包括id范围/前缀/模糊搜索条件）
     * @param remarkId  执行搜索调用接口的appRID
     * @return 文件信息列表
     */
    QueryResult queryFileInfoByFullText(FullTextCondition condition, String remarkId);

}
