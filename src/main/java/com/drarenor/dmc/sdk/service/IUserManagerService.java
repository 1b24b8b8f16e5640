package com.drarenor.dmc.sdk.service;

import com.drarenor.dmc.sdk.entity.UserInfo;
import com.drarenor.dmc.sdk.identity.UserIdentity;

import java.util.List;

/**
 * 用户管理接口
 */
public interface IUserManagerService {

    /**
     *获取userToken
     * @param userIdentity  用户身份
     * @return userToken
     */
    String getUserToken(UserIdentity userIdentity);

    /**
     * 建立使用使用者
     * @param userInfo  用户资讯
     * @return 创建一个用户信息
     */
    String createUser(UserInfo userInfo);

    /**
     * 查找使用者
     * @param userId  用户ID
     * @return 用户信息
     */
    UserInfo getUser(String userId);

    /**
     * 查询所有用户
     * @return 所有的用户信息
     */
    List<UserInfo> getUsers();

    /**
     * 判断用户是否存在
     * @param userId   判斷這個名稱是否有存在用戶
     * @return 用户ID
     */
    String isExistUser(String userId);
}
