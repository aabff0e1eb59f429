/*
 * Turns an image Uri from the picker into a filesystem path. getPath handles document Uris from
 * the external-storage and media document providers. For any other Uri it falls back the same way
 * selectImage does: a file Uri gives its own path, and a content Uri is queried for the _data
 * column. Null means that no path could be found.
 */
package com.weltaria.common.camera;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 从相册返回的Uri取得图片的本地路径
 */
public class UriForHasKitKatUtils {

	/**4.4以上，相册返回的可能是文档Uri*/
	public static String getPath(Context context, Uri uri) {
		if (DocumentsContract.isDocumentUri(context, uri)) {
			// Document ids have the form type:rest; split[0] picks the branch and split[1] carries
			// the path or the row id.
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
				// 主存储上的文档 "primary:路径"
				if ("primary".equalsIgnoreCase(split[0])) {
					// For example, the id primary:DCIM/a.jpg becomes the external storage folder
					// followed by /DCIM/a.jpg; other volumes fall through to null.
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				// 媒体库中的图片 "image:ID"
				if ("image".equals(split[0])) {
					// The part after image: is matched against the _ID column of the external
					// images table.
					return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
				}
			}
			// Documents from any other provider or of any other type give null.
			return null;
		}
		return getPathFromUri(context, uri);
	}

	/**4.4以下，从相册返回的data取得路径*/
	public static String selectImage(Context context, Intent data) {
		return getPathFromUri(context, data.getData());
	}

	//file:// 直接取路径，content:// 查询_data列
	private static String getPathFromUri(Context context, Uri uri) {
		// A scheme other than file, including content, goes to the _data query.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return getDataColumn(context, uri, null, null);
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		String[] projection = {MediaStore.MediaColumns.DATA};
		Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
		if (cursor == null) {
			return null;
		}
		try {
			// Only the first row is read, and a cursor without rows gives null; the finally block
			// closes the cursor on both paths.
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} finally {
			cursor.close();
		}
		return null;
	}
}
