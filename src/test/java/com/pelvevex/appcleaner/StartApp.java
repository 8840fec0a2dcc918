/*
 * Runs the app end to end the way a launch would. TestApp.reset points shared storage at the
 * chosen folder and sends background tasks to a worker thread, and the storage permission is
 * granted. The intent that SplashActivity asks to start is then used to build MainActivity, and
 * settle() waits out the loading before the screen is read. The title, tab labels, button text and
 * every adapter row go to standard output before the window is drawn into a PNG.
 */
package com.pelvevex.appcleaner;

import static com.pelvevex.util.TestApp.text;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvevex.hide.app.R;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.util.KeyUtils;
import com.pelvevex.util.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher would (README: mvn -q test -Dtest=StartApp), prints its main
 * screen and writes it to target/screen.png. Optional -Doption=Application|Picture|Music|Video|Document
 * and -Dstorage=FOLDER, a folder that stands for the device's shared storage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String storage = System.getProperty("storage");
        // Without -Dstorage the current SDCARD_PATH stays the root, but reset still clears the
        // database and cached data.
        TestApp.reset(storage == null ? new File(KeyUtils.SDCARD_PATH) : new File(storage));
        if (System.getProperty("option") != null) {
            Utils.setStringPref(app, "Option", System.getProperty("option"));
        }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric does not start the next activity by itself, so the intent the splash
        // recorded is replayed here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Without this wait the list could still be empty; settle() fails after 4000 rounds, which
        // is at least 20 seconds of 5 ms sleeps.
        TestApp.settle();

        System.out.println("Title: " + text(main, R.id.tvTitle));
        System.out.println("Tabs: " + text(main, R.id.tvShow) + " | " + text(main, R.id.tvHide));
        System.out.println("Button: " + text(main, R.id.btnAction));
        RecyclerView list = main.findViewById(R.id.lv);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows are bound by hand with view type 0, so items outside the visible area are
            // printed too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.tvGAAppName);
            TextView detail = holder.itemView.findViewById(R.id.tvGAAppDetail);
            System.out.println("Row: " + name.getText() + " | " + detail.getText().toString().replace('\n', ' '));
        }

        View screen = main.getWindow().getDecorView();
        // NATIVE graphics mode makes this drawing produce real pixels; the bitmap takes the decor
        // view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }
}
