/*
 * Holds the views of the scores screen: a loading text, a no-scores text and the score list, all
 * inside a frame layout.
 */
package scoresbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnero.pharmacology_notes.R;

/**
 * Views of layout fragment_quiz_top_level_details.
 */
public class QuizTopLevelDetailsBinding {
    public final FrameLayout rootLayout;
    public final TextView tvLoading;
    public final TextView tvNoScores;
    public final RecyclerView recyclerViewScores;

    public QuizTopLevelDetailsBinding(FrameLayout rootLayout, TextView tvLoading, TextView tvNoScores,
                                      RecyclerView recyclerViewScores) {
        this.rootLayout = rootLayout;
        this.tvLoading = tvLoading;
        this.tvNoScores = tvNoScores;
        this.recyclerViewScores = recyclerViewScores;
    }

    /**
     * Inflates fragment_quiz_top_level_details and looks up each child by id under the inflated
     * view. With attachToParent false, that view is the layout's own root, and the cast requires
     * it to be a FrameLayout. An id that is not found leaves its field null.
     */
    public static QuizTopLevelDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_quiz_top_level_details, parent, attachToParent);
        return new QuizTopLevelDetailsBinding((FrameLayout) root, root.findViewById(R.id.tv_loading),
                root.findViewById(R.id.tv_no_scores), root.findViewById(R.id.recycler_view_scores));
    }
}
