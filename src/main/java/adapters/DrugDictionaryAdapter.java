/*
 * Shows drug names in a RecyclerView and narrows them to names that contain the typed text. The
 * adapter keeps two lists: allDrugs is a copy made once in the constructor and is what the filter
 * always searches, while drugs is the caller's own list, emptied and refilled with each filter
 * result. Rows bind from drugs and clicks read from drugs. A click sends the clicked drug's name
 * and id to the drug detail destination.
 */
package adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.garnero.pharmacology_notes.R;
import com.garnero.pharmacology_notes.drug_dictionary.DrugsDictionary;

import java.util.ArrayList;
import java.util.List;

/**
 * Drug names with a name filter; a row opens the drug's detail.
 */
public class DrugDictionaryAdapter extends RecyclerView.Adapter<DrugDictionaryAdapter.DrugViewHolder> implements Filterable {

    /**
     * This is the constructor's list itself, not a copy, so publishResults changes the caller's
     * list as well.
     */
    public List<DrugsDictionary> drugs;
    /**
     * This is never changed after construction, so every query searches the full set and not the
     * last result.
     */
    public List<DrugsDictionary> allDrugs;

    public Filter filter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            List<DrugsDictionary> filteredList = new ArrayList<>();
            // Matching ignores case and surrounding spaces. An empty query is contained in every
            // name, so clearing the search brings back the whole list. Example: " hep " becomes
            // "hep" and matches "Heparin".
            String filterPattern = charSequence.toString().toLowerCase().trim();
            for (DrugsDictionary drug : allDrugs) {
                if (drug.getDrugName().toLowerCase().contains(filterPattern))
                    filteredList.add(drug);
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The list is emptied and refilled in place instead of being reassigned, so drugs
            // keeps pointing at the same list object.
            drugs.clear();
            drugs.addAll((List) filterResults.values);
            notifyDataSetChanged();
        }
    };

    public DrugDictionaryAdapter(List<DrugsDictionary> drugs) {
        this.drugs = drugs;
        this.allDrugs = new ArrayList<>(drugs);
    }

    @Override
    public DrugViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text, parent, false);
        return new DrugViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DrugViewHolder holder, int position) {
        holder.nameView.setText(drugs.get(position).getDrugName());
    }

    @Override
    public int getItemCount() {
        return drugs.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public class DrugViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;

        public DrugViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_item_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Bundle args = new Bundle();
            // The position is read at click time, so the drug comes from the list as it is
            // filtered now, not as it was when the row was bound.
            args.putString("drug_name", drugs.get(getAdapterPosition()).getDrugName());
            args.putInt("drug_id", drugs.get(getAdapterPosition()).getDrugId());
            Navigation.findNavController(v).navigate(R.id.drugDetailFragment, args, null);
        }
    }
}
