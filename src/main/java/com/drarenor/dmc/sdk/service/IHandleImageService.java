package com.drarenor.dmc.sdk.service;

import com.drarenor.dmc.sdk.entity.ImageCacheFile;

import java.util.List;

/**
 * 图片处理服务接口
 */
@Deprecated
public interface IHandleImageService {

    /**
     * 按比例生成小图, png格式
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param size       指定等比例压缩欲生成的图大小
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的缩图
     */
    byte[] dealImagePng(String bucketName, String fileId, int size, String driveToken);

    /**
     * 按比例生成小图, png格式
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param size       指定等比例压缩欲生成的图大小
     * @return 处理后的缩图
     */
    byte[] dealImagePng(String bucketName, String fileId, int size);

    /**
     * 按比例生成小图, png格式
     *
     * @param fileId 文件ID
     * @param size   指定等比例压缩欲生成的图大小
     * @return 处理后的缩图
     */
    byte[] dealImagePng(String fileId, int size);


    /**
     * 按比例优先, 生成圆角图
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param size       指定等比例压缩欲生成的图大小
     * @param radius     生成圆角图的半径
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的圆角图
     */
    byte[] dealImageRound(String bucketName, String fileId, int size, int radius, String driveToken);

    /**
     * 按比例优先, 生成圆角图
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param size       指定等比例压缩欲生成的图大小
     * @param radius     生成圆角图的半径
     * @return 处理后的圆角图
     */
    byte[] dealImageRound(String bucketName, String fileId, int size, int radius);

    /**
     * 按比例优先, 生成圆角图
     *
     * @param fileId 文件ID
     * @param size   指定等比例压缩欲生成的图大小
     * @param radius 生成圆角图的半径
     * @return 处理后的圆角图
     */
    byte[] dealImageRound(String fileId, int size, int radius);

    /**
     * 把图片压缩为指定格式
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param size       指定等比例压缩欲生成的图大小
     * @param suffix     png;jpg;icon
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图
     */
    byte[] dealImage(String bucketName, String fileId, int size, String suffix, String driveToken);

    /**
     * 把图片压缩为指定格式
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param size       指定等比例压缩欲生成的图大小
     * @param suffix     png;jpg;icon
     * @return 处理后的图
     */
    byte[] dealImage(String bucketName, String fileId, int size, String suffix);

    /**
     * 把图片压缩为指定格式
     *
     * @param fileId 文件ID
     * @param size   指定等比例压缩欲生成的图大小
     * @param suffix png;jpg;icon
     * @return 处理后的图
     */
    byte[] dealImage(String fileId, int size, String suffix);

    /**
     * 按固定宽度生成图,  宽度固定, 高度随原图比例自动适应
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param width      指定欲生成的图片宽度
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageSetWidth(String bucketName, String fileId, int width, String driveToken);

    /**
     * 按固定宽度生成图, 宽度固定, 高度随原图比例自动适应
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param width      指定欲生成的图片宽度
     * @return 处理后的图片
     */
    byte[] dealImageSetWidth(String bucketName, String fileId, int width);

    /**
     * 按固定宽度生成图, 宽度固定, 高度随原图比例自动适应
     *
     * @param fileId 文件ID
     * @param width  指定欲生成的图片宽度
     * @return 处理后的图片
     */
    byte[] dealImageSetWidth(String fileId, int width);

    /**
     * 按固定宽度为基准以等比例生成圆角图
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param width      指定欲生成的图片宽度
     * @param radius     生成圆角图的半径
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageSetWidthRound(String bucketName, String fileId, int width, int radius, String driveToken);

    /**
     * 按固定宽度为基准以等比例产生圆角图
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param width      指定欲生成的图片宽度
     * @param radius     生成圆角图的半径
     * @return 处理后的图片
     */
    byte[] dealImageSetWidthRound(String bucketName, String fileId, int width, int radius);

    /**
     * 按固定宽度为基准以等比例产生圆角图
     *
     * @param fileId 文件ID
     * @param width  指定欲生成的图片宽度
     * @param radius 生成圆角图的半径
     * @return 处理后的图片
     */
    byte[] dealImageSetWidthRound(String fileId, int width, int radius);

