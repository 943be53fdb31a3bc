/*
 * Shows each notes chapter as an image and a title in a RecyclerView built over a fixed array. The
 * array is kept by reference and never changed here, so positions stay stable. A click looks up
 * the chapter at the clicked position and sends its path and title to the detail destination.
 */
package chapterlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.garnero.pharmacology_notes.R;

import chapterdata.Chapter;

/**
 * Notes chapters; a row opens its notes in the detail screen.
 */
public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {

    public final Chapter[] chapters;

    public ChapterAdapter(Chapter[] chapters) {
        this.chapters = chapters;
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the chapter row layout, which contains the image and title views that the holder
        // looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chapter, parent, false);
        return new ChapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChapterViewHolder holder, int position) {
        // Both image and title are set on every bind, so a recycled row never keeps another
        // chapter's picture.
        holder.imageView.setImageResource(chapters[position].imageRes);
        holder.titleView.setText(chapters[position].title);
    }

    @Override
    public int getItemCount() {
        return chapters.length;
    }

    public class ChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public TextView titleView;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_chapter);
            titleView = itemView.findViewById(R.id.tv_chapter_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Chapter chapter = chapters[getAdapterPosition()];
            Bundle args = new Bundle();
            // The path and title go under the keys path and chapter_title.
            args.putString("path", chapter.path);
            args.putString("chapter_title", chapter.title);
            Navigation.findNavController(v).navigate(R.id.detailFragment, args, null);
        }
    }
}
