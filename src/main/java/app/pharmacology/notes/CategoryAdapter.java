/*
 * RecyclerView adapter that lists chapter categories, narrows them by a case-insensitive name
 * search, and sends a tap to one of three navigation destinations with the chapter's details as
 * arguments. The filter reads from the allCategories snapshot, refills the shared categories list
 * in place and stores the raw query. onBindViewHolder then uses that query to highlight the first
 * match in each title. onCreateViewHolder captures the context that the click handler later needs
 * for the network check and the MainActivity callback.
 */
package app.pharmacology.notes;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.garnero.pharmacology_notes.MainActivity;
import com.garnero.pharmacology_notes.R;

import util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> implements Filterable {

    /**
     * Same list instance the caller passed in; publishResults clears and refills it, so the caller
     * sees the filtered contents too.
     */
    public List<ChapterCategory> categories;
    /**
     * Copy taken at construction and never changed, so every search runs against the full original
     * set.
     */
    public List<ChapterCategory> allCategories;
    public Context context;
    public NavigationHost host;

    public boolean showSolved;
    /**
     * Untrimmed search text kept for highlighting; null when the search box is empty.
     */
    public String query;
    public final boolean quizMode;

    public Filter filter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            List<ChapterCategory> filteredList = new ArrayList<>();
            if (charSequence.toString().isEmpty()) {
                filteredList.addAll(allCategories);
                query = null;
            } else {
                query = charSequence.toString();
                // Matching uses the trimmed, lower-cased text while highlighting uses the raw
                // query, so "antibiotics " with a trailing space still lists Antibiotics but its
                // title gets no highlight.
                String filterPattern = charSequence.toString().toLowerCase().trim();
                for (ChapterCategory category : allCategories) {
                    if (category.name.toLowerCase().contains(filterPattern))
                        filteredList.add(category);
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread after filtering, replacing the shown rows and redrawing all of
            // them.
            categories.clear();
            categories.addAll((List) filterResults.values);
            CategoryAdapter.this.notifyDataSetChanged();
        }
    };

    public CategoryAdapter(List<ChapterCategory> categories, boolean showSolved, boolean quizMode) {
        this.categories = categories;
        allCategories = new ArrayList<>(categories);
        this.showSolved = showSolved;
        this.quizMode = quizMode;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        // Throws ClassCastException unless the hosting context implements NavigationHost.
        this.host = (CategoryAdapter.NavigationHost) parent.getContext();

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mcqs_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder viewHolder, int position) {
        String category = categories.get(position).name;
        String searchText = "";
        if (query != null && query.length() > 0) {
            searchText = query;
            // For query "pharm" and "General Pharmacology Part-1", startPos is 8 and endPos 13, so
            // matchedText is "Pharm" in the title's own casing.
            int startPos = category.toLowerCase().indexOf(searchText.toLowerCase());
            int endPos = startPos + searchText.length();

            if (startPos != -1) {
                String matchedText = category.substring(startPos, endPos);

                String highlightedText = "<font color='" + "#FFEB3B" + "'>" + matchedText + "</font>";
                // Both sides are quoted so regex characters in the title or the font markup are
                // taken literally; only the first occurrence is wrapped.
                category = category.replaceFirst(Pattern.quote(matchedText), Matcher.quoteReplacement(highlightedText));
            }
        }

        viewHolder.counterView.setText(String.valueOf(position + 1));
        viewHolder.titleView.setText(HtmlCompat.fromHtml(category, HtmlCompat.FROM_HTML_MODE_COMPACT));

        Random rnd = new Random();
        // The value falls between 10000000 and 12345677, which is always six hex digits, so
        // parseColor reads an opaque RGB colour; a new one is rolled on every bind.
        int color = 10000000 + rnd.nextInt(2345678);
        final String randomColorCode = "#" + Integer.toHexString(color);
        viewHolder.dividerView.setBackgroundColor(Color.parseColor(randomColorCode));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView counterView;
        public TextView titleView;
        public View dividerView;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            counterView = itemView.findViewById(R.id.tv_item_facts_category_counter);
            titleView = itemView.findViewById(R.id.tv_item_facts_category);
            dividerView = itemView.findViewById(R.id.divider_facts_category);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Chapters after the second open only when this check passes
            if ( categories.get(getAdapterPosition()).id > 2){
                // Returning here also skips the navigation and the onChapterSelected call, so the
                // tap has no visible effect.
                if (! NetworkUtils.isNetworkConnected(context)) return;
            }


            Bundle args = new Bundle();
            // getAdapterPosition indexes the filtered list, so the arguments describe the row
            // actually tapped.
            args.putString("mcq_chapter_file_name", categories.get(getAdapterPosition()).fileName);
            args.putInt("category_id", categories.get(getAdapterPosition()).id);
            args.putString("category_name", categories.get(getAdapterPosition()).name);

            // showSolved wins over quizMode; quizMode only picks between quiz settings and
            // practice.
            if (showSolved) {
                Navigation.findNavController(v).navigate(R.id.solvedMcqsFragment, args, null);
            } else {
                if (quizMode)
                    Navigation.findNavController(v).navigate(R.id.quizSettingsFragment, args, null);
                else
                    Navigation.findNavController(v).navigate(R.id.mcqsPracticeFragment, args, null);
            }

            ((MainActivity) context).onChapterSelected();
        }
    }

    /**
     * Empty marker type; its only use here is the cast in onCreateViewHolder.
     */
    public interface NavigationHost {
    }
}
