/*
 * Shrinks an image file by a power-of-two sample size so that neither side exceeds 1280 pixels,
 * then saves it as a new JPEG in the folder that CameraUtil.getExternalCacheDir gives.
 */
package com.weltaria.common.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具类
 */
public class PictureUtils {

	private static final int MAX_SIDE = 1280;//压缩后宽高的上限
	private static final int JPEG_QUALITY = 90;

	/**
	 * 按上限缩小Uri所指的图片，以JPEG写入缓存目录下的新文件
	 * @return 新文件的路径，图片读不出时抛异常
	 */
	public static String getFilePathAfterScale(Uri imgUri, Context context) throws IOException {
		String path = imgUri.getPath();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The bounds-only decode fills outWidth and outHeight without loading pixels; a file it
		// cannot read leaves them at -1, so the loop is skipped and the second decode returns
		// null.
		BitmapFactory.decodeFile(path, options);
		// 宽高都不超过上限时的采样率
		options.inSampleSize = 1;
		// The sample size doubles until both sides fit. For example, 3000 x 3000 needs 4, because
		// 3000 > 2560, and the result is 750 x 750.
		while (options.outWidth > MAX_SIDE * options.inSampleSize || options.outHeight > MAX_SIDE * options.inSampleSize) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			throw new IOException("图片读取失败：" + path);
		}
		// createTempFile gives a new unique name on each call, so earlier results are never
		// overwritten.
		File file = File.createTempFile("scale_", ".jpg", CameraUtil.getExternalCacheDir(context));
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
		} finally {
			// The finally block closes the stream even if compress throws, and recycles the
			// bitmap, since only the file path is returned.
			out.close();
			bitmap.recycle();
		}
		return file.getAbsolutePath();
	}
}
