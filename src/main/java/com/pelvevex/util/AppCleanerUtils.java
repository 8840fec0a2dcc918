/*
 * Builds and orders AppModel lists from PackageManager data. getApp makes one model per package
 * and drops packages using isKeepList, isAppEnabled and the IS_HIDE preference. arrangeList then
 * orders a list by a filter name. The smaller helpers probe writability, fetch icons and names,
 * and format sizes. PackageManager failures become fallback values rather than exceptions.
 */
package com.pelvevex.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.pelvevex.libs.utils.Utils;
import com.pelvevex.model.AppModel;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class AppCleanerUtils {
    /**
     * Probes writability by creating and deleting test.txt under path. It is true only when the
     * delete succeeds, and any exception gives false.
     */
    static boolean isEditCard(String path) {
        File file = new File(path + "/test.txt");
        try {
            file.createNewFile();
            if (file.delete()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Null when the package cannot be found.
     */
    public static Drawable getAppIcon(Context context, String packName) {
        Drawable appIcon;
        try {
            appIcon = context.getPackageManager().getApplicationIcon(packName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (appIcon == null) {
            return null;
        }
        return appIcon;
    }

    /**
     * Falls back to "unknown" when the lookup fails.
     */
    public static String getAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
        } catch (Exception e) {
        }
        return (String) (ai != null ? pm.getApplicationLabel(ai) : "unknown");
    }

    /**
     * Divides by 1048576 (1024×1024) to get GB. For example 2097152 gives "2.00 GB", 512000 gives
     * 0.488 GB and so "500.00 MB", and 1000 gives about 0.00095 GB, at most 0.001, and so "1000.00
     * KB".
     */
    public static String convertKBToGB(long sizeKB) {
        double sizeGB = sizeKB / 1048576.0d;
        DecimalFormat df = new DecimalFormat("0.00");
        return sizeGB >= 1.0d ? df.format(sizeGB).concat(" GB") : sizeGB <= 0.001d ? df.format(sizeKB).concat(" KB") : df.format(sizeGB * 1024.0d).concat(" MB");
    }

    /**
     * True when the FLAG_SYSTEM bit is set.
     */
    public static boolean isSystemPackage(Context context, String packName) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packName, 0);
            // A package that cannot be looked up is also counted as a system app.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * For "Application", installed apps come before all others, each group sorted by name.
     * "Picture" and "Video" are sorted newest first in place. Any other filter returns the list
     * unchanged.
     */
    public static ArrayList<AppModel> arrangeList(ArrayList<AppModel> mList, String filter) {
        if (filter.equals("Application")) {
            ArrayList<AppModel> result = new ArrayList<>();
            ArrayList<AppModel> appList = new ArrayList<>();
            ArrayList<AppModel> systemList = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).mType.equals("Install app")) {
                    appList.add(mList.get(i));
                } else {
                    systemList.add(mList.get(i));
                }
            }
            result.addAll(sortList(appList));
            result.addAll(sortList(systemList));
            return result;
        } else if (!filter.equals("Picture") && !filter.equals("Video")) {
            return mList;
        } else {
            return sortCreateDateList(mList);
        }
    }

    /**
     * In-place bubble sort by descending modification time. A pair where either file is missing is
     * never swapped.
     */
    private static ArrayList<AppModel> sortCreateDateList(ArrayList<AppModel> mList) {
        for (int i = 1; i <= mList.size() - 1; i++) {
            for (int j = 0; j < mList.size() - i; j++) {
                File file = new File(mList.get(j).mPath);
                File file2 = new File(mList.get(j + 1).mPath);
                if (file.exists() && file2.exists() && file.lastModified() < file2.lastModified()) {
                    AppModel temp = mList.get(j);
                    mList.set(j, mList.get(j + 1));
                    mList.set(j + 1, temp);
                }
            }
        }
        return mList;
    }

    /**
     * In-place bubble sort by lower-cased name, ascending.
     */
    private static ArrayList<AppModel> sortList(ArrayList<AppModel> mList) {
        for (int i = 1; i <= mList.size() - 1; i++) {
            for (int j = 0; j < mList.size() - i; j++) {
                if (mList.get(j).mAppName.toLowerCase().compareTo(mList.get(j + 1).mAppName.toLowerCase()) > 0) {
                    AppModel temp = mList.get(j);
                    mList.set(j, mList.get(j + 1));
                    mList.set(j + 1, temp);
                }
            }
        }
        return mList;
    }

    /**
     * Exact match against a fixed set of package names.
     */
    public static boolean isKeepList(String packageName) {
        for (String name : new String[]{"com.pelvevex.cleaner", "com.android.launcher", "com.android.systemui", "com.android.providers.settings", "com.google.android.gsf", "com.google.android.gms"}) {
            if (name.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A package that cannot be found counts as enabled.
     */
    public static boolean isAppEnabled(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /**
     * Returns null for excluded packages. The path is built from the package name, not read from
     * disk.
     */
    public static AppModel getApp(String packageName, Context context) {
        AppModel app = new AppModel();
        app.mPackageName = packageName;
        app.mAppName = getAppName(context.getApplicationContext(), packageName);
        app.mPath = "/data/data/" + packageName;
        app.mIsCheck = false;
        // An unknown package is typed "System app", because isSystemPackage returns true on lookup
        // failure.
        if (!isSystemPackage(context.getApplicationContext(), packageName)) {
            app.mType = "Install app";
        } else {
            app.mType = "System app";
        }
        // In hide mode only disabled apps are listed, otherwise only enabled ones; keep-list apps never
        // are listed.
        if (isKeepList(app.mPackageName) || ((Utils.getBooleanPreferences(context, KeyUtils.IS_HIDE) && isAppEnabled(context, app.mPackageName)) || (!Utils.getBooleanPreferences(context, KeyUtils.IS_HIDE) && !isAppEnabled(context, app.mPackageName)))) {
            return null;
        }
        return app;
    }
}
