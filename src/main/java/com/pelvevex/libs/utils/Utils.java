/*
 * Reads and writes string and boolean settings in a private preferences file named after the app's
 * package and converts dp to pixels. It also runs two UI flows built on that store and on static
 * state: a rating prompt that stops once answered, and a double-back exit guard.
 */
package com.pelvevex.libs.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.widget.Toast;

public class Utils {
    private static final String RATED = "RATED";
    private static Activity sBackActivity;
    private static long sBackTime;

    private static SharedPreferences getPreferences(Context context) {
        // All accessors share this one file, keyed by the package name.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getStringPreferences(Context context, String key) {
        // A missing key reads as the empty string, so an unset value and a stored empty string
        // look the same.
        return getPreferences(context).getString(key, "");
    }

    public static void setStringPreferences(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Alias of getStringPreferences; both names read the same key in the same file.
     */
    public static String getStringPref(Context context, String key) {
        return getStringPreferences(context, key);
    }

    public static void setStringPref(Context context, String key, String value) {
        setStringPreferences(context, key, value);
    }

    public static boolean getBooleanPreferences(Context context, String key) {
        // A missing key reads as false.
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setBooleanPreferences(Context context, String key, boolean value) {
        // apply writes to disk asynchronously, but the next read in this process already sees the
        // new value.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int convertDpToPixels(int dp, Context context) {
        // Scales by screen density and rounds to the nearest pixel: 10 dp at density 1.5 gives 15
        // px, and 3 dp at 1.5 gives 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Asks for a rating until the user answers once; agreeing opens this app's store page.
     */
    public static void alertRating(final Activity activity, String title, String message) {
        // Only the two buttons store RATED; closing the dialog any other way leaves it unset, so
        // the prompt can appear again.
        if (getBooleanPreferences(activity, RATED)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setBooleanPreferences(activity, RATED, true);
                        IntentUtils.openGooglePlay(activity, activity.getPackageName());
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setBooleanPreferences(activity, RATED, true);
                    }
                })
                .show();
    }

    /**
     * The first back press asks for a second one; a second press on the same activity within two
     * seconds finishes it.
     */
    public static void doubleBack(Activity activity) {
        long now = SystemClock.uptimeMillis();
        // Uses the uptime clock: a first press at 1000 ms and a second at 2500 ms finish the
        // activity, while 1000 and 3000 do not, and the second press restarts the wait.
        if (sBackActivity == activity && now - sBackTime < 2000) {
            // Clearing the field drops the static reference to the finishing activity, and a later
            // press starts a fresh window.
            sBackActivity = null;
            activity.finish();
            return;
        }
        sBackActivity = activity;
        sBackTime = now;
        Toast.makeText(activity, "Press back again to exit", Toast.LENGTH_SHORT).show();
    }
}
