/*
 * RecyclerView adapter showing solved multiple-choice questions, searchable by question text, with
 * every option listed and the correct one highlighted. Its filter works like the category list: it
 * reads from the allQuestions snapshot, refills displayedQuestions in place and keeps the raw
 * query so onBindViewHolder can wrap the first match in a font tag. Favourite flags live in a
 * SharedPreferences file named by the caller and keyed by question id, alongside a running
 * favourite count under total_mcqs_in_category; the holder's favourite icon toggles both. The
 * share icon hands the tapped question to MainActivity.
 */
package app.pharmacology.notes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garnero.pharmacology_notes.MainActivity;
import com.garnero.pharmacology_notes.R;
import com.garnero.pharmacology_notes.mcqs_quiz.McqQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SolvedMcqsAdapter extends RecyclerView.Adapter<SolvedMcqsAdapter.SolvedMcqViewHolder> implements Filterable {

    /**
     * Same list the caller passed; the filter clears and refills it, and every position-based
     * lookup reads from it.
     */
    public List<McqQuestion> displayedQuestions;
    /**
     * Snapshot copied at construction that all searches run against.
     */
    public List<McqQuestion> allQuestions;

    /**
     * Holds one int per question id, 1 for favourite and 0 or absent for not, plus the favourite
     * count.
     */
    public SharedPreferences preferences;
    /**
     * A single editor reused by every favourite click; each click applies its pending writes.
     */
    public SharedPreferences.Editor preferencesEditor;
    public String query;

    public Filter filter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            List<McqQuestion> filteredList = new ArrayList<>();
            // An empty search restores the whole list and turns highlighting off.
            if (charSequence.toString().isEmpty()) {
                filteredList.addAll(allQuestions);
                query = null;
            } else {
                query = charSequence.toString();
                // Matching is on the trimmed, lower-cased text, while highlighting searches for
                // the untrimmed query.
                String filterPattern = charSequence.toString().toLowerCase().trim();
                for (McqQuestion question : allQuestions) {
                    if (question.getQuestion().toLowerCase().contains(filterPattern))
                        filteredList.add(question);
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread and redraws every row, since any subset of questions may have
            // changed.
            displayedQuestions.clear();
            displayedQuestions.addAll((List) filterResults.values);
            SolvedMcqsAdapter.this.notifyDataSetChanged();
        }
    };

    public SolvedMcqsAdapter(Context context, List<McqQuestion> solvedQuestions, String preferenceName) {
        this.displayedQuestions = solvedQuestions;
        this.allQuestions = new ArrayList<>(solvedQuestions);
        this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        this.preferencesEditor = preferences.edit();
    }

    @Override
    public SolvedMcqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_solved_mcqs, parent, false);

        return new SolvedMcqViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SolvedMcqViewHolder viewHolder, int position) {
        //Setting question
        String question = displayedQuestions.get(position).getQuestion();
        String searchText = "";
        if (query != null && query.length() > 0) {
            searchText = query;
            // For query "drug" and question "Which Drug is...", startPos is 6 and endPos 10, so
            // matchedText keeps the question's casing, "Drug".
            int startPos = question.toLowerCase().indexOf(searchText.toLowerCase());
            int endPos = startPos + searchText.length();

            if (startPos != -1) {
                String matchedText = question.substring(startPos, endPos);

                String highlightedText = "<font color='" + "#FFEB3B" + "'>" + matchedText + "</font>";
                // Quoting keeps regex characters in the question or the markup literal; only the
                // first occurrence is wrapped before HtmlCompat renders it.
                question = question.replaceFirst(Pattern.quote(matchedText), Matcher.quoteReplacement(highlightedText));
            }
        }

        viewHolder.counterView.setText(String.valueOf(position + 1));
        viewHolder.questionView.setText(HtmlCompat.fromHtml(question, HtmlCompat.FROM_HTML_MODE_COMPACT));

        //Setting favorite Icon
        if (preferences.getInt("" + displayedQuestions.get(position).getId(), 0) == 0)
            viewHolder.favoriteView.setImageResource(R.drawable.ic_favorite_empty);
        else
            viewHolder.favoriteView.setImageResource(R.drawable.ic_favorite_filled);

        //Setting options for radio group
        viewHolder.optionAView.setBackgroundResource(R.drawable.radio_flat_regular);
        // All six options are reset before the answer is marked, because a recycled holder may
        // still carry the selected background from the question it showed before.
        viewHolder.optionAView.setTextColor(Color.BLACK);

        viewHolder.optionBView.setBackgroundResource(R.drawable.radio_flat_regular);
        viewHolder.optionBView.setTextColor(Color.BLACK);

        viewHolder.optionCView.setBackgroundResource(R.drawable.radio_flat_regular);
        viewHolder.optionCView.setTextColor(Color.BLACK);

        viewHolder.optionDView.setBackgroundResource(R.drawable.radio_flat_regular);
        viewHolder.optionDView.setTextColor(Color.BLACK);

        viewHolder.optionEView.setBackgroundResource(R.drawable.radio_flat_regular);
        viewHolder.optionEView.setTextColor(Color.BLACK);

        viewHolder.optionFView.setBackgroundResource(R.drawable.radio_flat_regular);
        viewHolder.optionFView.setTextColor(Color.BLACK);

        // Options fill the radio buttons in order, so a question may have at most as many options
        // as the group has children.
        int totalOptions = displayedQuestions.get(position).getOptions().size();
        int i = 0;
        for (; i < totalOptions; i++) {
            viewHolder.optionGroup.getChildAt(i).setVisibility(View.VISIBLE);
            ((RadioButton) viewHolder.optionGroup.getChildAt(i)).setText(displayedQuestions.get(position).getOptions().get(i));
        }
        // Continues from where the first loop stopped; with four options, the children at indices
        // 4 and 5 are hidden.
        for (; i < viewHolder.optionGroup.getChildCount(); i++) {
            viewHolder.optionGroup.getChildAt(i).setVisibility(View.GONE);
        }

        //Highlighting correct Answer
        final RadioButton currentAnswer = viewHolder.optionAView.getText().toString().equals(displayedQuestions.get(position).getAnswer())
                ? viewHolder.optionAView
                : viewHolder.optionBView.getText().toString().equals(displayedQuestions.get(position).getAnswer())
                ? viewHolder.optionBView
                : viewHolder.optionCView.getText().toString().equals(displayedQuestions.get(position).getAnswer())
                ? viewHolder.optionCView
                : viewHolder.optionDView.getText().toString().equals(displayedQuestions.get(position).getAnswer())
                ? viewHolder.optionDView
                : viewHolder.optionEView.getText().toString().equals(displayedQuestions.get(position).getAnswer())
                ? viewHolder.optionEView
                : viewHolder.optionFView;
        // The answer button is found by exact text comparison in A-to-F order; the first equal one
        // gets the selected background, and F is used when nothing matches.
        currentAnswer.setBackgroundResource(R.drawable.radio_flat_selected);
    }

    @Override
    public int getItemCount() {
        return displayedQuestions.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Both icon listeners resolve the question through getAdapterPosition at click time, so they
     * act on the row as currently displayed after filtering.
     */
    public class SolvedMcqViewHolder extends RecyclerView.ViewHolder {

        public TextView counterView;

        public TextView questionView;

        public ImageView favoriteView;

        public RadioGroup optionGroup;
        public RadioButton optionAView;
        public RadioButton optionBView;
        public RadioButton optionCView;
        public RadioButton optionDView;
        public RadioButton optionEView;
        public RadioButton optionFView;

        public SolvedMcqViewHolder(View itemView) {
            super(itemView);

            counterView = itemView.findViewById(R.id.text_view_solved_mcq_counter);

            questionView = itemView.findViewById(R.id.tvQuestionSolvedMcqs);
            favoriteView = itemView.findViewById(R.id.iv_favorite_solved_mcqs);

            optionGroup = itemView.findViewById(R.id.radio_group_solved_mcqs);
            optionAView = itemView.findViewById(R.id.radio_a_solved_mcqs);
            optionBView = itemView.findViewById(R.id.radio_b_solved_mcqs);
            optionCView = itemView.findViewById(R.id.radio_c_solved_mcqs);
            optionDView = itemView.findViewById(R.id.radio_d_solved_mcqs);
            optionEView = itemView.findViewById(R.id.radio_e_solved_mcqs);
            optionFView = itemView.findViewById(R.id.radio_f_solved_mcqs);

            ImageView shareIcon = itemView.findViewById(R.id.iv_share_solved_mcqs);
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The view's context must be MainActivity or this cast throws.
                    MainActivity activity = (MainActivity) view.getContext();
                    activity.shareQuestion(displayedQuestions.get(getAdapterPosition()));
                }
            });

            //Setting up onclickListener for favorite icon
            favoriteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int favors = 0;
                    // The stored preference, not the question's own favourite field, decides which
                    // way the toggle goes.
                    if (preferences.getInt("" + displayedQuestions.get(getAdapterPosition()).getId(), 0) == 0) {
                        displayedQuestions.get(getAdapterPosition()).setFavorite(1);
                        preferencesEditor.putInt("" + displayedQuestions.get(getAdapterPosition()).getId(), displayedQuestions.get(getAdapterPosition()).getFavorite());
                        // Marking adds one to the shared count, so a stored 3 becomes 4.
                        favors = preferences.getInt("total_mcqs_in_category", 0);
                        preferencesEditor.putInt("total_mcqs_in_category", ++favors);
                        favoriteView.setImageResource(R.drawable.ic_favorite_filled);
                    } else {
                        displayedQuestions.get(getAdapterPosition()).setFavorite(0);
                        preferencesEditor.putInt("" + displayedQuestions.get(getAdapterPosition()).getId(), displayedQuestions.get(getAdapterPosition()).getFavorite());
                        // Unmarking writes the decrement only when it stays at or above zero: a
                        // stored 0 gives -1, which is skipped, so the count stays 0.
                        favors = preferences.getInt("total_mcqs_in_category", 0) - 1;
                        if (favors >= 0) preferencesEditor.putInt("total_mcqs_in_category", favors);
                        favoriteView.setImageResource(R.drawable.ic_favorite_empty);
                    }
                    // apply writes the flag and the count together in the background; the icon was
                    // already swapped above.
                    preferencesEditor.apply();
                }
            });
        }
    }
}
