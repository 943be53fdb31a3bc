/*
 * Shows the outcome of a finished quiz, one row per question, from two parallel lists matched by
 * index: the questions and the response text given for each. Each row numbers the question, prints
 * the given and the correct answer, and colours that line green or red by exact string equality.
 * QuizFragment uses the same test to count the score.
 */
package quizui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnero.pharmacology_notes.R;
import com.garnero.pharmacology_notes.mcqs_quiz.McqQuestion;

import java.util.List;

/**
 * Per question: the answer given and the right one; a wrong answer shows in red.
 */
public class QuizResultAdapter extends RecyclerView.Adapter<QuizResultAdapter.ResultViewHolder> {

    public List<McqQuestion> questions;
    public List<String> userResponse;

    /**
     * Both lists are kept by reference. userResponse needs at least as many entries as questions,
     * because the row count comes from questions.
     */
    public QuizResultAdapter(List<McqQuestion> questions, List<String> userResponse) {
        this.questions = questions;
        this.userResponse = userResponse;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        McqQuestion question = questions.get(position);
        String given = userResponse.get(position);
        holder.questionView.setText((position + 1) + ". " + question.getQuestion());
        holder.answerView.setText("Your answer: " + given + "\nCorrect answer: " + question.getAnswer());
        // Color.rgb(46, 125, 50) is a dark green used for a match. Setting the colour on every
        // bind also resets a recycled row that last showed a wrong answer.
        holder.answerView.setTextColor(question.getAnswer().equals(given) ? Color.rgb(46, 125, 50) : Color.RED);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {
        public TextView questionView;
        public TextView answerView;

        public ResultViewHolder(View itemView) {
            super(itemView);
            questionView = itemView.findViewById(R.id.tv_item_title);
            answerView = itemView.findViewById(R.id.tv_item_subtitle);
        }
    }
}
