package com.drarenor.dmc.sdk.service.discard;

import com.drarenor.dmc.sdk.entity.BatchOperationIds;
import com.drarenor.dmc.sdk.entity.ContentsResult;
import com.drarenor.dmc.sdk.entity.DirInfo;
import com.drarenor.dmc.sdk.entity.FileInfo;
import com.drarenor.dmc.sdk.entity.Query.FileInfoQuery;
import com.drarenor.dmc.sdk.entity.Query.FullTextCondition;
import com.drarenor.dmc.sdk.entity.Query.QueryResult;
import com.drarenor.dmc.sdk.service.download.IGeneralDocumentDownloader;
import com.drarenor.dmc.sdk.service.download.ISegmentDocumentDownloader;
import com.drarenor.dmc.sdk.service.upload.IGeneralDocumentUploader;
import com.drarenor.dmc.sdk.service.upload.ISegmentDocumentUploader;

/**
 * <p>dmcSDK文件、文件夹提供的所有功能接口</p>
 */
@Deprecated
public interface IDocumentStorageServiceDiscard {

//  --------------------------------上传下载模块接口-----------------------------------------

    @Deprecated
    IGeneralDocumentUploader uploadDocumentByTenant(String tenant, String userId, String sourceFilePath, FileInfo fileInfo);

    /**
     * Byte-array variant: the whole file is held in memory, and a Java array holds at most about
     * Integer.MAX_VALUE bytes, roughly 2 GiB.
     */
    @Deprecated
    IGeneralDocumentUploader uploadDocumentByTenant(String tenant, String userId, byte[] sourceFileBytes, FileInfo fileInfo);

    /**
     * Same as the path-based upload, but places the file in the directory identified by dirId.
     */
    @Deprecated
    IGeneralDocumentUploader uploadDocumentByTenant(String tenant, String userId, String sourceFilePath, FileInfo fileInfo, String dirId);

    /**
     * Byte-array counterpart of the dirId upload above.
     */
    @Deprecated
    IGeneralDocumentUploader uploadDocumentByTenant(String tenant, String userId, byte[] sourceFileBytes, FileInfo fileInfo, String dirId);


    //当用户进行大文件上传需要分片时，使用以下加载分片上传器的方法
    //此方法会传入空目录ID
    @Deprecated
    ISegmentDocumentUploader getUploaderByTenant(String tenant, String userId, FileInfo fileInfo);

    //此方法会传入空目录ID
    @Deprecated
    ISegmentDocumentUploader getUploaderByTenant(String tenant, byte[] sourceFileBytes, FileInfo fileInfo);

    /**
     * Segment uploader that reads from a local file path, with a userId but no target directory.
     */
    @Deprecated
    ISegmentDocumentUploader getUploaderByTenant(String tenant, String userId, String sourceFilePath, FileInfo fileInfo);

    /**
     * Segment uploader over an in-memory byte array; the same array length cap applies.
     */
    @Deprecated
    ISegmentDocumentUploader getUploaderByTenant(String tenant, String userId, byte[] sourceFileBytes, FileInfo fileInfo);

    /**
     * Path-based segment uploader that also names the target directory.
     */
    @Deprecated
    ISegmentDocumentUploader getUploaderByTenant(String tenant, String userId, String sourceFilePath, FileInfo fileInfo, String dirId);

    /**
     * Byte-array segment uploader that also names the target directory.
     */
    @Deprecated
    ISegmentDocumentUploader getUploaderByTenant(String tenant, String userId, byte[] sourceFileBytes, FileInfo fileInfo, String dirId);

    /**
     * <p>下载文件（按文件ID）</p>
     *
     * @param tenant 企业ID
     * @return 具备写入本地文件/返回文件字节码/返回文件流功能的接口
     */
    @Deprecated
    IGeneralDocumentDownloader downloadDocumentByTenant(String tenant, String userId, String id);

    /**
     * Adds remarkId, the appRID of the calling application, to the plain download.
     */
    @Deprecated
    IGeneralDocumentDownloader downloadDocumentByTenant(String tenant, String userId, String id, String remarkId);

    /**
     * Adds a version argument, which comes before remarkId in the argument list.
     */
    @Deprecated
    IGeneralDocumentDownloader downloadDocumentByTenant(String tenant, String userId, String id, String version, String remarkId);

