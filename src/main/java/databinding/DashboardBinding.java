/*
 * Groups the root scroll view and the five card views of one layout, so a screen can reach them
 * all through one object. Every field is final and set only by the constructor.
 */
package databinding;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

/**
 * Views of layout dashboard_design_two.
 */
public class DashboardBinding {
    public final NestedScrollView root;
    public final CardView cardViewDrugDictionary;
    public final CardView cardViewGlossary;
    public final CardView cardViewMcqs;
    public final CardView cardViewMockTests;
    public final CardView cardViewNotes;

    /**
     * Every parameter except the root is a CardView, so only the argument order decides which card
     * ends up in which field.
     */
    public DashboardBinding(NestedScrollView root, CardView cardViewDrugDictionary, CardView cardViewGlossary,
                            CardView cardViewMcqs, CardView cardViewMockTests, CardView cardViewNotes) {
        this.root = root;
        this.cardViewDrugDictionary = cardViewDrugDictionary;
        this.cardViewGlossary = cardViewGlossary;
        this.cardViewMcqs = cardViewMcqs;
        this.cardViewMockTests = cardViewMockTests;
        this.cardViewNotes = cardViewNotes;
    }
}
