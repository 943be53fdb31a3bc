/*
 * Checks the start screen: five visible home cards and the app title. It then checks that the
 * drawer's About item opens a preference screen titled About, which shows the app version as the
 * app_version summary.
 */
package com.garnero.pharmacology_notes;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnHomeWithFiveCardsAndTheDrawerOpensAbout() {
        for (int id : new int[]{R.id.cardViewNotes, R.id.cardViewDrugDictionary, R.id.cardViewMcqs,
                R.id.cardViewMockTests, R.id.cardViewGlossary}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals("Pharmacology Notes", title());

        click(R.id.drawer_about);
        PreferenceFragmentCompat about = (PreferenceFragmentCompat) currentFragment();
        assertEquals("6.3.21", about.findPreference("app_version").getSummary().toString());
        assertEquals("About", title());
    }
}