    /**
     * <p>分片下载文件（按文件ID）</p>
     *
     * @param tenant 企业ID
     * @param userId 用户ID
     * @param id     DMC文件ID
     * @return 具备写入本地文件/返回文件字节码/返回文件流功能的接口
     */
    @Deprecated
    ISegmentDocumentDownloader getDownloaderByTenant(String tenant, String userId, String id);

    /**
     * Segment download that also passes the caller's appRID as remarkId.
     */
    @Deprecated
    ISegmentDocumentDownloader getDownloaderByTenant(String tenant, String userId, String id, String remarkId);

    /**
     * Segment download of a given version; version precedes remarkId.
     */
    @Deprecated
    ISegmentDocumentDownloader getDownloaderByTenant(String tenant, String userId, String id, String version, String remarkId);

//  --------------------------------操作管理模块接口-----------------------------------------

    @Deprecated
    String deleteDocumentByTenant(String tenant, String id);

    /**
     * <p>删除指定文件</p>
     *
     * @param tenant 企业ID
     * @param userId 用户ID
     * @param id     DMC文件ID
     */
    @Deprecated
    String deleteDocumentByTenant(String tenant, String userId, String id);

    /**
     * Same delete with the caller's appRID; every single-file delete overload returns a String.
     */
    @Deprecated
    String deleteDocumentByTenant(String tenant, String userId, String id, String remarkId);

    /**
     * Batch delete without a userId; it returns void, so no per-file result comes back through the
     * return value.
     */
    @Deprecated
    void deleteManyDocumentByTenant(String tenant, BatchOperationIds deleteFilesInfo);

    /**
     * <p>删除多个文件</p>
     *
     * @param tenant          企业ID
     * @param userId          用户ID
     * @param deleteFilesInfo 待删除的所有文件信息(id或辅助信息+版本)
     */
    @Deprecated
    void deleteManyDocumentByTenant(String tenant, String userId, BatchOperationIds deleteFilesInfo);

    /**
     * Batch delete that also passes the caller's appRID.
     */
    @Deprecated
    void deleteManyDocumentByTenant(String tenant, String userId, BatchOperationIds deleteFilesInfo, String remarkId);

    /**
     * Looks up file info without a userId.
     */
    @Deprecated
    FileInfo getDocumentInfoByTenant(String tenant, String fileId);

    /**
     * Looks up file info with a userId but no remarkId.
     */
    @Deprecated
    FileInfo getDocumentInfoByTenant(String tenant, String userId, String fileId);

    /**
     * <p>查询文件基本信息（按文件ID）</p>
     *
     * @param tenant   企业ID
     * @param userId   用户ID
     * @param fileId   DMC文件ID
     * @param remarkId 执行搜索调用接口的appRID
     * @return 文件基本信息对象
     */
    @Deprecated
    FileInfo getDocumentInfoByTenant(String tenant, String userId, String fileId, String remarkId);

    /**
     * Overwrite-update without a userId; needChange is a String in every overload.
     */
    @Deprecated
    void updateDocumentByTenant(String tenant, String needChange, String targetDir);

    @Deprecated
    void updateDocumentByTenant(String tenant, String userId, String needChange, String targetDir);

    /**
     * <p>覆盖更新文件</p>
     *
     * @param tenant     企业ID
     * @param userId     用户ID
     * @param needChange 待更新文件的辅助信息类（包含dispatchId_componentId或fileId或dirId）
     * @param targetDir  被更新文件目标所在的位置（目录ID或路径）=> 如非根目录，建议以"/"进行新建根目录的划分
     * @param remarkId   执行搜索调用接口的appRID
     */
    @Deprecated
    void updateDocumentByTenant(String tenant, String userId, String needChange, String targetDir, String remarkId);

    /**
     * Moves a file into the directory targetId, without a userId.
     */
    @Deprecated
    void moveDocumentByTenant(String tenant, String fileId, String targetId);

    @Deprecated
    void moveDocumentByTenant(String tenant, String userId, String fileId, String targetId);

    /**
     * <p>移动文件</p>
     *
     * @param tenant   企业ID
     * @param userId   用户ID
     * @param fileId   文件ID
     * @param targetId 目标目录ID
     * @param remarkId 执行搜索调用接口的appRID
     */
    @Deprecated
    void moveDocumentByTenant(String tenant, String userId, String fileId, String targetId, String remarkId);

