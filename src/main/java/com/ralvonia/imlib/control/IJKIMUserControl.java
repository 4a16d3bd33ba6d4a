package com.ralvonia.imlib.control;

import com.ralvonia.imlib.core.listener.JKIMResultCallback;
import com.ralvonia.imlib.core.message.system.JKIMUser;
import com.ralvonia.imlib.db.JKIMDBManager;

import java.util.List;

/**
 * 用户操作 相关接口
 *
 */
public interface IJKIMUserControl {
    /**
     * 设置数据库管理器
     */
    void setJKIMDBManager(JKIMDBManager JKIMDBManager);

    /**
     * 数据库查询
     * @param userId
     * @param appId
     * @return
     */
    JKIMUser getUserInfoSync(String userId, int appId);

    /**
     * 写入或者更新到数据库
     */
    void insertOrUpdateUserInfoSync(JKIMUser user);

    /**
     * 网络请求用户信息
     * @param appId
     * @param userId
     * @param callback
     */
    void getUserInfo(String userId, int appId, JKIMResultCallback<JKIMUser> callback);

    /**
     * 批量请求用户信息
     * @param userIds
     * @param callback
     */
    void getUserInfo(List<Long> userIds, JKIMResultCallback<List<JKIMUser>> callback);

    /**
     * 批量请求用户信息
     * @param appId
     * @param userIds
     * @param callback
     */
    void getUserInfo(List<String> userIds, int appId, JKIMResultCallback<List<JKIMUser>> callback);

}