    /**
     * 按固定宽度为基准以等比例产生指定图片格式
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param width      指定欲生成的图片宽度
     * @param suffix     png;jpg;icon
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageSetWidthFormat(String bucketName, String fileId, int width, String suffix, String driveToken);

    /**
     * 按固定宽度为基准以等比例产生指定图片格式
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param width      指定欲生成的图片宽度
     * @param suffix     png;jpg;icon
     * @return 处理后的图片
     */
    byte[] dealImageSetWidthFormat(String bucketName, String fileId, int width, String suffix);

    /**
     * 按固定宽度为基准以等比例产生指定图片格式
     *
     * @param fileId 文件ID
     * @param width  指定欲生成的图片宽度
     * @param suffix png;jpg;icon
     * @return 处理后的图片
     */
    byte[] dealImageSetWidthFormat(String fileId, int width, String suffix);

    /**
     * 按固定高度高度生成图, 高度固定, 宽度随原图比例自动适应
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param height     指定欲生成的图片高度
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageSetHeight(String bucketName, String fileId, int height, String driveToken);

    /**
     * 按固定高度高度生成图, 高度固定, 宽度随原图比例自动适应
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param height     指定欲生成的图片高度
     * @return 处理后的图片
     */
    byte[] dealImageSetHeight(String bucketName, String fileId, int height);

    /**
     * 按固定高度高度生成图, 高度固定, 宽度随原图比例自动适应
     *
     * @param fileId 文件ID
     * @param height 指定欲生成的图片高度
     * @return 处理后的图片
     */
    byte[] dealImageSetHeight(String fileId, int height);

    /**
     * 按固定高度为基准以等比例生成圆角图片
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param height     指定欲生成的图片高度
     * @param radius     生成圆角图的半径
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageSetHeightRound(String bucketName, String fileId, int height, int radius, String driveToken);

    /**
     * 按固定高度为基准以等比例生成圆角图片
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param height     指定欲生成的图片高度
     * @param radius     生成圆角图的半径
     * @return 处理后的图片
     */
    byte[] dealImageSetHeightRound(String bucketName, String fileId, int height, int radius);

    /**
     * 按固定高度为基准以等比例生成圆角图片
     *
     * @param fileId 文件ID
     * @param height 指定欲生成的图片高度
     * @param radius 生成圆角图的半径
     * @return 处理后的图片
     */
    byte[] dealImageSetHeightRound(String fileId, int height, int radius);

    /**
     * 按固定高度为基准以等比例生成指定格式图
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param height     指定欲生成的图片高度
     * @param suffix     png;jpg;icon
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageSetHeightFormat(String bucketName, String fileId, int height, String suffix, String driveToken);

    /**
     * 按固定高度为基准以等比例生成指定格式图
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param height     指定欲生成的图片高度
     * @param suffix     png;jpg;icon
     * @return 处理后的图片
     */
    byte[] dealImageSetHeightFormat(String bucketName, String fileId, int height, String suffix);

    /**
     * 按固定高度为基准以等比例生成指定格式图
     *
     * @param fileId 文件ID
     * @param height 指定欲生成的图片高度
     * @param suffix png;jpg;icon
     * @return 处理后的图片
     */
    byte[] dealImageSetHeightFormat(String fileId, int height, String suffix);

    /**
     * 按换置尺寸以裁切方式生成图
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param width      指定欲生成的图片宽度
     * @param height     指定欲生成的图片高度
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageClipPng(String bucketName, String fileId, int width, int height, String driveToken);

    /**
     * 按换置尺寸以裁切方式生成图
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param width      指定欲生成的图片宽度
     * @param height     指定欲生成的图片高度
     * @return 处理后的图片
     */
    byte[] dealImageClipPng(String bucketName, String fileId, int width, int height);

    /**
     * 按换置尺寸以裁切方式生成图
     *
     * @param fileId 文件ID
     * @param width  指定欲生成的图片宽度
     * @param height 指定欲生成的图片高度
     * @return 处理后的图片
     */
    byte[] dealImageClipPng(String fileId, int width, int height);