    /**
     * Batch move of every entry in ids into targetDir, without a userId; nothing is returned.
     */
    @Deprecated
    void moveManyDocumentByTenant(String tenant, BatchOperationIds ids, String targetDir);

    @Deprecated
    void moveManyDocumentByTenant(String tenant, String userId, BatchOperationIds ids, String targetDir);

    /**
     * Batch move with a userId and the caller's appRID.
     */
    @Deprecated
    void moveManyDocumentByTenant(String tenant, String userId, BatchOperationIds ids, String targetDir, String remarkId);

    /**
     * Returns the new file's ID, as the five-argument copy does.
     */
    @Deprecated
    String copyDocumentByTenant(String tenant, String fileId, String targetId);

    /**
     * Copy with a userId; also returns the new file ID.
     */
    @Deprecated
    String copyDocumentByTenant(String tenant, String userId, String fileId, String targetId);

    /**
     * <p>复制文件（按文件ID）</p>
     *
     * @param tenant   企业ID
     * @param userId   用户ID
     * @param fileId   文件ID
     * @param targetId 目标目录ID
     * @param remarkId 执行搜索调用接口的appRID
     * @return 新文件ID
     */
    @Deprecated
    String copyDocumentByTenant(String tenant, String userId, String fileId, String targetId, String remarkId);

    /**
     * Batch copy without a userId; unlike the single copy, no new IDs are returned.
     */
    @Deprecated
    void copyManyDocumentByTenant(String tenant, BatchOperationIds ids, String targetDir);

    @Deprecated
    void copyManyDocumentByTenant(String tenant, String userId, BatchOperationIds ids, String targetDir);

    /**
     * <p>批量复制文件</p>
     *
     * @param tenant   企业ID
     * @param userId   用户ID
     * @param ids    待复制的所有文件信息列表(辅助信息+版本)
     * @param targetDir 被复制文件的目标目录ID
     */
    @Deprecated
    void copyManyDocumentByTenant(String tenant, String userId, BatchOperationIds ids, String targetDir, String remarkId);


    //--------------------------------目录管理模块接口-----------------------------------------

    @Deprecated
    String createDirectoryByTenant(String tenant, String userId, String path);

    /**
     * <p>根据给定的文件夹路径创建dmc文件夹</p>
     *
     * @param tenant 企业ID
     * @param userId 用户ID
     * @param path   dmc文件夹路径
     * @param remark 执行搜索调用接口的appRID
     * @return 创建成功 返回被创建目录对应的id
     */
    @Deprecated
    String createDirectoryByTenant(String tenant, String userId, String path, String remark);


    /**
     * <p>创建子目录</p>
     *
     * @param tenant  企业ID
     * @param userId  用户ID
     * @param dirName 新建目录名称
     * @param dirRoot 父目录ID
     * @param remarkId 执行搜索调用接口的appRID
     * @return 新目录ID
     */
    @Deprecated
    String createDirectoryByTenant(String tenant, String userId, String dirName, String dirRoot, String remarkId);

    /**
     * dir is a DMC directory ID, not a path.
     */
    @Deprecated
    DirInfo getDirectoryInfoByTenant(String tenant, String dir);

    @Deprecated
    DirInfo getDirectoryInfoByTenant(String tenant, String userId, String dir);

    /**
     * <p>查询目录基本信息（包含直接子目录/子文件数量）</p>
     *
     * @param tenant   企业ID
     * @param userId   用户ID
     * @param dir      DMC目录ID
     * @param remarkId 执行搜索调用接口的appRID
     * @return 目录基本信息对象
     */
    @Deprecated
    DirInfo getDirectoryInfoByTenant(String tenant, String userId, String dir, String remarkId);

    /**
     * Directory delete without a userId; returns the delete result string.
     */
    @Deprecated
    String deleteDirectoryByTenant(String tenant, String dirId);

    @Deprecated
    String deleteDirectoryByTenant(String tenant, String userId, String dirId);

    /**
     * <p>删除指定文件夹 改 delete/marked</p>
     *
     * @param tenant  企业ID
     * @param userId  用户ID
     * @param dirId   需要删除的目录ID
     * @param remarkId 执行搜索调用接口的appRID
     * @return 删除结果
     */
    @Deprecated
    String deleteDirectoryByTenant(String tenant, String userId, String dirId, String remarkId);

