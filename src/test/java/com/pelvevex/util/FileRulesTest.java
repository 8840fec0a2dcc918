/*
 * Checks how files in a temporary shared-storage root are turned into items, filtered by hidden
 * state, ordered by kind, sized as text and kept in the database table. TemporaryFolder gives each
 * test a fresh folder. setUp hands that folder to TestApp.reset, so KeyUtils.SDCARD_PATH and the
 * database start over.
 */
package com.pelvevex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.pelvevex.model.AppModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileRulesTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestApp.reset(storage.getRoot());
    }

    private AppModel item(String name, boolean hidden) throws Exception {
        // Creates a real empty file first, since a missing file yields null.
        return ExplorerUtils.getItemFromFile(storage.newFile(name), hidden);
    }

    @Test
    public void kindComesFromTheExtensionWhateverItsCaseAndSharedOnesResolveInOrder() throws Exception {
        assertEquals(KeyUtils.PICTURES, item("scan.TIF", false).mType);
        assertEquals(KeyUtils.MUSIC, item("stream.rm", false).mType);
        assertEquals(KeyUtils.VIDEOS, item("clip.Mp4", false).mType);
        assertEquals(KeyUtils.DOCUMENT, item("report.pdf", false).mType);
        // An unknown extension still gives an item, typed NONE, even when hidden items are asked
        // for and the name has no .HMU ending.
        assertEquals(KeyUtils.NONE, item("archive.zip", true).mType);
    }

    @Test
    public void hiddenStateFilterFollowsTheKindsMarker() throws Exception {
        assertNotNull(item("a.mp3", false));
        assertNull(item("b.mp3", true));
        // A trailing upper-case .HMU marks a hidden file, so the item matches only when hidden is
        // true.
        assertNotNull(item("c.mp3.HMU", true));
        assertNull(item("d.mp3.HMU", false));
        assertNull(ExplorerUtils.getItemFromFile(new File(storage.getRoot(), "gone.mp3"), false));
    }

    @Test
    public void picturesAndVideosComeNewestFirstOtherKindsAsFound() throws Exception {
        AppModel old = item("old.jpg", false), recent = item("new.jpg", false);
        new File(old.mPath).setLastModified(1000000000L);
        new File(recent.mPath).setLastModified(2000000000L);

        // The kind argument, not the items' own type, picks the order. These pictures, passed as
        // VIDEOS, are sorted newest first by modification time, while MUSIC keeps them as given.
        assertEquals(Arrays.asList(recent, old), AppCleanerUtils.arrangeList(new ArrayList<>(Arrays.asList(old, recent)), KeyUtils.VIDEOS));
        assertEquals(Arrays.asList(old, recent), AppCleanerUtils.arrangeList(new ArrayList<>(Arrays.asList(old, recent)), KeyUtils.MUSIC));
    }

    @Test
    public void sizeTextPicksGbMbOrKb() {
        // 2097152 KB is 2048 MB, or 2 GB, and 524288 KB is 512 MB. 500 KB is below 1024, so it
        // stays in KB. Each result has two decimals.
        assertEquals("2.00 GB", AppCleanerUtils.convertKBToGB(2097152));
        assertEquals("512.00 MB", AppCleanerUtils.convertKBToGB(524288));
        assertEquals("500.00 KB", AppCleanerUtils.convertKBToGB(500));
    }

    @Test
    public void tableDropsRowsOfMissingFiles() throws Exception {
        Globals.initData(context);
        File song = storage.newFile("song.mp3");
        Globals.getInstance().mDatabase.insertData(song.getPath(), song.getName(), KeyUtils.MUSIC);
        assertEquals(1, Globals.getInstance().mDatabase.getData(context, KeyUtils.MUSIC, "").size());

        song.delete();
        assertEquals(0, Globals.getInstance().mDatabase.getData(context, KeyUtils.MUSIC, "").size());
        song.createNewFile();
        // Recreating the file brings nothing back, so the row was deleted from the table, not just
        // skipped.
        assertEquals(0, Globals.getInstance().mDatabase.getData(context, KeyUtils.MUSIC, "").size());
    }
}
