/*
 * Lets an Activity get a local image path from the camera or the gallery, optionally after the
 * system crop screen. The caller checks or requests permissions with this class's request codes,
 * then forwards its onRequestPermissionsResult and onActivityResult calls here. A camera shot is
 * written to a fixed temp file in the cache directory and always sent to cropping. A gallery pick
 * is cropped only when asked. The final image is scaled on a worker thread and its path is passed
 * to a ComImagePickBack. Every call reuses the same two temp file names.
 */
package com.weltaria.common.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;

import com.weltaria.common.UserApp;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 相机和相册工具类
 *
 * 拍照或从相册选择图片，可按需裁剪，压缩后的图片路径通过回调给到调用者，
 * 调用者不需要管这里是相册还是拍照。
 */

public class CameraUtil {

	public static final String TAG = "CameraUtil";

	/**
	 * The plain codes launch the camera or gallery once permission is granted. The JUST codes only
	 * report the grant result to a ComCheckPermission.
	 */
	public static final int PREMISSION_REQUEST_CODE_CAMERA = 9901;
	public static final int PREMISSION_REQUEST_CODE_ALBUM = 9902;
	public static final int PREMISSION_REQUEST_CODE_CAMERA_JUST= 9911;
	public static final int PREMISSION_REQUEST_CODE_ALBUM_JUST = 9912;

	public static final int GET_PIC_FROM_CAMERA = 9801;//相机拍照
	public static final int GET_PIC_FROM_ALBUM = 9802;//相册选择

	/**
	 * Every crop, whether of a camera or a gallery image, is started with 9701, so its result
	 * always arrives under this code.
	 */
	public static final int CROP_TYPE_PIC_FROM_CAMERA = 9701;//裁剪结果，相机和相册裁剪共用
	public static final int CROP_TYPE_PIC_FROM_ALBUM = 9702;

	/**
	 * Both names resolve inside getExternalCacheDir, so each new capture or crop overwrites the
	 * previous file.
	 */
	public static final String TEMP_IMG = "temp_img.jpg";//相机拍照后的临时图 未裁剪
	public static final String TEMP_IMG_AFTER_CROP = "temp_img_after_crop.jpg";//裁剪后的临时图


	//按type启动相机或相册，type不对时抛异常
	public static void requsetCameraAlbum(Activity activity, String type) {
		  // Only dispatches on the type string and checks no permission, so callers should confirm
		  // access first with checkPermissionToCamera or checkPermissionToAlbum.
		  if ("camera".equals(type)) {
			  getPicFromCamera(activity);
		  } else if ("album".equals(type)) {
			  getPicFromAlbum(activity);
		  } else {
			  throw new RuntimeException("启动的入参不对 没有对应的type ");
		  }
	}