    /**
     * Despite its name, fileId takes the ID of the directory to update, and targetDir the ID of
     * its destination directory, as the five-argument overload documents.
     */
    @Deprecated
    void updateDirectoryByTenant(String tenant, String fileId, String targetDir);

    /**
     * Directory update with a userId; fileId again holds a directory ID.
     */
    @Deprecated
    void updateDirectoryByTenant(String tenant, String userId, String fileId, String targetDir);

    /**
     * <p>更新目录信息</p>
     *
     * @param tenant    企业ID
     * @param userId    用户ID
     * @param fileId    待更新目录的dirId
     * @param targetDir 更新目录目标位置的dirId
     * @param remarkId  执行搜索调用接口的appRID
     */
    @Deprecated
    void updateDirectoryByTenant(String tenant, String userId, String fileId, String targetDir, String remarkId);

    /**
     * source and target are both directory IDs.
     */
    @Deprecated
    void moveDirectoryByTenant(String tenant, String source, String target);

    @Deprecated
    void moveDirectoryByTenant(String tenant, String userId, String source, String target);

    /**
     * <p>移动目录</p>
     *
     * @param tenant 企业ID
     * @param userId 用户ID
     * @param source 目录ID
     * @param target 目标目录ID
     * @param remarkId 执行搜索调用接口的appRID
     */
    @Deprecated
    void moveDirectoryByTenant(String tenant, String userId, String source, String target, String remarkId);

    /**
     * Returns the new directory ID, as the five-argument copy documents.
     */
    @Deprecated
    String copyDirectoryByTenant(String tenant, String origin, String target);

    /**
     * Directory copy with a userId; also returns the new directory ID.
     */
    @Deprecated
    String copyDirectoryByTenant(String tenant, String userId, String origin, String target);

    /**
     * <p>复制目录</p>
     *
     * @param tenant 企业ID
     * @param userId 用户ID
     * @param origin 目录ID
     * @param target 目标目录ID
     * @param remarkId 执行搜索调用接口的appRID
     * @return 新目录ID
     */
    @Deprecated
    String copyDirectoryByTenant(String tenant, String userId, String origin, String target, String remarkId);

    /**
     * Lists the sub-folders and files of dirId, without a userId.
     */
    @Deprecated
    ContentsResult listContentsByTenant(String tenant, String dirId);

    @Deprecated
    ContentsResult listContentsByTenant(String tenant, String userId, String dirId);

    /**
     * <p>获取文件夹内容</p>
     *
     * @param tenant   企业ID
     * @param userId   用户ID
     * @param dirId    目录ID
     * @param remarkId 执行搜索调用接口的appRID
     * @return 容器内所有子文件夹/子文件的信息
     */
    @Deprecated
    ContentsResult listContentsByTenant(String tenant, String userId, String dirId, String remarkId);


    //--------------------------------检索与查询模块接口-----------------------------------------

    /**
     * <p>查询文件元数据</p>
     *
     * @param tenant   企业ID
     * @param userId   用户ID
     * @param query    查询实体
     * @param remarkId 执行搜索调用接口的appRID
     * @return 文件信息列表
     */
    @Deprecated
    QueryResult queryFileInfoByFileInfoQueryByTenant(String tenant, String userId, FileInfoQuery query, String remarkId);

    /**
     * Metadata query without remarkId.
     */
    @Deprecated
    QueryResult queryFileInfoByFileInfoQueryByTenant(String tenant, String userId, FileInfoQuery query);

    /**
     * Metadata query without a userId.
     */
    @Deprecated
    QueryResult queryFileInfoByFileInfoQueryByTenant(String tenant, FileInfoQuery query);

    /**
     * <p>根据某字段查询，模糊匹配</p>
     *
     * @param userId   用户ID
     * @param fieldKey 字段主键
     * @param keyWord  关键词
     * @param remarkId 执行搜索调用接口的appRID
     * @return 文件信息列表
     */
    @Deprecated
    QueryResult queryFileInfoByFieldByTenant(String tenant, String userId, String fieldKey, String keyWord, String remarkId);

    /**
     * Field match without remarkId.
     */
    @Deprecated
    QueryResult queryFileInfoByFieldByTenant(String tenant, String userId, String fieldKey, String keyWord);

    /**
     * Field match without a userId.
     */
    @Deprecated
    QueryResult queryFileInfoByFieldByTenant(String tenant, String fieldKey, String keyWord);

