/*
 * Holds the views of the quiz result screen as given to the constructor: the root layout, the list
 * of answered questions and the title text.
 */
package resultbinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of layout fragment_quiz_result.
 */
public class QuizResultBinding {
    public final RelativeLayout rootView;
    public final RecyclerView recyclerViewQuizResult;
    public final TextView tvTitle;

    public QuizResultBinding(RelativeLayout rootView, RecyclerView recyclerViewQuizResult, TextView tvTitle) {
        this.rootView = rootView;
        this.recyclerViewQuizResult = recyclerViewQuizResult;
        this.tvTitle = tvTitle;
    }
}