    /**
     * 按换置尺寸以裁切方式生成圆角图
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param width      指定欲生成的图片宽度
     * @param height     指定欲生成的图片高度
     * @param radius     生成圆角图的半径
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageClipRound(String bucketName, String fileId, int width, int height, int radius, String driveToken);

    /**
     * 按换置尺寸以裁切方式生成圆角图
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param width      指定欲生成的图片宽度
     * @param height     指定欲生成的图片高度
     * @param radius     生成圆角图的半径
     * @return 处理后的图片
     */
    byte[] dealImageClipRound(String bucketName, String fileId, int width, int height, int radius);

    /**
     * 按换置尺寸以裁切方式产生圆角图
     *
     * @param fileId 文件ID
     * @param width  指定欲生成的图片宽度
     * @param height 指定欲生成的图片高度
     * @param radius 生成圆角图的半径
     * @return 处理后的图片
     */
    byte[] dealImageClipRound(String fileId, int width, int height, int radius);

    /**
     * 按换置尺寸以裁切方式生成指定格式图
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param width      指定欲生成的图片宽度
     * @param height     指定欲生成的图片高度
     * @param suffix     png;jpg;icon
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageClipFormat(String bucketName, String fileId, int width, int height, String suffix, String driveToken);

    /**
     * 按换置尺寸以裁切方式生成指定格式图
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param width      指定欲生成的图片宽度
     * @param height     指定欲生成的图片高度
     * @param suffix     png;jpg;icon
     * @return 处理后的图片
     */
    byte[] dealImageClipFormat(String bucketName, String fileId, int width, int height, String suffix);

    /**
     * 按换置尺寸以裁切方式生成指定格式图
     *
     * @param fileId 文件ID
     * @param width  指定欲生成的图片宽度
     * @param height 指定欲生成的图片高度
     * @param suffix png;jpg;icon
     * @return 处理后的图片
     */
    byte[] dealImageClipFormat(String fileId, int width, int height, String suffix);

    /**
     * 按固定宽度裁切图
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param width      指定欲生成的图片宽度
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageClipSetWidth(String bucketName, String fileId, int width, String driveToken);

    /**
     * 按固定宽度裁切图
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param width      指定欲生成的图片宽度
     * @return 处理后的图片
     */
    byte[] dealImageClipSetWidth(String bucketName, String fileId, int width);

    /**
     * 按固定宽度裁切图
     *
     * @param fileId 文件ID
     * @param width  指定欲生成的图片宽度
     * @return 处理后的图片
     */
    byte[] dealImageClipSetWidth(String fileId, int width);

    /**
     * 按固定宽度裁切生成圆角图
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param width      指定欲生成的图片宽度
     * @param radius     生成圆角图的半径
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageClipSetWidthRound(String bucketName, String fileId, int width, int radius, String driveToken);

    /**
     * 按固定宽度裁切生成圆角图
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param width      指定欲生成的图片宽度
     * @param radius     生成圆角图的半径
     * @return 处理后的图片
     */
    byte[] dealImageClipSetWidthRound(String bucketName, String fileId, int width, int radius);

    /**
     * 按固定宽度裁切生成圆角图
     *
     * @param fileId 文件ID
     * @param width  指定欲生成的图片宽度
     * @param radius 生成圆角图的半径
     * @return 处理后的图片
     */
    byte[] dealImageClipSetWidthRound(String fileId, int width, int radius);

    /**
     * 按固定宽度裁切生成指定格式图
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param width      指定欲生成的图片宽度
     * @param suffix     png;jpg;icon
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageClipSetWidthFormat(String bucketName, String fileId, int width, String suffix, String driveToken);

    /**
     * 按固定宽度裁切生成指定格式图
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param width      指定欲生成的图片宽度
     * @param suffix     png;jpg;icon
     * @return 处理后的图片
     */
    byte[] dealImageClipSetWidthFormat(String bucketName, String fileId, int width, String suffix);

    /**
     * 按固定宽度裁切生成指定格式图
     *
     * @param fileId 文件ID
     * @param width  指定欲生成的图片宽度
     * @param suffix png;jpg;icon
     * @return 处理后的图片
     */
    byte[] dealImageClipSetWidthFormat(String fileId, int width, String suffix);