    /**
     * <p>根据某字段查询，模糊匹配，并带分页</p>
     *
     * @param userId   用户ID，若不需要隔离，传入NullUser类
     * @param fieldKey 字段主键（Metadata 的 key）
     * @param keyWord  关键词
     * @param pageFrom 起始页
     * @param pageSize 页面大小
     * @param order 排序字段
     * @return 文件信息列表
     */
    @Deprecated
    QueryResult queryFileInfoByFieldWithPageByTenant(String tenant, String userId, String fieldKey, String keyWord, String pageFrom, String pageSize, String order);

    /**
     * Paged field match without the order argument.
     */
    @Deprecated
    QueryResult queryFileInfoByFieldWithPageByTenant(String tenant, String userId, String fieldKey, String keyWord, String pageFrom, String pageSize);

    /**
     * Paged field match with only a start page; neither page size nor order is given.
     */
    @Deprecated
    QueryResult queryFileInfoByFieldWithPageByTenant(String tenant, String userId, String fieldKey, String keyWord, String pageFrom);

    /**
     * <p>通过某个字段+操作符查询文件夹</p>
     *
     * @param userId     用户ID，若不需要隔离，传入NullUser类
     * @param fieldKey   字段主键（Metadata 的 key）
     * @param Operate    操作符（存在GreaterThan，LessThan，Equal三种）
     * @param fieldValue 字段值
     * @param order 排序字段
     * @return 文件信息列表
     */
    @Deprecated
    QueryResult queryFileInfoByOperatorWithPageByTenant(String tenant, String userId, String fieldKey, String Operate, String fieldValue, String pageFrom, String pageSize, String order);

    /**
     * Paged operator query without the order argument.
     */
    @Deprecated
    QueryResult queryFileInfoByOperatorWithPageByTenant(String tenant, String userId, String fieldKey, String Operate, String fieldValue, String pageFrom, String pageSize);

    /**
     * Paged operator query with only a start page; neither page size nor order is given.
     */
    @Deprecated
    QueryResult queryFileInfoByOperatorWithPageByTenant(String tenant, String userId, String fieldKey, String Operate, String fieldValue, String pageFrom);

    /**
     * <p>通过某个字段+操作符查询文件夹</p>
     *
     * @param userId     用户ID，若不需要隔离，传入NullUser类
     * @param fieldKey   字段主键（Metadata 的 key）
     * @param Operate    操作符（存在GreaterThan，LessThan，Equal三种）
     * @param fieldValue 字段值
     * @param remarkId 执行搜索调用接口的appRID
     * @return 文件信息列表
     */
    @Deprecated
    QueryResult queryFileInfoByOperatorByTenant(String tenant, String userId, String fieldKey, String Operate, String fieldValue, String remarkId);

    /**
     * Operator query without remarkId.
     */
    @Deprecated
    QueryResult queryFileInfoByOperatorByTenant(String tenant, String userId, String fieldKey, String Operate, String fieldValue);

    /**
     * This form passes only a field key and an operator; there is no field value and no remarkId.
     */
    @Deprecated
    QueryResult queryFileInfoByOperatorByTenant(String tenant, String userId, String fieldKey, String Operate);

    /**
     * <p>根据全文搜索条件查询</p>
     *
     * @param userId    用户ID
     * @param condition 全文搜索对象（包括id范围/前缀/模糊搜索条件）
     * @param remarkId 执行搜索调用接口的appRID
     * @return 文件信息列表
     */
    @Deprecated
    QueryResult queryFileInfoByFullTextByTenant(String tenant, String userId, FullTextCondition condition, String remarkId);

    /**
     * Full-text query without remarkId.
     */
    @Deprecated
    QueryResult queryFileInfoByFullTextByTenant(String tenant, String userId, FullTextCondition condition);

    /**
     * Full-text query without a userId.
     */
    @Deprecated
    QueryResult queryFileInfoByFullTextByTenant(String tenant, FullTextCondition condition);

    //此方法会传入空目录ID和空REMARK信息
    @Deprecated
    IGeneralDocumentUploader uploadDocumentByTenant(String tenant, String userId, FileInfo fileInfo);

    /**
     * Takes neither a userId nor a file path; the content comes only from the byte array.
     */
    @Deprecated
    IGeneralDocumentUploader uploadDocumentByTenant(String tenant, byte[] sourceFileBytes, FileInfo fileInfo);

}
