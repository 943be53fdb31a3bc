/*
 * Lists every drug from a preview asset and narrows the list as the user types in the search box.
 * onCreate enables the options menu and fetches the activity-scoped CategoryViewModel.
 * onCreateView sets the shared title, deserializes the preview list and hands it to a
 * DrugDictionaryAdapter shown in a vertical RecyclerView. onCreateOptionsMenu reveals and focuses
 * the search item and forwards each text change to the adapter's filter, while a focus listener
 * shows the keyboard on focus and clears the query on focus loss. onDestroyView hides the keyboard
 * and detaches that listener.
 */
package com.garnero.pharmacology_notes.drug_dictionary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnero.pharmacology_notes.R;

import common.CategoryViewModel;

import adapters.DrugDictionaryAdapter;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

public class DrugDictionaryFragment extends Fragment {

    public RecyclerView recyclerView;
    public DrugDictionaryAdapter adapter;
    public List<DrugsDictionary> drugs;
    public SearchView searchView;
    public CategoryViewModel drugViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.fragment_drug_dictionary, container, false);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_drug_dictionary);
        drugViewModel.title.setValue("Drugs Dictionary");

        // Starts as an empty list, so the adapter still gets a non-null list when the asset cannot
        // be read.
        drugs = new ArrayList<>();

        String path = "drug_dictionary_2/drug_preview.txt";

        try (InputStream is = requireContext().getAssets().open(path);
             ObjectInputStream ois = new ObjectInputStream(is)) {
            // Same format as the per-letter files: a serialized List of DrugsDictionary, cast
            // without a check. Any exception is printed and the empty list is kept.
            drugs = (List<DrugsDictionary>) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The search filter below works through this adapter, so the adapter must exist before any
        // query text changes.
        adapter = new DrugDictionaryAdapter(drugs);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);

        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (searchView != null) {
            // The fragment is still attached during onDestroyView, so the activity can still be
            // reached for the keyboard service.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            }
            // Detaches the focus listener so that a focus change after the view is gone no longer
            // calls into this fragment.
            searchView.setOnQueryTextFocusChangeListener(null);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
        drugViewModel = new ViewModelProvider(requireActivity()).get(CategoryViewModel.class);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // findItem returns null if the menu has no menu_search item, and the next line
        // dereferences it, so that item is required.
        MenuItem item = menu.findItem(R.id.menu_search);
        item.setVisible(true);
        searchView = (SearchView) item.getActionView();
        // Set non-iconified and focused so the search box appears expanded, with the cursor in it,
        // as soon as the menu is built.
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.setFocusableInTouchMode(true);
        searchView.requestFocusFromTouch();
        searchView.setQueryHint("Search...");
        // Gives the keyboard a Done action key.
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasfocus) {
                if (hasfocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(searchView, 0);
                    }
                } else {
                    // On focus loss the query is emptied without being submitted, and the keyboard
                    // is hidden.
                    searchView.setQuery("", false);
                    searchView.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm != null){
                        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                    }
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView's default, since filtering
                // already happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke filters the adapter using the full current text; an empty string
                // is passed on as well.
                adapter.filter.filter(newText);
                return false;
            }
        });
    }
}
