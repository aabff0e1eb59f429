/*
 * Application subclass that runs InstallVersion.init at every process start and offers static
 * helpers for debug logging, short toasts and a two-button dialog.
 */
package com.weltaria.common;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.weltaria.ad.InstallVersion;

/**
 * 应用的Application，在AndroidManifest.xml中声明
 */
public class UserApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// 首次运行时记下安装版本
		InstallVersion.getInstance().init(this);
	}

	/**调试日志*/
	public static void LogD(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 弹出带一个按钮和取消按钮的对话框
	 */
	public static void showMessage2(Context context, String title, String message, String buttonText,
			DialogInterface.OnClickListener onButton, DialogInterface.OnClickListener onCancel) {
		// The negative button's text is fixed, and the builder shows the dialog at once, so it
		// needs a Context that can show windows.
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(buttonText, onButton)
				.setNegativeButton("取消", onCancel)
				.show();
	}
}
