/*
 * Exercises the dialogs of CustomDialog and LoadingDialog against a plain Robolectric activity.
 * Each test reads the dialog on screen through ShadowDialog.getLatestDialog and presses its OK or
 * Cancel areas with performClick. Dialogs shown through the shared instance report back through
 * one listener, which copies the event name and payload into fields that the test checks after a
 * click. The warning and exit dialogs are shown statically and report nothing.
 */
package com.pelvevex.libs.custom;

import static com.pelvevex.util.TestApp.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvevex.ninexgenlibs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private String event;
    private Object[] data;
    private final CustomDialog dialogs = new CustomDialog();

    {
        // Runs after the field initializers above it, so dialogs already exists. JUnit makes a new
        // instance for each test, so event and data start as null in every test.
        dialogs.setListener((event, objects) -> {
            this.event = event;
            this.data = objects;
        });
    }

    @Test
    public void warningShowsTitleAndContentAndClosesOnOkOnly() {
        CustomDialog.showWarningDialog(activity, "Warning", "Disk full");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Warning", text(dialog, R.id.tvTitle));
        assertEquals("Disk full", text(dialog, R.id.tvContent));
        // Touching outside must not dismiss the warning; only the OK area closes it.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        dialog.findViewById(R.id.rlOK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmSendsFromAndToOnOkAndNothingOnCancel() {
        dialogs.showConfirmDialog(activity, "a.jpg", "b.jpg", "Move", "Move it?");
        ShadowDialog.getLatestDialog().findViewById(R.id.rlCancel).performClick();
        // Cancel sends nothing, so event is still null from construction.
        assertNull(event);

        dialogs.showConfirmDialog(activity, "a.jpg", "b.jpg", "Move", "Move it?");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rlOK).performClick();
        assertEquals("Data", event);
        // The payload is the two names, in the order they were passed.
        assertArrayEquals(new String[]{"a.jpg", "b.jpg"}, data);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editTextSendsTheTextOrTheContentWhenCleared() {
        dialogs.showEditTextDialog(activity, "name", "Rename", "old");
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView field = dialog.findViewById(R.id.etContent);
        assertEquals("old", field.getText().toString());
        field.setText("new");
        dialog.findViewById(R.id.rlOK).performClick();
        assertArrayEquals(new String[]{"name", "new"}, data);

        dialogs.showEditTextDialog(activity, "name", "Rename", "old");
        dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etContent)).setText("");
        dialog.findViewById(R.id.rlOK).performClick();
        assertArrayEquals(new String[]{"name", "old"}, data);
    }

    @Test
    public void exitOpensTheHomeScreenAndKeepsTheActivity() {
        CustomDialog.showExitDialog(activity, "Exit", "Leave?");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rlOK).performClick();

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Comparing the whole flag set means NEW_TASK is the only flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertFalse(dialog.isShowing());
        // Leaving goes to the home screen and does not finish the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loadingShowsTheMessageWithTheAnimationAndShowsAgainAfterCancel() {
        LoadingDialog loading = new LoadingDialog(activity, "Loading...");
        loading.showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Loading...", text(dialog, R.id.tv_content_mess));
        ImageView image = dialog.findViewById(R.id.imageView1);
        assertTrue(((AnimationDrawable) image.getBackground()).isRunning());

        loading.cancelDialog();
        assertFalse(dialog.isShowing());
        loading.showDialog();
        // The same Dialog object is shown again; no new one is built.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
    }
}
