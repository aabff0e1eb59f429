/*
 * Robolectric tests of CameraUtil's flows: opening the camera or album, checking and requesting
 * permissions, handling permission results, and turning activity results into a path delivered
 * through ComImagePickBack. The helpers addApp, writeJpeg and ImageProvider do what the camera,
 * crop app, picker and media store would, and Example reuses the first two. Each test gets a fresh
 * activity with mounted storage. Results are read from the ShadowActivity's started intents and
 * permission requests, from toasts and dialogs, and from the paths queue.
 */
package com.weltaria.common.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CameraUtilTest {
	private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
	private static final int DENIED = PackageManager.PERMISSION_DENIED;

	/**
	 * A path may arrive after the call returns, so tests poll with a ten second timeout; an empty
	 * queue means nothing has been delivered yet.
	 */
	private final BlockingQueue<String> paths = new LinkedBlockingQueue<String>();
	private final ComImagePickBack pickBack = new ComImagePickBack() {
		@Override
		public void onImagePickSuccess(String path) {
			paths.add(path);
		}
	};
	private Activity activity;
	private ShadowActivity shadowActivity;

	@Before
	public void setUp() throws Exception {
		// Each test has new storage folders: drop the roots that FileProvider kept from the last one
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
		// This is set before the activity is built, so every request sees mounted storage unless a
		// test changes it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowActivity = shadowOf(activity);
	}

	@Test
	public void requsetCameraAlbumOpensCameraOrAlbum() throws Exception {
		// A handler must be registered, because with no camera app the request only shows a toast,
		// as the next test shows.
		addApp(activity, MediaStore.ACTION_IMAGE_CAPTURE, null);
		CameraUtil.requsetCameraAlbum(activity, "camera");
		ShadowActivity.IntentForResult camera = shadowActivity.getNextStartedActivityForResult();
		assertEquals(CameraUtil.GET_PIC_FROM_CAMERA, camera.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The capture intent must carry the shared Uri of TEMP_IMG in the cache folder, because
		// that is the file the camera result step reads later.
		assertEquals(CameraUtil.getUriFromFile(activity, new File(activity.getExternalCacheDir(), CameraUtil.TEMP_IMG)),
				camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

		CameraUtil.requsetCameraAlbum(activity, "album");
		ShadowActivity.IntentForResult album = shadowActivity.getNextStartedActivityForResult();
		assertEquals(CameraUtil.GET_PIC_FROM_ALBUM, album.requestCode);
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		assertEquals("image/*", album.intent.getType());
	}

	@Test
	public void requsetCameraAlbumRejectsWrongTypeAndMissingStorage() {
		assertThrows(RuntimeException.class, () -> CameraUtil.requsetCameraAlbum(activity, "video"));

		// No camera app: only a toast, the capture intent is not started
		CameraUtil.requsetCameraAlbum(activity, "camera");
		assertNull(shadowActivity.getNextStartedActivity());
		assertEquals("没有合适的相机应用程序", ShadowToast.getTextOfLatestToast());

		// When storage is not mounted, the album request stops before starting any intent and
		// shows its own toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		CameraUtil.requsetCameraAlbum(activity, "album");
		assertNull(shadowActivity.getNextStartedActivity());
		assertEquals("未检测到存储卡", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checksAndRequestsPermissions() {
		// A fresh Robolectric app holds no granted permissions, so both checks fail.
		assertFalse(CameraUtil.checkPermissionToCamera(activity, CameraUtil.PREMISSION_REQUEST_CODE_CAMERA));
		assertFalse(CameraUtil.checkPermissionToAlbum(activity, CameraUtil.PREMISSION_REQUEST_CODE_ALBUM));

		CameraUtil.requestPermissionsToCamera(activity, CameraUtil.PREMISSION_REQUEST_CODE_CAMERA);
		ShadowActivity.PermissionsRequest request = shadowActivity.getLastRequestedPermission();
		assertEquals(CameraUtil.PREMISSION_REQUEST_CODE_CAMERA, request.requestCode);
		// The camera request asks for two permissions at once.
		assertEquals(2, request.requestedPermissions.length);
		CameraUtil.requestPermissionsToAlbum(activity, CameraUtil.PREMISSION_REQUEST_CODE_ALBUM);
		assertEquals(CameraUtil.PREMISSION_REQUEST_CODE_ALBUM, shadowActivity.getLastRequestedPermission().requestCode);

		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertTrue(CameraUtil.checkPermissionToAlbum(activity, CameraUtil.PREMISSION_REQUEST_CODE_ALBUM));
		// Storage alone satisfies the album check but not the camera one, which also needs CAMERA.
		assertFalse(CameraUtil.checkPermissionToCamera(activity, CameraUtil.PREMISSION_REQUEST_CODE_CAMERA));
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		assertTrue(CameraUtil.checkPermissionToCamera(activity, CameraUtil.PREMISSION_REQUEST_CODE_CAMERA));
	}

	@Test
	public void grantedPermissionOpensAlbum() {
		// A granted storage result for the album code starts the picker straight away.
		CameraUtil.onRequestCameraAlbumResult(activity, CameraUtil.PREMISSION_REQUEST_CODE_ALBUM,
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{GRANTED}, null);
		assertEquals(CameraUtil.GET_PIC_FROM_ALBUM, shadowActivity.getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void deniedPermissionLeadsThroughDialogToSettings() {
		// A single denied entry is enough: no camera starts, and a dialog appears instead.
		CameraUtil.onRequestCameraAlbumResult(activity, CameraUtil.PREMISSION_REQUEST_CODE_CAMERA,
				new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{GRANTED, DENIED}, null);
		assertNull(shadowActivity.getNextStartedActivity());

		// The positive button leads to the app's system settings page. Idling the main looper runs
		// the click's work before the started intent is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent settings = shadowActivity.getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals(Uri.parse("package:com.weltaria"), settings.getData());
	}

	@Test
	public void justCodesOnlyReportTheResult() {
		final boolean[] results = new boolean[2];
		// The _JUST codes only report through ComCheckPermission. All granted gives true, and an
		// empty result array gives false; neither starts an intent or opens a dialog.
		CameraUtil.onRequestCameraAlbumResult(activity, CameraUtil.PREMISSION_REQUEST_CODE_CAMERA_JUST,
				new String[0], new int[]{GRANTED, GRANTED}, new ComCheckPermission() {
					@Override
					public void onPermissionResult(boolean result) {
						results[0] = result;
					}
				});
		// This is set to true first, so the assertion proves that the callback wrote false.
		results[1] = true;
		CameraUtil.onRequestCameraAlbumResult(activity, CameraUtil.PREMISSION_REQUEST_CODE_ALBUM_JUST,
				new String[0], new int[0], new ComCheckPermission() {
					@Override
					public void onPermissionResult(boolean result) {
						results[1] = result;
					}
				});
		assertTrue(results[0]);
		assertFalse(results[1]);
		assertNull(shadowActivity.getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void cancelReportsEmptyPath() throws Exception {
		// A cancelled result hands the callback an empty string, not null.
		CameraUtil.onActivityResult(false, 0, 0, pickBack, activity, CameraUtil.GET_PIC_FROM_ALBUM, Activity.RESULT_CANCELED, null);
		assertEquals("", paths.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void albumWithoutCropIsScaled() throws Exception {
		File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
		// 200 x 100 is under the 1280 limit, so the copy keeps its width; the test also checks
		// that the copy was saved in the cache folder.
		writeJpeg(picked, 200, 100);
		CameraUtil.onActivityResult(false, 0, 0, pickBack, activity, CameraUtil.GET_PIC_FROM_ALBUM, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));
		String path = paths.poll(10, TimeUnit.SECONDS);
		assertEquals(activity.getExternalCacheDir(), new File(path).getParentFile());
		assertEquals(200, BitmapFactory.decodeFile(path).getWidth());
	}

	@Test
	public void albumWithCropGoesToCropWithSharedUri() throws Exception {
		File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
		// The provider answers every query with this path in the _data column, so the content Uri
		// resolves to the picked file.
		ImageProvider.path = picked.getPath();
		// The provider is registered under the authority media.test, which matches the content Uri
		// passed below.
		Robolectric.setupContentProvider(ImageProvider.class, "media.test");
		addApp(activity, "com.android.camera.action.CROP", "image/*");
		// With crop on, the album result opens the crop app on the file's FileProvider Uri instead
		// of the content Uri. The crop is started under the same request code that the camera crop
		// uses.
		CameraUtil.onActivityResult(true, 1, 1, pickBack, activity, CameraUtil.GET_PIC_FROM_ALBUM, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media.test/images/1")));
		ShadowActivity.IntentForResult crop = shadowActivity.getNextStartedActivityForResult();
		assertEquals(CameraUtil.CROP_TYPE_PIC_FROM_CAMERA, crop.requestCode);
		assertEquals(CameraUtil.getUriFromFile(activity, picked), crop.intent.getData());
		// The aspect arguments reach the crop intent, so aspectX is 1 here.
		assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
	}

	@Test
	public void cameraGoesThroughCropToScaledFile() throws Exception {
		addApp(activity, MediaStore.ACTION_IMAGE_CAPTURE, null);
		addApp(activity, "com.android.camera.action.CROP", "image/*");
		CameraUtil.requsetCameraAlbum(activity, "camera");
		Uri photo = shadowActivity.getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writeJpeg(new File(activity.getExternalCacheDir(), CameraUtil.TEMP_IMG), 4000, 3000);
		// Even with crop false, the camera result opens the crop screen, and no path is delivered
		// yet.
		CameraUtil.onActivityResult(false, 1, 1, pickBack, activity, CameraUtil.GET_PIC_FROM_CAMERA, Activity.RESULT_OK, null);
		assertTrue(paths.isEmpty());

		Intent crop = shadowActivity.getNextStartedActivityForResult().intent;
		assertEquals(photo, crop.getData());
		// The crop app reads the photo Uri and writes to TEMP_IMG_AFTER_CROP, which the next
		// result step scales.
		assertEquals(CameraUtil.getUriFromFile(activity, new File(activity.getExternalCacheDir(), CameraUtil.TEMP_IMG_AFTER_CROP)),
				crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		writeJpeg(new File(activity.getExternalCacheDir(), CameraUtil.TEMP_IMG_AFTER_CROP), 3000, 3000);
		CameraUtil.onActivityResult(false, 1, 1, pickBack, activity, CameraUtil.CROP_TYPE_PIC_FROM_CAMERA, Activity.RESULT_OK, null);
		// For 3000 x 3000, the sample size doubles to 4 because 3000 > 2560, which gives 750 x
		// 750.
		Bitmap scaled = BitmapFactory.decodeFile(paths.poll(10, TimeUnit.SECONDS));
		assertEquals(750, scaled.getWidth());
		assertEquals(750, scaled.getHeight());
	}

	@Test
	public void cameraCanBeOpened() {
		// Under Robolectric the camera reports as usable.
		assertTrue(CameraUtil.cameraIsCanUse());
	}

	// As a camera or crop app would: one activity that handles the action
	public static void addApp(Activity activity, String action, String type) throws Exception {
		// The package name is built from the action, so each action gets its own fake app.
		ComponentName app = new ComponentName("app." + action, "app.Main");
		IntentFilter filter = new IntentFilter(action);
		// Implicit intents passed to startActivity only match filters that include
		// CATEGORY_DEFAULT.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		if (type != null) {
			filter.addDataType(type);
		}
		// The component is registered before its filter is added, so the filter has a known
		// activity to attach to.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
	}

	// As a camera, crop or picker app would: writes a JPEG of that size
	public static void writeJpeg(File file, int width, int height) throws Exception {
		OutputStream out = new FileOutputStream(file);
		// Only the width and height matter to callers, which check the scaled sizes.
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/** As the media store would: answers the _data column of the picked image */
	public static class ImageProvider extends ContentProvider {
		/**
		 * The field is static because Robolectric builds the provider itself, so tests set it
		 * before calling setupContentProvider.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The columns follow the caller's projection, here just _data, and the single row
			// means every selection matches.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[]{path});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
