/*
 * Lists favorite questions in a RecyclerView, each numbered and followed by its answer. The map's
 * values are copied into a list once, at construction, so later changes to the map do not reach
 * the adapter. Rows follow the map's iteration order.
 */
package app.pharmacology.notes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnero.pharmacology_notes.R;
import com.garnero.pharmacology_notes.mcqs_quiz.McqQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every favorite question with its answer.
 */
public class AllFavoriteMcqsAdapter extends RecyclerView.Adapter<AllFavoriteMcqsAdapter.FavoriteMcqViewHolder> {

    public List<McqQuestion> questions;

    public AllFavoriteMcqsAdapter(Context context, Map<String, McqQuestion> favoriteQuestions) {
        // The copy fixes the row order and count for the life of this adapter.
        this.questions = new ArrayList<>(favoriteQuestions.values());
    }

    @Override
    public FavoriteMcqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text, parent, false);
        return new FavoriteMcqViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavoriteMcqViewHolder holder, int position) {
        // Numbering starts at 1 from the row position: position 0 shows "1. " before the question
        // text.
        holder.questionView.setText((position + 1) + ". " + questions.get(position).getQuestion());
        holder.answerView.setText("Answer: " + questions.get(position).getAnswer());
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public class FavoriteMcqViewHolder extends RecyclerView.ViewHolder {
        public TextView questionView;
        public TextView answerView;

        public FavoriteMcqViewHolder(View itemView) {
            super(itemView);
            questionView = itemView.findViewById(R.id.tv_item_title);
            // The answer goes in the subtitle line of the shared list_item_text row layout.
            answerView = itemView.findViewById(R.id.tv_item_subtitle);
        }
    }
}
