/*
 * Exercises the file modes of MainActivity under Robolectric on a temporary folder that the app
 * scans as storage. Hiding appends a per-kind marker suffix to a file's name and showing removes
 * it. The tests check Globals.mData, the tab and button labels, and the intents that row gestures
 * start. Two tests use reflection to reach private listener fields of support-library classes,
 * which triggers a swipe and a pull-to-refresh without touch input.
 */
package com.pelvevex.appcleaner;

import static com.pelvevex.util.TestApp.follow;
import static com.pelvevex.util.TestApp.row;
import static com.pelvevex.util.TestApp.settle;
import static com.pelvevex.util.TestApp.startMain;
import static com.pelvevex.util.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.ImageView;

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
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestApp.reset(storage.getRoot());
    }

    /**
     * Creates an empty file at a path relative to the temporary root, making parent folders as
     * needed, with the given modification time in milliseconds for ordering checks.
     */
    private File file(String path, long modified) throws Exception {
        File file = new File(storage.getRoot(), path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    private static String name(int position) {
        return Globals.mData.get(position).mAppName;
    }

    /**
     * Only old.jpg and new.JPG appear: the .HIM file counts as a hidden picture, anything under
     * Android/data is skipped, and the mp3 is another kind. Extensions match regardless of case,
     * files in subfolders such as DCIM are found, and newer modification times sort first.
     */
    @Test
    public void drawerOpensAKindAndListsItsVisibleFilesNewestFirst() throws Exception {
        file("DCIM/old.jpg", 1000000000L);
        file("DCIM/new.JPG", 2000000000L);
        file("DCIM/hidden.jpg.HIM", 3000000000L);
        file("Android/data/skip.jpg", 3000000000L);
        file("Music/song.mp3", 3000000000L);
        MainActivity apps = startMain("Application");

        ((NavigationView) apps.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.iPicture, 0);
        // The drawer item stores the chosen kind under the Option preference before the new screen
        // starts.
        assertEquals("Picture", Utils.getStringPref(app, "Option"));
        MainActivity main = follow(apps);

        assertEquals("Picture", text(main, R.id.tvTitle));
        assertEquals("VISIBLE (2)", text(main, R.id.tvShow));
        assertEquals(2, Globals.mData.size());
        assertEquals("new.JPG", name(0));
        assertEquals("old.jpg", name(1));
    }

    /**
     * Clicking a row and clicking its check icon both toggle selection; the button reads HIDE and
     * stays disabled until something is checked, then shows the count. Checked music gets .HMU
     * appended, and only the unchecked file's row remains.
     */
    @Test
    public void checkedFilesAreHiddenWithTheKindsMarker() throws Exception {
        File a = file("a.mp3", 1), b = file("b.mp3", 1), c = file("c.mp3", 1);
        MainActivity main = startMain("Music");
        assertEquals("HIDE", text(main, R.id.btnAction));
        assertFalse(main.findViewById(R.id.btnAction).isEnabled());

        row(main, 0).itemView.performClick();
        row(main, 1).itemView.findViewById(R.id.imgGAIconCheck).performClick();
        assertEquals("HIDE (2)", text(main, R.id.btnAction));
        main.findViewById(R.id.btnAction).performClick();
        settle();

        assertTrue(new File(a.getPath() + ".HMU").exists());
        assertTrue(new File(b.getPath() + ".HMU").exists());
        assertTrue(c.exists());
        assertEquals(1, Globals.mData.size());
        assertEquals("Done!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Calling onSwiped directly has the effect of a finished left swipe: the document must gain
     * .HDO and its row must go.
     */
    @Test
    public void swipingARowHidesIt() throws Exception {
        File a = file("a.pdf", 1);
        MainActivity main = startMain("Document");
        RecyclerView list = main.findViewById(R.id.lv);
        // Assumes the ItemTouchHelper is the list's first item decoration; its callback is private
        // and is read through the field named mCallback.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);

        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(row(main, 0), ItemTouchHelper.LEFT);
        settle();

        assertTrue(new File(a.getPath() + ".HDO").exists());
        assertEquals(0, Globals.mData.size());
    }

    /**
     * A hidden video keeps its .HVI suffix as its label in the invisible tab; SHOW renames it back
     * to clip.mp4, and the visible tab then lists it under that name.
     */
    @Test
    public void invisibleTabShowsHiddenFilesAndShowRestoresThem() throws Exception {
        File hidden = file("clip.mp4.HVI", 1);
        MainActivity visible = startMain("Video");
        visible.findViewById(R.id.tvHide).performClick();
        MainActivity main = follow(visible);
        assertEquals("INVISIBLE (1)", text(main, R.id.tvHide));
        assertEquals("clip.mp4.HVI", name(0));

        main.findViewById(R.id.cbSelectAll).performClick();
        assertEquals("SHOW (1)", text(main, R.id.btnAction));
        main.findViewById(R.id.btnAction).performClick();
        settle();

        assertTrue(new File(storage.getRoot(), "clip.mp4").exists());
        assertFalse(hidden.exists());
        main.findViewById(R.id.tvShow).performClick();
        assertEquals("VISIBLE (1)", text(follow(main), R.id.tvShow));
        assertEquals("clip.mp4", name(0));
    }

    /**
     * b.mp3 is created after the first load, so only the refresh listener, read from
     * SwipeRefreshLayout's private mListener field, can raise the count to two.
     */
    @Test
    public void pullToRefreshReloadsTheList() throws Exception {
        file("a.mp3", 1);
        MainActivity main = startMain("Music");
        file("b.mp3", 1);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);

        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle();

        assertEquals(2, Globals.mData.size());
        assertEquals("VISIBLE (2)", text(main, R.id.tvShow));
    }

    /**
     * The icon opens the file with ACTION_VIEW and type image/jpeg for a .jpg, a long press wraps
     * it in a chooser titled Open with..., and LOCK blocks both.
     */
    @Test
    public void iconOpensTheFileAndLongPressOffersAChooserUnlessLocked() throws Exception {
        file("a.jpg", 1);
        MainActivity main = startMain("Picture");
        RecyclerView.ViewHolder row = row(main, 0);

        row.itemView.findViewById(R.id.imgGAAppIcon).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
        row.itemView.performLongClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Open with...", chooser.getStringExtra(Intent.EXTRA_TITLE));

        Utils.setBooleanPreferences(app, KeyUtils.LOCK, true);
        row.itemView.findViewById(R.id.imgGAAppIcon).performClick();
        row.itemView.performLongClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aFileNoAppOpensSaysSo() throws Exception {
        file("notes.txt", 1);
        MainActivity main = startMain("Document");
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // that no activity resolves, so the app shows the toast that names the file.
        shadowOf(app).checkActivities(true);

        row(main, 0).itemView.findViewById(R.id.imgGAAppIcon).performClick();

        assertEquals("No applications can open notes.txt", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The id of the resource that the first row's icon was made from; -1 for a loaded thumbnail.
     */
    private static int iconResource(MainActivity main) {
        ImageView icon = row(main, 0).itemView.findViewById(R.id.imgGAAppIcon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aVideoRowKeepsItsThumbnailWhenBoundAgain() throws Exception {
        // Gives clip.mp4 real image bytes to build a thumbnail from; the relative path only
        // resolves when the test runs from the module directory.
        Files.copy(new File("src/main/res/drawable/ic_menu.png").toPath(), new File(storage.getRoot(), "clip.mp4").toPath());
        MainActivity main = startMain("Video");
        // Polls up to 200 times 10 ms, two seconds in all, because the thumbnail arrives
        // asynchronously.
        for (int i = 0; i < 200 && iconResource(main) != -1; i++) {
            Thread.sleep(10);
        }
        assertEquals(-1, iconResource(main));

        ((RecyclerView) main.findViewById(R.id.lv)).getAdapter().notifyItemChanged(0);

        // Rebinding the row must keep the loaded thumbnail and not reset it to a resource icon.
        assertEquals(-1, iconResource(main));
    }
}
