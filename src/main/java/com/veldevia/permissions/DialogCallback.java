package com.veldevia.permissions;

/**
 * 权限dialog回调
 */
public interface DialogCallback {
	/**
	 * 确认按钮被触发
	 */
	void confirm();

	/**
	 * 取消按钮被触发
	 */
	void cancel();
}
