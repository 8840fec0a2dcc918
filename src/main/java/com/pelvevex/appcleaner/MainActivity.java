/*
 * Runs the list screen for one category, either "Application" or a file type such as Picture. The
 * screen has a visible/invisible tab pair, a select-all box, an action button and a navigation
 * drawer. The rows live in the shared Globals.mData, which this activity resets, fills through
 * HideAppUtils or HideFileUtils, and edits in place while AppAdapter reads it. Results come back
 * through eventCompleted(), with this activity registered as InterfaceUtils.mListener: password
 * events unlock, CHECK_ITEM refreshes the button, HIDE_DONE removes processed rows, and any other
 * event ends a load. Changing category, tab or layout writes preferences and restarts the page
 * through ReplaceTo.mainPage().
 */
package com.pelvevex.appcleaner;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvevex.adapter.AppAdapter;
import com.pelvevex.hide.app.R;
import com.pelvevex.libs.utils.InterfaceUtils;
import com.pelvevex.libs.utils.TouchEffectUtils;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.util.AdsUtils;
import com.pelvevex.util.AppCleanerUtils;
import com.pelvevex.util.Globals;
import com.pelvevex.util.HideAppUtils;
import com.pelvevex.util.HideFileUtils;
import com.pelvevex.util.InterstitialUtils;
import com.pelvevex.util.KeyUtils;
import com.pelvevex.util.ReplaceTo;
import com.pelvevex.view.ViewDialog;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import eu.chainfire.libsuperuser.Shell;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
        implements View.OnClickListener, InterfaceUtils.EventListener
        , NavigationView.OnNavigationItemSelectedListener {
    public DrawerLayout drawer;
    public NavigationView nav_view;
    private Button btnAction;
    private CheckBox cbSelectAll;
    private AppAdapter mAdapter;
    private ImageView imgMenu;
    private FastScrollRecyclerView lv;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the current category. "Application" selects app handling, and any other value is
     * passed to HideFileUtils as the file type.
     */
    private String mOption;
    private HideFileUtils mHideFileUtils;
    private HideAppUtils mHideAppUtils;
    private TextView tvTitle;
    private TextView tvHide;
    private TextView tvShow;
    private FrameLayout ads;
    private View vShowLine;
    private View vHideLine;
    private FrameLayout fLAds;
    /**
     * Kept so initGetList() can detach the previous scroll listener before it adds a new one.
     */
    private RecyclerView.OnScrollListener mScrollListener;

    /**
     * Called when the activity is first created.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main);
        // If the running package name differs from this fixed value, finish() is called, but the
        // rest of this setup still runs during this call.
        if (!getPackageName().equals("com.pelvevex.hide.app")) {
            finish();
        }
        // Zero animation ids suppress the transition, the same as changePage() does after
        // restarting the page.
        overridePendingTransition(0, 0);

        //set-up layout
        lv = findViewById(R.id.lv);
        tvTitle = findViewById(R.id.tvTitle);
        tvHide = findViewById(R.id.tvHide);
        tvShow = findViewById(R.id.tvShow);
        btnAction = findViewById(R.id.btnAction);
        cbSelectAll = findViewById(R.id.cbSelectAll);
        imgMenu = findViewById(R.id.imgMenu);
        ads = findViewById(R.id.ads_banner);
        vShowLine = findViewById(R.id.vShowLine);
        vHideLine = findViewById(R.id.vHideLine);
        nav_view = findViewById(R.id.nav_view);
        drawer = findViewById(R.id.drawer_layout);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        // init Variable
        mOption = getIntent().getStringExtra("Option");
        if (mOption == null) {
            mOption = Utils.getStringPref(getApplicationContext(), "Option");
            if (mOption.equals("")) {
                mOption = "Application";
            }
        }

        // Registered before any loading starts, so load and hide events reach eventCompleted().
        InterfaceUtils.mListener = this;
        // Must be reset before initAdapter(), because the adapter constructor reads mData to pick
        // its mode. With an empty list it starts in app mode.
        Globals.mData = new ArrayList<>();
        initAdapter();

        //set Listener
        btnAction.setOnClickListener(this);
        cbSelectAll.setOnClickListener(this);
        imgMenu.setOnClickListener(this);
        nav_view.setNavigationItemSelectedListener(this);

        //get data
        Globals.initData(getApplicationContext());
        initGetList();
        processLock();

        // Pull-to-refresh stops the spinner at once, then empties and redraws the list before
        // reloading, so old rows are not shown during the new load.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                Globals.mData = new ArrayList<>();
                mAdapter.swap();
                initGetList();
            }
        });
        initSwipeRemove();
    }

    /**
     * Swiping a row in either direction marks it checked and runs the same action as the button,
     * so it is processed together with any rows already checked. onMove returns false, which turns
     * off drag-to-reorder.
     */
    private void initSwipeRemove() {
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
                new ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
                    @Override
                    public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                        return super.getSwipeDirs(recyclerView, viewHolder);
                    }

                    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                          @NonNull RecyclerView.ViewHolder target) {
                        return false;
                    }

                    public void onSwiped(@NonNull RecyclerView.ViewHolder viewholder, int i) {
                        int position = viewholder.getAdapterPosition();
                        // The size check covers the list having shrunk since binding.
                        if (position != RecyclerView.NO_POSITION && position < Globals.mData.size()) {
                            Globals.mData.get(position).mIsCheck = true;
                            action();
                        }
                    }

                });
        itemTouchHelper.attachToRecyclerView(lv);
    }

    @Override
    public void onResume() {
        super.onResume();
        InterfaceUtils.mListener = this;
        InterstitialUtils.ShowInterstitial(getApplicationContext());
        InterstitialUtils.LoadInterstitial(getApplicationContext());
        Utils.alertRating(this, "Rating", "If you like this app, would you mind take a minute to rate this. Thanks!");
        AdsUtils.refreshAd(fLAds);
    }

    // Click Action
    @SuppressLint({"ResourceType", "SetTextI18n"})
    private void updateAction() {
        btnAction.setVisibility(View.VISIBLE);
        String mAction = "HIDE";
        if (Utils.getBooleanPreferences(getApplicationContext(), KeyUtils.IS_HIDE)) {
            mAction = "SHOW";
            // setBackgroundTintList needs API 21, so on older devices the button keeps its default
            // background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                btnAction.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getString(R.color.colorAccent))));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnAction.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getString(R.color.red))));
        }
        if (Globals.mData != null) {
            int checked = 0;
            int length = Globals.mData.size();
            for (int i = 0; i < length; i++) {
                if (Globals.mData.get(i).mIsCheck) {
                    checked++;
                }
            }
            if (checked > 0) {
                mAction = mAction + " (" + checked + ")";
                btnAction.setEnabled(true);
            } else {
                btnAction.setEnabled(false);
            }
        }
        btnAction.setText(mAction);
        if (Utils.getBooleanPreferences(getApplicationContext(), KeyUtils.IS_HIDE)) {
            tvShow.setText("VISIBLE");
            tvHide.setText("INVISIBLE" + " (" + Globals.mData.size() + ")");
        } else {
            tvShow.setText("VISIBLE" + " (" + Globals.mData.size() + ")");
            tvHide.setText("INVISIBLE");
        }
    }

    @SuppressLint({"SetTextI18n", "ResourceType"})
    private void initGetList() {
        updateAction();
        imgMenu.setImageResource(R.anim.progress_bg);
        ((AnimationDrawable) imgMenu.getDrawable()).start();
        cbSelectAll.setChecked(false);
        if (mOption.equals("Application")) {
            mHideAppUtils = new HideAppUtils(getApplicationContext());
            mHideAppUtils.getListApps();
        } else {
            mHideFileUtils = new HideFileUtils(getApplicationContext(), mOption);
            mHideFileUtils.getFiles();
        }
        tvTitle.setText(mOption);
        // Only the inactive tab gets a click listener here, so tapping the tab already shown does
        // nothing on this page.
        if (Utils.getBooleanPreferences(getApplicationContext(), KeyUtils.IS_HIDE)) {
            tvShow.setOnClickListener(this);
            TouchEffectUtils.attach(tvShow);

            vShowLine.setVisibility(View.INVISIBLE);
            vHideLine.setVisibility(View.VISIBLE);
        } else {
            tvHide.setOnClickListener(this);
            TouchEffectUtils.attach(tvHide);
            vShowLine.setVisibility(View.VISIBLE);
            vHideLine.setVisibility(View.INVISIBLE);
        }
        int span = 1;
        if (Utils.getBooleanPreferences(getApplicationContext(), KeyUtils.GRID)) {
            span = 3;
        }
        final GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), span);
        lv.setLayoutManager(layoutManager);
        // The listener from the previous call is swapped out, so only one listens at a time.
        lv.removeOnScrollListener(mScrollListener);
        // Hides the action button while the list scrolls down and shows it again on scrolling up;
        // a dy of 0 leaves it unchanged.
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {// scroll down
                    if (btnAction.getVisibility() == View.VISIBLE) {
                        btnAction.setVisibility(View.GONE);
                    }
                } else if (dy < 0) { //scroll up
                    if (btnAction.getVisibility() == View.GONE) {
                        btnAction.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        lv.addOnScrollListener(mScrollListener);
    }

    @SuppressLint("SetTextI18n")
    public void finishGetApp() {
        Globals.mData = AppCleanerUtils.arrangeList(Globals.mData, mOption);
        mAdapter.swap();
        updateAction();
    }

    private void initAdapter() {
        mAdapter = new AppAdapter(getApplicationContext());
        lv.setAdapter(mAdapter);
        // The banner container is kept in fLAds so onResume() can refresh it.
        fLAds = AdsUtils.getView(this);
        ads.removeAllViews();
        ads.addView(fLAds);
    }

    /**
     * When LOCK is set, nothing is processed. A password dialog opens instead, asking the user to
     * create a password if none is stored; a successful entry later arrives in eventCompleted().
     * Otherwise, if at least one row is checked, the helper from the last initGetList() processes
     * the checked rows.
     */
    private void action() {
        if (Utils.getBooleanPreferences(getApplicationContext(), KeyUtils.LOCK)) {
            ViewDialog alert = new ViewDialog();
            alert.setListener(this);
            if (Utils.getStringPreferences(getApplicationContext(), KeyUtils.PASSWORD).equals("")) {
                alert.showPasswordDialog(this, KeyUtils.NEW_PASSWORD, "Create new password");
            } else {
                alert.showPasswordDialog(this);
            }
            Toast.makeText(getApplicationContext(), "This app was locked. Please, enter password to unlock!", Toast.LENGTH_LONG).show();
        } else {
            boolean isHaveDataToProcess = false;
            for (int i = 0; i < Globals.mData.size(); i++) {
                if (Globals.mData.get(i).mIsCheck) {
                    isHaveDataToProcess = true;
                    break;
                }
            }
            if (isHaveDataToProcess) {
                // The progress animation runs for file categories, but for apps only when root is
                // available. Without root, eventCompleted() handles apps by opening the system
                // app-info screen.
                if (!mOption.equals("Application") || Shell.SU.available()) {
                    imgMenu.setImageResource(R.anim.progress_bg);
                    ((AnimationDrawable) imgMenu.getDrawable()).start();
                }

                cbSelectAll.setChecked(false);
                if (mOption.equals("Application")) {
                    // mHideAppUtils is set by initGetList(), which onCreate() runs before any
                    // click or swipe can reach this line.
                    mHideAppUtils.hideApp();
                } else {
                    mHideFileUtils.hideFiles();
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void onClick(View v) {
        if (v == btnAction) {
            action();
            // The button disables itself right after acting. updateAction() enables it again once
            // rows are checked.
            v.setEnabled(false);
        } else if (v == cbSelectAll) {
            // Copies the checkbox state onto every row, then redraws the list and recounts.
            for (int i = 0, count = Globals.mData.size(); i < count; i++) {
                Globals.mData.get(i).mIsCheck = cbSelectAll.isChecked();
            }
            mAdapter.swap();
            updateAction();
        } else if (v == tvShow) {
            // A tab tap stores the chosen side in IS_HIDE and restarts the page so it loads that
            // side.
            Utils.setBooleanPreferences(getApplicationContext(), KeyUtils.IS_HIDE, false);
            changePage(mOption);
        } else if (v == tvHide) {
            Utils.setBooleanPreferences(getApplicationContext(), KeyUtils.IS_HIDE, true);
            changePage(mOption);
        } else if (v == imgMenu) {
            drawer.openDrawer(GravityCompat.START);
        }

    }

    private void changePage(String option) {
        // Empties the shared list and redraws before the page is replaced, so the old adapter
        // shows no rows. stopScroll() halts any fling still running on the old list.
        Globals.mData.clear();
        mAdapter.swap();
        lv.stopScroll();
        ReplaceTo.mainPage(this, option);
        overridePendingTransition(0, 0);
    }

    // Activity Methods
    public void onDestroy() {
        super.onDestroy();
        // Stops each helper's task. Either helper may be null, because initGetList() creates only
        // the one that matches mOption.
        if (mHideFileUtils != null) {
            mHideFileUtils.DestroyTask();
        }
        if (mHideAppUtils != null) {
            mHideAppUtils.DestroyTask();
        }
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Utils.doubleBack(this);
        }

    }

    @Override
    public void eventCompleted(String event, Object[] objects) {
        if (event.equals(KeyUtils.PASSWORD)) {
            // For password events, objects holds strings: index 0 is the request kind, and index 2
            // is the value stored as the new password.
            String mRequest = ((String[]) objects)[0];
            if (mRequest.equals(KeyUtils.NEW_PASSWORD) || mRequest.equals(KeyUtils.PASSWORD)
                    || mRequest.equals(KeyUtils.CHANGE_PASSWORD)) {
                // Any of the three request kinds unlocks and saves the password, then
                // processLock() shows the first drawer item again.
                Utils.setBooleanPreferences(getApplicationContext(), KeyUtils.LOCK, false);
                Utils.setStringPreferences(getApplicationContext(), KeyUtils.PASSWORD, ((String[]) objects)[2]);
                processLock();
            }
        } else if (event.equals(KeyUtils.CHECK_ITEM)) {
            updateAction();
        } else if (event.equals(KeyUtils.HIDE_DONE)) {
            if (((String[]) objects)[0].equals("Application")) {
                // Without root, apps are not hidden here. The app-info screen opens for each
                // checked app so the user can disable it, and the rows are removed without the
                // "Done!" toast.
                if (!Shell.SU.available()) {
                    Toast.makeText(getApplicationContext(), "Find and tap disable or uninstall button!", Toast.LENGTH_LONG).show();
                    for (int i = 0; i < Globals.mData.size(); i++) {
                        if (Globals.mData.get(i).mIsCheck) {
                            ReplaceTo.appInfo(getApplicationContext(), Globals.mData.get(i).mPackageName);
                        }
                    }
                    removeItems(false);
                } else {
                    removeItems(true);
                }

            } else {
                removeItems(true);
            }

        } else {
            // Any other event name counts as the end of a load. The list update is posted to the
            // UI thread because this callback may run on another thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finishGetApp();
                }
            });
            // Replaces the progress icon unless the list is empty and the event is "0"; in that
            // case the animation keeps running.
            if (Globals.mData.size() != 0 || !event.equals("0")) {
                imgMenu.setImageResource(R.drawable.ic_menu);
            }
        }
    }

    private void removeItems(boolean submit) {
        // Removes every checked row from the shared list and notifies the adapter for each one.
        // With submit set, it shows "Done!", plus an interstitial when more than one row was
        // removed.
        imgMenu.setImageResource(R.drawable.ic_menu);
        int count = 0;
        if (Globals.mData != null) {
            for (int i = 0; i < Globals.mData.size(); i++) {
                if (Globals.mData.get(i).mIsCheck) {
                    Globals.mData.remove(i);
                    mAdapter.removeItem(i);
                    // Steps i back because the next row slides into index i; for example, checked
                    // rows at 2 and 3 are both removed at index 2.
                    i--;
                    count++;

                }
            }
            updateAction();
            if (submit) {
                Toast.makeText(getApplicationContext(), "Done!", Toast.LENGTH_SHORT).show();
                if (count > 1) {
                    InterstitialUtils.ShowInterstitial(getApplicationContext());
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    void processLock() {
        if (Utils.getBooleanPreferences(getApplicationContext(), KeyUtils.LOCK)) {
            nav_view.getMenu().getItem(0).setVisible(false);
        } else {
            nav_view.getMenu().getItem(0).setVisible(true);
        }
        mAdapter.swap();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.iPicture:
                changePage("Picture");
                break;
            case R.id.iMusic:
                changePage("Music");
                break;
            case R.id.iVideo:
                changePage("Video");
                break;
            case R.id.iDocument:
                changePage("Document");
                break;
            case R.id.iApp:
                changePage("Application");
                break;
            case R.id.iChangeListView:
                boolean isChecked = Utils.getBooleanPreferences(getApplicationContext(), KeyUtils.GRID);
                Utils.setBooleanPreferences(getApplicationContext(), KeyUtils.GRID, !isChecked);
                changePage(mOption);
                break;
            case R.id.iLock:
                Utils.setBooleanPreferences(getApplicationContext(), KeyUtils.LOCK, true);
                processLock();
                break;
            case R.id.iVisible:
                Utils.setBooleanPreferences(getApplicationContext(), KeyUtils.IS_HIDE, false);
                changePage(mOption);
                break;
            case R.id.iInvisible:
                Utils.setBooleanPreferences(getApplicationContext(), KeyUtils.IS_HIDE, true);
                changePage(mOption);
                break;
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