    /**
     * 按固定高度裁切图
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param height     指定欲生成的图片高度
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageClipSetHeight(String bucketName, String fileId, int height, String driveToken);

    /**
     * 按固定高度裁切图
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param height     指定欲生成的图片高度
     * @return 处理后的图片
     */
    byte[] dealImageClipSetHeight(String bucketName, String fileId, int height);

    /**
     * 按固定高度裁切图
     *
     * @param fileId 文件ID
     * @param height 指定欲生成的图片高度
     * @return 处理后的图片
     */
    byte[] dealImageClipSetHeight(String fileId, int height);

    /**
     * 按固定高度裁切生成圆角图
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param height     指定欲生成的图片高度
     * @param radius     生成圆角图的半径
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageClipSetHeightRound(String bucketName, String fileId, int height, int radius, String driveToken);

    /**
     * 按固定高度裁切生成圆角图
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param height     指定欲生成的图片高度
     * @param radius     生成圆角图的半径
     * @return 处理后的图片
     */
    byte[] dealImageClipSetHeightRound(String bucketName, String fileId, int height, int radius);

    /**
     * 按固定高度裁切生成圆角图
     *
     * @param fileId 文件ID
     * @param height 指定欲生成的图片高度
     * @param radius 生成圆角图的半径
     * @return 处理后的图片
     */
    byte[] dealImageClipSetHeightRound(String fileId, int height, int radius);

    /**
     * 按固定高度裁切生成指定格式图
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param height     指定欲生成的图片高度
     * @param suffix     png;jpg;icon
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageClipSetHeightFormat(String bucketName, String fileId, int height, String suffix, String driveToken);

    /**
     * 按固定高度裁切生成指定格式图
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param height     指定欲生成的图片高度
     * @param suffix     png;jpg;icon
     * @return 处理后的图片
     */
    byte[] dealImageClipSetHeightFormat(String bucketName, String fileId, int height, String suffix);

    /**
     * 按固定高度裁切生成指定格式图
     *
     * @param fileId 文件ID
     * @param height 指定欲生成的图片高度
     * @param suffix png;jpg;icon
     * @return 处理后的图片
     */
    byte[] dealImageClipSetHeightFormat(String fileId, int height, String suffix);

    /**
     * 生成圖片大小[大於]large
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param largeSize  指定欲生成的图片大小
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageLarger(String bucketName, String fileId, int largeSize, String driveToken);

    /**
     * 生成圖片大小[大於]large
     *
     * @param bucketName   租戶代號
     * @param fileId       文件ID
     * @param largeSize    指定欲生成的图片大小
     * @return 处理后的图片
     */
    byte[] dealImageLarger(String bucketName, String fileId, int largeSize);

    /**
     * 生成圖片大小[大於]large
     *
     * @param fileId       文件ID
     * @param largeSize    指定欲生成的图片大小
     * @return 处理后的图片
     */
    byte[] dealImageLarger(String fileId, int largeSize);

    /**
     * 生成圖片大小[大於]large
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param largeSize  指定欲生成的图片大小
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageLarge(String bucketName, String fileId, int largeSize, String driveToken);

    /**
     * 生成圖片大小[大於]large
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param largeSize  指定欲生成的图片大小
     * @return 处理后的图片
     */
    byte[] dealImageLarge(String bucketName, String fileId, int largeSize);

    /**
     * 生成圖片大小[大於]large
     *
     * @param fileId     文件ID
     * @param largeSize  指定欲生成的图片大小
     * @return 处理后的图片
     */
    byte[] dealImageLarge(String fileId, int largeSize);

    /**
     * 生成圖片大小[大於等於]middle
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param middleSize 指定欲生成的图片大小
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageMiddle(String bucketName, String fileId, int middleSize, String driveToken);

    /**
     * 生成圖片大小[大於等於]middle
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param middleSize 指定欲生成的图片大小
     * @return 处理后的图片
     */
    byte[] dealImageMiddle(String bucketName, String fileId, int middleSize);

