/*
 * Hosts every screen. It sets up the toolbar, the side drawer and the NavHostFragment's
 * controller, and ties the toolbar title to the shared CategoryViewModel. A screen sets the title
 * either through the view model directly or through its navigation label, which the destination
 * listener copies into the view model. The activity also seeds a preferences counter on first run,
 * builds share text for a question, and keeps interstitial-ad timing in static fields that outlive
 * any single activity instance.
 */
package com.garnero.pharmacology_notes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.garnero.pharmacology_notes.mcqs_quiz.McqQuestion;

import ads.InterstitialAd;
import app.pharmacology.notes.CategoryAdapter;
import common.CategoryViewModel;

/**
 * The app's one activity: toolbar, drawer and the navigation host of every screen.
 */
public class MainActivity extends AppCompatActivity implements CategoryAdapter.NavigationHost {

    /**
     * When the last interstitial ad was shown, and how long to wait before the next one.
     */
    public static long lastInterstitialTime = 0;
    /**
     * 60,000 ms, which is one minute, measured against the elapsedRealtime value stored in
     * lastInterstitialTime.
     */
    public static long interstitialInterval = 60_000;

    public DrawerLayout drawerLayout;
    public NavController navController;
    /**
     * Created together with the activity. loadInterstitialAd and showInterstitialAd act only
     * according to its loaded state.
     */
    public InterstitialAd interstitialAd = new InterstitialAd();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The cast expects nav_host_fragment to be a NavHostFragment. navController must be set
        // here, before the drawer's About click can use it.
        navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
        toolbar.setNavigationIcon(R.mipmap.ic_launcher);
        toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
        findViewById(R.id.drawer_about).setOnClickListener(v -> {
            navController.navigate(R.id.aboutFragment);
            closeDrawer();
        });

        CategoryViewModel viewModel = new ViewModelProvider(this).get(CategoryViewModel.class);
        // Observed with the activity as owner. Any setValue, whether from a screen or from the
        // listener below, updates the toolbar.
        viewModel.title.observe(this, toolbar::setTitle);
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            // Destinations without a label leave the last title in place.
            if (destination.getLabel() != null) viewModel.title.setValue(destination.getLabel().toString());
        });

        // The practice screen's options note shows while this count is 2 or less.
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        // Written only when the key is absent, so the count kept across launches is never reset to
        // 0.
        if (!preferences.contains("dialog_shown")) {
            preferences.edit().putInt("dialog_shown", 0).apply();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void onNavigatedAway() {
        closeDrawer();
    }

    public void onChapterSelected() {
        closeDrawer();
    }

    /**
     * Shares a question, its options and its answer as text.
     */
    public void shareQuestion(McqQuestion question) {
        // The question comes first, then one line per option, then the answer.
        StringBuilder text = new StringBuilder(question.getQuestion()).append("\n");
        for (int i = 0; i < question.getOptions().size(); i++) {
            // Options are lettered by index starting at 'A': index 0 gives "A) " and index 2 gives
            // "C) ".
            text.append((char) ('A' + i)).append(") ").append(question.getOptions().get(i)).append("\n");
        }
        text.append("Answer: ").append(question.getAnswer());

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(intent, "Share MCQ"));
    }

    public void loadInterstitialAd() {
        // A new load is skipped while an ad is already loaded.
        if (!interstitialAd.isLoaded()) {
            interstitialAd.load();
        }
    }

    public void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show(this);
            // The time is recorded only when an ad was actually shown, so interstitialInterval
            // counts from the last real display.
            lastInterstitialTime = SystemClock.elapsedRealtime();
        }
    }
}
