/*
 * Declares bucket operations to create, check and list buckets, plus two deprecated forms that
 * take an explicit tenant id; both existence checks return a String rather than a boolean.
 */
package com.drarenor.dmc.sdk.service;

import com.drarenor.dmc.sdk.entity.BucketInfo;

import java.util.List;

public interface IBucketManagerService {

    /**
     * 创建Bucket
     */
    String createBucket(BucketInfo bucket);

    String isExistBucket(String bucketName);

    /**
     * 创建bucket
     */
    @Deprecated
    String createBucketByTenant(String tenantId,BucketInfo bucketInfo);

    /**
     * 返回该租户下所有的bucket
     */
    List<BucketInfo> getBuckets();

    /**
     * 判断bucket是否存在
     */
    @Deprecated
    String isExistBucketByTenant(String tenantId,String bucketName);
}
