/*
 * Keeps the root frame, the empty-state text and the list of one layout together. The fields are
 * final and set once by the constructor.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of layout fragment_all_favorite_mcqs.
 */
public class FragmentAllFavoriteMcqsBinding {
    public final FrameLayout rootView;
    public final TextView emptyView;
    public final RecyclerView recyclerView;

    public FragmentAllFavoriteMcqsBinding(FrameLayout rootView, TextView emptyView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }
}
