/*
 * Shows stored quiz scores in a RecyclerView with one row per QuizScore. The title line shows the
 * category, and the subtitle shows correct of total followed by the date. The list passed to the
 * constructor is read at bind and count time, so it must not be null.
 */
package quizui;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnero.pharmacology_notes.R;

import java.util.List;

import scores.QuizScore;

/**
 * Per stored score: the category, correct of total and the date.
 */
public class QuizScoresAdapter extends RecyclerView.Adapter<QuizScoresAdapter.ScoreViewHolder> {

    /**
     * Read directly on every bind and count, so replacing or changing it needs a notify call on
     * the adapter before the rows update.
     */
    public List<QuizScore> scores;

    public QuizScoresAdapter(List<QuizScore> scores) {
        this.scores = scores;
    }

    @Override
    public ScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text, parent, false);
        return new ScoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScoreViewHolder holder, int position) {
        QuizScore score = scores.get(position);
        holder.categoryView.setText(score.categoryName);
        // For example, 2 correct of 3 shows "2/3" and two spaces, then the date as year-month-day
        // hour:minute, with date taken as epoch milliseconds.
        holder.detailView.setText(score.correct + "/" + score.total + "  " + DateFormat.format("yyyy-MM-dd HH:mm", score.date));
    }

    @Override
    public int getItemCount() {
        return scores.size();
    }

    public class ScoreViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryView;
        public TextView detailView;

        public ScoreViewHolder(View itemView) {
            super(itemView);
            categoryView = itemView.findViewById(R.id.tv_item_title);
            detailView = itemView.findViewById(R.id.tv_item_subtitle);
        }
    }
}
