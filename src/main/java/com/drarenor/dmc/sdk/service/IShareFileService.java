package com.drarenor.dmc.sdk.service;

import com.drarenor.dmc.sdk.entity.FileInfo;
import com.drarenor.dmc.sdk.entity.SharedFile;
import com.drarenor.dmc.sdk.service.upload.IShareUploader;

import java.util.List;

/**
 * 分享接口
 */
public interface IShareFileService {

    /**
     * 上传文件并分享文件
     * @param content  文件内容
     * @param fileInfo 文件属性
     * @return IShareUploader 分享资讯
     */
    IShareUploader uploadDocument(byte[] content, FileInfo fileInfo);

    /**
     * 上传文件并分享文件
     * @param bucketName 租戶名
     * @param content    文件内容
     * @param fileInfo   文件属性
     * @return IShareUploader 分享资讯
     */
    IShareUploader uploadDocument(String bucketName, byte[] content, FileInfo fileInfo);

    /**
     * 上传文件并分享文件
     * @param bucketName 租戶名
     * @param content    文件内容
     * @param fileInfo   文件属性
     * @param driveToken token信息,若要操作别人的权限信息, 可以在此字段将token传入,若此字段有值,则会忽略用户登录的Token
     * @return IShareUploader 分享资讯
     */
    IShareUploader uploadDocument(String bucketName, byte[] content, FileInfo fileInfo, String driveToken);

    /**
     * 上传文件并分享文件
     * @param path       文件存放路径
     * @param fileInfo   文件属性
     * @return IShareUploader 分享资讯
     */
    IShareUploader uploadDocument(String path, FileInfo fileInfo);

    /**
     * 上传文件并分享文件
     * @param bucketName 租戶名
     * @param path       文件存放路径
     * @param fileInfo   文件属性
     * @return IShareUploader 分享资讯
     */
    IShareUploader uploadDocument(String bucketName, String path, FileInfo fileInfo);

    /**
     * 上传文件并分享文件
     * @param bucketName 租戶名
     * @param path       文件存放路径
     * @param fileInfo   文件属性
     * @param driveToken token信息,若要操作别人的权限信息, 可以在此字段将token传入,若此字段有值,则会忽略用户登录的Token
     * @return IShareUploader 分享资讯
     */
    IShareUploader uploadDocument(String bucketName, String path, FileInfo fileInfo, String driveToken);

    /**
     * 启用分享文件(无限期)
     * @param fileIds 文件ID列表
     * @return 分享ID
     */
    List<String> perpetualShareFiles(List<String> fileIds);

    /**
     * 启用分享文件(无限期)
     * @param bucketName 租戶名
     * @param fileIds    文件ID列表
     * @return 分享ID
     */
    List<String> perpetualShareFiles(String bucketName, List<String> fileIds);

    /**
     * 启用分享文件(无限期)
     * @param bucketName 租戶名
     * @param fileIds    文件ID列表
     * @param driveToken token信息,若要操作别人的权限信息, 可以在此字段将token传入,若此字段有值,则会忽略用户登录的Token
     * @return 分享ID
     */
    List<String> perpetualShareFiles(String bucketName, List<String> fileIds, String driveToken);

    /**
     * 启用分享文件(依天数)
     * @param fileIds 文件ID列表
     * @param period  分享天数
     * @return 分享ID
     */
    List<String> limitShareFiles(List<String> fileIds, int period);

    /**
     * 启用分享文件(依天数)
     * @param bucketName 租戶名
     * @param fileIds    文件ID列表
     * @param period     分享天数
     * @return 分享ID
     */
    List<String> limitShareFiles(String bucketName, List<String> fileIds, int period);

    /**
     * 启用分享文件(依天数)
     * @param bucketName 租戶名
     * @param fileIds    文件ID列表
     * @param period     分享天数
     * @param driveToken token信息,若要操作别人的权限信息, 可以在此字段将token传入,若此字段有值,则会忽略用户登录的Token
     * @return 分享ID
     */
    List<String> limitShareFiles(String bucketName, List<String> fileIds, int period, String driveToken);

    /**
     * 关闭分享
     * @param shardId 分享ID
     */
    void deleteShareFile(String shardId);

    /**
     * 关闭分享
     * @param bucketName 租戶名
     * @param shardId    分享ID
     */
    void deleteShareFile(String bucketName, String shardId);

    /**
     * 关闭分享
     * @param bucketName 租戶名
     * @param shardId    分享ID
     * @param driveToken token信息,若要操作别人的权限信息, 可以在此字段将token传入,若此字段有值,则会忽略用户登录的Token
     */
    void deleteShareFile(String bucketName, String shardId, String driveToken);

    /**
     * 查看我的分享列表
     * @return 我的分享列表
     */
    List<SharedFile> getMyShareFiles();

    /**
     * 查看我的分享列表
     * @param driveToken token信息,若要操作别人的权限信息, 可以在此字段将token传入,若此字段有值,则会忽略用户登录的Token
     * @return 我的分享列表
     */
    List<SharedFile> getMyShareFiles(String driveToken);

    /**
     * 查看我的分享列表
     * @param bucketName 租戶名
     * @param driveToken token信息,若要操作别人的权限信息, 可以在此字段将token传入,若此字段有值,则会忽略用户登录的Token
     * @return 我的分享列表
     */
    List<SharedFile> getMyShareFiles(String bucketName, String driveToken);
}
