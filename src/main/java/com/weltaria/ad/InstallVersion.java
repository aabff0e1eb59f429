/*
 * Records the app's version code in private preferences on the first launch and flags whether the
 * running build still has that code. UserApp.onCreate calls init once per process start through
 * the lazily created singleton. Later readers call isInstallVersion, which stays false until init
 * has run in this process.
 */
package com.weltaria.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.weltaria.common.UserApp;

/**
 * 安装版本
 *
 * 首次运行时记下版本号，之后运行的版本号与它相同时为安装版本，升级后不再是。
 */
public class InstallVersion {
	private static final String TAG = "InstallVersion";

	private static final String PREFS_NAME = "install_version";
	private static final String KEY_VERSION_CODE = "version_code";

	private static InstallVersion instance;

	private boolean isInstallVersion = false;

	public static synchronized InstallVersion getInstance() {
		if (instance == null) {
			instance = new InstallVersion();
		}
		return instance;
	}

	/**
	 * 应用启动时调用，首次运行时保存当前版本号
	 */
	public void init(Context context) {
		// If the package lookup fails the code stays 0, and a first run then stores 0.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// The value is written only when the key is absent, so an upgrade never overwrites the
		// first recorded code.
		if (!sp.contains(KEY_VERSION_CODE)) {
			sp.edit().putInt(KEY_VERSION_CODE, versionCode).commit();
		}
		// For example, a stored 1 and a running 2 give false, which is the case the upgrade test
		// checks.
		isInstallVersion = sp.getInt(KEY_VERSION_CODE, versionCode) == versionCode;
		UserApp.LogD(TAG, String.format("安装版本(%d, %b)", versionCode, isInstallVersion));
	}

	/**
	 * 当前运行的是否为首次运行时的版本
	 */
	public boolean isInstallVersion() {
		return isInstallVersion;
	}
}
