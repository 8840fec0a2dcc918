/*
 * Makes sure the app can write to external storage before opening the main page. If the permission
 * is already held it goes straight on; otherwise it asks and continues from
 * onRequestPermissionsResult(). A refusal sends the user to this app's system settings screen and
 * closes the splash. The category opened comes from the saved "Option" preference, which is set to
 * "Application" the first time.
 */
package com.pelvevex.appcleaner;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.pelvevex.hide.app.R;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.util.Globals;
import com.pelvevex.util.ReplaceTo;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
    /**
     * Request code that links the permission prompt to its result callback.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (checkPermissions()) {
            replaceActivity();
        }
    }

    public void replaceActivity() {
        Globals.initData(getApplicationContext());
        String mOption = Utils.getStringPref(getApplicationContext(), "Option");
        // An empty preference means no category has been chosen yet, so "Application" is both used
        // and saved.
        if (mOption.equals("")) {
            mOption = "Application";
            Utils.setStringPref(getApplicationContext(), "Option", "Application");
        }
        ReplaceTo.mainPage(this, mOption);
    }

    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();

        // Collects only permissions not yet granted. If any are missing, the prompt is shown and
        // the method returns false, so onCreate() waits for the callback.
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[0]), MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {
                // Only the first result is checked, which covers the single permission that can be
                // requested.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    replaceActivity();
                } else {
                    // On a refusal, or an empty result from an interrupted prompt, opens this
                    // app's details page in settings and closes the splash.
                    Toast.makeText(getApplicationContext(), "Please allow all permissions", Toast.LENGTH_LONG).show();
                    Uri uri = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                    startActivity(intent);
                    finish();
                }
            }
        }

    }
}
