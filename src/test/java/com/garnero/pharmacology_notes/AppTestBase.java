/*
 * Shared Robolectric setup for the app tests: each test starts MainActivity, drives its views on
 * the main looper, and ends by clearing the scores database. The helpers click, search and read
 * the toolbar, then idle the looper so navigation and listeners settle before the next assertion.
 * waitFor covers results that arrive from background threads.
 */
package com.garnero.pharmacology_notes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import scores.QuizScoresDatabase;

/**
 * Starts MainActivity as the host does and drives it as a person would: clicks, rows and the
 * toolbar's search box.
 */
public abstract class AppTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() {
        // setup() takes the activity through create, start and resume, so the views and navigation
        // exist when a test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Empties and drops the scores database, which outlives a test as a static.
     */
    @After
    public void closeDatabase() throws Exception {
        Field instance = QuizScoresDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        QuizScoresDatabase database = (QuizScoresDatabase) instance.get(null);
        if (database != null) {
            // Room refuses clearAllTables on the main thread, so it runs on a separate thread, and
            // join waits for it before the database closes.
            Thread clear = new Thread(database::clearAllTables);
            clear.start();
            clear.join();
            database.close();
        }
        // Resetting the static makes the next test's getInstance build a fresh database.
        instance.set(null, null);
    }

    protected void idle() {
        // Runs the main-looper tasks that fall due within one second, including short delayed
        // ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Runs the main looper until the condition holds, for work done on other threads.
     */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds, before the final assertion fails the
        // test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected void click(View view) {
        view.performClick();
        idle();
    }

    protected void click(int id) {
        click(activity.findViewById(id));
    }

    protected RecyclerView list(int id) {
        RecyclerView recyclerView = activity.findViewById(id);
        // A tall exact size makes the list lay out every row of these short lists, so
        // findViewHolderForAdapterPosition finds each position.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 20000);
        return recyclerView;
    }

    protected View row(int listId, int position) {
        // Throws NullPointerException when the position was not laid out, for example a position
        // past the end of the list.
        return list(listId).findViewHolderForAdapterPosition(position).itemView;
    }

    protected void search(String text) {
        SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.menu_search).getActionView();
        // false means the query is typed but not submitted, so only text-change listeners react.
        searchView.setQuery(text, false);
        idle();
    }

    protected String title() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    protected Fragment currentFragment() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The host's primary navigation fragment is the destination shown now.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
