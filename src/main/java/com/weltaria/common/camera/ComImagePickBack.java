/*
 * Receives the final image path from CameraUtil.onActivityResult.
 */
package com.weltaria.common.camera;

/**
 * 图片路径回调，取消或失败时为空字符串
 */
public interface ComImagePickBack {
	void onImagePickSuccess(String path);
}
