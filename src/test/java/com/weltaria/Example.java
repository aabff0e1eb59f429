/*
 * Robolectric walkthrough of three host flows: reporting a banner being shown, picking an image
 * from the album after a permission grant, and taking a photo that passes through the 1:1 crop
 * screen. The test does what the user and the outside apps would do. It grants permissions,
 * registers fake camera and crop activities with addApp, writes JPEGs where those apps would, and
 * then calls CameraUtil.onActivityResult with their result codes. The resulting paths arrive
 * through pickBack into a queue, and each step is printed.
 */
package com.weltaria;

import static com.weltaria.common.camera.CameraUtilTest.addApp;
import static com.weltaria.common.camera.CameraUtilTest.writeJpeg;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.weltaria.ad.AdsAnalytics;
import com.weltaria.ad.AdsManagerTemplate.ADSTYPE;
import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.camera.CameraUtil;
import com.weltaria.common.camera.ComImagePickBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs the library the way an app's Activity does; Robolectric and this class play the host
 * (the user, the picker, the camera and the crop app). Prints each result and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	/**
	 * A blocking queue lets run wait up to ten seconds for each path; poll gives null if no path
	 * arrives in that time.
	 */
	private final BlockingQueue<String> paths = new LinkedBlockingQueue<String>();
	private final ComImagePickBack pickBack = new ComImagePickBack() {
		@Override
		public void onImagePickSuccess(String path) {
			paths.add(path);
		}
	};

	@Test
	public void run() throws Exception {
		// Storage must read as mounted, or the album and camera requests only show a toast, as
		// CameraUtilTest shows.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowActivity host = shadowOf(activity);

		// 1. a banner ad shown for two identifiers
		AdsAnalytics.EventAdsAnalyticsShow(activity, ADSTYPE.BANNER, "home,level1");
		// Two identifiers give two labels, home and home-level1, each reported once plainly and
		// once under the _version id while this is the installed version.
		System.out.println("1. reported events: " + BaseActivityHelper.EVENTS);

		// 2. the album, after asking for its permission
		if (!CameraUtil.checkPermissionToAlbum(activity, CameraUtil.PREMISSION_REQUEST_CODE_ALBUM)) {
			CameraUtil.requestPermissionsToAlbum(activity, CameraUtil.PREMISSION_REQUEST_CODE_ALBUM);
			shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			CameraUtil.onRequestCameraAlbumResult(activity, CameraUtil.PREMISSION_REQUEST_CODE_ALBUM,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED}, null);
		}
		System.out.println("2. album opened: " + host.getNextStartedActivityForResult().intent);
		File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
		// 2000 x 1500 is over the 1280 side limit, so the printed size shows whether the album
		// image was scaled.
		writeJpeg(picked, 2000, 1500);
		// With crop false, the picked file's path is handed on directly, with no crop screen in
		// between.
		CameraUtil.onActivityResult(false, 0, 0, pickBack, activity, CameraUtil.GET_PIC_FROM_ALBUM, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));
		printImage("2. album image", paths.poll(10, TimeUnit.SECONDS));

		// 3. the camera, then the crop screen at 1:1
		addApp(activity, MediaStore.ACTION_IMAGE_CAPTURE, null);
		addApp(activity, "com.android.camera.action.CROP", "image/*");
		CameraUtil.requsetCameraAlbum(activity, "camera");
		System.out.println("3. camera opened: " + host.getNextStartedActivityForResult().intent);
		// This writes the file that the capture intent's EXTRA_OUTPUT points to, as a camera
		// would.
		writeJpeg(new File(CameraUtil.getExternalCacheDir(activity), CameraUtil.TEMP_IMG), 4000, 3000);
		CameraUtil.onActivityResult(true, 1, 1, pickBack, activity, CameraUtil.GET_PIC_FROM_CAMERA, Activity.RESULT_OK, null);
		System.out.println("3. crop opened: " + host.getNextStartedActivityForResult().intent);
		// The crop app's output is 3000 x 3000, which the scaling reduces by 4 to 750 x 750, the
		// size that CameraUtilTest asserts.
		writeJpeg(new File(CameraUtil.getExternalCacheDir(activity), CameraUtil.TEMP_IMG_AFTER_CROP), 3000, 3000);
		// The crop result comes back under CROP_TYPE_PIC_FROM_CAMERA, and this call hands the
		// scaled path to pickBack.
		CameraUtil.onActivityResult(true, 1, 1, pickBack, activity, CameraUtil.CROP_TYPE_PIC_FROM_CAMERA, Activity.RESULT_OK, null);
		printImage("3. cropped image", paths.poll(10, TimeUnit.SECONDS));
	}

	private static void printImage(String what, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The bounds-only decode reads the size without loading the pixels.
		BitmapFactory.decodeFile(path, options);
		System.out.println(what + ": " + path + " (" + options.outWidth + " x " + options.outHeight + ")");
	}
}
