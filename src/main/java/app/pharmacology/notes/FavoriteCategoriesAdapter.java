/*
 * Lists chapter display names and, on a tap, opens that chapter's favorites screen. Two parallel
 * lists are kept. chapterNames supplies the row text and the row count, and chapterFileNames
 * supplies the file name at the same index, so both lists must have the same length and order. A
 * click sends both the display name and the file name as navigation arguments.
 */
package app.pharmacology.notes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.garnero.pharmacology_notes.R;

import java.util.List;

/**
 * Chapters that hold favorites; a row opens that chapter's favorites. Both lists share one index.
 */
public class FavoriteCategoriesAdapter extends RecyclerView.Adapter<FavoriteCategoriesAdapter.FavoriteCategoryViewHolder> {

    public List<String> chapterNames;
    /**
     * This list is read only at a clicked row's index. If it is shorter than chapterNames,
     * clicking a later row throws IndexOutOfBoundsException.
     */
    public List<String> chapterFileNames;

    public FavoriteCategoriesAdapter(List<String> chapterNames, List<String> chapterFileNames) {
        this.chapterNames = chapterNames;
        this.chapterFileNames = chapterFileNames;
    }

    @Override
    public FavoriteCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text, parent, false);
        return new FavoriteCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavoriteCategoryViewHolder holder, int position) {
        holder.nameView.setText(chapterNames.get(position));
    }

    @Override
    public int getItemCount() {
        // The count comes from chapterNames alone.
        return chapterNames.size();
    }

    public class FavoriteCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;

        public FavoriteCategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_item_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Bundle args = new Bundle();
            args.putString("category_name", chapterNames.get(getAdapterPosition()));
            // The file name, not the display name, is sent under the key mcq_chapter_name.
            args.putString("mcq_chapter_name", chapterFileNames.get(getAdapterPosition()));
            Navigation.findNavController(v).navigate(R.id.categoryWiseFavoriteMcqsFragment, args, null);
        }
    }
}
