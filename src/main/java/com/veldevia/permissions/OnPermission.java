package com.veldevia.permissions;

import java.util.List;

/**
 * Permission result callback: a granted list with isAll, or a denied list with quick.
 */
public interface OnPermission {
    /**
     * 权限回调
     *
     * @param granted  已授予的权限列表
     * @param isAll    true表示已获取到全部权限
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * @param denied  拒绝权限列表
     * @param quick   true表示选中了"不再提醒"
     */
    void noPermission(List<String> denied, boolean quick);
}
