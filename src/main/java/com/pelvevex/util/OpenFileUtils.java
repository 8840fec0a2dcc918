package com.pelvevex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.pelvevex.libs.utils.IntentUtils;
import com.pelvevex.model.AppModel;

import java.io.File;
import java.lang.reflect.Method;

public class OpenFileUtils {
	public static void openApp(Context context, String packageName) {
		Intent mIntent = context.getPackageManager()
				.getLaunchIntentForPackage(packageName);
		if (mIntent != null) {
			context.startActivity(mIntent);
		}else {
			IntentUtils.openGooglePlay(context, packageName);
		}
	}
	public static void open(Context context, AppModel model, boolean withChooser) {
		File file = new File(model.mPath);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
				m.invoke(null);
			}
			intent.setDataAndType(Uri.fromFile(file), getMimeType(file.getAbsolutePath()));
			if (withChooser) {
				intent = Intent.createChooser(intent, "Open with...");
			}
			context.startActivity(intent);
		} catch (Exception e) {
			try {
				intent.setDataAndType(Uri.fromFile(file), "*/*");
				if (withChooser) {
					intent = Intent.createChooser(intent, "Open with...");
				}
				context.startActivity(intent);	
			} catch (Exception e1) {
				Toast.makeText(context,"No applications can open " + model.mAppName, Toast.LENGTH_LONG).show();
			}
		}
	}

	public static String getMimeType(String url) {
		// For "/sdcard/DCIM/a.JPG" the last piece is "JPG", looked up as "jpg"; a path with no dot
		// yields the whole path as the piece, and an unknown extension gives null.
		String[] parts = url.split("\\.");
		String extension = parts[parts.length - 1];
		String type = null;
		if (extension != null) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			type = mime.getMimeTypeFromExtension(extension.toLowerCase());
		}
		return type;
	}
}