	//添加的运行时权限常规模板。
	public static void onRequestCameraAlbumResult(final Activity context, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, ComCheckPermission permissionBack) {
		//根据权限申请的唯一码来决定。
		switch (requestCode) {
			//运行时权限申请返回结果。运行时权限申请都由相机 读写入口
			case PREMISSION_REQUEST_CODE_CAMERA: {

				// The indexes follow the order used in requestPermissionsToCamera, CAMERA then
				// WRITE_EXTERNAL_STORAGE, and both must be granted. A cancelled request yields an
				// empty array and takes the dialog branch.
				if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
						&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					getPicFromCamera(context);
				} else {
					// On denial, the dialog's positive button opens this app's system details
					// page, where the user can grant the permissions by hand.
					UserApp.showMessage2(context,"权限申请","在设置-应用-权限管理中开启相机和读写手机存储权限，以正常使用拍照功能",
							"去设置",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									//跳转到应用详情页开启权限
									Intent intent = new Intent();
									intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									Uri uri = Uri.fromParts("package", context.getPackageName(), null);
									intent.setData(uri);
									context.startActivity(intent);
								}
							},null);
				}
				break;
			}
			case PREMISSION_REQUEST_CODE_ALBUM:{
				// 如果请求被取消，grantResults 为空
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					getPicFromAlbum(context);
				} else {
					UserApp.showMessage2(context,"权限申请","在设置-应用-权限管理中开启读写手机存储权限，以正常使用相册功能",
							"去设置",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									//跳转到应用详情页开启权限
									Intent intent = new Intent();
									intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									Uri uri = Uri.fromParts("package", context.getPackageName(), null);
									intent.setData(uri);
									context.startActivity(intent);
								}
							},null);
				}
				break;
			}
			case PREMISSION_REQUEST_CODE_CAMERA_JUST: {
				// Unlike the codes above, nothing is launched here and no dialog is shown; the
				// caller decides what to do with the boolean.
				if (permissionBack != null) {
					//只申请就不弹页面
					boolean result = grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
							&& grantResults[1] == PackageManager.PERMISSION_GRANTED;
					permissionBack.onPermissionResult(result);
				}
				break;
			}
			case PREMISSION_REQUEST_CODE_ALBUM_JUST:{
				if (permissionBack != null) {
					boolean result = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
					permissionBack.onPermissionResult(result);
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * 成功返回提取图片路径给用户
	 * @param isNeedCrop 相册图片是否需要裁剪
	 * @param widthX 裁剪宽度比例
	 * @param heightY 裁剪高度比例
	 * @param pickBack 图片路径回调
	 * @param intent 其实就是data
	 * @param resultCode 成功不成功
	 * @param requestCode 类型
	 */
	public static void onActivityResult(boolean isNeedCrop, int widthX, int heightY, final ComImagePickBack pickBack, Activity context, int requestCode, int resultCode, Intent intent) {
		// Returns without touching the callback for foreign request codes, so the host Activity
		// can pass every result through here.
		if (requestCode != GET_PIC_FROM_CAMERA && requestCode != GET_PIC_FROM_ALBUM &&
				requestCode != CROP_TYPE_PIC_FROM_CAMERA) {
			return;
		}
		//取消时回调空路径
		if (Activity.RESULT_OK != resultCode) {
			UserApp.LogD("zhuge","取消："+requestCode);
			if (pickBack != null) {
				pickBack.onImagePickSuccess("");
			}
		} else {
			Uri imgToScaleUri = null;
			switch (requestCode) {
				case GET_PIC_FROM_CAMERA:
					// The camera wrote to TEMP_IMG through the output Uri set in getPicFromCamera.
					// Rebuilding the same Uri lets the crop app read that file.
					imgToScaleUri = getUriFromFile(context,new File(getExternalCacheDir(context), TEMP_IMG));
					// 不管要不要裁剪，都展示裁剪框
					cropRawPhoto(context,widthX, heightY,imgToScaleUri);
					return;
				// With cropping, the gallery path is wrapped in a shareable Uri for the crop app.
				// Without it, the path goes straight to scaling and the callback fires from
				// scaleImg.
				case GET_PIC_FROM_ALBUM:
					if (isNeedCrop) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4
							imgToScaleUri = getUriFromFile(context,new File(UriForHasKitKatUtils.getPath(context, intent.getData())));
						} else {
							imgToScaleUri = getUriFromFile(context,new File(UriForHasKitKatUtils.selectImage(context, intent)));
						}
						cropRawPhoto(context,widthX, heightY,imgToScaleUri);
					} else {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4
							imgToScaleUri = Uri.parse(UriForHasKitKatUtils.getPath(context, intent.getData()));
						} else {
							imgToScaleUri = Uri.parse(UriForHasKitKatUtils.selectImage(context, intent));
						}
						scaleImg(context,imgToScaleUri, pickBack);
					}
					return;

				case CROP_TYPE_PIC_FROM_CAMERA:
					// Example: a camera result 9801 opens the crop screen with 9701, and this case
					// then scales TEMP_IMG_AFTER_CROP and reports its path. The app itself reads
					// this file, and it is addressed with a file Uri on every API level.
					imgToScaleUri = Uri.fromFile(new File(getExternalCacheDir(context), TEMP_IMG_AFTER_CROP));
					/* 返回对应的path */
					scaleImg(context,imgToScaleUri, pickBack);
					return;

			}
		}
	}


	/* 6.0以上需要在运行时进行权限申请 */
	//检查拍照权限
	public static boolean checkPermissionToCamera(Activity context, int requestCode) {
		boolean hasPermission = false;
		try {
			// The branch follows the app's target SDK, not the device version. For targets below
			// 6.0, PermissionChecker also reflects permissions revoked through app ops. Any
			// exception leaves the result false.
			int targetSdkVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;

			if (targetSdkVersion >= Build.VERSION_CODES.M) {
				if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					hasPermission = true;
				}
			}else {
				if (PermissionChecker.checkSelfPermission(context,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
						PermissionChecker.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					hasPermission = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasPermission;
	}

	/**
	 * 相机是否可用 被其他应用占用时是无法拍照的
	 */
	public static boolean cameraIsCanUse(){
		// The camera counts as usable only when open, getParameters and setParameters all succeed.
		// A camera held by another app makes open or the parameter round trip throw.
		boolean isCanUse = true;
		Camera mCamera = null;
		try {
			mCamera = Camera.open();
			Camera.Parameters mParameters = mCamera.getParameters();
			mCamera.setParameters(mParameters);
		} catch (Exception e) {
			isCanUse = false;
		}
		if(mCamera != null){
			try {
				// The camera is released even after a failed parameter call, so this probe does
				// not keep the device locked.
				mCamera.release();
			} catch (Exception e) {
				e.printStackTrace();
				return isCanUse;
			}
		}
		return isCanUse;
	}

	//申请相机和存储权限
	public static void requestPermissionsToCamera(Activity context, int requestCode) {
		// The permission order here fixes the grantResults indexes checked in
		// onRequestCameraAlbumResult.
		ActivityCompat.requestPermissions(context,new String[]{Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
	}

	//6.0以上需要在运行时进行权限申请
	public static boolean checkPermissionToAlbum(Activity context,int requestCode) {
		boolean hasPermission = false;//返回是否有6.0权限
		try {
			int targetSdkVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;

			if (targetSdkVersion >= Build.VERSION_CODES.M) {
				if (ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					hasPermission = true;
				}
			}else {
				if ( PermissionChecker.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					hasPermission = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasPermission;
	}

	//申请存储权限
	public static void requestPermissionsToAlbum(Activity context, int requestCode) {
		ActivityCompat.requestPermissions(context,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},requestCode);
	}

	/**调用相机进行拍照*/
	public static void getPicFromCamera(final Activity context) {
		//SD卡未正常安装的话，无法启动相机，因为无法获得存储缓存文件
		if (hasSdcard()) {
			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// If no camera app can handle the intent on 7.0 and above, a toast has already been
			// shown and nothing is started.
			if (!putOutputUriIntoIntent(context,getTempFile(context,TEMP_IMG),intent)) {
				return;
			}
			// 不通过data返回图片，结果写入输出文件
			intent.putExtra("return-data", false);
			context.startActivityForResult(intent,GET_PIC_FROM_CAMERA);
		} else {
			UserApp.showToast(context,"未检测到存储卡");
		}
	}

	/**判断sdcard是否被挂载*/
	public static boolean hasSdcard() {
		// Only MEDIA_MOUNTED counts, so read-only storage is treated as missing and both entry
		// points show a toast instead.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**从相册中读取照片*/
	public static void getPicFromAlbum(final Activity context) {
		if(hasSdcard()) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			intent.putExtra("return-data", true);
			context.startActivityForResult(intent,GET_PIC_FROM_ALBUM);
		} else {
			UserApp.showToast(context,"未检测到存储卡");
		}
	}

	/**获取缓存目录下的临时文件，没有则创建*/
	@NonNull
	public static File getTempFile(final Activity context,String tempName) {
		File file = new File(getExternalCacheDir(context), tempName);
		try {
			// A failed createNewFile is only logged, and the File is still returned; the capturing
			// or cropping app then writes to that path.
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	//获取外部缓存目录，没有则用内部缓存目录
	public static File getExternalCacheDir(Context context) {
		File dir = context.getExternalCacheDir();
		// getExternalCacheDir returns null when external storage is unavailable, so the internal
		// cache is used instead.
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return dir;
	}

	//将file的映射存入 给意图 CROP 、camera使用，没有能处理该意图的应用时返回false
	public static boolean putOutputUriIntoIntent(Activity context,File tempFile,Intent intent) {
		//将file转换成uri 7.0分享的私有文件。
		Uri uriForTempFile = getUriFromFile(context, tempFile);

		//Android 7.0兼容，需要给能处理该意图的应用授予uri读写权限
		if (hasNougat()) {
			// The query runs before EXTRA_OUTPUT is added. If no activity matches, the method
			// returns false with no output Uri in the intent.
			List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			if (resInfoList.size() == 0) {
				UserApp.showToast(context,"没有合适的相机应用程序");
				return false;
			}
			// A FileProvider Uri cannot be opened by other apps without an explicit grant. Read
			// and write are granted to each package that can handle the intent, so whichever one
			// the user picks can write the output.
			for (ResolveInfo resolveInfo : resInfoList) {
				String packageName = resolveInfo.activityInfo.packageName;
				context.grantUriPermission(packageName, uriForTempFile,
						Intent.FLAG_GRANT_READ_URI_PERMISSION);
				context.grantUriPermission(packageName, uriForTempFile,
						Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		//有了分享的权利后，可以放心的使用它了
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForTempFile);
		return true;
	}

	/*7.0以上将file转成uri*/
	public static Uri getUriFromFile(Context context, File tempFile) {
		Uri uriForFile;
		if (hasNougat()) {
			// The authority must match a FileProvider declared in the manifest, and the file must
			// lie under one of its configured paths, or getUriForFile throws
			// IllegalArgumentException.
			String authority = context.getPackageName() + ".ComFileProvider";
			uriForFile = FileProvider.getUriForFile(context,authority, tempFile);
		} else {
			uriForFile = Uri.fromFile(tempFile);
		}
		return uriForFile;
	}

	public static boolean hasNougat() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}

	//对照片进行裁剪，结果写入裁剪后的临时图
	//imgToCropUri 是照片的地址
	public static void cropRawPhoto(Activity context,int widthX,int  heightY, Uri imgToCropUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imgToCropUri, "image/*");
		if (!putOutputUriIntoIntent(context,getTempFile(context,TEMP_IMG_AFTER_CROP),intent)) {
			return;
		}
		// 开启裁剪
		intent.putExtra("crop","true");
		// 宽高比例都不为0时才设置
		if (widthX != 0 && heightY != 0) {
			intent.putExtra("aspectX", widthX);
			intent.putExtra("aspectY", heightY);
		}
		// 不通过data返回，裁剪结果写入输出文件
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		// Camera and gallery crops share this request code, so onActivityResult handles both in
		// one case.
		context.startActivityForResult(intent,CROP_TYPE_PIC_FROM_CAMERA);
	}

	//在子线程压缩图片，并回调本地路径
	public static void scaleImg(final Activity context,final Uri imgToScaleUri, final ComImagePickBack pickBack) {

		// The callback runs on this worker thread, not the UI thread, so callers must switch
		// threads before touching views. A scaling exception is logged and reported as an empty
		// path.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String localImgPath = "";
				try {
					localImgPath = PictureUtils.getFilePathAfterScale(imgToScaleUri,context);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (pickBack != null) {
					pickBack.onImagePickSuccess(localImgPath);
				}
			}
		},"scaleImgThread").start();

	}
}