    /**
     * 生成圖片大小[大於等於]middle
     *
     * @param fileId     文件ID
     * @param middleSize 指定欲生成的图片大小
     * @return 处理后的图片
     */
    byte[] dealImageMiddle(String fileId, int middleSize);

    /**
     * 生成圖片大小[大於等於]small
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param smallSize  指定欲生成的图片大小
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageSmall(String bucketName, String fileId, int smallSize, String driveToken);

    /**
     * 生成圖片大小[大於等於]small
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @param smallSize  指定欲生成的图片大小
     * @return 处理后的图片
     */
    byte[] dealImageSmall(String bucketName, String fileId, int smallSize);

    /**
     * 生成圖片大小[大於等於]small
     *
     * @param fileId    文件ID
     * @param smallSize 指定欲生成的图片大小
     * @return 处理后的图片
     */
    byte[] dealImageSmall(String fileId, int smallSize);

    /**
     * 生成圖片大小[小於等於]smaller
     *
     * @param bucketName  租戶代號, 不指定时默认使用 appId取得
     * @param fileId      文件ID
     * @param smallerSize 指定欲生成的图片大小
     * @param driveToken  token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageSmaller(String bucketName, String fileId, int smallerSize, String driveToken);

    /**
     * 生成圖片大小[小於等於]smaller
     *
     * @param bucketName  租戶代號
     * @param fileId      文件ID
     * @param smallerSize 指定欲生成的图片大小
     * @return 处理后的图片
     */
    byte[] dealImageSmaller(String bucketName, String fileId, int smallerSize);

    /**
     * 生成圖片大小[小於等於]smaller
     *
     * @param fileId      文件ID
     * @param smallerSize 指定欲生成的图片大小
     * @return 处理后的图片
     */
    byte[] dealImageSmaller(String fileId, int smallerSize);

    /**
     * 透过服务器端提供的尺寸生成android系统用圖
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageForAndroid(String bucketName, String fileId, String driveToken);

    /**
     * 透过服务器端提供的尺寸生成android系统用圖
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @return 处理后的图片
     */
    byte[] dealImageForAndroid(String bucketName, String fileId);

    /**
     * 透过服务器端提供的尺寸生成android系统用圖
     *
     * @param fileId     文件ID
     * @return 处理后的图片
     */
    byte[] dealImageForAndroid(String fileId);

    /**
     * 透过服务器端提供的尺寸生成pad系统用圖
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageForPad(String bucketName, String fileId, String driveToken);

    /**
     * 透过服务器端提供的尺寸生成pad系统用圖
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @return 处理后的图片
     */
    byte[] dealImageForPad(String bucketName, String fileId);

    /**
     * 透过服务器端提供的尺寸生成pad系统用圖
     *
     * @param fileId     文件ID
     * @return 处理后的图片
     */
    byte[] dealImageForPad(String fileId);

    /**
     * 透过服务器端提供的尺寸生成ios系统用圖
     *
     * @param bucketName 租戶代號, 不指定时默认使用 appId取得
     * @param fileId     文件ID
     * @param driveToken token信息,若要操作别人的权限信息, 可以透过此字段将token传入, 若此字段有值,则会忽略token
     * @return 处理后的图片
     */
    byte[] dealImageForIos(String bucketName, String fileId, String driveToken);

    /**
     * 透过服务器端提供的尺寸生成ios系统用圖
     *
     * @param bucketName 租戶代號
     * @param fileId     文件ID
     * @return 处理后的图片
     */
    byte[] dealImageForIos(String bucketName, String fileId);

    /**
     * 透过服务器端提供的尺寸生成ios系统用圖
     *
     * @param fileId     文件ID
     * @return 处理后的图片
     */
    byte[] dealImageForIos(String fileId);

    /**
     * 查看缓存图片
     *
     * @param bucketName 租戶代號
     * @return 缓存图片资讯
     */
    List<ImageCacheFile> findImageCacheFiles(String bucketName);

    /**
     * 查看缓存图片
     *
     * @return 缓存图片资讯
     */
    List<ImageCacheFile> findImageCacheFiles();

    /**
     * 清空大图缓存
     *
     * @param bucketName 租戶代號
     */
    void clean(String bucketName);

    /**
     * 清空大图缓存
     */
    void clean();

}
