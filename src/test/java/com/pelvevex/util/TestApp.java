package com.pelvevex.util;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvevex.appcleaner.MainActivity;
import com.pelvevex.hide.app.R;
import com.pelvevex.libs.utils.InterfaceUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test helper: gives each test a fresh database and shared storage folder, and runs the app's
 * AsyncTasks on a real background thread whose end the tests can wait for.
 */
public class TestApp {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final AtomicInteger PENDING = new AtomicInteger();

    public static void reset(File storage) {
        Globals.getInstance().mDatabase = null;
        Globals.mData = null;
        InterfaceUtils.mListener = null;
        KeyUtils.SDCARD_PATH = storage.getAbsolutePath();
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            PENDING.incrementAndGet();
            WORKER.execute(() -> {
                try {
                    task.run();
                } finally {
                    PENDING.decrementAndGet();
                }
            });
        });
    }

    /**
     * Runs the main looper until no AsyncTask is left and nothing more is queued.
     */
    public static void settle() {
        try {
            for (int i = 0; i < 4000; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (PENDING.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                    return;
                }
                Thread.sleep(5);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        fail("the app's tasks did not finish");
    }

    /**
     * Starts MainActivity as ReplaceTo.mainPage does and lets its loading finish.
     */
    public static MainActivity startMain(String option) {
        Intent intent = new Intent().putExtra("Option", option);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    /**
     * Starts the next activity that the given one asked for, as Android would.
     */
    public static MainActivity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        settle();
        return controller.get();
    }

    public static RecyclerView.ViewHolder row(Activity main, int position) {
        settle();
        RecyclerView list = main.findViewById(R.id.lv);
        return list.findViewHolderForAdapterPosition(position);
    }

    public static String text(Activity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
