/*
 * Checks the screen-level behaviour of MainActivity on the Music kind with twelve files in a
 * temporary folder. It covers the visible and invisible tabs and their drawer items, grid and list
 * layouts, select-all and the action button's response to scrolling, and the menu icon's loading
 * animation. It also covers back-press handling, the rating prompt and the ad frame. State kept
 * across restarts, such as IS_HIDE and GRID, is checked through Utils preferences.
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

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvevex.hide.app.R;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.util.InterstitialUtils;
import com.pelvevex.util.KeyUtils;
import com.pelvevex.util.TestApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestApp.reset(storage.getRoot());
        // Twelve rows give a select-all count to check and enough content for the list to scroll.
        for (int i = 0; i < 12; i++) {
            storage.newFile("song" + i + ".mp3");
        }
    }

    private static void drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    private static int buttonTint(MainActivity main) {
        // Reads the action button's default tint colour, which differs between the two tabs.
        return main.findViewById(R.id.btnAction).getBackgroundTintList().getDefaultColor();
    }

    /**
     * Lets the drawer's slide run (nothing is drawn here, so the clock and scroll are advanced).
     */
    private static boolean drawerOpenAfterSlide(MainActivity main, boolean open) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Steps at most 50 times 20 ms, one second of looper time, stopping as soon as the drawer
        // reaches the wanted state.
        for (int i = 0; i < 50 && drawer.isDrawerOpen(GravityCompat.START) != open; i++) {
            shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    /**
     * The visible tab has a red button and the show underline. The hide tab stores IS_HIDE, keeps
     * the kind's title, counts zero hidden files and turns the button into a green SHOW with the
     * underlines swapped. The drawer's invisible and visible items switch tabs the same way, and
     * the visible item clears IS_HIDE.
     */
    @Test
    public void tabsSwitchBetweenVisibleAndHiddenItems() {
        MainActivity main = startMain("Music");
        assertEquals(Color.parseColor("#C62828"), buttonTint(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.vShowLine).getVisibility());

        main.findViewById(R.id.tvHide).performClick();
        assertTrue(Utils.getBooleanPreferences(app, KeyUtils.IS_HIDE));
        main = follow(main);
        assertEquals("Music", text(main, R.id.tvTitle));
        assertEquals("INVISIBLE (0)", text(main, R.id.tvHide));
        assertEquals("SHOW", text(main, R.id.btnAction));
        assertEquals(Color.parseColor("#2E7D32"), buttonTint(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.vHideLine).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.vShowLine).getVisibility());

        main.findViewById(R.id.tvShow).performClick();
        assertEquals("VISIBLE (12)", text(follow(main), R.id.tvShow));
        drawer(main, R.id.iInvisible);
        assertEquals("INVISIBLE (0)", text(follow(main), R.id.tvHide));
        drawer(main, R.id.iVisible);
        assertFalse(Utils.getBooleanPreferences(app, KeyUtils.IS_HIDE));
    }

    /**
     * List mode uses one span with LinearLayout rows; the drawer item switches to a three-span
     * grid with FrameLayout cells and back, clearing GRID the second time.
     */
    @Test
    public void changeListViewFlipsBetweenGridAndList() {
        MainActivity main = startMain("Music");
        assertEquals(1, ((GridLayoutManager) ((RecyclerView) main.findViewById(R.id.lv)).getLayoutManager()).getSpanCount());
        assertTrue(row(main, 0).itemView instanceof LinearLayout);

        drawer(main, R.id.iChangeListView);
        main = follow(main);
        assertEquals(3, ((GridLayoutManager) ((RecyclerView) main.findViewById(R.id.lv)).getLayoutManager()).getSpanCount());
        assertTrue(row(main, 0).itemView instanceof FrameLayout);

        drawer(main, R.id.iChangeListView);
        assertFalse(Utils.getBooleanPreferences(app, KeyUtils.GRID));
    }

    /**
     * Select all checks all twelve rows and a second press clears them, disabling the button;
     * scrolling down hides the button and scrolling back up shows it.
     */
    @Test
    public void selectAllCountsOnTheButtonAndScrollingHidesIt() {
        MainActivity main = startMain("Music");
        View button = main.findViewById(R.id.btnAction);
        main.findViewById(R.id.cbSelectAll).performClick();
        assertEquals("HIDE (12)", text(main, R.id.btnAction));
        assertTrue(button.isEnabled());
        main.findViewById(R.id.cbSelectAll).performClick();
        assertEquals("HIDE", text(main, R.id.btnAction));
        assertFalse(button.isEnabled());

        RecyclerView list = main.findViewById(R.id.lv);
        list.scrollBy(0, 100);
        assertEquals(View.GONE, button.getVisibility());
        list.scrollBy(0, -50);
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void menuIconSpinsWhileLoadingThenOpensTheDrawer() {
        // Built directly so the first check runs before settle, while loading is still in
        // progress.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("Option", "Music")).setup();
        MainActivity main = controller.get();
        ImageView menu = main.findViewById(R.id.imgMenu);
        assertTrue(((AnimationDrawable) menu.getDrawable()).isRunning());
        settle();
        // Once loading ends, the icon becomes the plain ic_menu drawable.
        assertEquals(R.drawable.ic_menu, shadowOf(menu.getDrawable()).getCreatedFromResId());

        menu.performClick();
        assertTrue(drawerOpenAfterSlide(main, true));
    }

    /**
     * With the drawer open, the first back press only closes it. The second shows the exit toast,
     * and the third, with no clock advance in between, finishes the activity.
     */
    @Test
    public void backClosesTheDrawerThenLeavesOnASecondPress() {
        MainActivity main = startMain("Music");
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);

        main.onBackPressed();
        assertFalse(drawerOpenAfterSlide(main, false));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * The rating dialog appears once start-up work settles. Its positive button opens the store
     * page for the app's own package and stores the answer, so pausing and resuming shows no new
     * prompt.
     */
    @Test
    public void ratingPromptOpensTheStorePageAndDoesNotComeBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("Option", "Music")).setup();
        settle();
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rating", shadowOf(rating).getTitle().toString());
        assertEquals("If you like this app, would you mind take a minute to rate this. Thanks!",
                shadowOf(rating).getMessage().toString());

        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("market://details?id=com.pelvevex.hide.app",
                shadowOf(controller.get()).getNextStartedActivity().getDataString());

        // Clears the recorded dialogs, so a null afterwards can only mean no prompt was shown on
        // resume.
        ShadowAlertDialog.reset();
        controller.pause().resume();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * The banner holds a single empty FrameLayout, and InterstitialUtils.isShow is true after
     * start-up.
     */
    @Test
    public void adFrameIsInPlaceAndStaysEmpty() {
        MainActivity main = startMain("Music");
        FrameLayout banner = main.findViewById(R.id.ads_banner);
        assertEquals(1, banner.getChildCount());
        assertEquals(0, ((FrameLayout) banner.getChildAt(0)).getChildCount());
        assertTrue(InterstitialUtils.isShow);
    }
}
