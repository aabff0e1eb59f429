/*
 * Receives whether a permission-only request ended up granted.
 */
package com.weltaria.common.camera;

/**
 * 只申请权限时的结果回调
 */
public interface ComCheckPermission {
	void onPermissionResult(boolean result);
}
