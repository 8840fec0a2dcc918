/*
 * Drives the app-list mode of MainActivity under Robolectric against a shadow package manager.
 * Each test installs fake packages, starts the screen with the Application option, and checks the
 * rows in Globals.mData, the views bound to them, and the intents or root-shell commands that
 * clicks produce. Shell commands are read back from the file named by the PM_LOG environment
 * variable, which setUp deletes so each test sees only its own calls.
 */
package com.pelvevex.appcleaner;

import static com.pelvevex.util.TestApp.follow;
import static com.pelvevex.util.TestApp.row;
import static com.pelvevex.util.TestApp.settle;
import static com.pelvevex.util.TestApp.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvevex.hide.app.R;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.util.Globals;
import com.pelvevex.util.KeyUtils;
import com.pelvevex.util.TestApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final PackageManager pm = app.getPackageManager();
    /**
     * new File throws NullPointerException when PM_LOG is unset, so the variable must be defined
     * before these tests can run.
     */
    private final File pmLog = new File(System.getenv("PM_LOG"));

    @Before
    public void setUp() {
        TestApp.reset(storage.getRoot());
        pmLog.delete();
    }

    /**
     * Installs a package in Android's package manager, as the device would hold it.
     */
    public static void install(String packageName, String label, boolean system, boolean launcher) {
        // The method is static, so it fetches its own package manager instead of using the
        // instance field.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // FLAG_SYSTEM puts a package in the system group, which the first test expects after the
        // installed apps.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(pm).installPackage(info);
        shadowOf(pm).setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
        // An enabled package without a MAIN/LAUNCHER activity stays out of the visible list, as
        // com.example.nolauncher shows.
        if (launcher) {
            ComponentName activity = new ComponentName(packageName, packageName + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(pm).addActivityIfNotPresent(activity);
            shadowOf(pm).addIntentFilterForActivity(activity, filter);
        }
    }

    /**
     * A disabled package is left out of the visible list and appears in the invisible one even
     * without a launcher activity.
     */
    private void disable(String packageName) {
        pm.setApplicationEnabledSetting(packageName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < Globals.mData.size(); i++) {
            names.add(Globals.mData.get(i).mAppName);
        }
        return names;
    }

    private List<String> shellCalls() throws Exception {
        // Fails when nothing was logged: a missing file makes readAllLines throw, and an empty one
        // makes get(0) throw.
        List<String> lines = Files.readAllLines(pmLog.toPath());
        // Each line is a shell identifier, a space and a command; every line must carry the first
        // line's identifier.
        String shell = lines.get(0).split(" ")[0];
        List<String> calls = new ArrayList<>();
        for (String line : lines) {
            assertEquals("one root shell for all", shell, line.split(" ")[0]);
            // Strips the identifier and its space, so "X disable com.example.alpha" becomes
            // "disable com.example.alpha".
            calls.add(line.substring(shell.length() + 1));
        }
        return calls;
    }

    /**
     * Only three of the five packages are listed: nolauncher has no launcher activity and off is
     * disabled. Installed apps come first, ordered by label regardless of case (alpha before
     * Zeta), then system apps (Beta). Each row's detail line gives its kind and package, in red or
     * in blue.
     */
    @Test
    public void listsEnabledLaunchableAppsInstalledFirstThenSystemByName() throws Exception {
        install("com.example.zeta", "Zeta", false, true);
        install("com.example.alpha", "alpha", false, true);
        install("com.example.system", "Beta", true, true);
        install("com.example.nolauncher", "Aaa", false, false);
        install("com.example.off", "Off", false, true);
        disable("com.example.off");
        MainActivity main = startMain("Application");

        assertEquals(List.of("alpha", "Zeta", "Beta"), names());
        TextView detail = row(main, 0).itemView.findViewById(R.id.tvGAAppDetail);
        assertEquals("Install app\ncom.example.alpha", detail.getText().toString());
        assertEquals(Color.RED, detail.getCurrentTextColor());
        TextView system = row(main, 2).itemView.findViewById(R.id.tvGAAppDetail);
        assertEquals("System app\ncom.example.system", system.getText().toString());
        assertEquals(Color.BLUE, system.getCurrentTextColor());
        ColorDrawable icon = (ColorDrawable) ((ImageView) row(main, 0).itemView.findViewById(R.id.imgGAAppIcon)).getDrawable();
        assertEquals(Color.GREEN, icon.getColor());

        // Starting the screen again after removing a package must rebuild the list from the
        // package manager and not keep the old rows.
        shadowOf(pm).deletePackage("com.example.zeta");
        startMain("Application");
        assertEquals(List.of("alpha", "Beta"), names());
    }

    /**
     * Checking the first and third rows and pressing the action button must send one disable
     * command per checked package, in row order, through a single shell. The hidden rows are then
     * dropped and Done! is shown.
     */
    @Test
    public void hideDisablesCheckedAppsThroughOneRootShell() throws Exception {
        install("com.example.alpha", "alpha", false, true);
        install("com.example.beta", "beta", false, true);
        install("com.example.gamma", "gamma", false, true);
        MainActivity main = startMain("Application");

        row(main, 0).itemView.performClick();
        row(main, 2).itemView.performClick();
        main.findViewById(R.id.btnAction).performClick();
        settle();

        assertEquals(List.of("disable com.example.alpha", "disable com.example.gamma"), shellCalls());
        assertEquals(List.of("beta"), names());
        assertEquals("Done!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * off has no launcher activity but is disabled, so it appears only in the invisible tab;
     * select all plus the action button must enable it and empty the list.
     */
    @Test
    public void showEnablesCheckedAppsFromTheInvisibleTab() throws Exception {
        install("com.example.on", "on", false, true);
        install("com.example.off", "off", false, false);
        disable("com.example.off");
        MainActivity visible = startMain("Application");
        visible.findViewById(R.id.tvHide).performClick();
        MainActivity main = follow(visible);
        assertEquals(List.of("off"), names());

        main.findViewById(R.id.cbSelectAll).performClick();
        main.findViewById(R.id.btnAction).performClick();
        settle();

        assertEquals(List.of("enable com.example.off"), shellCalls());
        assertEquals(0, Globals.mData.size());
    }

    /**
     * For a disabled app the icon opens its market page and a long press opens its package
     * settings URI; an enabled app's icon starts an intent for its own package. With LOCK set,
     * neither gesture starts anything.
     */
    @Test
    public void iconStartsTheAppOrItsStorePageAndLongPressOpensItsSettings() {
        install("com.example.on", "on", false, true);
        install("com.example.off", "off", false, false);
        disable("com.example.off");
        // IS_HIDE true makes the screen open on the invisible tab, where off is the only row.
        Utils.setBooleanPreferences(app, KeyUtils.IS_HIDE, true);
        MainActivity main = startMain("Application");
        View off = row(main, 0).itemView;
        off.findViewById(R.id.imgGAAppIcon).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the latest
        // gesture, and the final null means nothing new was started.
        assertEquals("market://details?id=com.example.off", shadowOf(app).getNextStartedActivity().getDataString());
        off.performLongClick();
        assertEquals("package:com.example.off", shadowOf(app).getNextStartedActivity().getDataString());

        Utils.setBooleanPreferences(app, KeyUtils.IS_HIDE, false);
        main = startMain("Application");
        row(main, 0).itemView.findViewById(R.id.imgGAAppIcon).performClick();
        assertEquals("com.example.on", shadowOf(app).getNextStartedActivity().getPackage());

        Utils.setBooleanPreferences(app, KeyUtils.LOCK, true);
        row(main, 0).itemView.findViewById(R.id.imgGAAppIcon).performClick();
        row(main, 0).itemView.performLongClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
