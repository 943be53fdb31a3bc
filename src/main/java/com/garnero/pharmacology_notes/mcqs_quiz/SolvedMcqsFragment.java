/*
 * Loads one chapter's questions from the assets, gives them to SolvedMcqsAdapter and shows them in
 * a list, with the toolbar title set to the chapter's display name. It makes the activity's search
 * menu item visible and forwards every change in its text to the adapter's filter. The adapter
 * must therefore be created in onCreateView before any typing reaches it. The chapter file name
 * comes from the mcq_chapter_file_name argument and is also passed to the adapter.
 */
package com.garnero.pharmacology_notes.mcqs_quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnero.pharmacology_notes.R;

import app.pharmacology.notes.SolvedMcqsAdapter;

import common.CategoryViewModel;

/**
 * Every question of one chapter with its answer marked; the search box filters them.
 */
public class SolvedMcqsFragment extends Fragment {

    public SolvedMcqsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not called and the search item is never made
        // visible.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_solved_mcqs, container, false);
        new ViewModelProvider(requireActivity()).get(CategoryViewModel.class).title.setValue(getArguments().getString("category_name"));

        String chapterFileName = getArguments().getString("mcq_chapter_file_name");
        // McqAssets.read returns an empty list when the file fails to load, so the screen then
        // shows no rows.
        adapter = new SolvedMcqsAdapter(getActivity(), McqAssets.read(requireContext(), chapterFileName), chapterFileName);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_solved_mcqs);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.findItem(R.id.menu_search);
        // menu_search belongs to menu_main, which MainActivity inflates. This fragment makes the
        // item visible for its own screen.
        item.setVisible(true);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setQueryHint("Search...");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already runs on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Runs on every keystroke, including when the text is cleared.
                adapter.filter.filter(text);
                return false;
            }
        });
    }
}
