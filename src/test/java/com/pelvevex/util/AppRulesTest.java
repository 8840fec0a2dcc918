/*
 * Checks which packages AppCleanerUtils lists on each tab, and how it orders and classifies apps.
 * Packages are installed into Robolectric's package manager, and the IS_HIDE preference switches
 * between the tabs.
 */
package com.pelvevex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pelvevex.appcleaner.AppsTest;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.model.AppModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void install(String packageName) {
        // Passes the package name as both name arguments of AppsTest.install.
        AppsTest.install(packageName, packageName, false, true);
    }

    private static AppModel app(String name, String type) {
        AppModel app = new AppModel();
        app.mAppName = name;
        app.mType = type;
        return app;
    }

    @Test
    public void eachTabListsOnlyAppsInItsEnabledState() {
        install("com.example.on");
        install("com.example.off");
        context.getPackageManager().setApplicationEnabledSetting("com.example.off",
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);

        assertNotNull(AppCleanerUtils.getApp("com.example.on", context));
        assertNull(AppCleanerUtils.getApp("com.example.off", context));
        // With IS_HIDE true the result flips: only the disabled package is returned.
        Utils.setBooleanPreferences(context, KeyUtils.IS_HIDE, true);
        assertNull(AppCleanerUtils.getApp("com.example.on", context));
        assertNotNull(AppCleanerUtils.getApp("com.example.off", context));
    }

    @Test
    public void keepListAppsAreNeverListed() {
        install("com.android.systemui");
        // systemui is installed and enabled, yet it still gets null.
        assertNull(AppCleanerUtils.getApp("com.android.systemui", context));
    }

    @Test
    public void installedAppsComeBeforeSystemAppsEachByNameIgnoringCase() {
        AppModel sysB = app("b", "System app"), sysA = app("A", "System app");
        AppModel appC = app("c", "Install app"), appB = app("B", "Install app");

        ArrayList<AppModel> arranged = AppCleanerUtils.arrangeList(
                new ArrayList<>(Arrays.asList(sysB, appC, sysA, appB)), KeyUtils.APPLICATION);

        // Installed apps come first, B before c ignoring case, then system apps, A before b,
        // whatever the input order.
        assertEquals(Arrays.asList(appB, appC, sysA, sysB), arranged);
    }

    @Test
    public void anUnknownPackageCountsAsSystem() {
        // A package the manager does not know counts as system; the call does not fail.
        assertTrue(AppCleanerUtils.isSystemPackage(context, "com.example.unknown"));
    }
}
