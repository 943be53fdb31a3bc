/*
 * Checks the notes screens: the chapter list has fifteen rows, and both a chapter row and the
 * glossary card load their notes into the detail WebView as HTML and set the toolbar title.
 */
package com.garnero.pharmacology_notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotesTest extends AppTestBase {

    private String shownHtml() {
        // Reads the data last passed to loadDataWithBaseURL, which is how the notes reach the
        // WebView.
        return shadowOf((WebView) activity.findViewById(R.id.webview_detail)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aChapterRowOpensItsDecryptedNotes() {
        click(R.id.cardViewNotes);
        assertEquals(15, list(R.id.recycler_view_chapters).getAdapter().getItemCount());

        click(row(R.id.recycler_view_chapters, 9));
        assertTrue(shownHtml().contains("<h2>Antibiotics</h2>"));
        assertTrue(shownHtml().contains("cell wall synthesis"));
        assertEquals("Antibiotics", title());
    }

    @Test
    public void theGlossaryCardOpensTheGlossaryNotes() {
        click(R.id.cardViewGlossary);
        assertTrue(shownHtml().contains("Bioavailability"));
        assertEquals("Glossary", title());
    }
}
