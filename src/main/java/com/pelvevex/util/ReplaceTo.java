/*
 * Navigation helpers: one restarts the main screen with a chosen option, the other opens the
 * system settings page for a given package.
 */
package com.pelvevex.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.pelvevex.appcleaner.MainActivity;
import com.pelvevex.libs.utils.Utils;

public class ReplaceTo {
	public static void mainPage(AppCompatActivity activity,String option) {
		Intent intent = new Intent().setClass(activity,MainActivity.class);
		// CLEAR_TOP drops activities above an existing MainActivity, and finish() below closes the
		// caller, so the old screen does not stay on the back stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("Option", option);
		// The option is stored twice under the same "Option" key: as an extra for this launch and
		// as a string preference.
		Utils.setStringPref(activity, "Option", option);
		activity.startActivity(intent);
		activity.finish();
	}
	public static void appInfo(Context context,String packageName) {
		try {
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:"+ packageName));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
