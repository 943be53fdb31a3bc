/*
 * Checks the drug dictionary: its six-row list, filtering through the toolbar search, and the
 * detail screen a row opens, with sections shown or hidden by their content.
 */
package com.garnero.pharmacology_notes;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DrugDictionaryTest extends AppTestBase {

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String rowName(int position) {
        return ((TextView) row(R.id.recycler_view_drug_dictionary, position).findViewById(R.id.tv_item_title)).getText().toString();
    }

    @Test
    public void searchNarrowsTheListAndARowOpensItsSections() throws Exception {
        click(R.id.cardViewDrugDictionary);
        RecyclerView drugs = list(R.id.recycler_view_drug_dictionary);
        assertEquals(6, drugs.getAdapter().getItemCount());

        search("WAR");
        // Filtering can finish after the query is set, so the count is awaited. "WAR" matching
        // Warfarin shows that matching ignores case.
        waitFor(() -> drugs.getAdapter().getItemCount() == 1);
        assertEquals("Warfarin", rowName(0));

        click(row(R.id.recycler_view_drug_dictionary, 0));
        assertEquals("Warfarin", title());
        // The detail screen titles itself with the drug name and fills the about, interaction and
        // parent sections.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_about).getVisibility());
        assertEquals("An oral anticoagulant.", text(R.id.tv_drug_detail_about));
        assertEquals("Interaction", text(R.id.tv_drug_detail_heading_interaction));
        assertEquals("Coumarin anticoagulants", text(R.id.tv_drug_detail_parent));
    }

    @Test
    public void aNullSectionStaysHidden() {
        click(R.id.cardViewDrugDictionary);
        assertEquals("Aspirin", rowName(1));
        click(row(R.id.recycler_view_drug_dictionary, 1));
        // Aspirin's missed-dose and parent sections are null, so those two layouts are GONE while
        // storage stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_storage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_missed).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_parent).getVisibility());
    }

    @Test
    public void aCapitalINameOpensItsSectionsUnderATurkishLocale() {
        Locale locale = Locale.getDefault();
        // Under Turkish rules, lowercasing "I" gives a dotless i, so a name lookup that changes
        // case with the default locale would miss Ibuprofen.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            click(R.id.cardViewDrugDictionary);
            assertEquals("Ibuprofen", rowName(2));
            click(row(R.id.recycler_view_drug_dictionary, 2));
            assertEquals("A non-steroidal anti-inflammatory drug.", text(R.id.tv_drug_detail_about));
        } finally {
            // Restored in finally so that later tests in the same process keep the original
            // default locale.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void theEmptyQueryRestoresTheList() throws Exception {
        click(R.id.cardViewDrugDictionary);
        RecyclerView drugs = list(R.id.recycler_view_drug_dictionary);
        search("met");
        waitFor(() -> drugs.getAdapter().getItemCount() == 1);
        // An empty query must bring back all six rows rather than keep the last filter.
        search("");
        waitFor(() -> drugs.getAdapter().getItemCount() == 6);
    }
}
