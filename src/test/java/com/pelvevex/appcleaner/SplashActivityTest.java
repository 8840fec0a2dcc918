/*
 * Checks both ways SplashActivity leaves on launch, driven by the storage-write permission. When
 * it is granted, the splash hands off to MainActivity with the "Application" option and records
 * that option. When it is refused, the splash asks for it, and after the denial it shows a toast,
 * opens the app's system settings page and finishes.
 */
package com.pelvevex.appcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.pelvevex.libs.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void grantedPermissionOpensMainActivityWithApplication() {
        // Granted before setup(), because the check already runs during the create-to-resume
        // lifecycle that setup() drives.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Application", next.getStringExtra("Option"));
        // The option is also saved as a preference under the same "Option" key.
        assertEquals("Application", Utils.getStringPref(app, "Option"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedPermissionOpensSettingsAndFinishes() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);

        // Robolectric only records the permission request, so the test delivers the denial itself,
        // reusing the names that were asked for.
        splash.onRequestPermissionsResult(SplashActivity.MULTIPLE_PERMISSIONS, asked,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("Please allow all permissions", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The settings page must be the one for this app's own package.
        assertEquals("package:com.pelvevex.hide.app", next.getDataString());
        assertTrue(splash.isFinishing());
    }
}
