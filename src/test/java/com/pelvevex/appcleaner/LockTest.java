/*
 * Covers the lock feature on the Music screen. Locking from the drawer hides the first menu item
 * and swaps invisible rows' icons for a placeholder, and while locked the action button hides
 * nothing and opens a password dialog instead. The tests drive that dialog's create, enter and
 * change modes and their error toasts by typing into its fields and clicking rlOK, rlCancel or
 * tvClick. After each step they check the stored PASSWORD and LOCK preferences.
 */
package com.pelvevex.appcleaner;

import static com.pelvevex.util.TestApp.row;
import static com.pelvevex.util.TestApp.settle;
import static com.pelvevex.util.TestApp.startMain;
import static com.pelvevex.util.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvevex.hide.app.R;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.util.KeyUtils;
import com.pelvevex.util.TestApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private File song;

    @Before
    public void setUp() throws Exception {
        TestApp.reset(storage.getRoot());
        // One music file gives the list a row to check; it must still exist after a locked action.
        song = storage.newFile("song.mp3");
        main = startMain("Music");
    }

    private Menu menu() {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    private boolean locked() {
        return Utils.getBooleanPreferences(app, KeyUtils.LOCK);
    }

    /**
     * Locks through the drawer, then presses the action button with a checked row.
     */
    private Dialog lockAndPressAction() {
        // The lock item sets LOCK, and the dialog returned is the latest one shown, which the
        // action opens while locked.
        menu().performIdentifierAction(R.id.iLock, 0);
        row(main, 0).itemView.performClick();
        main.findViewById(R.id.btnAction).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fields are set as TextViews, so this works for any text input in the dialog.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /**
     * Before locking, the invisible row shows the music icon; after locking it shows the generic
     * file icon and the first drawer item is hidden.
     */
    @Test
    public void lockHidesItsMenuItemAndInvisibleRowsShowThePlaceholder() throws Exception {
        storage.newFile("secret.mp3.HMU");
        Utils.setBooleanPreferences(app, KeyUtils.IS_HIDE, true);
        main = startMain("Music");
        ImageView icon = row(main, 0).itemView.findViewById(R.id.imgGAAppIcon);
        assertEquals(R.drawable.ic_music_white, shadowOf(icon.getDrawable()).getCreatedFromResId());

        menu().performIdentifierAction(R.id.iLock, 0);
        settle();

        assertTrue(locked());
        assertFalse(menu().getItem(0).isVisible());
        icon = row(main, 0).itemView.findViewById(R.id.imgGAAppIcon);
        assertEquals(R.drawable.ic_file, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /**
     * The toast and the open dialog show that the action went to the password prompt, and song.mp3
     * keeps its name.
     */
    @Test
    public void lockedActionHidesNothingAndAsksForThePassword() {
        Dialog dialog = lockAndPressAction();
        settle();

        assertTrue(dialog.isShowing());
        assertEquals("This app was locked. Please, enter password to unlock!", ShadowToast.getTextOfLatestToast());
        assertTrue(song.exists());
    }

    /**
     * With no stored password the dialog opens in create mode with the old-password field
     * invisible. Matching new and confirm values are saved, the app unlocks, the first drawer item
     * returns and the dialog closes.
     */
    @Test
    public void createPasswordStoresItAndUnlocks() {
        Dialog dialog = lockAndPressAction();
        assertEquals("Create new password", text(dialog, R.id.tvContent));
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.etPassWord).getVisibility());

        type(dialog, R.id.etNewPassWord, "1234");
        type(dialog, R.id.etConfirmNewPassWord, "1234");
        dialog.findViewById(R.id.rlOK).performClick();

        assertEquals("1234", Utils.getStringPreferences(app, KeyUtils.PASSWORD));
        assertFalse(locked());
        assertTrue(menu().getItem(0).isVisible());
        assertFalse(dialog.isShowing());
    }

    /**
     * A correct entry unlocks without changing the stored password.
     */
    @Test
    public void rightPasswordUnlocks() {
        Utils.setStringPreferences(app, KeyUtils.PASSWORD, "1234");
        Dialog dialog = lockAndPressAction();
        assertEquals("Enter password", text(dialog, R.id.tvContent));

        type(dialog, R.id.etContent, "1234");
        dialog.findViewById(R.id.rlOK).performClick();

        assertFalse(locked());
        assertEquals("1234", Utils.getStringPreferences(app, KeyUtils.PASSWORD));
    }

    @Test
    public void changePasswordNeedsTheOldOneAndStoresTheNew() {
        Utils.setStringPreferences(app, KeyUtils.PASSWORD, "1234");
        // tvClick in the enter dialog opens a separate change dialog, which becomes the latest one
        // shown.
        lockAndPressAction().findViewById(R.id.tvClick).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Change password", text(dialog, R.id.tvContent));

        type(dialog, R.id.etPassWord, "1234");
        type(dialog, R.id.etNewPassWord, "5678");
        type(dialog, R.id.etConfirmNewPassWord, "5678");
        dialog.findViewById(R.id.rlOK).performClick();

        assertEquals("5678", Utils.getStringPreferences(app, KeyUtils.PASSWORD));
        assertFalse(locked());
    }

    /**
     * The dialogs check input in a fixed order, and each failure keeps the dialog open with its
     * own toast. The enter dialog rejects an empty password and then a wrong one. The change
     * dialog rejects an empty old password, a wrong one, an empty new one and a differing
     * confirmation. Cancel closes it without unlocking or changing the password.
     */
    @Test
    public void dialogsRefuseBadInputAndCancelChangesNothing() {
        Utils.setStringPreferences(app, KeyUtils.PASSWORD, "1234");
        Dialog enter = lockAndPressAction();
        enter.findViewById(R.id.rlOK).performClick();
        assertEquals("Please enter password!", ShadowToast.getTextOfLatestToast());
        type(enter, R.id.etContent, "0000");
        enter.findViewById(R.id.rlOK).performClick();
        assertEquals("wrong password please enter the password again", ShadowToast.getTextOfLatestToast());
        assertTrue(enter.isShowing());

        enter.findViewById(R.id.tvClick).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        change.findViewById(R.id.rlOK).performClick();
        assertEquals("Please enter password!", ShadowToast.getTextOfLatestToast());
        type(change, R.id.etPassWord, "0000");
        change.findViewById(R.id.rlOK).performClick();
        assertEquals("wrong password please enter the password again", ShadowToast.getTextOfLatestToast());
        type(change, R.id.etPassWord, "1234");
        change.findViewById(R.id.rlOK).performClick();
        assertEquals("Please enter new password!", ShadowToast.getTextOfLatestToast());
        type(change, R.id.etNewPassWord, "5678");
        type(change, R.id.etConfirmNewPassWord, "5679");
        change.findViewById(R.id.rlOK).performClick();
        assertEquals("new password and confirm password not match", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isShowing());

        change.findViewById(R.id.rlCancel).performClick();
        assertFalse(change.isShowing());
        assertTrue(locked());
        assertEquals("1234", Utils.getStringPreferences(app, KeyUtils.PASSWORD));
    }
}
